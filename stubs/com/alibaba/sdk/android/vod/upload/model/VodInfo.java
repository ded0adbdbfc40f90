// Stand-in for the Aliyun VOD upload SDK's VodInfo (com.alibaba.sdk.android.vod.upload): the SDK
// is distributed outside Maven Central, so it can't be the real one. Holds the video's title,
// description and category for an upload.
package com.alibaba.sdk.android.vod.upload.model;

public class VodInfo {

    private String title;
    private String desc;
    private Integer cateId;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setCateId(Integer cateId) {
        this.cateId = cateId;
    }
}
