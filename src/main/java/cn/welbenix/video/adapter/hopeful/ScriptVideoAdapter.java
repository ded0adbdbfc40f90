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
 * 三列的视频封面网格。type 0：个人主页自己的视频，显示点赞数；
 * type 1：剧本的相关视频，来自不同用户，显示头像和昵称。
 * 封面、头像、昵称的点击回调 OnItemChildClickListener。
 */
public class ScriptVideoAdapter extends BaseQuickAdapter<Video, BaseViewHolder> {

    private int type;

    public ScriptVideoAdapter(int layoutResId, @Nullable List<Video> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    /**
     * 换成新的列表并刷新
     */
    public void refreshData(List<Video> videos) {
        setNewData(videos);
    }

    @Override
    protected void convert(BaseViewHolder helper, Video video) {
        ImageLoader.loadUrl((ImageView) helper.getView(R.id.image_content), video.getCoverUrl());
        helper.setText(R.id.tv_praise_num, String.valueOf(video.getPraiseNum()));
        helper.setVisible(R.id.tv_praise_num, type == 0);
        if (type == 1) {
            ImageLoader.loadCircleUrl(mContext, (ImageView) helper.getView(R.id.image_avatar), video.getAvatar());
            helper.setText(R.id.tv_vp_nick, video.getNick());
        }
        helper.setVisible(R.id.image_avatar, type == 1);
        helper.setVisible(R.id.tv_vp_nick, type == 1);
        helper.addOnClickListener(R.id.image_content)
                .addOnClickListener(R.id.image_avatar)
                .addOnClickListener(R.id.tv_vp_nick);
    }
}
