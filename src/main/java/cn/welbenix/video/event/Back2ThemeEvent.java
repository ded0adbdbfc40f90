/*
 * Holds a single mutable int type, 0 until setType is called.
 */
package cn.welbenix.video.event;

/**
 * 从详情页返回话题页：102 详情页，105 沉浸式列表
 */
public class Back2ThemeEvent {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
