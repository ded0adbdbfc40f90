/*
 * Runs a full-screen video list: the constructor reads fragment arguments, builds a
 * BusinessVideoPlayView inside the binding's root layout, then requests STS credentials. When the
 * credentials arrive, MyStsResultListener stores them in static fields and, depending on listType,
 * calls refresh. refresh either shows the videos passed in as arguments or fetches pages through
 * VideoPlayListManager. Each loaded page replaces or extends both the local videos list and the
 * play view, and the first non-empty page also feeds VideoSensorHelper. Both listener classes hold
 * the fragment weakly and reach this VM through fragment.getRecommendFragmentVM(), so a callback
 * arriving after the fragment is gone does nothing.
 */
package cn.welbenix.video.vm.fragment.recommend;

import android.os.Bundle;

import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.base.vm.BaseVM;
import cn.welbenix.video.databinding.FragmentRecommendBinding;
import cn.welbenix.video.event.RecommendShowTopMenuEvent;
import cn.welbenix.video.event.RecommendUserRefreshEvent;
import cn.welbenix.video.helper.recommend.CampaignTimer;
import cn.welbenix.video.helper.recommend.VideoSensorHelper;
import cn.welbenix.video.helper.recommend.videolist.VidStsHelper;
import cn.welbenix.video.helper.recommend.videolist.VideoSourceBinder;
import cn.welbenix.video.manager.recommend.VideoPlayListManager;
import cn.welbenix.video.model.recommend.Video;
import cn.welbenix.video.view.fragment.recommend.RecommendFragment;
import cn.welbenix.video.widgets.recommend.BusinessVideoPlayView;
import cn.welbenix.video.widgets.recommend.VideoListView;
import cn.welbenix.video.widgets.recommend.VideoPlayView;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.welbenix.videoformation.widgets.dialog.VideoProgressHUD;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：视频流列表VM
 */
public class RecommendFragmentVM extends BaseVM {
    /**
     * Selects behaviour in initPlayView, refresh and the STS callback. 0 is the recommend feed,
     * whose loading is driven by the play view's become-read callback. 3, 4 and 6 fetch pages from
     * the server. Every other value shows the videos passed in the arguments.
     */
    public int listType = 0;//列表类型
    private long categoryId;
    /**
     * Static, so every instance shares the same credentials. They are written only by
     * MyStsResultListener.onSuccess, and loadVideoList passes them on as they are, null before the
     * first successful fetch.
     */
    private static String stsAccessKeyId;
    private static String stsAccessKeySecret;
    private static String stsSecurityToken;
    /**
     * Filled from the arguments, replaced when a page-1 result arrives, and appended to for later
     * pages, so it follows what the play view holds.
     */
    private ArrayList<Video> videos = new ArrayList<>();
    private BusinessVideoPlayView playView;

    private RecommendFragment fragment;
    private FragmentRecommendBinding binding;

    /**
     * Set when the player reports an expired time. While it is true, an STS success for an
     * argument-backed list type skips refresh, so the same videos are not added to the play view a
     * second time. It is cleared at the end of every onSuccess.
     */
    private boolean expired = false;//是否过期

