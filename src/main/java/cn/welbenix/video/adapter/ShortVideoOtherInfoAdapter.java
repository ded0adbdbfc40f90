/*
 * Binds a grid of a user's videos: each type 0 row loads its cover from the stored URL and shows
 * or hides a browse-count label formatted by FormatUtils. Rows of any other type are left as
 * inflated.
 */
package cn.welbenix.video.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welbenix.base.adapter.brvah.BaseMultiItemQuickAdapter;
import cn.welbenix.base.adapter.brvah.BaseViewHolder;
import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.image.ImageLoader;
import cn.welbenix.base.utils.FormatUtils;
import cn.welbenix.video.R;

import com.welbenix.videoformation.model.ShortVideoModel;

import java.util.List;

/**
 * Grid of a user's videos using a single item type 0. The browse count shows only when the video's
 * userId equals BaseConfig.getUserId().
 */
public class ShortVideoOtherInfoAdapter extends BaseMultiItemQuickAdapter<ShortVideoModel, BaseViewHolder> {

    private int layoutType;
    private ShortVideoModel currentModel;


    @Override
    protected void convert(BaseViewHolder helper, ShortVideoModel item) {
        bindOtherInfoItem(helper, item);
    }

    public ShortVideoOtherInfoAdapter(List<ShortVideoModel> data) {
        super(data);
        addItemType(0, R.layout.shortvideo_otherinfo_recycler_item);

    }

    protected void bindOtherInfoItem(final BaseViewHolder helper, final ShortVideoModel model) {

        if (model.getItemType() == 0) {
            ImageView iv_conver = helper.getView(R.id.iv_conver);
            TextView browseNum = helper.getView(R.id.tv_num);

            ImageLoader.loadUrl(iv_conver, model.getCoverUrl());
            //只有自己的视频显示浏览数
            if (model.getUserId() == BaseConfig.getUserId()) {
                browseNum.setVisibility(View.VISIBLE);
                browseNum.setText(FormatUtils.formatCount(model.getBrowseNum()));
            } else {
                // The label's visibility is set on every bind, so a recycled holder never keeps
                // the count from a previous row.
                browseNum.setVisibility(View.GONE);
            }


        }

    }
}
