/*
 * Holds a praise count as a long, defaulting to 0 when unset.
 */
package cn.welbenix.video.model;

public class TopicSupportModel {
    private long praiseNum;

    public long getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(long praiseNum) {
        this.praiseNum = praiseNum;
    }
}
