/*
 * Binds a list of short-video models to a vertically scrolling feed. Each row holds a player view,
 * avatar, cover, praise/comment/view counters and a tagged description, and all playback goes
 * through the shared VideoPlayerManager singleton. A row whose player status is 1 gets the
 * manager's player view attached; playVideo then stops the current stream and starts that row's
 * URL, from a saved progress when one exists, unless the same URL is already playing. Playback
 * starts at once for logged-in users or after the non-wifi prompt has been accepted, and otherwise
 * waits for a confirm dialog. Player events are forwarded to an OnVideoPlayerListener with the
 * row's bind-time position, and callers drive later changes through dispatchPlaybackEvent,
 * refreshItemAndPlay, praiseItem, hideFocusButton and updateLastItemHeight.
 */
package cn.welbenix.video.adapter;

import android.support.constraint.ConstraintLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welbenix.base.adapter.brvah.BaseMultiItemQuickAdapter;
import cn.welbenix.base.adapter.brvah.BaseViewHolder;
import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.image.ImageLoader;
import cn.welbenix.base.utils.FormatUtils;
import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.base.view.base.ComBaseActivity;
import cn.welbenix.video.R;
import cn.welbenix.video.manager.ShortVideoReadManager;
import cn.welbenix.video.widgets.dialog.CommonCenterDialog;
import cn.welbenix.video.widgets.video.MpVideoPlayerView;
import cn.welbenix.video.widgets.video.VideoPlayerManager;

import com.welbenix.videoformation.model.ShortVideoModel;

import java.util.List;

/**
 * 视频沉浸式播放列表适配器
 */
public class VideoImmersionPlayAdapter extends BaseMultiItemQuickAdapter<ShortVideoModel,BaseViewHolder> {

    /**
     * The same list instance is handed to the base adapter, so index i here is adapter data
     * position i. Changes made through this field, such as the praise state or item type, are what
     * convert shows the next time a row is bound.
     */
    private List<ShortVideoModel> shortVideoModels;

    /**
     * The player callbacks call this without a null check, so it must be set before any bound
     * player fires an event.
     */
    private OnVideoPlayerListener playerListener;

