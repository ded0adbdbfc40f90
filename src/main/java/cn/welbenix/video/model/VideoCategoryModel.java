/*
 * One short-video category, with its id and display name. It implements Serializable, so an
 * instance with both fields can be written and read back whole through Java serialization.
 */
package cn.welbenix.video.model;

import java.io.Serializable;

/**
 * desc: 短视频分类
 */
public class VideoCategoryModel implements Serializable {

    /**
     * -1: 推荐
     */
    private long categoryId;
    private String categoryName;

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
