/*
 * Pairs an int operation code with a dynamic's id. The type starts at 0, which is neither listed
 * code.
 */
package cn.welbenix.video.event;

/**
 * 动态操作：1 点赞，3 删除
 */
public class PraiseEvent {

    private int type;
    private String dynamicId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }
}
