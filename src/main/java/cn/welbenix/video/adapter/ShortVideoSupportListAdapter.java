/*
 * Shows a horizontal row of avatars for the people who liked a short video. One slot is a count
 * badge instead of an avatar. buildSupportList cuts the input down to what fits in the available
 * width and adds an empty model at the end to fill the badge slot. The adapter shows the badge
 * frame at selectedPosition and binds a clickable avatar at every other position. totalCount,
 * selectedPosition and loadImage are read again on every bind, so a change only shows after the
 * rows are bound again.
 */
package cn.welbenix.video.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import cn.welbenix.base.adapter.brvah.BaseQuickAdapter;
import cn.welbenix.base.adapter.brvah.BaseViewHolder;
import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.helpers.aroute.IntentRoute;
import cn.welbenix.base.image.ImageLoader;
import cn.welbenix.base.utils.GuestJudgeUtils;
import cn.welbenix.base.widget.CircleImageView;
import cn.welbenix.video.R;
import cn.welbenix.video.view.fragment.ShortVideoListPageFragment;

import com.welbenix.videoformation.model.ShortVideoModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoSupportListAdapter extends BaseQuickAdapter {

    /**
     * Count shown in the badge text. Values above 99 show "99+": 120 gives "99+", 42 gives "42".
     */
    private int totalCount;

    /**
     * When false, rows that are not selected skip the avatar image load but still get the click
     * listener. Defaults to true.
     */
    private  boolean loadImage = true;

    /**
     * Adapter position that shows the badge frame instead of an avatar. It is compared against
     * getAdapterPosition on each bind.
     */
    private int selectedPosition;

    /**
     * Used only when an avatar is clicked, to turn on auto-play on the fragment's view model
     * before navigating.
     */
    private ShortVideoListPageFragment fragment;

    public ShortVideoSupportListAdapter(int layoutResId, @Nullable List<ShortVideoModel.PraisePeopleModel> data,int selectedPosition,ShortVideoListPageFragment fragment) {
        super(layoutResId, data);
        this.selectedPosition = selectedPosition;
        this.fragment = fragment;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public boolean isLoadImage() {
        return loadImage;
    }

    public void setLoadImage(boolean loadImage) {
        this.loadImage = loadImage;
    }

    @Override
    protected void convert(BaseViewHolder holder, Object o) {
        bindPraiseItem(holder,(ShortVideoModel.PraisePeopleModel)o);
    }

    protected void bindPraiseItem(BaseViewHolder holder,ShortVideoModel.PraisePeopleModel item){
        FrameLayout flSupportBgSize = holder.getView(R.id.fl_bg_support_size);
        CircleImageView avatarView = holder.getView(R.id.iv_avatar);
        // Set on every row, including rows whose badge frame is hidden right after.
        holder.setText(R.id.tv_num,totalCount > 99 ? "99+" : String.valueOf(totalCount));
        if (holder.getAdapterPosition() == selectedPosition) {
            if (flSupportBgSize != null) {
                flSupportBgSize.setVisibility(View.VISIBLE);
                // The badge row's model is marked not clickable. This only happens when the layout
                // has the badge frame view.
                item.setClick(false);
            }
        }else {//非选中
            // If the layout has no badge frame view, the row gets no avatar and no listener.
            if (flSupportBgSize != null ) {
                flSupportBgSize.setVisibility(View.GONE);
                if (loadImage) {
                    ImageLoader.loadUrlWithPlaceholder(avatarView, item.getAvatar(), mContext.getResources().getDrawable(R.drawable.bg_shape_oval_d8d8d8_place_holder));
                }
                // The listener is attached again on each bind, so a recycled view always routes to
                // the current item's userId.
                avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // Guests get the click tracked but no navigation, and auto-play is left
                        // unchanged.
                        if (GuestJudgeUtils.isGuest(BaseConfig.getTopActivity())) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            return;
                        }
                        fragment.getShortVideoFragmentListVM().setAutoPlayEnabled(true);
                        IntentRoute.getInstance().setRouteKey(3).setFirstParam(String.valueOf(item.getUserId())).setSecondParam("1").setFourthParam("\u77ed\u89c6\u9891\u9996\u9875").navigate();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        }
    }

    /**
     * Keeps supportWidth / realItemWidth - 1 entries, holding one slot back for the badge, then
     * adds a blank model. Example: width 300 and item width 36 give 300/36 = 8, minus 1 = 7. Ten
     * likers give 7 avatars plus the placeholder, 8 items. Three likers give 4 items. Empty data
     * returns an empty list with no placeholder. A realItemWidth of zero throws
     * ArithmeticException.
     */
    public static List<ShortVideoModel.PraisePeopleModel> buildSupportList(int realItemWidth, int supportWidth, List<ShortVideoModel.PraisePeopleModel> data){
        List<ShortVideoModel.PraisePeopleModel> praisePeopleModelList = new ArrayList<>();
        if (data.size() == 0) return praisePeopleModelList;

        int maxDisplayCount = supportWidth / realItemWidth - 1;

        // When maxDisplayCount is zero or negative, nothing is copied and the result holds only
        // the placeholder.
        for (int i = 0; i < maxDisplayCount; i++) {
            if (i < data.size())
                praisePeopleModelList.add(data.get(i));
        }
        // The blank model always goes last, so the badge slot comes after every real avatar.
        praisePeopleModelList.add(new ShortVideoModel.PraisePeopleModel());

        return praisePeopleModelList;
    }
}
