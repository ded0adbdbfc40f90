package cn.welbenix.video.model;

import cn.welbenix.base.adapter.brvah.entity.MultiItemEntity;

/**
 * desc: 动态详情列表项
 */
public class BaseDynamicDetailModel implements MultiItemEntity {

    /**
     * 列表类型 0:视频, 1:图片, 2:正文, 3:评论头, 4:评论
     */
    private int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
