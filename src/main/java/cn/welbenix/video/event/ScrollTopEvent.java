/*
 * Immutable event carrying the tab index whose category list should return to the top.
 */
package cn.welbenix.video.event;

/**
 * 短视频首页分类列表回到顶部
 */
public class ScrollTopEvent {

    private int currentTab;

    public ScrollTopEvent(int currentTab) {
        this.currentTab = currentTab;
    }

    public int getCurrentTab() {
        return currentTab;
    }
}
