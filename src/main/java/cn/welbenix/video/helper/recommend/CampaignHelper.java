/*
 * Fetches a campaign's floating badge status from the server, turns it into a numeric state and
 * updates a badge container, logo and counter to match. loadSuspensionInfo runs the request on an
 * IO thread and delivers the result on the main thread. It stores the model here and copies its
 * effective flag into the shared CampaignTimer before calling the given callback.
 * computeSuspensionState maps the offline, effective and finish flags and the view count to a
 * state code. updateView applies that code to the views, can hide everything through its last
 * argument, and opens a dialog at view counts of exactly 288, 6000 or 10000.
 */
package cn.welbenix.video.helper.recommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welbenix.base.app.observer.BaseObserver;
import cn.welbenix.base.view.base.ComBaseActivity;
import cn.welbenix.video.R;
import cn.welbenix.video.api.CampaignApi;
import cn.welbenix.video.model.campaign.SuspensionInfoModel;
import cn.welbenix.video.net.HttpClient;
import cn.welbenix.video.widgets.dialog.RecommendCampaignDialog;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * @Description: 宣传活动
 */
public class CampaignHelper {

    /**
     * Latest model saved by loadSuspensionInfo or by the setter; updateView works on the model
     * passed to it, not on this field.
     */
    private SuspensionInfoModel suspensionInfoModel;

    /**
     * loadSuspensionInfo notifies the callback passed as its argument, not this field.
     */
    private IGetSuspensionInfoModelCallBack callBack;

    public SuspensionInfoModel getSuspensionInfoModel() {
        return suspensionInfoModel;
    }

    public void setSuspensionInfoModel(SuspensionInfoModel suspensionInfoModel) {
        this.suspensionInfoModel = suspensionInfoModel;
    }

    public IGetSuspensionInfoModelCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(IGetSuspensionInfoModelCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 获取活动悬浮状态
     *
     * @param callBack
     */
    public void loadSuspensionInfo(final IGetSuspensionInfoModelCallBack callBack) {
        // The status request carries an empty JSON body.
        JSONObject jsonObject = new JSONObject();
        HttpClient.getApi(CampaignApi.class)
                .getSuspensionInfo(jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SuspensionInfoModel>() {
                    @Override
                    public void onSuccess(SuspensionInfoModel suspensionInfoModel) {
                        // A null result leaves the stored model and the timer flag unchanged, and
                        // the callback is not called.
                        if (suspensionInfoModel == null) {
                            return;
                        }
                        // The flag is copied before the callback runs, because CampaignTimer's
                        // methods return early while effectiveState is 0.
                        CampaignTimer.getInstance().effectiveState = suspensionInfoModel.getIsEffective();
                        CampaignHelper.this.suspensionInfoModel = suspensionInfoModel;
                        if (callBack != null) {
                            callBack.onLoaded(suspensionInfoModel);
                        }
                    }

                    // Failures are ignored: the previous model stays and the callback is not
                    // called.
                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
    }

    /**
     * 根据悬浮信息获取悬浮状态
     *
     * @param model
     * @return
     */
    public int computeSuspensionState(SuspensionInfoModel model) {
        // Codes 1 to 3 are view-count tiers, 4 is finished or reached, 10 is not effective and 11
        // is offline. For example, with online, effective and unfinished flags, seeNum 288 gives
        // 1, 6000 gives 2, 9999 gives 3 and 10000 gives 4. model must not be null.
        int status;
        // The offline check comes first, so an offline campaign is 11 whatever its other fields
        // hold.
        if (model.getIsOffline() == 0) {
            //1 开启  0 关闭
            if (model.getIsEffective() == 1) {
                // A finished campaign is 4 regardless of its view count.
                if (model.getIsFinish() == 1) {
                    status = 4;
                } else if (model.getSeeNum() <= 288) {
                    status = 1;
                } else if (model.getSeeNum() <= 6000) {
                    status = 2;
                } else if (model.getSeeNum() < 10000) {
                    status = 3;
                } else {
                    status = 4;    //活动成功
                }
            } else {
                status = 10;
            }
        } else {
            status = 11;
        }
        return status;
    }

    /**
     * 根据状态更新悬浮窗界面
     *
     * @param rlSuspensionContainer 悬浮窗容器
     * @param ivSuspensionLogo      悬浮窗logo
     * @param tvSuspensionNo        悬浮窗数字
     * @param model                 悬浮model
     */
    public void updateView(RelativeLayout rlSuspensionContainer, ImageView ivSuspensionLogo, TextView tvSuspensionNo, SuspensionInfoModel model, ComBaseActivity activity, int invisible) {
        // model must be non-null; it is read here and again below.
        int state = computeSuspensionState(model);
        // updateView also syncs the timer flag, so rendering a model enables or disables
        // CampaignTimer just as loading one does.
        CampaignTimer.getInstance().effectiveState = model.getIsEffective();
        // Every code that computeSuspensionState can return has a case here.
        switch (state) {
            case 1:
                ivSuspensionLogo.setImageResource(R.drawable.ic_home_activity_suspension_first_tip);
                rlSuspensionContainer.setVisibility(View.VISIBLE);
                tvSuspensionNo.setVisibility(View.VISIBLE);
                break;
            case 2:
                ivSuspensionLogo.setImageResource(R.drawable.ic_home_activity_suspension_second_tip);
                rlSuspensionContainer.setVisibility(View.VISIBLE);
                tvSuspensionNo.setVisibility(View.VISIBLE);
                break;
            case 3:
                ivSuspensionLogo.setImageResource(R.drawable.ic_home_activity_suspension_third_tip);
                rlSuspensionContainer.setVisibility(View.VISIBLE);
                tvSuspensionNo.setVisibility(View.VISIBLE);
                break;
            case 4:
                ivSuspensionLogo.setImageResource(R.drawable.ic_home_activity_suspension_success_tip);
                rlSuspensionContainer.setVisibility(View.VISIBLE);
                tvSuspensionNo.setVisibility(View.GONE);
                break;
            // Offline hides the badge and counter but leaves the logo image as it was.
            case 11:
                rlSuspensionContainer.setVisibility(View.GONE);
                tvSuspensionNo.setVisibility(View.GONE);
                break;
            case 10:
                ivSuspensionLogo.setImageResource(R.drawable.ic_home_activity_suspension_finish_tip);
                rlSuspensionContainer.setVisibility(View.VISIBLE);
                tvSuspensionNo.setVisibility(View.GONE);
                break;
        }
        // The counter text is set in every state, even while the counter is hidden.
        tvSuspensionNo.setText(model.getSeeNum() + "");
        // invisible == 1 overrides whatever visibility the switch set and suppresses the dialog.
        if (invisible == 1) {
            rlSuspensionContainer.setVisibility(View.GONE);
            tvSuspensionNo.setVisibility(View.GONE);
        } else {
            // Only exact counts trigger the dialog, so a count that jumps from 287 to 290 shows
            // none, and each call at 288 shows a new one.
            if (model.getSeeNum() == 288 ||
                    model.getSeeNum() == 6000 ||
                    model.getSeeNum() == 10000) {
                //弹窗
                RecommendCampaignDialog dialog = new RecommendCampaignDialog();
                // activity must be non-null whenever the count hits one of these values.
                dialog.show(activity.getSupportFragmentManager(), "");
            }
        }
    }

    /**
     * Called on the main thread after a successful, non-null status load.
     */
    public interface IGetSuspensionInfoModelCallBack {
        void onLoaded(SuspensionInfoModel model);
    }
}
