/*
 * An advert for a script category: the id of the category it belongs to, the image to show and the
 * address it links to, all plain fields.
 */
package cn.welbenix.video.model.hopeful;

/**
 * desc: 剧本分类广告
 */
public class AdvertModel {

    private long categoryId;
    private String imgUrl;
    private String jumpUrl;

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
