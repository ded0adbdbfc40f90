/*
 * Calls a short-video page makes to toggle extra content, refresh videos and dismiss progress.
 */
package cn.welbenix.video.interfaces;

public interface IShortVideoPageOtherBusiness {
    void setOtherBusinessVisible(boolean visible);
    void refreshVideoList();

    void hideProgress();
}
