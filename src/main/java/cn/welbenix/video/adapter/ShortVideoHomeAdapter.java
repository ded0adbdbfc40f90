/*
 * Drives a RecyclerView feed of short videos whose rows are horizontal or vertical video cards, an
 * empty-list page or a no-network retry row, chosen by item type in the constructor and bound
 * through convert and bindItem. Card binding fills the author line, caption spans, like button and
 * liker strip, and updateVideoState starts playback for the single row whose player status is 1,
 * which setPlayPosition assigns. Playback goes through the shared VideoPlayerManager singleton:
 * playVideo stops whatever is playing, checks the network and then login or the read flag, and
 * attaches the row's player view 200 ms later. Player events and stop requests reach the host
 * through OnPlayerListener and OnVideoStopListener.
 */
package cn.welbenix.video.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welbenix.base.adapter.brvah.BaseMultiItemQuickAdapter;
import cn.welbenix.base.adapter.brvah.BaseViewHolder;
import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.image.ImageLoader;
import cn.welbenix.base.model.ComModel;
import cn.welbenix.base.network.exception.ApiException;
import cn.welbenix.base.utils.FormatUtils;
import cn.welbenix.base.utils.GuestJudgeUtils;
import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.base.widget.facelib.util.FaceConversionUtil;
import cn.welbenix.video.Navigation;
import cn.welbenix.video.R;
import cn.welbenix.video.dao.ShortVideoCMD;
import cn.welbenix.video.manager.ShortVideoReadManager;
import cn.welbenix.video.net.BaseObserver;
import cn.welbenix.video.sensors.ShortVideoSensorModel;
import cn.welbenix.video.sensors.ShortVideoSensorsManager;
import cn.welbenix.video.utils.ImageUtils;
import cn.welbenix.video.view.fragment.ShortVideoListPageFragment;
import cn.welbenix.video.widgets.CustomRoundImageView;
import cn.welbenix.video.widgets.ProgressView;
import cn.welbenix.video.widgets.dialog.CommonCenterDialog;
import cn.welbenix.video.widgets.video.MpVideoPlayerView;
import cn.welbenix.video.widgets.video.VideoPlayerManager;

