package cn.welbenix.video.adapter.hopeful;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.welbenix.base.adapter.brvah.BaseQuickAdapter;
import cn.welbenix.base.adapter.brvah.BaseViewHolder;
import cn.welbenix.base.image.ImageLoader;
import cn.welbenix.video.R;
import cn.welbenix.video.manager.ScriptDetailsManager;
import cn.welbenix.video.model.hopeful.AdvertModel;
import cn.welbenix.video.model.hopeful.ScriptListModel;

import java.util.List;

/**
 * 剧本列表：头像、昵称、标题、内容、时间和相关视频数。
 * 第一行上方显示当前分类的广告图（ScriptDetailsManager 里分类 id 相同的最后一个广告），没有则不显示。
 * 头像、昵称、整行和广告的点击回调 OnItemChildClickListener。
 */
public class ScriptMoreAdapter extends BaseQuickAdapter<ScriptListModel, BaseViewHolder> {

    /**
     * 当前分类 id，-1 表示不属于分类（不显示广告）
     */
    private long categoryId = -1L;

    public ScriptMoreAdapter(int layoutResId, @Nullable List<ScriptListModel> data) {
        super(layoutResId, data);
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    protected void convert(BaseViewHolder helper, ScriptListModel item) {
        ImageLoader.loadCircleUrl(mContext, (ImageView) helper.getView(R.id.image_avatar), item.getAvatar());
        helper.setText(R.id.tv_vp_nick, item.getNick())
                .setText(R.id.tv_script_title, item.getScriptTitle())
                .setText(R.id.tv_script_content, item.getScriptContent())
                .setText(R.id.tv_script_time, item.getTime())
                .setText(R.id.tv_script_video_num, "相关视频 " + item.getVideoNum());

        AdvertModel advert = helper.getAdapterPosition() == 0 ? findAdvert() : null;
        ImageView advertView = helper.getView(R.id.cri_advert);
        if (advert != null) {
            advertView.setVisibility(View.VISIBLE);
            ImageLoader.loadUrl(advertView, advert.getImgUrl());
        } else {
            advertView.setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.image_avatar)
                .addOnClickListener(R.id.tv_vp_nick)
                .addOnClickListener(R.id.item_main)
                .addOnClickListener(R.id.cri_advert);
    }

    private AdvertModel findAdvert() {
        List<AdvertModel> adverts = ScriptDetailsManager.getInstance().getAdverts();
        AdvertModel found = null;
        if (adverts != null && categoryId != -1L) {
            for (AdvertModel advert : adverts) {
                if (advert.getCategoryId() == categoryId) {
                    found = advert;
                }
            }
        }
        return found;
    }
}
