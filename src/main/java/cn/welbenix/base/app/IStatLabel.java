/*
 * Contract for objects that supply a name used as a statistics label.
 */
package cn.welbenix.base.app;

public interface IStatLabel {

    /**
     * 获取打点name
     * @return
     */
    String getStatName();
}
