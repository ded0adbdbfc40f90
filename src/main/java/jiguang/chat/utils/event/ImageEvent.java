package jiguang.chat.utils.event;

/**
 * 聊天页面底部功能区的点击: flag 1 相册, 2 拍照, 3 位置.
 */
public class ImageEvent {

    private final int flag;

    public ImageEvent(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
