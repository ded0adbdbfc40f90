/*
 * Hosts a full-size VideoListView inside a FrameLayout and turns the list's callbacks into app
 * actions: likes, follows, comments, sharing, deletion and navigation. The constructor builds the
 * list and its adapter, then sends page-selection and pushed-video events to the abstract
 * onPageSelected and onNewVideoPushed that subclasses implement. Refresh, load-more and
 * expired-time events are forwarded to listeners set from outside. Like counts change on screen
 * first and are then sent with sendPraise, while follow, delete and official-video calls run on an
 * IO thread and handle results on the main thread. The share dialog uses the manager stored by
 * setFm; the comment and delete dialogs use the one found through getFragmentManager.
 */
package cn.welbenix.video.widgets.recommend;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welbenix.base.command.ReplyCommand;
import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.model.ComModel;
import cn.welbenix.base.model.ShareModel;
import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.video.Navigation;
import cn.welbenix.video.R;
import cn.welbenix.video.adapter.recommend.BaseVideoListAdapter;
import cn.welbenix.video.adapter.recommend.LittleVideoListAdapter;
import cn.welbenix.video.api.CampaignApi;
import cn.welbenix.video.api.recommendApi;
import cn.welbenix.video.dao.CommonCMD;
import cn.welbenix.video.event.RecommendUserRefreshEvent;
import cn.welbenix.video.event.RecommendVideoDeleteEvent;
import cn.welbenix.video.helper.UMShareHelper;
import cn.welbenix.video.helper.recommend.videolist.RecommendRecordShareNumHelper;
import cn.welbenix.video.interfaces.recommend.IVideoSourceModel;
import cn.welbenix.video.manager.VideoSensorManager;
import cn.welbenix.video.model.recommend.Video;
import cn.welbenix.video.model.sensor.VideoMainSensorModel;
import cn.welbenix.video.net.BaseObserver;
import cn.welbenix.video.net.HttpClient;
import cn.welbenix.video.utils.GuestUtils;
import cn.welbenix.video.widgets.dialog.BottomVideoShareDialog;
import cn.welbenix.video.widgets.dialog.CommentDialog;
import cn.welbenix.video.widgets.dialog.CommonCenterDialog;
import cn.welbenix.video.widgets.likebutton.LikeButton;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.vodplayer.downloader.AliyunDownloadManager;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses must supply onPageSelected and onNewVideoPushed, which receive every page change and
 * pushed video reported by the inner list.
 */
public abstract class VideoPlayView extends FrameLayout {
    private static final String TAG = "AlivcVideoPlayView";
    private VideoListView videoListView;

    /**
     * Starts as true and nothing in this class changes it, so onResume and onPause pass through to
     * the list as long as it stays true.
     */
    private boolean loadingEnabled = true;
    private IAliyunVodPlayer.OnTimeExpiredErrorListener timeExpiredErrorListener;
    private VideoListView.OnRefreshDataListener refreshDataListener;
    /**
     * getFragmentManager prefers this activity when it is set and otherwise falls back to the
     * view's own context.
     */
    private FragmentActivity fragmentActivity;
    private FragmentManager fragmentManager;
    private Context context;
    /**
     * 点击的对象
     */
    private TextView clickedTextView;
    /**
     * When true, a tap on the video does not open the author's home page.
     */
    private boolean otherInfo = false;
    onPagePushingNewVideoReadListener pushingNewVideoReadListener;
    private AliyunDownloadManager downloadManager;
    /**
     * Last index reported by onItemSelected. It is stored before the login check, so it updates
     * for guests too.
     */
    private int position;

    /**
     * Every other constructor ends here. The context is stored before initView because initView
     * builds the list and the adapter from it.
     */
    public VideoPlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public boolean getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(boolean otherInfo) {
        this.otherInfo = otherInfo;
    }

    public VideoListView getVideoListView() {
        return videoListView;
    }

    public void setVideoListView(VideoListView videoListView) {
        this.videoListView = videoListView;
    }

    public FragmentManager getFm() {
        return fragmentManager;
    }

