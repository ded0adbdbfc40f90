/*
 * Holds one shared detector that, ten seconds after startTimer for the current video, reports that
 * video to the campaign server and broadcasts the returned badge info through EventBus. When the
 * timer fires, it sets timerFired and calls fetchSuspensionInfo. That method sends each video id
 * only when it differs from the last one sent, then posts RefreshCampaignSuspensionInfoEvent, plus
 * CampaignGetOfficialVideoEvent when isEgg is 1. effectiveState, set from CampaignHelper, gates
 * the timer and fetch methods: they return at once while it is 0. showAntiIndulgenceDialog sets
 * antiIndulgence, which stops further reports, and shows its dialog at most once.
 */
package cn.welbenix.video.helper.recommend;

import android.text.TextUtils;

import cn.welbenix.base.app.observer.BaseObserver;
import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.video.api.CampaignApi;
import cn.welbenix.video.event.CampaignGetOfficialVideoEvent;
import cn.welbenix.video.event.RefreshCampaignSuspensionInfoEvent;
import cn.welbenix.video.model.campaign.SuspensionInfoModel;
import cn.welbenix.video.model.recommend.Video;
import cn.welbenix.video.net.HttpClient;
import cn.welbenix.video.widgets.dialog.RecommendAntiIndulgenceDialog;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 宣传探测器
 */
public class CampaignTimer {
    /**
     * Created eagerly, so every caller shares the same flags and timer.
     */
    private static CampaignTimer instance = new CampaignTimer();
    public static CampaignTimer getInstance() {
        return instance;
    }
    /**
     * Read when the timer fires, not when it starts, so replacing it within the ten seconds
     * reports the newer video.
     */
    public Video video;
    /**
     * 防沉迷弹窗是否显示
     */
    public boolean antiIndulgenceDialogShown;
    /**
     * 最近一次请求活动接口invidio
     */
    private String lastVideoId = "";
    /**
     * 防沉迷是否开始
     */
    public boolean antiIndulgence;
    /**
     * 是否可查询
     */
    public boolean isPaused = false;
    /**
     * 定时探测器是否开启
     */
    private boolean timerFired = false;
    /**
     * Handle to the pending ten-second timer, kept so cancelTimer can dispose it.
     */
    private Disposable timerDisposable;
    /**
     * Copied from SuspensionInfoModel.getIsEffective; 0 turns off startTimer, cancelTimer and
     * fetchSuspensionInfo.
     */
    public int effectiveState;
    /**
     * 启动探测器
     */
    public  void startTimer(){
        // Cancelling first keeps at most one timer pending per restart.
        cancelTimer();
        // No timer is started while the campaign is disabled or no video is set.
        if(effectiveState==0||video==null){
            return;
        }
        timerDisposable = Observable.timer(10L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        //关闭探测器
                        cancelTimer();
                        //开始展示
                        timerFired = true;
                        // timerFired is set just before, because fetchSuspensionInfo does nothing
                        // unless it is true.
                        fetchSuspensionInfo(video.getVideoId() + "", video.getUserType());
                    }
                });
    }

    /**
     * 关闭探测器
     */
    public  void cancelTimer(){
        // While disabled, a pending timer and timerFired are left as they are.
        if(effectiveState==0){
            return;
        }
        // timerFired is cleared only when a still-pending timer is disposed.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerFired = false;
            timerDisposable.dispose();
        }
    }

    /**
     * 查询悬浮状态
     * @param videoId
     * @param userType
     */
    public  void fetchSuspensionInfo(String videoId, int userType) {
        if(effectiveState==0){
            return;
        }
        // The same id twice in a row is sent once: the ids 5, 5, 6, 5 send requests for 5, 6 and
        // 5.
        if(timerFired&&!lastVideoId.equals(videoId+"")){
            // An active anti-indulgence state, an empty id or user id 0 skips the call without
            // recording the id.
            if(antiIndulgence || TextUtils.isEmpty(videoId)|| BaseConfig.getUserId() == 0){
                return;
            }else{
                // The id is recorded before the request, so a failed request is not resent for the
                // same id.
                lastVideoId = videoId;
            }
            JSONObject object = new JSONObject();
            // The id must be numeric; Long.valueOf throws NumberFormatException otherwise.
            object.put("videoId", Long.valueOf(videoId));
            object.put("userType", userType);
            HttpClient.getApi(CampaignApi.class).markSuspensionRead(object)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<SuspensionInfoModel>() {
                        @Override
                        public void onSuccess(SuspensionInfoModel suspensionInfoModel) {
                            // The egg event is posted before the refresh event.
                            if(suspensionInfoModel.getIsEgg() == 1 ){
                                EventBus.getDefault().post(new CampaignGetOfficialVideoEvent());
                            }
                            RefreshCampaignSuspensionInfoEvent event = new RefreshCampaignSuspensionInfoEvent();
                            event.setSuspensionInfoModel(suspensionInfoModel);
                            EventBus.getDefault().post(event);
                        }

                        // Report failures are ignored.
                        @Override
                        public void onFailure(Throwable throwable) {

                        }
                    });
        }
    }

    /**
     * antiIndulgence is set on every call, even when no dialog appears. The shown flag is set
     * before the top-activity check, so the dialog is attempted at most once per process.
     */
    public  void showAntiIndulgenceDialog(){
        antiIndulgence = true;
        //防沉迷
        if(antiIndulgenceDialogShown){
            return;
        }
        if(BaseConfig.getUserId() == 0){
            return;
        }
        antiIndulgenceDialogShown = true;
        RecommendAntiIndulgenceDialog dialog = new RecommendAntiIndulgenceDialog();
        if(BaseConfig.getTopActivity() != null){
            // The top activity is cast to ComBaseActivity, so another activity type throws
            // ClassCastException.
            dialog.show(((cn.welbenix.base.view.base.ComBaseActivity) BaseConfig.getTopActivity()).getSupportFragmentManager(),"");
        }
    }
}
