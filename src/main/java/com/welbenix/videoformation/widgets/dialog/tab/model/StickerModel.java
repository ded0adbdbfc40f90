/*
 * Holds one sticker entry as served (id, name, image links, md5, ordering fields) together with
 * its local state: unpacked path, the "none" placeholder flag and download progress flags.
 */
package com.welbenix.videoformation.widgets.dialog.tab.model;

/**
 * 贴纸（动图），下载解压到 stickerDir/name-id/name
 */
public class StickerModel extends BaseModel {

    public int id;
    public String name;
    public String icon;
    public String preview;
    public String url;
    public String md5;
    public int level;
    public int sort;
    public int type;

    /**
     * 解压后的贴纸目录
     */
    public String path;
    /**
     * “无贴纸”一项
     */
    public boolean isNone;
    public boolean downloaded;
    public boolean downloading;
    public boolean downloadFailed;
    public boolean newlyDownloaded;
    /**
     * 下载进度 0-100
     */
    public int progress;
}
