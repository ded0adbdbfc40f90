/*
 * Mutable bean for one share: text fields, a link, an image given as a URL, a data URL or a
 * Bitmap, and an int type that selects which of these applies. Every field has a plain getter and
 * setter, with no checks and no defaults beyond Java's, so an unset type is 0.
 */
package cn.welbenix.base.model;

import android.graphics.Bitmap;

/**
 * 分享内容：type 0 为网页链接，2 为图片（bitmap 或 dataUrl）
 */
public class ShareModel {

    private String title;
    private String imageUrl;
    private String description;
    private String url;
    private String dataUrl;
    /**
     * Zero unless set, which the class comment maps to a web-link share.
     */
    private int type;
    /**
     * Stored by reference; the setter keeps the caller's Bitmap object rather than a copy.
     */
    private Bitmap bitmap;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public void setDataUrl(String dataUrl) {
        this.dataUrl = dataUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
