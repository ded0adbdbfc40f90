/*
 * Lists blocked users, one row per VideoBlacklistModel with a nickname, a circular avatar and an
 * unblock button. convert casts each item and passes it to bindBlacklistItem. That method forwards
 * avatar and button taps to an optional OnClickListener. The sensors helper tracks each tap
 * whether or not a listener is set.
 */
package cn.welbenix.video.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.welbenix.base.adapter.brvah.BaseQuickAdapter;
import cn.welbenix.base.adapter.brvah.BaseViewHolder;
import cn.welbenix.base.image.ImageLoader;
import cn.welbenix.base.widget.SupCircleImageView;
import cn.welbenix.video.R;
import cn.welbenix.video.model.VideoBlacklistModel;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class VideoBlacklistAdapter extends BaseQuickAdapter {

    /**
     * Optional. When it is null, taps are only tracked.
     */
    private OnClickListener listener;

    public interface OnClickListener {
        void onUnblockClick(VideoBlacklistModel model);

        /**
         * Gets the blocked user's id as a string, converted from the model's value.
         */
        void onAvatarClick(String userId);
    }

    public VideoBlacklistAdapter.OnClickListener getListener() {
        return listener;
    }

    public void setListener(VideoBlacklistAdapter.OnClickListener listener) {
        this.listener = listener;
    }


    /**
     * Every element of data must be a VideoBlacklistModel, because convert casts each item without
     * checking.
     */
    public VideoBlacklistAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object data) {
        VideoBlacklistModel model = (VideoBlacklistModel) data;

        bindBlacklistItem(helper, model);
    }


    protected void bindBlacklistItem(BaseViewHolder helper, final VideoBlacklistModel model) {

        SupCircleImageView ceView = helper.getView(R.id.ce_view);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvOption = helper.getView(R.id.tv_btn);

        tvName.setText(model.getNick());
        // No placeholder is passed, so the view shows nothing until the image loads.
        ImageLoader.loadCircleUrlWithDefaultContext(ceView, model.getAvatar(), null);
        // Listeners are set again on every bind, so a recycled row always acts on its current
        // model.
        ceView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if(listener != null)
                    listener.onAvatarClick(model.getUserId()+"");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tvOption.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if(listener != null)
                    listener.onUnblockClick(model);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
