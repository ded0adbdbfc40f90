/*
 * Topic entry that pairs a long id with its display name; the id has the same type as themeId in
 * ShortVideoDetailsModel.
 */
package cn.welbenix.video.model;

/**
 * desc: 话题
 */
public class HomePageThemeListModel {

    private long topicId;
    private String topicName;

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }
}