    /**
     * Stores the manager used to show the share dialog; this must be set before any share click,
     * since the dialog is shown with this field.
     */
    public void setFm(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public VideoPlayView(@NonNull Context context) {
        this(context, null, 0);
    }

    public VideoPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the list and adapter, attaches the button handlers, wires each list callback back to
     * this view, then adds the list so it fills the whole frame.
     */
    private void initView() {
        videoListView = new VideoListView(context);
        final LittleVideoListAdapter adapter = new LittleVideoListAdapter(context);


        videoListView.setAdapter(adapter);
        videoListView.setVisibility(VISIBLE);
        setAdapterItemClick(adapter);
        videoListView.setAdapter(adapter);
        videoListView.setVisibility(VISIBLE);

        // Sends the chosen page to the abstract onPageSelected, so subclasses see every page
        // change.
        videoListView.setOnPageSelected(new onPageSelectedListener() {
            @Override
            public void onPageSelected(Video video) {
                VideoPlayView.this.onPageSelected(video);
            }
        });
        videoListView.setOnPagePushingNewVideoReadListener(new onPagePushingNewVideoReadListener() {
            @Override
            public void onNewVideoPushed(Video video) {
                VideoPlayView.this.onNewVideoPushed(video);
            }
        });

        // Asks the list to keep three players.
        videoListView.setPlayerCount(3);//count可指定
        // The listener field is read when each event fires, so setOnRefreshDataListener may be
        // called after construction. Until it is set, refresh and load-more events are dropped.
        videoListView.setOnRefreshDataListener(new VideoListView.OnRefreshDataListener() {
            @Override
            public void onRefresh() {
                if (refreshDataListener != null) {
                    refreshDataListener.onRefresh();
                }
            }

            @Override
            public void onLoadMore() {
                if (refreshDataListener != null) {
                    refreshDataListener.onLoadMore();
                }
            }
        });
        // Loading start, end and progress are received but ignored.
        videoListView.setLoadingListener(new IAliyunVodPlayer.OnLoadingListener() {
            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoadEnd() {
            }

            @Override
            public void onLoadProgress(int i) {

            }
        });
        // Forwards expiry to the listener given through setTimeExpiredErrorListener, or drops it
        // if none is set.
        videoListView.setTimeExpiredErrorListener(new IAliyunVodPlayer.OnTimeExpiredErrorListener() {
            @Override
            public void onTimeExpiredError() {
                if (timeExpiredErrorListener != null) {
                    timeExpiredErrorListener.onTimeExpiredError();
                }
            }
        });
        // A double tap likes the video only when startLoginIfNeeded returns false, and never for
        // videos whose getUserType() is 2. The button is marked first and then liked;
        // onLikeAnimationEnd clears the mark with setScreenDoubleClick(false).
        videoListView.setOnDoubleTapClick(new VideoListView.OnDoubleTapClick() {
            @Override
            public void onDoubleTap(BaseVideoListAdapter.BaseHolder holder) {
                if (!GuestUtils.startLoginIfNeeded()) {
                    if (holder.getVideo().getUserType() == 2) {
                        return;
                    } else {
                        holder.getLikeView().markDoubleTap();
                        holder.getLikeView().performLike();
                    }
                }
            }
        });
        addContentView(videoListView);
    }

    /**
     * Does nothing if the list or its refresh view is missing.
     */
    public void setRefreshEnabled(boolean enabled) {
        if (videoListView != null && videoListView.getRefreshView() != null) {
            videoListView.getRefreshView().setEnabled(enabled);
        }
    }

    /**
     * Gives the adapter one handler object for all item buttons. Most actions first call
     * startLoginIfNeeded and stop when it returns true.
     */
    private void setAdapterItemClick(LittleVideoListAdapter adapter) {
        adapter.setItemBtnClickListener(new LittleVideoListAdapter.OnItemBtnClick() {
            @Override
            public void onLikeChanged(LikeButton likeButton, final TextView tvLike, final Video video, boolean isCurrentSelected) {
                // Only unlikes are handled here; likes are counted in onLikeAnimationEnd. The
                // count drops by one but never below zero, so 1 becomes 0 and 0 stays 0, and then
                // type 0 is sent.
                if (!isCurrentSelected && video.getIsPraise() == 1) {
                    video.setIsPraise(0);
                    if (video.getPraiseNum() - 1 < 0) {
                        video.setPraiseNum(0);
                    } else {
                        video.setPraiseNum(video.getPraiseNum() - 1);
                    }
                    tvLike.setText(video.getPraiseNum() + "");
                    sendPraise(video, 0, tvLike);
                }
            }

            @Override
            public void onItemSelected(int position) {
                // The login check comes after this assignment and nothing follows it, so the check
                // only decides whether login starts.
                VideoPlayView.this.position = position;
                if (GuestUtils.startLoginIfNeeded()) {
                    return;
                }
            }

            @Override
            public void onCommentClick(Video video, TextView tvComment) {
                if (GuestUtils.startLoginIfNeeded()) {
                    return;
                }
                // Kept so that a later RecommendUserRefreshEvent can update this count view.
                clickedTextView = tvComment;
                CommentDialog commentDialog = new CommentDialog();
                commentDialog.setTargetTd(video.getVideoId());
                commentDialog.setCreatorId(video.getUserId() + "");
                commentDialog.setCreatorName(video.getNick());
                commentDialog.setUserId(video.getUserId() + "");
                commentDialog.setPageType(0);
                // The comment sheet starts 136 dp from the top, converted to pixels for this
                // device.
                commentDialog.setTopMargin(UIUtils.dip2px(136.0F));
                // Uses the manager from getFragmentManager, not the field set by setFm.
                commentDialog.setFm(getFragmentManager());
                commentDialog.show(getFragmentManager(), "");
            }

            @Override
            public void onAvatarClick(final Video video, final ImageView ivAvatar) {
                if (!GuestUtils.startLoginIfNeeded()) {
                    // With no network the user sees a toast and nothing animates or is sent.
                    if (!BaseConfig.isNetworkAvailable()) {
                        UIUtils.showToast("网络异常！");
                        return;
                    }
                    // Follow animation: the avatar turns to 45 degrees while shrinking to a tenth
                    // over 250 ms, switches to the followed icon, turns back to 0 in 1 ms, grows
                    // back over 850 ms and then fades out. Each stage starts in the previous
                    // stage's onAnimationEnd, so the follow request is sent only after the whole
                    // chain finishes.
                    ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(ivAvatar, "rotation", 0f, 45.0F);
                    ObjectAnimator animatorX = ObjectAnimator.ofFloat(ivAvatar, "scaleX", 1, 0.1f);
                    ObjectAnimator animatorY = ObjectAnimator.ofFloat(ivAvatar, "scaleY", 1, 0.1f);
                    AnimatorSet set = new AnimatorSet();
                    set.playTogether(rotationAnimator, animatorX, animatorY);
                    set.setDuration(250);
                    set.start();
                    set.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            ivAvatar.setImageResource(R.drawable.ic_recommend_already_attention);
                            ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(ivAvatar, "rotation", 45F, 0f);
                            rotationAnimator.setDuration(1);
                            rotationAnimator.start();
                            rotationAnimator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    ObjectAnimator animatorX = ObjectAnimator.ofFloat(ivAvatar, "scaleX", 0.1f, 1, 1);
                                    ObjectAnimator animatorY = ObjectAnimator.ofFloat(ivAvatar, "scaleY", 0.1f, 1, 1);
                                    AnimatorSet scaleSet = new AnimatorSet();
                                    scaleSet.playTogether(animatorX, animatorY);
                                    scaleSet.setDuration(850);
                                    scaleSet.start();
                                    scaleSet.addListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            ObjectAnimator alpha = ObjectAnimator.ofFloat(ivAvatar, "alpha", 1F, 0);
                                            alpha.start();
                                            alpha.setDuration(200);
                                            alpha.addListener(new AnimatorListenerAdapter() {
                                                @Override
                                                public void onAnimationEnd(Animator animation) {
                                                    super.onAnimationEnd(animation);
                                                    // Leaves the view visible but fully transparent, so
                                                    // it keeps its place in the layout while hidden.
                                                    ivAvatar.setVisibility(VISIBLE);
                                                    ivAvatar.setAlpha(0);
                                                    followUser(video.getUserId() + "");
                                                }
                                            });
                                        }
                                    });
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onLikeAnimationEnd(LikeButton likeButton, final TextView tvLike, final Video video, boolean isCurrentSelected) {
                // Counts a like only if the video is not already liked, so a repeat call can't add
                // twice. For example, a count of 5 with isPraise 0 becomes 6 with isPraise 1, and
                // type 1 is sent.
                if (video.getIsPraise() == 0) {
                    video.setIsPraise(1);
                    video.setPraiseNum(video.getPraiseNum() + 1);
                    tvLike.setText(video.getPraiseNum() + "");
                    sendPraise(video, 1, tvLike);
                }
                // Clears the double-tap mark in every case, whether or not a like was counted.
                likeButton.setScreenDoubleClick(false);
            }

            @Override
            public void onVideoClick(Video video) {
                if (GuestUtils.startLoginIfNeeded()) {
                    return;
                } else {
                    // Once the login check passes, otherInfo still blocks navigation.
                    if (otherInfo) {
                        return;
                    }
                    Navigation.openHomePage(video.getUserId() + "");
                }
            }

            @Override
            public void onShareClick(Video video) {
                showShareDialog(video);
            }

            @Override
            public void onHopefulClick(Video video) {
                if (GuestUtils.startLoginIfNeeded()) {
                    return;
                }
                Navigation.openScriptDetail(video.getScriptId());
            }

            @Override
            public void onContentClick(Video video) {
                if (GuestUtils.startLoginIfNeeded()) {
                    return;
                }
                Navigation.openHomePage(video.getUserId() + "");
            }

            private void showShareDialog(final Video video) {
                // Sets shared static state on the helper before the dialog opens.
                RecommendRecordShareNumHelper.commonId = String.valueOf(video.getVideoId());
                BottomVideoShareDialog shareDialog = BottomVideoShareDialog.newInstance(new ReplyCommand<>(new Consumer<BottomVideoShareDialog.BottomVideoShareEnum>() {
                    @Override
                    public void accept(@NonNull BottomVideoShareDialog.BottomVideoShareEnum shareEnum) throws Exception {
                        // 执行
                        handleShare(shareEnum);
                    }

                    public void handleShare(@NonNull BottomVideoShareDialog.BottomVideoShareEnum shareEnum) {
                        ShareModel shareModel = new ShareModel();
                        // This check runs before the switch, so an empty share URL blocks every
                        // choice, including report and delete.
                        if (TextUtils.isEmpty(video.getShareUrl())) {
                            UIUtils.showToast("shareUrl为空");
                            return;
                        }
                        shareModel.setUrl(video.getShareUrl());
                        shareModel.setImageUrl(video.getCoverUrl());
                        shareModel.setTitle(video.getShareTitle());
                        shareModel.setDescription(video.getVideoContent());
                        // Each platform branch shares through the same helper and then records a
                        // share event labelled with that platform's name.
                        switch (shareEnum) {
                            case SINA:
                                UMShareHelper.getInstance(BaseConfig.getTopActivity()).share(SHARE_MEDIA.SINA, shareModel);
                                reportShare(video.getUserId() + "", video.getNick(), video.getVideoId() + "", "微博");
                                break;
                            case QQ:
                                UMShareHelper.getInstance(BaseConfig.getTopActivity()).share(SHARE_MEDIA.QQ, shareModel);
                                reportShare(video.getUserId() + "", video.getNick(), video.getVideoId() + "", "QQ");
                                break;
                            case QZONE:
                                UMShareHelper.getInstance(BaseConfig.getTopActivity()).share(SHARE_MEDIA.QZONE, shareModel);
                                reportShare(video.getUserId() + "", video.getNick(), video.getVideoId() + "", "QQ空间");
                                break;
                            case WEIXIN_FRIEND:
                                UMShareHelper.getInstance(BaseConfig.getTopActivity()).share(SHARE_MEDIA.WEIXIN, shareModel);
                                reportShare(video.getUserId() + "", video.getNick(), video.getVideoId() + "", "微信");
                                break;
                            case WEIXIN_CIRCLE:
                                UMShareHelper.getInstance(BaseConfig.getTopActivity()).share(SHARE_MEDIA.WEIXIN_CIRCLE, shareModel);
                                reportShare(video.getUserId() + "", video.getNick(), video.getVideoId() + "", "朋友圈");
                                break;
                            case REPORT:
                                if (GuestUtils.startLoginIfNeeded()) {
                                    return;
                                }
                                Navigation.openScriptReport(video.getVideoId(), 0);
                                break;
                            case DELETE:
                                if (GuestUtils.startLoginIfNeeded()) {
                                    return;
                                }
                                deleteVideo(video);
                                break;
                        }
                    }
                }));
                // Shown with the manager from setFm, unlike the comment and delete dialogs.
                shareDialog.show(fragmentManager, "BottomShareDialog");
                // Both ids are compared as strings. The two bottom items swap visibility depending
                // on whether the author is the current user.
                if ((video.getUserId() + "").equals(BaseConfig.getUserId() + "")) {
                    shareDialog.setBottomItemVisiable(false, true);
                } else {
                    shareDialog.setBottomItemVisiable(true, false);
                }
                shareDialog.setShareVisiable(true);
                shareDialog.setToolVisible(true);
            }
        });
    }

