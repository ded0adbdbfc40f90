/*
 * Video player view that keeps two sets of video id strings, those browsed and those turned read,
 * and loads them from shared preferences when the video type is set. It saves them back after each
 * change. Page selection sends a sensor report, records the id, and once at least ten browsed ids
 * are held sends them to the server and empties the set. Read ids are sent by loadBecomeRead or
 * uploadBecomeReadIds, which clear the stored set before the request and notify the listener on
 * success. Call setVideoType before browsing so the right store is loaded and written.
 */
package cn.welbenix.video.widgets.recommend;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import cn.welbenix.base.model.ComModel;
import cn.welbenix.video.api.CommonApi;
import cn.welbenix.video.helper.recommend.CampaignTimer;
import cn.welbenix.video.helper.recommend.VideoSensorHelper;
import cn.welbenix.video.manager.VideoBusinessSharePreferenceManager;
import cn.welbenix.video.model.recommend.Video;
import cn.welbenix.video.net.BaseObserver;
import cn.welbenix.video.net.HttpClient;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 带有业务逻辑的VideoPlayView
 */
public class BusinessVideoPlayView extends VideoPlayView {

    /**
     * Selects the preference store: 0 uses the recommend browse and read stores, 8 uses the
     * other-video browse store, and any other value loads and saves nothing.
     */
    private int videoType;
    /**
     * 未读变已读的数组
     */
    private Set<String> idBecomeReadArray = new HashSet<>();
    /**
     * 已经浏览过的Id
     */
    private Set<String> idBrowseArray = new HashSet<>();

    /**
     * Notified after a successful read upload; loadBecomeRead also calls this field directly when
     * nothing is stored, so it must be set first through setOnBeComeReadListener.
     */
    private OnBeComeReadListener onBeComeReadListener;
    /**
     * 该VideoPlayView是否处理已读
     */
    private boolean handleBecomeRead = false;

    public BusinessVideoPlayView(@NonNull Context context) {
        super(context);
    }

