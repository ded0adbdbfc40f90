/*
 * Holds one MV item for the effects panel: descriptive fields, the list of aspect forms it offers,
 * the local directory it was extracted to, and flags plus a 0 to 100 value that track its download
 * state.
 */
package com.welbenix.videoformation.widgets.dialog.tab.model;

import com.aliyun.svideo.sdk.external.struct.form.AspectForm;

import java.util.List;

/**
 * MV，每个画幅一个压缩包，解压到 mvDir/name-id
 */
public class MvModel extends BaseModel {

    public int id;
    public String key;
    public String name;
    public String icon;
    public String previewPic;
    public String previewMp4;
    public int duration;
    public int level;
    public int sort;
    public int type;
    public List<AspectForm> aspectList;

    /**
     * 解压后的 MV 目录
     */
    public String path;
    /**
     * “无 MV”一项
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
