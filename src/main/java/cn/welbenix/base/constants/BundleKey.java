/*
 * String keys for Bundle entries passed between screens.
 */
package cn.welbenix.base.constants;

public interface BundleKey {
    //界面标题
    String keyTitle = "key_title";
    //界面内容
    String keyContent = "key_content";
    //是否携带catalog返回
    String keyPicSelectCarryCatalog = "key_pic_select_carry_catalog";

}
