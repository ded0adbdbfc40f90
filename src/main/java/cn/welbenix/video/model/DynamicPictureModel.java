/*
 * Picture entry holding a URL and a size. WrapContentViewPageHelper reads width and height to set
 * the pager's height, and skips fitting when either is 0 or less.
 */
package cn.welbenix.video.model;

/**
 * desc: 动态图片
 */
public class DynamicPictureModel {

    private String pictureUrl;
    private int width;
    private int height;

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