import com.welbenix.videoformation.model.ShortVideoModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoHomeAdapter extends BaseMultiItemQuickAdapter<ShortVideoModel, BaseViewHolder> {

    /**
     * Same list object handed to the base adapter, so indexOf, size and the status loops in this
     * class walk the rows being shown.
     */
    private List<ShortVideoModel> videoList;
    /**
     * Starts true and changes only through setSupportVisible.
     */
    protected boolean supportVisible = true;
    private ShortVideoSupportListAdapter supportListAdapter;
    private ShortVideoListPageFragment listFragment;
    /**
     * Public and also settable through setPlayerListener; every player callback checks it for
     * null, so with no listener set, events are dropped.
     */
    public OnPlayerListener playerListener;
    private OnVideoStopListener videoStopListener;

    @Override
    protected void convert(BaseViewHolder helper, ShortVideoModel model) {
        // Rows of type 11 have a layout but no binding, and type 12 only wires its retry button;
        // see bindItem.
        bindItem(helper, model);
    }

    public ShortVideoHomeAdapter(List<ShortVideoModel> data, ShortVideoListPageFragment listFragment) {
        super(data);
        this.videoList = data;
        this.listFragment = listFragment;
        // The player manager is a singleton, so this init runs again for each adapter instance
        // created.
        VideoPlayerManager.getInstance().init();
        // Item types map to layouts: 9 and 10 are video cards, 11 the empty-list page and 12 the
        // no-network page; a model's getItemType must return one of these to get a layout.
        addItemType(9, R.layout.short_video_home_item_video_h);
        addItemType(10, R.layout.short_video_home_item_video_v);
        addItemType(11, R.layout.fragment_short_video_home_page_no_list);
        addItemType(12, R.layout.fragment_short_video_home_page_no_net);
    }


    public boolean getSupportVisible() {
        return supportVisible;
    }

    /**
     * Does nothing at all, not even record the flag, while supportListAdapter is null; otherwise
     * it stores the flag, forwards it to the liker adapter's image loading and redraws that list.
     */
    public void setSupportVisible(boolean isVisible) {
        if (supportListAdapter == null) {
            return;
        }
        supportVisible = isVisible;
        supportListAdapter.setLoadImage(isVisible);
        supportListAdapter.notifyDataSetChanged();
    }

    protected void bindItem(final BaseViewHolder helper, final ShortVideoModel
            model) {
        // Type 11 matches no case, so its layout is shown as inflated; clicks registered here are
        // delivered through the base adapter's child click callback.
        switch (model.getItemType()) {
            //横版、竖版视频
            case 9:
            case 10:
                helper.addOnClickListener(R.id.iv_more);
                helper.addOnClickListener(R.id.iv_play_video);
                helper.addOnClickListener(R.id.cl_name);
                bindUserInfo(helper, model);
                TextView tv_common_content = helper.getView(R.id.tv_common_content);
                updateVideoState(helper, model);
                bindContent(model, tv_common_content);
                bindSupport(helper, model);
                break;
            //无网络
            case 12:
                // Only the retry button is wired; the host performs the retry from the child click
                // callback.
                helper.addOnClickListener(R.id.btn_error_retry);
                break;

        }
    }

    private void updateVideoState(BaseViewHolder helper, ShortVideoModel model) {

        Log.d("VideoHome", "position === " + videoList.indexOf(model));


        MpVideoPlayerView playerView = (MpVideoPlayerView) helper.getView(R.id.view_mpvideo_player);
        CustomRoundImageView coverView = (CustomRoundImageView) helper.getView(R.id.iv_cover);
        ProgressView pv = (ProgressView) helper.getView(R.id.pb);
        ImageView play = (ImageView) helper.getView(R.id.iv_play);

        // Reset first because holders are recycled, and a row that last showed a playing video
        // would otherwise keep its progress bar.
        pv.setVisibility(View.GONE);
        // Status 1 marks the one row chosen by setPlayPosition; it loses its play icon, gets a
        // progress bar from zero, and the manager receives the URL before playback starts.
        if (model.getPlayerStatus() == 1) {
            play.setVisibility(View.GONE);
            pv.setVisibility(View.VISIBLE);
            pv.setCurrentCount(0);
            VideoPlayerManager.getInstance().setCanPlay(true);
            VideoPlayerManager.getInstance().setDataSource(model.getVideoUrl());
            bindPlayerListeners(playerView, helper, model);
            // An empty URL stops here after the listeners are bound, so neither playback nor the
            // cover load below runs.
            if (TextUtils.isEmpty(model.getVideoUrl())) {
                return;
            }
            playVideo(model, playerView);

        } else {
            // Rows that are not playing show the cover and the play icon.
            coverView.setVisibility(View.VISIBLE);
            play.setVisibility(View.VISIBLE);
            pv.setVisibility(View.GONE);
        }

        if (coverView == null) {
            return;
        }

        // Cover loading also runs for the playing row, so its cover is refreshed too.
        if (TextUtils.isEmpty(model.getVideoUrl())) {
            return;
        }

        // Horizontal cards request the cover with 194 and 345 as width and height; vertical cards
        // go through loadCoverWithSize, which may resize the image view first.
        if (model.getItemType() == 9) {
            loadCover(coverView, model, 194, 345);
        } else {
            loadCoverWithSize(coverView, UIUtils.dp2px(110), UIUtils.dp2px(194), model);
        }
    }

    /**
     * Wires four player callbacks; each captures this row's view, holder and model at bind time,
     * so events report the model that was bound when the listeners were set.
     */
    private void bindPlayerListeners(final MpVideoPlayerView playerView, final BaseViewHolder helper, final
    ShortVideoModel model) {
        //自动播放
        playerView.setAutoPlayListener(new MpVideoPlayerView.OnAutoPlayListener() {
            @Override
            public void onAutoPlayStart() {
                if (playerListener != null) {
                    playerListener.onAutoPlay(playerView, helper, model);
                }
            }
        });
        //播放完成
        playerView.setCompletionListener(new MpVideoPlayerView.OnCompletionListener() {
            @Override
            public void onCompletion() {
                if (playerListener != null) {
                    playerListener.onCompletion(playerView, helper, model);
                }
            }
        });
        //播放错误
        playerView.setErrorListener(new MpVideoPlayerView.OnErrorListener() {
            @Override
            public void onError(int what, String errorInfo) {
                if (playerListener != null) {
                    playerListener.onPlayError(playerView, helper, model, what, errorInfo);
                }
            }
        });
        //播放进度
        playerView.setOnCurrentPositionListener(new MpVideoPlayerView.OnCurrentPositionListener() {
            @Override
            public void onCurrentPosition(int currentPosition) {
                Log.d("VideoHome", "onCurrentPosition === " + currentPosition);
                if (playerListener != null) {
                    playerListener.onPositionChanged(playerView, helper, model, currentPosition);
                }
                // The play icon is hidden on every progress report, so it stays visible until the
                // player reports a position.
                View play = helper.getView(R.id.iv_play);
                if (play != null) {
                    play.setVisibility(View.GONE);
                }
            }
        });

    }


    /**
     * Builds a resized cover URL from the model's stored height and width and the requested size,
     * loads it with a grey placeholder, and returns the URL it used.
     */
    private String loadCover(CustomRoundImageView coverView, ShortVideoModel model, int width, int height) {
        String imageUrl = ImageUtils.resizeImageUrl(model.getCoverUrl(), model
                        .getHeight(), model.getWidth(),
                width,
                height);
        ImageLoader
                .loadUrlWithPlaceholder(coverView, imageUrl, mContext.getResources().getDrawable(R.drawable.bg_shape_d8d8d8_place_holder));
        return imageUrl;
    }

    /**
     * When defaultHeight exceeds the 194dp target, the frame width is scaled by the integer height
     * ratio and clamped to 110dp..147dp. Example with 194dp as 388px, 110dp as 220px and 147dp as
     * 294px: defaultHeight 800 and defaultWidth 600 give ratio 800/388 = 2 and target 300, clamped
     * to 294, so the frame becomes 294 by 388. With the call in updateVideoState, defaultHeight
     * equals the target, so the view keeps its layout size.
     */
    private String loadCoverWithSize(CustomRoundImageView coverView, int defaultWidth, int defaultHeight, ShortVideoModel model) {

        FrameLayout.LayoutParams imgLayoutParams = (FrameLayout.LayoutParams) coverView.getLayoutParams();
        int targetW = UIUtils.dp2px(110);
        int targetH = UIUtils.dp2px(194);
        //大于194的都改变大小
        if (defaultHeight > targetH) {
            // Integer division: any height under twice the target gives ratio 1, leaving the width
            // unchanged before clamping.
            int ratio = defaultHeight / (targetH);
            int target = defaultWidth / ratio;
            if (target > UIUtils.dp2px(147)) {
                target = UIUtils.dp2px(147);
            }
            targetW = target < UIUtils.dp2px(110) ? UIUtils.dp2px(110) : target;
            imgLayoutParams.height = targetH;
            imgLayoutParams.width = targetW;
            coverView.setLayoutParams(imgLayoutParams);
        }

        String imageUrl;
        // Vertical items pass 194 and the chosen width converted back to dp; any other type
        // resizes with the pixel height and width directly.
        if (model.getItemType() == 10) {
            imageUrl = loadCover(coverView, model, 194, UIUtils.px2dp(targetW));
        } else {
            imageUrl = ImageUtils.resizeImageUrl(model.getCoverUrl(), model
                            .getHeight(), model.getWidth(),
                    targetH,
                    targetW);
        }
        ImageLoader.loadUrlWithPlaceholder(coverView, imageUrl, mContext.getResources().getDrawable(R.drawable.bg_shape_d8d8d8_place_holder));
        return imageUrl;
    }


    private void bindUserInfo(final BaseViewHolder helper, ShortVideoModel model) {
        //头像
        ImageView iv_avatar = helper.getView(R.id.iv_common_avatar);
        if (mContext != null) {
            // The avatar load is skipped when mContext is null, but the click listener below is
            // still registered.
            ImageLoader.loadUrlWithPlaceholder(iv_avatar, model.getAvatar(), mContext
                    .getResources().getDrawable(R.drawable.bg_shape_oval_d8d8d8_place_holder));

        }
        helper.addOnClickListener(R.id.iv_common_avatar);
        TextView nickName = helper.getView(R.id.tv_common_nick);
        if (nickName != null) {
            // The nick is first turned into a face spannable; names longer than 8 characters are
            // cut to 8 plus "...", so a 10-character nick shows its first 8. Joining with a String
            // makes the truncated text plain, without spans.
            SpannableString userName = FaceConversionUtil.getInstance().getFaceSpannable(
                    BaseConfig.getAppContext(), model.getNick());
            nickName.setText(userName.length() > 8 ? userName.subSequence(0, 8) + "..." : userName);

        }
        helper.addOnClickListener(R.id.tv_common_nick);
        TextView time = helper.getView(R.id.tv_common_time);
        if (time != null) {
            // Shows the time, a middle dot, the formatted browse count and the browse label.
            String browse = FormatUtils.formatCount(model.getBrowseNum());
            time.setText( model.getTime() + " · " + browse + "浏览" );
        }
    }

    private void bindSupport(final BaseViewHolder helper, final ShortVideoModel model) {

        //点赞
        final ImageView iv_support = helper.getView(R.id.iv_common_support);
        // The button is selected only when isPraise is 1; any other value shows as unliked.
        iv_support.setSelected(model.getIsPraise() == 1);
        //点赞列表
        RecyclerView rv_support_people = helper.getView(R.id.rv_common_support_people);
        // The liker strip is built from the model's browse list, passing a 36dp item size and the
        // screen width minus 195dp to buildSupportList.
        List<ShortVideoModel.PraisePeopleModel> list = ShortVideoSupportListAdapter.buildSupportList(UIUtils.dp2px(36), UIUtils.getScreenWidth(BaseConfig
                .getAppContext()) - UIUtils.dp2px(195), model.getBrowseList());
        // A fresh liker adapter is made on each bind and captured by the click handler below, so
        // later updates change only this bound instance.
        final ShortVideoSupportListAdapter adapter = new ShortVideoSupportListAdapter(R.layout
                .social_home_page_support_recycler_item, list, list.size() - 1, listFragment);
        // The strip's total is the model's like count narrowed to int.
        adapter.setTotalCount((int) model.getPraiseNum());

        iv_support.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Log.d("VideoHome", "onClick === " + videoList.indexOf(model));

                // The model and UI change only after the server replies through the BaseObserver
                // callbacks.
                ShortVideoCMD.likeShortVideo(model.getVideoId(), new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        ComModel res = (ComModel) o;
                        onPraiseSuccess(res);
                    }

                    public void onPraiseSuccess(ComModel res) {

                        // Selection is set only when the model was unliked, while isPraise is set
                        // and the count rises by one on every success.
                        if (model.getIsPraise() == 0) {
                            iv_support.setSelected(true);
                        }
                        model.setIsPraise(1);
                        model.setPraiseNum((int) model.getPraiseNum() + 1);

                        // The current user is prepended to the browse list so the new liker
                        // appears first; the strip is then rebuilt with the same sizes as at bind
                        // time.
                        List<ShortVideoModel.PraisePeopleModel> dataList = new ArrayList<>();
                        ShortVideoModel.PraisePeopleModel praisePeopleModel = new ShortVideoModel.PraisePeopleModel();
                        praisePeopleModel.setUserId(BaseConfig.getUserId());
                        praisePeopleModel.setAvatar(BaseConfig.getAvatar());
                        dataList.add(praisePeopleModel);
                        dataList.addAll(model.getBrowseList());
                        model.setBrowseList((ArrayList<ShortVideoModel.PraisePeopleModel>) dataList);

                        List<ShortVideoModel.PraisePeopleModel> rebuiltList = ShortVideoSupportListAdapter.buildSupportList(UIUtils.dp2px(36), UIUtils.getScreenWidth
                                (BaseConfig
                                        .getAppContext()) - UIUtils.dp2px(195), model.getBrowseList());
                        // Old strip data is cleared before the rebuilt list is added, and the
                        // selected position becomes its last index.
                        adapter.getData().clear();
                        adapter.addData(0, rebuiltList);
                        adapter.setTotalCount((int) model.getPraiseNum());
                        adapter.setSelectedPosition(rebuiltList.size() - 1);

                        Log.d("VideoHome", "onSuccess === " + videoList.indexOf(model));

                        adapter.notifyDataSetChanged();


                        // Each successful like is reported to the analytics manager with the
                        // creator's id and name and the home page as source.
                        ShortVideoSensorModel sensorModel = new ShortVideoSensorModel();
                        sensorModel.setCreatorId(String.valueOf(model.getUserId()));
                        sensorModel.setCreatorName(model.getNick());
                        sensorModel.setSource("短视频首页");
                        ShortVideoSensorsManager.reportLikeVideo(sensorModel);

                    }


                    @Override
                    public void onRequestError(Throwable e) {
                        // The error message is shown as a toast before any other handling.
                        UIUtils.showToast(e.getMessage());
                        //如果是已经点赞过了 ，直接设置为选中状态
                        if (((ApiException) e).getCode() == 2001) {

                            // Stops when the holder no longer maps to a row in videoList, for
                            // example -1 after the row was removed.
                            if (helper.getAdapterPosition() < 0 || helper.getAdapterPosition() >= videoList.size()) {
                                return;
                            }

                            if (model != null) {
                                // An already-liked model needs no change, so the count is not
                                // raised twice.
                                if (model.getIsPraise() == 1) {
                                    return;
                                }
                            }


                            // Mirrors the success path, prepending the user and rebuilding the
                            // strip, but sends no analytics event.
                            iv_support.setSelected(true);
                            model.setIsPraise(1);
                            model.setPraiseNum((int) model.getPraiseNum() + 1);

                            List<ShortVideoModel.PraisePeopleModel> dataList = new ArrayList<>();
                            ShortVideoModel.PraisePeopleModel praisePeopleModel = new ShortVideoModel.PraisePeopleModel();
                            praisePeopleModel.setUserId(BaseConfig.getUserId());
                            praisePeopleModel.setAvatar(BaseConfig.getAvatar());
                            dataList.add(praisePeopleModel);
                            dataList.addAll(model.getBrowseList());
                            model.setBrowseList((ArrayList<ShortVideoModel.PraisePeopleModel>) dataList);

                            List<ShortVideoModel.PraisePeopleModel> rebuiltList = ShortVideoSupportListAdapter.buildSupportList(UIUtils.dp2px(36), UIUtils.getScreenWidth
                                    (BaseConfig
                                            .getAppContext()) - UIUtils.dp2px(195), model.getBrowseList());
                            adapter.getData().clear();
                            adapter.addData(rebuiltList);
                            adapter.setTotalCount((int) model.getPraiseNum());
                            adapter.setSelectedPosition(rebuiltList.size() - 1);
                            adapter.notifyDataSetChanged();


                        }
                    }


                });

                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        // The liker strip scrolls horizontally.
        rv_support_people.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rv_support_people.setAdapter(adapter);

        //评论
        helper.addOnClickListener(R.id.iv_common_comment);

    }

    /**
     * With a theme, the caption becomes "#theme", two spaces, then the content, with two click
     * regions; otherwise all content is one region. Theme "cat" and content "hi" give "#cat  hi":
     * the theme link covers 0 to 4 and the details link 4 to 8.
     */
    private void bindContent(final ShortVideoModel model, TextView tv_content) {
        ClickableSpan span = new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View widget) {
                // Guests only get the tap tracked and are not navigated; for others the stop
                // listener is notified before details open.
                if (GuestJudgeUtils.isGuest(BaseConfig.getTopActivity())) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    return;
                }
                if (videoStopListener != null) {
                    videoStopListener.onVideoStop();
                }
                Navigation.openShortVideoDetailsWithModel(model.getVideoId(), model, "0", 1, 1, new Bundle());

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The details text is drawn dark grey without underline, overriding the link style
                // set by the base span.
                ds.setColor(Color.parseColor("#333333"));
                ds.setUnderlineText(false);
            }
        };

        if (tv_content != null && !TextUtils.isEmpty(model.getTheme())) {
            String theme = "#" + model.getTheme() + "  " + model.getContent();
            SpannableString content = FaceConversionUtil.getInstance().getFaceSpannable(
                    BaseConfig.getAppContext(), theme);

            ClickableSpan span1 = new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View widget) {
                    if (GuestJudgeUtils.isGuest(BaseConfig.getTopActivity())) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("theme_id", String.valueOf(model.getThemeId()));
                    intent.putExtra("theme_source", "主题#");
                    intent.putExtra("theme_from", 101);
                    Navigation.openSocialThemeSquare(intent);

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#00CFE4"));
                    ds.setUnderlineText(false);
                }
            };

            // The theme span starts inclusively at 0 and ends where the details span begins, so
            // the two regions meet without overlap.
            content.setSpan(span1, 0, ("#" + model.getTheme()).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            content.setSpan(span, ("#" + model.getTheme()).length(), content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // LinkMovementMethod dispatches taps to ClickableSpans, and a transparent highlight
            // keeps a tapped span from being painted with a selection colour.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            tv_content.setHighlightColor(Color.TRANSPARENT);

            // Only the "#theme" part is bold.
            content.setSpan(new StyleSpan(Typeface.BOLD), 0, ("#" + model.getTheme()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_content.setText(content);
            tv_content.setVisibility(View.VISIBLE);
        } else {
            if (tv_content != null) {
                SpannableString content;
                // Null or empty content becomes an empty string, and the view is hidden below.
                if (TextUtils.isEmpty(model.getContent())) {
                    content = new SpannableString("");
                } else {
                    content = new SpannableString(FaceConversionUtil.getInstance().getFaceSpannable(
                            BaseConfig.getAppContext(), model.getContent()));
                }


                // The span is attached only to non-empty text.
                if (content.length() != 0) {
                    content.setSpan(span, 0, (content).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                }

                tv_content.setText(content);
                tv_content.setVisibility(TextUtils.isEmpty(model.getContent()) ? View.GONE : View.VISIBLE);
                // Without a theme the whole view is clickable; guests are not navigated, but every
                // tap is tracked.
                tv_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (!GuestJudgeUtils.isGuest(BaseConfig.getTopActivity())) {
                            if (videoStopListener != null) {
                                videoStopListener.onVideoStop();
                            }
                            Navigation.openShortVideoDetailsWithModel(model.getVideoId(), model, "0", 1, 1, new Bundle());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);

                    }
                });
            }
        }
    }


    /**
     * Only logged-in users play at once; others depend on the read flag or the dialog in
     * playVideo.
     */
    private boolean canAutoPlay() {
        return BaseConfig.isLoggedIn();
    }

    /**
     * Maps -1, 0 and 1 to the three scans below; any other state is ignored.
     */
    public void dispatchPlayState(int state) {
        switch (state) {
            case -1:
                checkVisiblePlayers();
                break;
            case 0:
                playVisibleVideos();
                break;
            case 1:
                replayVisibleVideos();
                break;
        }
    }

    private void playVisibleVideos() {
        // Plays each row with status 1 whose player view is found; when getViewByPosition gives
        // null, that row is skipped.
        for (int i = 0; i < videoList.size(); i++) {

            if (videoList.get(i).getPlayerStatus() == 1) {
                MpVideoPlayerView playerView = (MpVideoPlayerView) getViewByPosition(i, R.id.view_mpvideo_player);
                if (playerView != null) {
                    playVideo(videoList.get(i), playerView);
                }
            }
        }
    }

    private void replayVisibleVideos() {
        for (int i = 0; i < videoList.size(); i++) {
            if (videoList.get(i).getPlayerStatus() == 1) {
                MpVideoPlayerView playerView = (MpVideoPlayerView) getViewByPosition(i, R.id.view_mpvideo_player);
                if (playerView != null) {
                    playVideo(videoList.get(i), playerView);
                }
            }
        }
    }

    private void checkVisiblePlayers() {
        for (int i = 0; i < videoList.size(); i++) {
            if (videoList.get(i).getPlayerStatus() == 1) {
                MpVideoPlayerView playerView = (MpVideoPlayerView) getViewByPosition(i, R.id.view_mpvideo_player);
            }
        }
    }

    private void playVideo(ShortVideoModel model, final MpVideoPlayerView playerView) {
        // Current playback stops before the checks, so a failed network check or an open dialog
        // leaves nothing playing.
        VideoPlayerManager.getInstance().stop();

        if (!BaseConfig.isNetworkAvailable() ) {
            UIUtils.showToast("当前网络不稳定，请检查后重试");
            return;
        }

        if (canAutoPlay()) {
            // A nonzero saved progress resumes from that point; zero starts from the beginning.
            if (model.getVideoProgress() != 0) {
                VideoPlayerManager.getInstance().play(model.getVideoUrl(), model.getVideoProgress());
            } else {
                VideoPlayerManager.getInstance().play(model.getVideoUrl());
            }

            // The player view is attached 200 ms later through the view's message queue, not at
            // once.
            playerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    VideoPlayerManager.getInstance().attachPlayerView(playerView);
                }
            }, 200);

        } else {

            // Logged-out users play only once the read flag is set, which the dialog's confirm
            // does; otherwise the dialog is shown and playback waits.
            if (ShortVideoReadManager.isRead()) {
                if (model.getVideoProgress() != 0) {
                    VideoPlayerManager.getInstance().play(model.getVideoUrl(), model.getVideoProgress());
                } else {
                    VideoPlayerManager.getInstance().play(model.getVideoUrl());
                }
                playerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        VideoPlayerManager.getInstance().attachPlayerView(playerView);
                    }
                }, 200);
            } else {
                showWifiDialog(model);

            }

        }
    }

    /**
     * Confirm (id 1) sets the read flag, so later playVideo calls skip the dialog, then plays the
     * same model and attaches the row's player view if it is found by the model's index; cancel
     * (id 0) only dismisses, leaving nothing playing.
     */
    private void showWifiDialog(final ShortVideoModel model) {
        final CommonCenterDialog wifiDialog = CommonCenterDialog.newInstance();
        wifiDialog.setTitle("非wifi下是否允许播放");
        wifiDialog.setStrComfirm("确认");
        wifiDialog.setStrCancel("取消");
        wifiDialog.setOnDialogClick(new CommonCenterDialog.OnDialogClick() {
            @Override
            public void onDialogClick(CommonCenterDialog baseFragmentDialog, int id) {
                switch (id) {
                    //确认
                    case 1:
                        ShortVideoReadManager.setRead(true);
                        if (model.getVideoProgress() != 0) {
                            VideoPlayerManager.getInstance().play(model.getVideoUrl(), model.getVideoProgress());
                        } else {
                            VideoPlayerManager.getInstance().play(model.getVideoUrl());
                        }
                        final MpVideoPlayerView playerView = (MpVideoPlayerView) getViewByPosition(videoList.indexOf(model), R.id.view_mpvideo_player);
                        if (playerView != null) {
                            playerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    VideoPlayerManager.getInstance().attachPlayerView(playerView);
                                }
                            }, 200);
                        }
                        wifiDialog.dismiss();
                        break;
                    //取消
                    case 0:
                        wifiDialog.dismiss();
                        break;
                }
            }
        });

        // Uses the list fragment's manager, so listFragment must be attached when the dialog is
        // needed.
        wifiDialog.show(listFragment.getFragmentManager(), "wifi提示弹窗");
    }


    public void setPlayerListener(OnPlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    public void setVideoStopListener(OnVideoStopListener videoStopListener) {
        this.videoStopListener = videoStopListener;
    }

    /**
     * Marks the row at playPosition as the one to play (status 1) and every other row as stopped,
     * then rebinds so the marked row starts playing.
     */
    public void setPlayPosition(int playPosition) {
        // A position outside the list marks every row 0, so nothing plays after the rebind.
        for (int i = 0; i < videoList.size(); i++) {
            videoList.get(i).setPlayerStatus(i == playPosition ? 1 : 0);
        }
        notifyDataSetChanged();
    }

    /**
     * Each callback carries the row's player view, holder and model as captured at bind time.
     */
    public interface OnPlayerListener {
        void onAutoPlay(MpVideoPlayerView playerView, BaseViewHolder helper, ShortVideoModel model);

        void onPositionChanged(MpVideoPlayerView playerView, BaseViewHolder helper,
                               ShortVideoModel model, int currentPosition);

        void onPlayError(MpVideoPlayerView playerView, BaseViewHolder helper, ShortVideoModel model, int what, String errorInfo);

        void onCompletion(MpVideoPlayerView playerView, BaseViewHolder helper, ShortVideoModel model);
    }

    public interface OnVideoStopListener {
        void onVideoStop();
    }
}
