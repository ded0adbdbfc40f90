package cn.welbenix.base.adapter.brvah.entity;

/**
 * 多布局条目: getItemType 的值对应 BaseMultiItemQuickAdapter.addItemType 注册的布局.
 */
public interface MultiItemEntity {
    int getItemType();
}
