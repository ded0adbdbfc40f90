/*
 * Shows a centered, full-width campaign popup whose text depends on type. Type 0 fills title,
 * content and confirm label from a CampaignPopInfoModel: either one set beforehand through
 * setCampaignPopInfoModel, or one fetched from CampaignApi.getHomePopup. Any other type shows
 * fixed text and hides the confirm button. Callers must set type and the optional model before the
 * views are created, because afterOnViewCreated reads both in initView. The confirm button opens a
 * web page through Navigation, and the close icon dismisses the dialog.
 */
package cn.welbenix.video.widgets.dialog;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welbenix.base.app.BaseDialogFragment;
import cn.welbenix.base.app.observer.BaseObserver;
import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.video.Navigation;
import cn.welbenix.video.R;
import cn.welbenix.video.api.CampaignApi;
import cn.welbenix.video.manager.VideoSensorManager;
import cn.welbenix.video.model.campaign.CampaignPopInfoModel;
import cn.welbenix.video.net.HttpClient;

import com.alibaba.fastjson.JSONObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RecommendCampaignDialog extends BaseDialogFragment implements View.OnClickListener {

    private ImageView mIvClose;
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvConfirm;
    /**
     * 0 selects the campaign content path; any other value shows the fixed fallback message with
     * no confirm button.
     */
    private int type;
    /**
     * Preloaded popup data; when non-null, loadData uses it directly and makes no network request.
     */
    private CampaignPopInfoModel campaignPopInfoModel;

    public CampaignPopInfoModel getCampaignPopInfoModel() {
        return campaignPopInfoModel;
    }

    public void setCampaignPopInfoModel(CampaignPopInfoModel campaignPopInfoModel) {
        this.campaignPopInfoModel = campaignPopInfoModel;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Confirm records a join event only when the user id is 0, then opens the campaign page in
        // a web view either way; it does not dismiss the dialog.
        if (v.getId() == R.id.tv_confirm) {
            if (BaseConfig.getUserId() == 0) {
                VideoSensorManager.trackJoinFloatWindow();
            }
            Navigation.openVideoWebView("https://market.example/201903/playLogin", 1);
        } else if (v.getId() == R.id.iv_close) {
            dismiss();
        }
        // Every click is reported to the analytics helper after it is handled, including clicks on
        // neither id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_recommend_campaign;
    }

    @Override
    protected void beforeOnViewCreated() {
        super.beforeOnViewCreated();
        // Removes the default decor padding and window background so the layout alone sets the
        // look, stretched to full width, as tall as its content and centered.
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable());
    }

    @Override
    protected void afterOnViewCreated() {
        initView();
    }

    private void initView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(this);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        mTvConfirm.setOnClickListener(this);
        // Must run after the views are looked up, since both branches write to them.
        if (type == 0) {
            loadData();
        } else {
            mTvTitle.setText("太遗憾了");
            mTvContent.setText("你与奖励擦肩而过了， 加油挑战下一关吧！");
            mTvConfirm.setVisibility(View.GONE);
        }

    }

    private void loadData() {
        // A preloaded model wins, so set it before showing the dialog to skip the fetch.
        if (null != campaignPopInfoModel){
            setViewData(campaignPopInfoModel);
            return;
        }
        JSONObject params = new JSONObject();
        // The request is sent with an empty params object, runs on the IO scheduler and delivers
        // its result on the main thread, where setViewData can touch the views.
        HttpClient.getApi(CampaignApi.class)
                .getHomePopup(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CampaignPopInfoModel>() {
                    @Override
                    public void onSuccess(CampaignPopInfoModel dataModel) {
                        // A null body leaves the layout's default texts in place; failures are
                        // ignored in the same way.
                        if (dataModel == null)
                            return;

                        setViewData(dataModel);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }

    private void setViewData(CampaignPopInfoModel data) {
        mTvTitle.setText(data.getTitle());
        mTvContent.setText(data.getContent());
        // The confirm label is picked from the user id at display time: id 0 gets one fixed label,
        // and any other id gets the other.
        if (BaseConfig.getUserId() == 0) {
            mTvConfirm.setText("快来看啊");
        }else{
            mTvConfirm.setText("领奖");
        }
    }
}