    public ArrayList<Video> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<Video> videos) {
        this.videos = videos;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    /**
     * Stays 0 until refresh sets it to 1, unless the arguments supply a value. The STS callback
     * for types 0, 3, 4 and 6 reads page < 1 as "not loaded yet". A result that arrives while page
     * is 1 replaces the list instead of appending to it.
     */
    private int page = 0;
    /**
     * Index to scroll to after showing the list. 0 means the first item is selected without
     * scrolling.
     */
    private int position;

    /**
     * Makes the sensor report in loadVideoList happen once per VM, on the first non-empty result.
     */
    private boolean firstLoad = true;//是否是首次加载
    /**
     * Set by refresh and used up by the next page-1 result: it is passed to setVideos, triggers a
     * single RecommendShowTopMenuEvent, and is then cleared.
     */
    private boolean showTopMenu;

    public RecommendFragmentVM(RecommendFragment fragment, FragmentRecommendBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
        // Order matters: listType must be read before initPlayView switches on it. The STS request
        // comes last because its callback can call refresh, which needs playView.
        readArguments();
        initPlayView();
        VidStsHelper.fetchStsToken(new MyStsResultListener(fragment));
    }

    /**
     * A missing key leaves the field's default. listType comes from Bundle.getInt, which gives 0,
     * the recommend feed, when the key is absent. Argument videos are appended to the existing
     * list, not assigned to it.
     */
    private void readArguments() {
        Bundle arg = fragment.getArguments();
        if (arg != null) {
            listType = arg.getInt("extra_video_list_type");
            if(arg.containsKey("extra_video_list_category_id")){
                categoryId = arg.getLong("extra_video_list_category_id");
            }
            if(arg.containsKey("extra_video_list_page")){
                page = arg.getInt("extra_video_list_page");
            }

            if (arg.containsKey("extra_video_list_array")) {
                ArrayList<Video> videos = arg.getParcelableArrayList("extra_video_list_array");
                this.videos.addAll(videos);
            }
            if(arg.containsKey("extra_video_list_position")) {
                position = arg.getInt("extra_video_list_position");
            }
        }
    }

    private void initPlayView() {
        //初始化视频列表
        playView = new BusinessVideoPlayView(fragment.getContext() == null ? BaseConfig.getAppContext() : fragment.getContext());
        binding.rootLayout.addView(playView);
        playView.setOnRefreshDataListener(new MyRefreshDataListener(fragment));
        // On expiry, marks the VM expired and fetches new credentials. The resulting onSuccess
        // clears the flag again.
        playView.setTimeExpiredErrorListener(new IAliyunVodPlayer.OnTimeExpiredErrorListener() {
            @Override
            public void onTimeExpiredError() {
                expired = true;
                //过期后，重新获取sts
                VidStsHelper.fetchStsToken(new MyStsResultListener(fragment));
            }
        });
        playView.setFm(fragment.getChildFragmentManager());
        switch (listType) {
            case 0:
                playView.setRecommendMode(true);
                playView.setVideoType(0);
                // For the feed, the play view decides when to load: onBecomeRead fetches the
                // current page as a string, for example page 1 becomes "1".
                playView.setOnBeComeReadListener(new BusinessVideoPlayView.OnBeComeReadListener() {
                    @Override
                    public void onBecomeRead() {
                        loadVideoList(page + "");
                    }

                });
                playView.setHandleBecomeRead(true);
                break;
            case 1:
            case 2:
                playView.setRecommendMode(false);
                // Every listed type other than 0 uses video type 8 and non-recommend mode, while
                // type 0 uses video type 0. Values outside 0 to 7 leave the play view's own
                // defaults.
                playView.setVideoType(8);
                break;
            case 3:
            case 4:
                playView.setVideoType(8);
                playView.setRecommendMode(false);
                break;
            case 5:
                playView.setVideoType(8);
                playView.setRecommendMode(false);
                break;
            case 6:
                playView.setVideoType(8);
                playView.setRecommendMode(false);
                break;
            case 7:
                playView.setVideoType(8);
                playView.setRecommendMode(false);
                break;
            default:
                break;
        }
    }

    //获取videoPlayView
    public VideoPlayView getPlayView() {
        // Returns null once the binding is missing, even though playView is set in the
        // constructor.
        if (binding == null || playView == null) {
            return null;
        }
        return playView;
    }

    //主用户，刷新后信息更新
    public void onUserRefresh(RecommendUserRefreshEvent event) {
        if (playView == null) {
            return;
        }
        playView.onRecommendUserRefresh(event);
    }

    //自动恢复播放
    public void resumePlayback() {
        if (playView != null) {
            playView.onResume();
        }
        // The sensor source is updated from listType even when there is no play view.
        VideoSensorHelper.getInstance().source = VideoSensorHelper.getInstance().getSourceName(listType);
    }

    //aliyunPlayer 生命周期
    public void onStart() {
        if (playView != null) {
            playView.onStart();
        }
    }

    public void onStop() {
        if (playView != null) {
            playView.onStop();
        }
    }

    //onPause 暂停视频
    public void pausePlayback() {
        if (playView != null) {
            playView.pausePlay();
            playView.onPause();
        }
        // Pausing also resets the main sensor, so resumePlayback and updateSensorInfo must set the
        // sensor fields again before the next report.
        VideoSensorHelper.getInstance().resetMainSensor();
    }

    /**
     * Fetches one page for the current listType and category with the stored STS credentials. On
     * success the page goes to both this.videos and the play view; on failure the HUD is hidden
     * and the play view is told.
     */
    private void loadVideoList(String pageIndex) {
        VideoPlayListManager.getInstance().loadPlayListByType(listType, categoryId, stsAccessKeyId, stsAccessKeySecret, stsSecurityToken, pageIndex, new VideoPlayListManager.PlayListListener() {
            @Override
            public void onVideoListLoaded(int listType, ArrayList<Video> videos) {

                // Copies the first video's creator id, nick and video id into the sensor. String
                // concatenation turns a null value into "null".
                if (videos != null && videos.size() > 0 && firstLoad) {
                    firstLoad = false;
                    VideoSensorHelper.getInstance().creatorId = videos.get(0).getUserId() + "";
                    VideoSensorHelper.getInstance().creatorName = videos.get(0).getNick() + "";
                    VideoSensorHelper.getInstance().shortVideoId = videos.get(0).getVideoId() + "";
                    VideoSensorHelper.getInstance().reportMainSensor();
                }

                // A page-1 result replaces the list. An empty page-1 result shows a toast and
                // still clears the list and the play view.
                if (page == 1 && videos!=null) {
                    if(videos.size()>0){
                        if (RecommendFragmentVM.this.listType == 0){
                            // Only the feed hands its first video to CampaignTimer.
                            CampaignTimer.getInstance().video = videos.get(0);
                        }
                        if (videos.size() > 0) {
                            playView.recordBrowse(videos.get(0).getVideoId() + "", true);
                        }
                    }else{
                        UIUtils.showToast("该视频不存在！");
                    }
                    RecommendFragmentVM.this.videos.clear();
                    RecommendFragmentVM.this.videos.addAll(videos);
                    playView.setVideos(videos, showTopMenu);
                    if (showTopMenu) {
                        EventBus.getDefault().post(new RecommendShowTopMenuEvent());
                        showTopMenu = false;
                    }
                } else {
                    RecommendFragmentVM.this.videos.addAll(videos);
                    playView.addVideos(videos);
                }

                // Type 6 receives its videos from the server, so the scroll to position waits
                // until page 1 arrives. Types 1, 2, 5 and 7 scroll inside refresh instead.
                if (RecommendFragmentVM.this.listType == 6 && position != 0 && page == 1) {
                    playView.getVideoListView().setScrollToPosition(true);
                    playView.getVideoListView().setScrollToPosition(position);
                    playView.getVideoListView().getRecycler().scrollToPosition(position);
                }
                //隐藏加载中对话框
                if (RecommendFragmentVM.this.listType == 0) VideoProgressHUD.hideVideoProgress();
            }

            @Override
            public void onLoadFailed(Call call, IOException e) {
                // The HUD is hidden on failure for every list type, while on success it is hidden
                // only for type 0.
                VideoProgressHUD.hideVideoProgress();
                if (playView != null) {
                    playView.onLoadFailed();
                }
            }
        });
    }


    /**
     * Advances page for every type, for example 1 to 2, and for non-zero types fetches that page
     * as "2". Type 0 only advances page and calls uploadBecomeReadIds; its loading goes through
     * the onBecomeRead listener, which reads page when it fires.
     */
    private void loadNextPage() {

        page++;
        playView.uploadBecomeReadIds((ArrayList)null);
        if(listType != 0)
        loadVideoList(String.valueOf(page));
    }

    /**
     * 刷新列表
     * @param isManual 是否手动刷新
     * @param isCallApi
     * @param showTopMenu 是否显示顶部菜单
     */
    public void refresh(boolean isManual, boolean isCallApi, boolean showTopMenu) {
        // page is reset to 1 before the per-type work, so the next loaded result counts as page 1.
        // isCallApi is read only for type 0.
        this.showTopMenu = showTopMenu;
        page = 1;
        if (isManual) playView.setIsShowRefreshIng(isManual);
        switch (listType) {

            case 0:
                if (isCallApi) {
                    // The feed either asks the play view to load become-read data or uploads read
                    // ids. In both cases it starts the campaign timer.
                    playView.loadBecomeRead(null);
                } else {
                    page = 1;
                    playView.uploadBecomeReadIds((ArrayList)null);
                }
                CampaignTimer.getInstance().startTimer();
                break;
            case 1:
            case 2:
                // Argument-backed types append their videos to the play view. A non-zero position
                // records a browse of videos.get(0) and then scrolls, so the list must not be
                // empty in that case.
                playView.addVideos(videos);
                playView.setOtherInfo(true);
                if (position != 0) {
                    playView.recordBrowse(videos.get(0).getVideoId() + "", false);
                    playView.getVideoListView().setScrollToPosition(true);
                    playView.getVideoListView().setScrollToPosition(position);
                    playView.getVideoListView().getRecycler().scrollToPosition(position);
                }
                else playView.getVideoListView().onPageSelected(position);
                break;
            case 5:
                playView.addVideos(videos);
                if (position != 0) {
                    playView.recordBrowse(videos.get(0).getVideoId() + "", false);
                    playView.getVideoListView().setScrollToPosition(true);
                    playView.getVideoListView().setScrollToPosition(position);
                    playView.getVideoListView().getRecycler().scrollToPosition(position);
                }
                else playView.getVideoListView().onPageSelected(position);
                break;
            case 7:
                playView.addVideos(videos);
                if (position != 0) {
                    playView.recordBrowse(videos.get(0).getVideoId() + "", false);
                    playView.getVideoListView().setScrollToPosition(true);
                    playView.getVideoListView().setScrollToPosition(position);
                    playView.getVideoListView().getRecycler().scrollToPosition(position);
                }
                else playView.getVideoListView().onPageSelected(position);
                break;
            case 3:
            case 4:
                page = 1;
                // Types 3, 4 and 6 always restart from page 1 on the server.
                loadVideoList("" + page);
                break;
            case 6:
                loadVideoList("" + page);
                break;
            default:
                break;
        }
    }


    /**
     * Overwrites all sensor fields, including the source derived from listType, and reports right
     * away.
     */
    public void updateSensorInfo(String creatorId, String creatorName, String shortVideoId) {
        VideoSensorHelper.getInstance().creatorId = creatorId;
        VideoSensorHelper.getInstance().creatorName = creatorName;
        VideoSensorHelper.getInstance().shortVideoId = shortVideoId;
        VideoSensorHelper.getInstance().source = VideoSensorHelper.getInstance().getSourceName(this.listType);
        VideoSensorHelper.getInstance().reportMainSensor();
    }

    /**
     * Forwards the play view's pull-to-refresh and load-more to the VM. Pull-to-refresh calls
     * refresh(false, false, false), which for the feed uploads read ids instead of loading
     * become-read data.
     */
    private static class MyRefreshDataListener implements VideoListView.OnRefreshDataListener{
        WeakReference<RecommendFragment> fragmentRef;

        public MyRefreshDataListener(RecommendFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onRefresh() {
            RecommendFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.getRecommendFragmentVM()!=null) {
                fragment.getRecommendFragmentVM().refresh(false, false, false);
            }

        }

        @Override
        public void onLoadMore() {
            RecommendFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.getRecommendFragmentVM()!=null) {
                fragment.getRecommendFragmentVM().loadNextPage();
            }
        }
    }

    private static class MyStsResultListener implements VidStsHelper.OnStsResultListener{
        WeakReference<RecommendFragment> fragmentRef;

        MyStsResultListener(RecommendFragment fragment) {
            this.fragmentRef = new WeakReference<RecommendFragment>(fragment);
        }

        @Override
        public void onSuccess(String requestId, String accessKeyId, String accessKeySecret, String accessToken) {
            // The credentials are stored statically and copied to VideoSourceBinder before the
            // fragment check, so they update even when the fragment is gone.
            RecommendFragmentVM.stsAccessKeyId = accessKeyId;
            RecommendFragmentVM.stsAccessKeySecret = accessKeySecret;
            RecommendFragmentVM.stsSecurityToken = accessToken;
            VideoSourceBinder.accessKeyId = accessKeyId;
            VideoSourceBinder.accessKeySecret = accessKeySecret;
            VideoSourceBinder.securityToken = accessToken;

            RecommendFragment fragment = fragmentRef.get();
            if (fragment == null || fragment.getRecommendFragmentVM()==null) return;
            // Argument-backed types refresh on every success except one that follows an expiry,
            // which would otherwise re-add their videos. Types 0, 3, 4 and 6 refresh only while
            // page < 1. For example, after an expiry with page at 2, nothing reloads.
            if (fragment.getRecommendFragmentVM().listType != 0 && fragment.getRecommendFragmentVM().listType != 4
                    && fragment.getRecommendFragmentVM().listType != 3 && fragment.getRecommendFragmentVM().listType != 6) {
                if (!fragment.getRecommendFragmentVM().expired) {
                    fragment.getRecommendFragmentVM().refresh(false, true, false);
                }
            }
            else if (fragment.getRecommendFragmentVM().page < 1) {
                fragment.getRecommendFragmentVM().refresh(false, true, false);
            }
            fragment.getRecommendFragmentVM().expired = false;
        }

        @Override
        public void onError() {
            // On failure only the HUD is hidden: the credentials and the expired flag stay as they
            // were.
            VideoProgressHUD.hideVideoProgress();
        }
    }
}
