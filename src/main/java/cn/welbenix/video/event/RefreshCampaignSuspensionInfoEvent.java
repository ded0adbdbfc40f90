package cn.welbenix.video.event;

import cn.welbenix.video.model.campaign.SuspensionInfoModel;

/**
 * 刷新活动悬浮球
 */
public class RefreshCampaignSuspensionInfoEvent {

    /**
     * Null when the poster had no new info to pass.
     */
    private SuspensionInfoModel suspensionInfo;

    public SuspensionInfoModel getSuspensionInfo() {
        return suspensionInfo;
    }

    public void setSuspensionInfoModel(SuspensionInfoModel suspensionInfo) {
        this.suspensionInfo = suspensionInfo;
    }
}