    public OnVideoPlayerListener getPlayerListener() {
        return playerListener;
    }
    public void setPlayerListener(OnVideoPlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    /**
     * The base adapter calls this for every row it binds, including rows of type 1, and all
     * binding happens in bindVideoItem.
     */
    @Override
    protected void convert(BaseViewHolder helper, ShortVideoModel item) {
        bindVideoItem(helper,item);
    }

    public VideoImmersionPlayAdapter(List<ShortVideoModel> shortVideoModels){
        super(shortVideoModels);
        this.shortVideoModels = shortVideoModels;

        // Releasing the singleton first means this feed starts with no current URL, so the
        // same-URL check in bindVideoItem cannot match a stream left over from another screen.
        VideoPlayerManager.getInstance().release();
        VideoPlayerManager.getInstance().setLooping(true);

        // Types 0 and 2 inflate the same player layout and differ only in the root height that
        // bindVideoItem sets. Type 1 uses a separate empty layout.
        addItemType(0,R.layout.video_item_immersion_play_list);
        addItemType(1,R.layout.item_video_immersion_empty);
        addItemType(2,R.layout.video_item_immersion_play_list);
    }


    /**
     * 自定义视频播放器Item
     */
    protected void bindVideoItem(final BaseViewHolder helper, final ShortVideoModel item) {
        // The root height follows the item type: 0 wraps its content, 2 fills the list
        // (updateLastItemHeight sets this on the last row), and 1 keeps the layout's own height.
        View itemRoot = helper.getView(R.id.view_root);
        ViewGroup.LayoutParams itemRootLayoutParams = itemRoot.getLayoutParams();
        switch (item.getItemType()) {
            case 0:
                itemRootLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                itemRoot.setLayoutParams(itemRootLayoutParams);
                break;
            case 1:
                break;
            case 2:
                itemRootLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                itemRoot.setLayoutParams(itemRootLayoutParams);
                break;
        }

        // A landscape video keeps its native ratio: 1920x1080 gives 1.78. Square and portrait
        // videos fall back to square. A zero height yields 0 and avoids division by zero.
        float i = item.getHeight() == 0 ? 0 : ((float) item.getWidth() / item.getHeight());
        MpVideoPlayerView videoPlayer = (MpVideoPlayerView) helper.getView(R.id.view_mpvideo_player);
        ImageView ivAvatar = (ImageView) helper.getView(R.id.iv_avatar);
        ImageView coverImage = (ImageView) helper.getView(R.id.iv_cover);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) videoPlayer.getLayoutParams();
        UIUtils.getScreenWidth(mContext);
        // A ratio above 1 writes the raw dimensions, for example "1920:1080", into dimensionRatio
        // so ConstraintLayout derives the player height from its width. Every other ratio,
        // including the 0 from a zero height, uses "1:1".
        if (i > 1) {
            layoutParams.dimensionRatio = item.getWidth()+":"+ item.getHeight();
            videoPlayer.setLayoutParams(layoutParams);
        } else {
            layoutParams.dimensionRatio = 1+":"+ 1;
            videoPlayer.setLayoutParams(layoutParams);
        }

        // Listeners are rebound on every bind, so each one captures this holder's position at the
        // time of binding.
        bindPlayerListeners(videoPlayer, helper);


        ImageLoader.loadCircleUrl(mContext,ivAvatar, item.getAvatar());
        ImageLoader.loadUrl(coverImage,item.getCoverUrl());


        View ivPraise = helper.getView(R.id.iv_praise);
        // A praise flag of 1 selects the icon. praiseItem sets the same state directly on a
        // visible row without rebinding it.
        ivPraise.setSelected(item.getIsPraise()==1);

        // The follow button shows only when the author is not the logged-in user and isFocus is 0.
        // The mask covers rows that are not highlighted. The cover and play button are reset to
        // visible on every bind and are hidden again by the player callbacks below.
        helper.setText(R.id.tv_nick,item.getNick())
                .setVisible(R.id.tv_focus,
                        (BaseConfig.getUserId()!= item.getUserId()
                                && item.getIsFocus()==0)
                )
                .setVisible(R.id.view_mask, !item.isHighLight())
                .setVisible(R.id.iv_cover, true).setVisible(R.id.iv_btn_play, true)
                .setText(R.id.tv_description, buildDescription(item.getTheme(),item.getContent()))
                .setText(R.id.tv_praise_num, FormatUtils.formatCount(item.getPraiseNum()))
                .setText(R.id.tv_comment_num, FormatUtils.formatCount(item.getCommentNum()))
                .setText(R.id.tv_view_num, FormatUtils.formatCount(item.getBrowseNum()))
                .addOnClickListener(R.id.view_mask)
                .addOnClickListener(R.id.iv_avatar)
                .addOnClickListener(R.id.tv_nick)
                .addOnClickListener(R.id.tv_focus)
                .addOnClickListener(R.id.tv_description)
                .addOnClickListener(R.id.iv_share)
                .addOnClickListener(R.id.tv_share)
                .addOnClickListener(R.id.tv_praise_num)
                .addOnClickListener(R.id.iv_praise)
                .addOnClickListener(R.id.iv_view)
                .addOnClickListener(R.id.tv_view_num)
                .addOnClickListener(R.id.iv_comment)
                .addOnClickListener(R.id.tv_comment_num);

        // Only rows with status 1 play. playVideo stops and restarts the stream, so it is skipped
        // when this URL is already current and playing. This keeps a rebind such as
        // notifyItemChanged from restarting the video. An empty URL always goes to playVideo.
        if (item.getPlayerStatus() == 1 ) {
            VideoPlayerManager.getInstance().attachPlayerView(videoPlayer);
            if(TextUtils.isEmpty(item.getVideoUrl())){
                playVideo(item,videoPlayer);
            }else {
                if (!item.getVideoUrl().equals(VideoPlayerManager.getInstance().getCurrentUrl())) {
                    playVideo(item,videoPlayer);
                }
                else if (!VideoPlayerManager.getInstance().isPlaying()){
                    playVideo(item,videoPlayer);
                }
            }

        }
    }

