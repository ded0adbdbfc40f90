/*
 * Binds a list of Video items into rows built from the given layout, loading each row's
 * image_content view from that video's cover URL.
 */
package cn.welbenix.video.adapter.hopeful;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.welbenix.base.adapter.brvah.BaseQuickAdapter;
import cn.welbenix.base.adapter.brvah.BaseViewHolder;
import cn.welbenix.base.image.ImageLoader;
import cn.welbenix.video.R;
import cn.welbenix.video.model.recommend.Video;

import java.util.List;

/**
 * 剧本推荐卡片里的相关视频封面，点封面回调 OnItemChildClickListener
 */
public class VpVideoAdapter extends BaseQuickAdapter<Video, BaseViewHolder> {

    public VpVideoAdapter(int layoutResId, @Nullable List<Video> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Video video) {
        ImageLoader.loadUrl((ImageView) helper.getView(R.id.image_content), video.getCoverUrl());
        // The image is registered as a click target on every bind, so the base adapter can pass
        // taps on it, with the row position, to its item-child click callback.
        helper.addOnClickListener(R.id.image_content);
    }
}