    public BusinessVideoPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BusinessVideoPlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        // Loaded ids are merged into the current sets rather than replacing them; a null load
        // leaves a set unchanged, and duplicates collapse because these are sets.
        switch (videoType) {
            case 0:
                Set<String> recommendIds = VideoBusinessSharePreferenceManager.loadBecomeRead();
                if (recommendIds != null) {
                    idBecomeReadArray.addAll(recommendIds);
                }
                Set<String> recommendBrowse = VideoBusinessSharePreferenceManager.loadRecommendBrowse();
                if(recommendBrowse != null){
                    idBrowseArray.addAll(recommendBrowse);
                }
                break;
            case 8:
                Set<String> otherIds = VideoBusinessSharePreferenceManager.loadOtherVideoBrowse();
                if (otherIds != null) {
                    idBrowseArray.addAll(otherIds);
                }
                break;
        }
        this.videoType = videoType;
    }

    /**
     * Returns the live set, so a caller that changes it changes what is saved and uploaded next.
     */
    public Set<String> getIdBecomeReadArray() {
        return idBecomeReadArray;
    }

    public void setIdBecomeReadArray(Set<String> idBecomeReadArray) {
        this.idBecomeReadArray = idBecomeReadArray;
    }

    public Set<String> getIdBrowseArray() {
        return idBrowseArray;
    }

    public void setIdBrowseArray(Set<String> idBrowseArray) {
        this.idBrowseArray = idBrowseArray;
    }

    /**
     * 推荐模式：推荐首页可以下拉刷新，其它列表（个人主页、剧本等传进来的视频）不可以
     */
    public void setRecommendMode(boolean recommendMode) {
        setRefreshEnabled(recommendMode);
    }

    public boolean isHandleBecomeRead() {
        return handleBecomeRead;
    }

    public void setHandleBecomeRead(boolean handleBecomeRead) {
        this.handleBecomeRead = handleBecomeRead;
    }

    /**
     * 记录已读未读信息
     * @param id 视频id
     * @param isBanner 是否同时记为已读
     */
    public void recordBrowse(String id,boolean isBanner){
        // The whole browsed set is saved after every add, under the store chosen by videoType.
        getIdBrowseArray().add(id);
        switch (videoType) {
            case 0:
                VideoBusinessSharePreferenceManager.saveRecommendBrowse(idBrowseArray);
                break;
            case 8:
                VideoBusinessSharePreferenceManager.saveOtherVideoBrowse(idBrowseArray);
                break;
        }
        // With isBanner the id is also marked read in memory, but it is written to preferences
        // only when this view handles read state.
        if(isBanner){
            getIdBecomeReadArray().add(id);
            if(handleBecomeRead){
                idBecomeReadArray.add(id);
                VideoBusinessSharePreferenceManager.saveBecomeRead(idBecomeReadArray);
            }
        }
    }

    @Override
    public void onPageSelected(Video video) {
        deleteVideo(video);
        // The numeric id becomes a string key, e.g. 123 becomes "123"; selecting the same video
        // again leaves the set size unchanged.
        idBrowseArray.add(video.getVideoId()+"");
        switch (videoType) {
            case 0:
                VideoBusinessSharePreferenceManager.saveRecommendBrowse(idBrowseArray);
                break;
            case 8:
                VideoBusinessSharePreferenceManager.saveOtherVideoBrowse(idBrowseArray);
                break;
        }
        if(handleBecomeRead){
            idBecomeReadArray.add(video.getVideoId()+"");
            VideoBusinessSharePreferenceManager.saveBecomeRead(idBecomeReadArray);
        }
        // Counts distinct browsed ids: with nine held, a tenth new video triggers an upload of all
        // ten, and uploadBrowseIds then empties the set. Each id must parse as a long or
        // Long.valueOf throws.
        if(idBrowseArray.size() >= 10){
            ArrayList<Long> ids = new ArrayList<>();
            for (String s : idBrowseArray) {
                ids.add(Long.valueOf(s));
            }
            uploadBrowseIds(ids);
        }
    }

    /**
     * Resets the shared sensor singleton, fills the creator and video fields from the selected
     * video, then reports; string concatenation turns a null nick into "null".
     */
    private void deleteVideo(Video video){
        VideoSensorHelper.getInstance().resetMainSensor();
        VideoSensorHelper.getInstance().creatorId = video.getUserId() + "";
        VideoSensorHelper.getInstance().creatorName = video.getNick() + "";
        VideoSensorHelper.getInstance().shortVideoId = video.getVideoId() + "";
        VideoSensorHelper.getInstance().reportMainSensor();
    }

    @Override
    public void onNewVideoPushed(Video video) {
        //开启计时器
        CampaignTimer.getInstance().video = video;
        // The video is assigned before startTimer so the shared timer runs for the newly pushed
        // video.
        CampaignTimer.getInstance().startTimer();
    }

    /**
     * 批量上传浏览过的视频的Id
     * @param ids 视频id列表
     */
    public void uploadBrowseIds(ArrayList<Long> ids){
        // Memory and the type's stored set are cleared before the request is sent, and
        // onRequestError does nothing, so these ids are not kept once the request fails.
        idBrowseArray.clear();
        switch (videoType) {
            case 0:
                VideoBusinessSharePreferenceManager.saveRecommendBrowse(null);
                break;
            case 8:
                VideoBusinessSharePreferenceManager.saveOtherVideoBrowse(null);
                break;
        }
        JSONObject params = new JSONObject();
        params.put("idList",ids);
        // The request runs on the io scheduler and its result arrives on the main thread; a
        // successful result is cast to ComModel and otherwise ignored.
        HttpClient.getApi(CommonApi.class)
                .browseHomePage(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        onUploadDone((ComModel) o);
                    }

                    public void onUploadDone(ComModel info) {

                    }

                    @Override
                    public void onRequestError(Throwable e) {

                    }
                });
    }

    /**
     * 批量上传已经变为已读状态的视频号，没有则直接回调
     */
    public void loadBecomeRead(OnBeComeReadListener onBeComeReadListener){
        if(getVideoBecomeReadArrayBySp() == null){
            this.onBeComeReadListener.onBecomeRead();
        }else {
            uploadBecomeReadIds(getVideoBecomeReadArrayBySp());
        }
    }

    /**
     * 获取SharePreference里存储的变为已读状态的视频id数组
     * @return 变为已读状态的视频id数组
     */
    public ArrayList<Long> getVideoBecomeReadArrayBySp(){
        // Returns null when the stored set is absent or empty; otherwise the list is built from
        // the in-memory read set, so the stored values only decide whether a list is returned.
        Set<String> becomeIds = VideoBusinessSharePreferenceManager.loadBecomeRead();
        if(becomeIds == null || becomeIds.size() == 0){
            return null;
        }
        ArrayList<Long> becomedIds = new ArrayList<>();
        for (String s : idBecomeReadArray) {
            becomedIds.add(Long.valueOf(s));
        }
        return becomedIds;
    }

    /**
     * 批量上传变为已读的视频ids
     * @param ids 视频id列表，为null时使用内存中的已读数组
     */
    public void uploadBecomeReadIds(ArrayList<Long> ids){
        ArrayList<Long> becomeIds = new ArrayList<>();
        // A null argument means the in-memory read ids are sent; a given list is copied as it is.
        if(ids == null){
            for (String s : idBecomeReadArray) {
                becomeIds.add(Long.valueOf(s));
            }
        }else {
            becomeIds.addAll(ids);
        }
        // Memory and preferences are cleared before sending, so a failed request drops these ids
        // and the listener is not called.
        idBecomeReadArray.clear();
        VideoBusinessSharePreferenceManager.saveBecomeRead(null);
        JSONObject params = new JSONObject();
        params.put("idList",becomeIds);
        HttpClient.getApi(CommonApi.class)
                .markHomePageRead(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        onUploadDone((ComModel) o);
                    }

                    public void onUploadDone(ComModel info) {
                        // The listener fires only on success and only if one is set.
                        if(onBeComeReadListener != null){
                            onBeComeReadListener.onBecomeRead();
                        }
                    }

                    @Override
                    public void onRequestError(Throwable e) {

                    }
                });
    }

    /**
     * 上传未上传的浏览信息
     */
    public void uploadPendingBrowse(){
        // Sends whatever browse ids are held, even below the ten-id threshold; an empty set still
        // sends an empty idList and clears the store.
        ArrayList<Long> browseArray = new ArrayList<>();
        for (String s : idBrowseArray) {
            browseArray.add(Long.valueOf(s));
        }
        uploadBrowseIds(browseArray);
    }

    public OnBeComeReadListener getOnBeComeReadListener() {
        return onBeComeReadListener;
    }

    public void setOnBeComeReadListener(OnBeComeReadListener onBeComeReadListener) {
        this.onBeComeReadListener = onBeComeReadListener;
    }

    /**
     * Single callback, run once read ids have been uploaded or when there were none to upload.
     */
    public interface OnBeComeReadListener{
        void onBecomeRead();
    }
}
