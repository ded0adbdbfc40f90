/*
 * Adapter for a row of supporter avatars in which one position shows a count badge instead of an
 * avatar. changeData builds the list: it takes a leading slice of the input and appends an empty
 * placeholder item at the end. The owner then sets allSupportSize and isShowSupportSizePosition so
 * convert knows which position shows the badge and what number to print. Tapping an avatar opens
 * that user's page through IntentRoute key 3. Guests get no navigation, and the fourth route param
 * is either a fixed label or source, chosen by type.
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
import cn.welbenix.video.model.HomePageItemAtNbRdModel;
import cn.welbenix.video.view.activity.ShortVideoDetailsActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomePageSupportListAdapter extends BaseQuickAdapter<HomePageItemAtNbRdModel.HomePageBrowseList, BaseViewHolder> implements Serializable{
    /**
     * In convert only SUPPORT_TYPE_SHORT_VIDEO is tested; any other type value, including ONE and
     * TWO, passes source as the route label.
     */
    public static final int SUPPORT_TYPE_ONE = 1;
    public static final int SUPPORT_TYPE_TWO = 2;
    public static final int SUPPORT_TYPE_SHORT_VIDEO = 3;
    /**
     * Label passed as the fourth route param when type is not SUPPORT_TYPE_SHORT_VIDEO.
     */
    private String source;
    /**
     * Total printed on the badge; values above 99 are shown as "99+".
     */
    private int allSupportSize;
    /**
     * Adapter position that shows the badge; every other position shows an avatar.
     */
    private int isShowSupportSizePosition;
    private int type;


    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getAllSupportSize() {
        return allSupportSize;
    }

    public void setAllSupportSize(int allSupportSize) {
        this.allSupportSize = allSupportSize;
    }

    public int getIsShowSupportSizePosition() {
        return isShowSupportSizePosition;
    }

    public void setIsShowSupportSizePosition(int isShowSupportSizePosition) {
        this.isShowSupportSizePosition = isShowSupportSizePosition;
    }

    /**
     * This constructor leaves isShowSupportSizePosition and type at 0. Position 0 therefore
     * becomes the badge unless setIsShowSupportSizePosition is called, and clicks take the source
     * path.
     */
    public HomePageSupportListAdapter(int layoutResId, @Nullable List<HomePageItemAtNbRdModel.HomePageBrowseList> data) {
        super(layoutResId, data);


    }

    public HomePageSupportListAdapter(int layoutResId, @Nullable List<HomePageItemAtNbRdModel.HomePageBrowseList> data, int isShowSupportSizePosition, int type) {
        super(layoutResId, data);
        this.isShowSupportSizePosition = isShowSupportSizePosition;
        this.type = type;


    }

    @Override
    protected void convert(BaseViewHolder helper, HomePageItemAtNbRdModel.HomePageBrowseList item) {
        FrameLayout fl_bg_support_size = helper.getView(R.id.fl_bg_support_size);
        CircleImageView iv_avatar = helper.getView(R.id.iv_avatar);
        String number;
        // Example: 150 gives "99+", 99 gives "99", and 0 gives "0".
        if(allSupportSize>99){
            number = "99+";
        }else {
            number = allSupportSize +"";
        }
        helper.setText(R.id.tv_num,number+"");
        // Views are recycled, so both branches set the badge visibility explicitly instead of
        // relying on the layout default.
        if(helper.getAdapterPosition()==isShowSupportSizePosition){
            if(fl_bg_support_size!=null){
                fl_bg_support_size.setVisibility(View.VISIBLE);
                // The badge row's item is flagged as not clickable; no avatar click listener is
                // set on this branch.
                item.setClick(false);
            }
        }else {
            // Avatar loading sits inside this null check, so a layout without fl_bg_support_size
            // shows neither the badge nor an avatar image.
            if(fl_bg_support_size!=null){
                fl_bg_support_size.setVisibility(View.GONE);
                ImageLoader.loadUrlWithPlaceholder(iv_avatar, item.getAvatar(), mContext.getResources().getDrawable(R.drawable.bg_shape_oval_d8d8d8_place_holder));
                iv_avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Guests only have the click tracked and return early without navigating.
                        if(GuestJudgeUtils.isGuest(BaseConfig.getTopActivity())){//游客模式
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }else {
                            if(type==SUPPORT_TYPE_SHORT_VIDEO){
                                // When the top screen is ShortVideoDetailsActivity, it is flagged
                                // as navigating away before the user page is opened.
                                if(BaseConfig.getTopActivity() instanceof ShortVideoDetailsActivity){
                                    if(BaseConfig.getTopActivity() != null){
                                        ((ShortVideoDetailsActivity)BaseConfig.getTopActivity()).setNavigatingAway(true);
                                    }
                                }
                                // For short videos the fourth param is the fixed label "短视频详情页";
                                // both branches pass "0" as the second param.
                                IntentRoute.getInstance().setRouteKey(3).setFirstParam(item.getUserId()).setSecondParam("0").setFourthParam("短视频详情页").navigate();
                            }else {
                                IntentRoute.getInstance().setRouteKey(3).setFirstParam(item.getUserId()).setSecondParam("0").setFourthParam(source).navigate();
                            }

                        }
                        // Runs once for every non-guest click, after navigation; the guest branch
                        // records its own tracking call before returning.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

        }



    }

    /**
     * Keeps allNum/showNum - 1 leading items (integer division), then appends an empty placeholder
     * item. Example: allNum 20 and showNum 5 keep 3 items plus the placeholder; if the input holds
     * only 2, both are kept. When allNum is less than showNum, only the placeholder is returned.
     * Empty input returns an empty list with no placeholder, and showNum must be nonzero.
     */
    public static List<HomePageItemAtNbRdModel.HomePageBrowseList> changeData(int showNum, int allNum, List<HomePageItemAtNbRdModel.HomePageBrowseList> homePageBrowseLists){
        List<HomePageItemAtNbRdModel.HomePageBrowseList> browseLists = new ArrayList<>();
        if(homePageBrowseLists.size()==0){
            return browseLists;
        }
        int data = allNum/showNum-1;
        for (int i = 0; i <data ; i++) {
            if(i<homePageBrowseLists.size()){
                browseLists.add(homePageBrowseLists.get(i));

            }

        }
        browseLists.add(new HomePageItemAtNbRdModel.HomePageBrowseList());
        return browseLists;

    }
}