    private void bindPlayerListeners(final MpVideoPlayerView videoPlayer, final BaseViewHolder itemViewHolder) {
        // The position is read once here. If rows are inserted or removed before a callback fires,
        // the listener still receives this bind-time index.
        final int position = itemViewHolder.getAdapterPosition();
        videoPlayer.setFirstFrameStartListener(new MpVideoPlayerView.OnFirstFrameStartListener() {
            @Override
            public void onFirstFrameStart() {

                // These dimensions are only logged.
                int videoHeight = VideoPlayerManager.getInstance().getMediaPlayer().getVideoHeight();
                int videoWidth = VideoPlayerManager.getInstance().getMediaPlayer().getVideoWidth();
                Log.e(TAG, "onFirstFrameStart: "+videoWidth+"---"+videoHeight );
                playerListener.onFirstFrameStart(position);
                // The cover is hidden only when the manager's current view is this row's player. A
                // callback from a view that is no longer attached therefore leaves its cover in
                // place.
                if (VideoPlayerManager.getInstance().getPlayerView() == videoPlayer) {
                    itemViewHolder.setVisible(R.id.iv_cover, false)
                            .setVisible(R.id.iv_btn_play, false);
                }
            }
        });

        videoPlayer.setOnDoubleClickListener(new MpVideoPlayerView.OnDoubleClickListener() {
            @Override
            public void onDoubleClick() {
                playerListener.onDoubleClick(position);
            }
        });

        videoPlayer.setCompletionListener(new MpVideoPlayerView.OnCompletionListener() {
            @Override
            public void onCompletion() {
                playerListener.onPlayCompleted(position);
            }
        });
        videoPlayer.setErrorListener(new MpVideoPlayerView.OnErrorListener() {
            @Override
            public void onError(int what, String msg) {
                playerListener.onPlayError(position,what,msg);
            }
        });
        videoPlayer.setOnScreenJumpClickListener(new MpVideoPlayerView.OnScreenJumpClickListener() {
            @Override
            public void onScreenJumpClick() {
                playerListener.onScreenJumpClick(position);
            }
        });

        // Each progress tick repeats the cover check. The first frame can arrive before
        // playVideo's delayed attach has run, and in that case the check in onFirstFrameStart
        // fails.
        videoPlayer.setOnCurrentPositionListener(new MpVideoPlayerView.OnCurrentPositionListener() {
            @Override
            public void onCurrentPosition(int currentPosition) {
                if (VideoPlayerManager.getInstance().getPlayerView() == videoPlayer) {
                    if (VideoPlayerManager.getInstance().getPlayerView() == videoPlayer) {
                        itemViewHolder.setVisible(R.id.iv_cover, false)
                                .setVisible(R.id.iv_btn_play, false);
                    }
                }
            }
        });
    }



