/*
 * Title and body text of a campaign pop-up, two Strings that stay null until set.
 */
package cn.welbenix.video.model.campaign;

/**
 * desc: 活动弹窗
 */
public class CampaignPopInfoModel {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