    /**
     * Builds the analytics model from the creator, video and platform label and passes it to the
     * share tracker.
     */
    private void reportShare(String userId, String userName, String videoId, String platform) {
        VideoMainSensorModel model = new VideoMainSensorModel();
        model.setCreatorID(userId);
        model.setCreatorName(userName);
        model.setShortVideoID(videoId);
        model.setShareType(platform);
        VideoSensorManager.trackShortVideoShare(model);
    }

    /**
     * 删除视频
     *
     * @param video
     */
    private void deleteVideo(final Video video) {
        // Asks for confirmation first. Any click closes the dialog, but only position 1 sends the
        // delete request.
        CommonCenterDialog dialog = new CommonCenterDialog();
        dialog.setStrContent("您确定删除视频？");
        dialog.setStrComfirm("确定");
        dialog.setStrCancel("取消");
        dialog.setOnDialogClick(new CommonCenterDialog.OnDialogClick() {
            @Override
            public void onDialogClick(CommonCenterDialog dialog, int position) {
                dialog.dismiss();
                if (position == 1) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("videoId", video.getVideoId());
                    // The request body carries only the videoId. The call runs on an IO thread and
                    // its results are handled on the main thread.
                    HttpClient.getApi(recommendApi.class)
                            .deleteVideo(jsonObject)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver() {
                                @Override
                                public void onSuccess(Object obj) {
                                    ComModel model = (ComModel) obj;
                                    handleResponse(model);
                                }

                                public void handleResponse(ComModel comModel) {
                                    // On success the video is removed from this list and a
                                    // RecommendVideoDeleteEvent carrying it is posted on the
                                    // default EventBus. Both steps are skipped if the list is
                                    // null.
                                    if (videoListView != null) {
                                        videoListView.removeVideo(video);
                                        RecommendVideoDeleteEvent event = new RecommendVideoDeleteEvent();
                                        event.setVideo(video);
                                        EventBus.getDefault().post(event);
                                    }
                                }

                                @Override
                                public void onRequestError(Throwable e) {
                                    // Shows the error message as a toast; the video stays in the
                                    // list.
                                    UIUtils.showToast(e.getMessage());
                                }
                            });
                }
            }
        });
        dialog.show(getFragmentManager(), "CommonCenterDialog");
    }


    /**
     * Called for every page the list reports as selected.
     */
    public abstract void onPageSelected(Video video);


    public void setTimeExpiredErrorListener(IAliyunVodPlayer.OnTimeExpiredErrorListener timeExpiredErrorListener) {
        this.timeExpiredErrorListener = timeExpiredErrorListener;
    }

    /**
     * 设置刷新状态
     *
     * @param isShowRefreshIng
     */
    public void setIsShowRefreshIng(boolean isShowRefreshIng) {
        // Only turns the spinner on; passing false does nothing, and onLoadFailed is what turns it
        // off.
        if (isShowRefreshIng) {
            if (videoListView.getRefreshView() != null) {
                videoListView.getRefreshView().setRefreshing(isShowRefreshIng);
            }
        }
    }

    public void onAttach() {
    }

    /**
     * Copies the videos into a list typed for the player list. clearold is passed through to
     * refreshVideoList.
     */
    public void setVideos(List<Video> data, boolean clearold) {
        List<IVideoSourceModel> list = new ArrayList<IVideoSourceModel>();
        list.addAll(data);
        videoListView.refreshVideoList(list, clearold);
    }

    /**
     * 加载跟多视频
     *
     * @param data 视频
     */
    public void addVideos(List<Video> data) {
        // Same copy as setVideos, but the videos are appended to the end of the current list.
        List<IVideoSourceModel> list = new ArrayList<IVideoSourceModel>();
        list.addAll(data);
        videoListView.appendVideoList(list);
    }

    private void addContentView(View view) {
        addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnRefreshDataListener(VideoListView.OnRefreshDataListener onRefreshDataListener) {
        this.refreshDataListener = onRefreshDataListener;
    }

    /**
     * Reports true when there is no list and otherwise asks the refresh view directly.
     */
    public boolean getRefreshState() {
        if (videoListView == null) {
            return true;
        }
        return videoListView.getRefreshView().getRefreshState();
    }

    /**
     * Resumes only while loadingEnabled is true and the list exists.
     */
    public void onResume() {
        if (loadingEnabled) {
            if (videoListView != null) {
                videoListView.resume();
            }
        }
    }

    /**
     * Follows loadingEnabled, unlike pausePlay, which pauses whenever the list exists.
     */
    public void onPause() {
        if (loadingEnabled) {
            videoListView.pause();
        }
    }

    /**
     * 暂停播放
     */
    public void pausePlay() {
        if (videoListView != null) {
            videoListView.pause();
        }
    }

    /**
     * 列表加载失败：收起刷新
     */
    public void onLoadFailed() {
        // Stops the refresh spinner after a failed load; it is skipped when the list or its
        // refresh view is missing.
        if (videoListView != null && videoListView.getRefreshView() != null) {
            videoListView.getRefreshView().setRefreshing(false);
        }
    }

    public void onStop() {
    }

    public void onStart() {
    }

    public void onRelease() {
    }

    public abstract void onNewVideoPushed(Video video);

    /**
     * Returns null when neither fragmentActivity nor the view's context is a FragmentActivity.
     */
    private FragmentManager getFragmentManager() {
        FragmentManager fm = null;
        if (fragmentActivity != null) {
            fm = fragmentActivity.getSupportFragmentManager();
        } else {
            Context context = getContext();
            if (context instanceof FragmentActivity) {
                fm = ((FragmentActivity) context).getSupportFragmentManager();
            }
        }
        return fm;
    }

    public onPagePushingNewVideoReadListener getOnPagePushingNewVideoReadListener() {
        return pushingNewVideoReadListener;
    }

    public void setOnPagePushingNewVideoReadListener(onPagePushingNewVideoReadListener pushingNewVideoReadListener) {
        this.pushingNewVideoReadListener = pushingNewVideoReadListener;
    }

    AnimatorSet animatorSet;

    /**
     * Forwards the event with the last clicked comment view, which is still null if no comment was
     * opened yet.
     */
    public void onRecommendUserRefresh(RecommendUserRefreshEvent event) {
        if (videoListView != null) {
            videoListView.handleUserRefreshEvent(event, clickedTextView);
        }
    }

    /**
     * 点赞
     *
     * @param video
     * @param type  0 取消点赞  1点赞
     */
    private void sendPraise(final Video video, final int type, final TextView tvCount) {
        // The callback only records analytics. onRequestError is empty, so failures are silent and the
        // optimistic count stays as it is.
        CommonCMD.sendCommonClick(video.getVideoId(), 0, type, new BaseObserver() {
            @Override
            public void onSuccess(Object obj) {
                ComModel model = (ComModel) obj;
                handleResponse(model);
            }

            public void handleResponse(ComModel comModel) {
                // Only likes (type 1) are tracked; unlikes send the request but record no event.
                if (type == 1) {
                    VideoMainSensorModel model = new VideoMainSensorModel();
                    model.setCreatorID(video.getUserId() + "");
                    model.setCreatorName(video.getNick());
                    model.setShortVideoID(video.getVideoId() + "");
                    VideoSensorManager.trackShortVideoLike(model);
                }
            }

            @Override
            public void onRequestError(Throwable e) {

            }
        });
    }

    /**
     * 关注
     *
     * @param toUserId
     */
    private void followUser(String toUserId) {
        // Sends the follow through loadUserHomePage with 1 as its second argument. A failure shows
        // a toast, and a success does nothing more, since the avatar has already changed.
        CommonCMD.loadUserHomePage(toUserId, 1, new BaseObserver() {
            @Override
            public void onRequestError(Throwable e) {
                UIUtils.showToast(e.getMessage());
            }

            @Override
            public void onSuccess(Object obj) {
                ComModel model = (ComModel) obj;
                handleResponse(model);
            }

            public void handleResponse(ComModel comModel) {

            }
        });
    }

    /**
     * 添加官方视频
     */
    public void getOfficialVideo() {
        // Sends an empty JSON body. On success the returned Video is passed to the list's
        // insertVideo; errors are ignored.
        JSONObject jsonObject = new JSONObject();
        HttpClient.getApi(CampaignApi.class)
                .getOfficialVideo(jsonObject).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onRequestError(Throwable e) {

                    }

                    @Override
                    public void onSuccess(Object obj) {
                        Video video = (Video) obj;
                        handleVideo(video);
                    }

                    public void handleVideo(Video video) {
                        videoListView.insertVideo(video);
                    }
                });
    }

    /**
     * Implemented inside initView to forward page selection to the abstract method.
     */
    public interface onPageSelectedListener {
        void onPageSelected(Video video);
    }

    /**
     * Implemented inside initView for new-video pushes; the field of this type is only stored and
     * returned here.
     */
    public interface onPagePushingNewVideoReadListener {
        void onNewVideoPushed(Video video);
    }
}