    /**
     * Builds "#tag desc" and colours the '#' plus the tag. For example, tag "food" with desc
     * "Lunch" gives "#food Lunch" with the span over 0..5, which is "#food". An empty tag gives
     * desc alone with no span.
     */
    private CharSequence buildDescription(String video_tag,String desc){
        String descString="";
        if(!TextUtils.isEmpty(video_tag)){
            descString = "#"+video_tag+" "+desc;
        }else {
            descString = desc;
        }
        SpannableString spannableString = new SpannableString(descString);
        if(!TextUtils.isEmpty(video_tag))
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_00cfe4)),
                    0, video_tag.length()+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * A logged-in user plays without the mobile-data prompt. Anyone else depends on the flag in
     * ShortVideoReadManager.
     */
    private boolean isAutoPlayEnabled() {
        return BaseConfig.isLoggedIn();
    }

    /**
     * Action -1 runs checkPlayingViews, and actions 0 and 1 replay the on-screen row with status 1
     * through playVideo. Any other value is ignored.
     */
    public void dispatchPlaybackEvent(int action) {
        switch (action) {
            case -1:
                checkPlayingViews();
                break;
            case 0:
                resumePlayingVideos();
                break;
            case 1:
                restartPlayingVideos();
                break;
        }
    }

    /**
     * The list must not be empty, because the last index is read directly. The model's type is
     * updated first so later binds keep the new height. The live view is then adjusted only if it
     * is on screen, and only when its height actually changes.
     */
    public void updateLastItemHeight(boolean matchParent) {

        ShortVideoModel shortVideoModel = shortVideoModels.get(shortVideoModels.size() - 1);
        shortVideoModel.setItemType(matchParent
                ? 2
                : 0);

        View lastItemView = getViewByPosition(shortVideoModels.size() - 1, R.id.view_root);
        // The row is off screen, so the new height is applied by bindVideoItem when the row is
        // next bound.
        if (lastItemView == null)
            return;

        ViewGroup.LayoutParams lastItemLayoutParams = lastItemView.getLayoutParams();
        switch (shortVideoModel.getItemType()) {
            case 0:
                if (lastItemLayoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    lastItemLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    lastItemView.setLayoutParams(lastItemLayoutParams);
                }
                break;
            case 2:
                if (lastItemLayoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                    lastItemLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    lastItemView.setLayoutParams(lastItemLayoutParams);
                }
                break;
        }
    }

    /**
     * Rebinds dataPosition so that row reflects model changes the caller made. It then unmasks the
     * row at newPosition and starts it directly, using the same already-playing check as
     * bindVideoItem.
     */
    public void refreshItemAndPlay(int dataPosition, int newPosition) {
        notifyItemChanged(dataPosition);

        ShortVideoModel video = shortVideoModels.get(newPosition);
        if(getViewByPosition(newPosition, R.id.view_mask)!=null){
            getViewByPosition(newPosition, R.id.view_mask).setVisibility(View.GONE);
        }
        MpVideoPlayerView videoPlayer = (MpVideoPlayerView) getViewByPosition(newPosition, R.id.view_mpvideo_player);
        if (videoPlayer != null) {
            if (TextUtils.isEmpty(video.getVideoUrl())) {
                playVideo(video, videoPlayer);
            } else {
                if (!video.getVideoUrl().equals(VideoPlayerManager.getInstance().getCurrentUrl())) {
                    playVideo(video, videoPlayer);
                } else if (!VideoPlayerManager.getInstance().isPlaying()) {
                    playVideo(video, videoPlayer);
                }
            }
        } else {
            Log.d("qhm","videoPlayer == null");
        }
    }

    /**
     * 播放视频
     */
    public void playVideo(ShortVideoModel video, final MpVideoPlayerView videoPlayer) {

        // Stopping first keeps two streams from overlapping. Because this happens before the
        // network check, being offline still leaves nothing playing.
        VideoPlayerManager.getInstance().stop();

        // With no network, the method returns after the toast and the view is not attached.
        if (!BaseConfig.isNetworkAvailable()) {
            UIUtils.showToast("当前网络不稳定，请检查重试");
            return;
        }
        if (isAutoPlayEnabled()) {
            // A non-zero progress resumes from the saved position, and 0 starts from the
            // beginning.
            if(video.getVideoProgress()!=0){
                VideoPlayerManager.getInstance().play(video.getVideoUrl(),video.getVideoProgress());
            }else {
                VideoPlayerManager.getInstance().play(video.getVideoUrl());
            }

            // The view is attached 130 ms after play is called instead of at once, so first-frame
            // callbacks can arrive before this view is the manager's current one.
            videoPlayer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    VideoPlayerManager.getInstance().attachPlayerView(videoPlayer);
                }
            }, 130);
        } else if (ShortVideoReadManager.isRead()) {
            if(video.getVideoProgress()!=0){
                VideoPlayerManager.getInstance().play(video.getVideoUrl(),video.getVideoProgress());
            }else {
                VideoPlayerManager.getInstance().play(video.getVideoUrl());
            }
            videoPlayer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    VideoPlayerManager.getInstance().attachPlayerView(videoPlayer);
                }
            }, 130);
        }else {
            // The view is attached right away so the dialog's play call renders into it. Nothing
            // plays unless the user confirms.
            VideoPlayerManager.getInstance().attachPlayerView(videoPlayer);
            showWifiConfirmDialog(video);
        }

    }

    /**
     * Choice 0 only dismisses. Choice 1 stores the acceptance, so later playVideo calls skip this
     * prompt, and then plays the video from its saved progress. mContext must be a
     * ComBaseActivity, because the cast is needed for its fragment manager.
     */
    private void showWifiConfirmDialog(final ShortVideoModel video) {
        final CommonCenterDialog centerDialog = CommonCenterDialog.newInstance();
        centerDialog.setTitle("非wifi下是否允许播放");
        centerDialog.setStrComfirm("确认");
        centerDialog.setStrCancel("取消");
        centerDialog.setOnDialogClick(new CommonCenterDialog.OnDialogClick() {
            @Override
            public void onDialogClick(CommonCenterDialog dialog, int pos) {
                switch (pos) {
                    case 0:
                        centerDialog.dismiss();
                        break;
                    case 1:
                        ShortVideoReadManager.setRead(true);
                        if(video.getVideoProgress()!=0){
                            VideoPlayerManager.getInstance().play(video.getVideoUrl(),video.getVideoProgress());
                        }else {
                            VideoPlayerManager.getInstance().play(video.getVideoUrl());
                        }
                        centerDialog.dismiss();
                        break;
                }
            }
        });
        centerDialog.show(((ComBaseActivity)mContext).getSupportFragmentManager(), "wifi提示弹窗");
    }

    private void checkPlayingViews() {
        for (int i = 0; i < shortVideoModels.size(); ++i) {
            ShortVideoModel data = shortVideoModels.get(i);
            if (data.getPlayerStatus() == 1) {
                MpVideoPlayerView videoPlayer = (MpVideoPlayerView) getViewByPosition(i, R.id.view_mpvideo_player);
            }
        }
    }



    /**
     * Replays every on-screen row with status 1. Since playVideo stops first and honours the saved
     * progress, a video with recorded progress resumes from that point.
     */
    private void resumePlayingVideos() {
            for (int i = 0; i < shortVideoModels.size(); ++i) {
                ShortVideoModel item = shortVideoModels.get(i);
                if (item.getPlayerStatus() == 1) {
                    MpVideoPlayerView videoPlayer = (MpVideoPlayerView) getViewByPosition(i, R.id.view_mpvideo_player);
                    if (videoPlayer != null) {
                        playVideo(shortVideoModels.get(i),videoPlayer);

                    }
                }
            }

    }

    /**
     * This has the same body as resumePlayingVideos, so actions 0 and 1 of dispatchPlaybackEvent
     * behave alike.
     */
    private void restartPlayingVideos() {

            for (int i = 0; i < shortVideoModels.size(); ++i) {
                ShortVideoModel item = shortVideoModels.get(i);
                if (item.getPlayerStatus() == 1) {
                    MpVideoPlayerView videoPlayer = (MpVideoPlayerView) getViewByPosition(i, R.id.view_mpvideo_player);
                    if (videoPlayer != null) {
                        playVideo(shortVideoModels.get(i),videoPlayer);

                    }
                }
            }
    }

    /**
     * 点赞
     */
    public void praiseItem(int position){

        // A row that is already praised is left unchanged, so repeated calls never count twice.
        // Otherwise, for example, a count of 99 becomes 100 and is shown through
        // FormatUtils.formatCount.
        if(shortVideoModels.get(position).getIsPraise()==1)return;

        shortVideoModels.get(position).setIsPraise(1);
        shortVideoModels.get(position).setPraiseNum(shortVideoModels.get(position).getPraiseNum()+1L);
        ImageView ivPraise = (ImageView) getViewByPosition(position,R.id.iv_praise);
        TextView tvPraiseNum = (TextView) getViewByPosition(position,R.id.tv_praise_num);

        // The views are null when the row is off screen. The model is already updated, so the next
        // bind shows the new state.
        if(ivPraise!=null)
            ivPraise.setSelected(true);
        if(tvPraiseNum!=null){
            tvPraiseNum.setText(FormatUtils.formatCount(shortVideoModels.get(position).getPraiseNum()));
        }
    }

    /**
     * 隐藏关注
     */
    public void hideFocusButton(int position){
            // Hides the follow button of the row at position if it is on screen. The model's
            // follow flag is not changed here, so a rebind shows the button again unless the
            // caller updates isFocus.
            for (int i = 0; i < shortVideoModels.size(); i++) {
                TextView tvFoucs = (TextView) getViewByPosition(position,R.id.tv_focus);
                if(tvFoucs!=null){
                    tvFoucs.setVisibility(View.GONE);
                }

            }
    }


    /**
     * Every callback receives the adapter position captured when the row was bound, not the
     * position at the moment the event fires.
     */
    public interface OnVideoPlayerListener{

        /** 开始播放 */
        void onFirstFrameStart(int position);
        /** 双击事件 */
        void onDoubleClick(int position);

        /** 播放错误 */
        void onPlayError(int position, int error,String msg);

        /** 播放完毕 */
        void onPlayCompleted(int position);

        /** 全屏跳转 */
        void onScreenJumpClick(int position);



    }


}
