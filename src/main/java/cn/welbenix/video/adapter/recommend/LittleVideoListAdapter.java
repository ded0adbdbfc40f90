/*
 * Binds rows of a video feed on top of BaseVideoListAdapter. The base hook bindVideoItem and
 * RecyclerView's onBindViewHolder both route to bindHolder. bindHolder runs the base binding
 * first, then fills text, avatar, follow, official and like state, and installs click listeners
 * that forward to an OnItemBtnClick set through setItemBtnClickListener. For videos with userType
 * 2, every listener installed here returns before forwarding, leaving only the tracking call.
 * MyHolder looks up the row's views once and exposes them to the base adapter through its
 * overridden getters.
 */
package cn.welbenix.video.adapter.recommend;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.image.ImageLoader;
import cn.welbenix.base.utils.L;
import cn.welbenix.video.R;
import cn.welbenix.video.model.recommend.Video;
import cn.welbenix.video.utils.clickanim.OnClickEffectTouchListener;
import cn.welbenix.video.widgets.likebutton.LikeButton;
import cn.welbenix.video.widgets.likebutton.OnAnimationEndListener;
import cn.welbenix.video.widgets.likebutton.OnLikeListener;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class LittleVideoListAdapter extends BaseVideoListAdapter
{
    public static final String TAG = "LittleVideoListAdapter";
    /**
     * Read only when a tap or like event happens. While it is null, events reach only the tracking
     * calls.
     */
    private OnItemBtnClick itemBtnClickListener;
    /**
     * Kept for the avatar loading in bindHolder.
     */
    private Context context;

    public LittleVideoListAdapter(Context context, List<Video> list)
    {
        super(context, list);
        this.context = context;
    }

    public LittleVideoListAdapter(Context context)
    {
        super(context);
        this.context = context;
    }

    @Override
    public void bindVideoItem(@NonNull BaseVideoListAdapter.BaseHolder holder, int position)
    {
        bindHolder((MyHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // The holder must be a MyHolder. createHolder builds one for every viewType, so the cast
        // holds for holders this adapter created.
        bindHolder((MyHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return createHolder(parent, viewType);
    }

    @NonNull
    public MyHolder createHolder(@NonNull ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recommend_vp, parent, false);
        return new MyHolder(itemView);
    }

    public void bindHolder(@NonNull final MyHolder myHolder, int position)
    {
        // Runs the base binding before any of the field settings below.
        super.bindVideoItem(myHolder, position);
        final Video video = videoList.get(position);
        // The holder keeps the video so that getVideo returns the item from the last bind.
        myHolder.setVideo(video);

        String content = "";
        int length = 0;
        // With topic "cat" and content "hi", content becomes "#cat hi" and length is 4, so only
        // "#cat" gets the accent color. With no topic, length stays 0 and the color span covers
        // nothing.
        if (TextUtils.isEmpty(video.getTopicName())) {
            content = video.getVideoContent();
        }else{
            String topicName = "#" + video.getTopicName();
            length = topicName.length();
            content = topicName + " " + video.getVideoContent();
        }

        if (!TextUtils.isEmpty(content)) {
            SpannableString spannableString  = new SpannableString(content);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#6FFFDA")),
                    0,length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            myHolder.contentText.setText(spannableString);
        }else {
            // Clearing is needed because rows are recycled; otherwise an earlier video's text
            // would stay on screen.
            myHolder.contentText.setText("");
        }

        myHolder.commentText.setText(video.getCommentNum() + "");
        myHolder.praiseText.setText(video.getPraiseNum() + "");
        myHolder.shareText.setText(video.getShareNum() + "");
        myHolder.hopefulText.setText(video.getScriptName());
        myHolder.nameText.setText("@" + video.getNick());
        ImageLoader.loadCircleUrl(context, myHolder.avatarImage, video.getAvatar());
        // A followed author keeps the icon VISIBLE but at alpha 0. It is hidden yet still laid out
        // and still takes taps, which reach the listener below.
        if (video.getIsFocus() == 1) {
            myHolder.attentionIcon.setVisibility(View.VISIBLE);
            myHolder.attentionIcon.setImageResource(R.drawable.ic_recommend_already_attention);
            myHolder.attentionIcon.setAlpha(0.0f);

        }else {
            myHolder.attentionIcon.setVisibility(View.VISIBLE);
            myHolder.attentionIcon.setImageResource(R.drawable.ic_recommend_add_attention);
            myHolder.attentionIcon.setAlpha(1.0f);
        }

        // Official accounts (userType 2) hide the follow icon by alpha and show the official
        // badge. This runs after the follow branch, so it overrides that branch's alpha.
        if (video.getUserType() ==  2)
        {
            myHolder.attentionIcon.setVisibility(View.VISIBLE);
            myHolder.attentionIcon.setAlpha(0f);
            myHolder.officialIcon.setVisibility(View.VISIBLE);
        }else {
            myHolder.officialIcon.setVisibility(View.GONE);
        }
        // Both ids are compared as text, so numeric types that differ between the two still match
        // when their digits do. INVISIBLE keeps the icon's layout space for the user's own videos.
        if (("" + video.getUserId()).equals("" + BaseConfig.getUserId())) {
            myHolder.attentionIcon.setVisibility(View.INVISIBLE);
        }
        //点赞状态改变 liked变为true
        if (video.getIsPraise() == 1) {
            myHolder.praiseButton.setLiked(true);
        }else {
            myHolder.praiseButton.setLiked(false);
        }

        // The hopeful label shows only when the video has a nonzero scriptId.
        myHolder.hopefulText.setVisibility(video.getScriptId() != 0 ? View.VISIBLE : View.GONE);
        myHolder.attentionIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v)
            {
                if (video.getUserType() == 2) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (null != itemBtnClickListener)
                {
                    // The follow icon, not the avatar, is what gets passed as the avatar argument.
                    itemBtnClickListener.onAvatarClick(video, myHolder.attentionIcon);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // userType 为 2 的视频不能点赞
        if (video.getUserType() == 2)
        {
            myHolder.praiseButton.setEnabled(false);
        }else {
            myHolder.praiseButton.setEnabled(true);
        }
        // Both callbacks pass the praise count view so that the host can update the number along
        // with the new like state.
        myHolder.praiseButton.setOnLikeListener(new OnLikeListener()
        {
            @Override
            public void liked(LikeButton likeButton)
            {
                if (video.getUserType() == 2)
                {
                    return;
                }
                if (null != itemBtnClickListener)
                {
                    itemBtnClickListener.onLikeChanged(likeButton, myHolder.getPraiseText(), video, true);
                }

            }

            @Override
            public void unLiked(LikeButton likeButton)
            {

                if (video.getUserType() == 2)
                {
                    return;
                }
                if (null != itemBtnClickListener)
                {
                    itemBtnClickListener.onLikeChanged(likeButton, myHolder.getPraiseText(), video, false);
                }

            }
        });
        myHolder.praiseButton.setOnAnimationEndListener(new OnAnimationEndListener()
        {
            @Override
            public void onAnimationEnd(LikeButton likeButton)
            {
                if (video.getUserType() == 2)
                {
                    return;
                }
                if (null != itemBtnClickListener)
                {
                    // Always reports isLike as true, whatever state the button ended in.
                    itemBtnClickListener.onLikeAnimationEnd(likeButton, myHolder.getPraiseText(), video, true);
                }
            }
        });

        // The comment, avatar and share views each get this touch effect listener alongside their
        // click listener.
        myHolder.commentText.setOnTouchListener(new OnClickEffectTouchListener());
        myHolder.commentText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v)
            {
                if (video.getUserType() == 2)
                {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (null != itemBtnClickListener)
                {
                    itemBtnClickListener.onCommentClick(video, myHolder.commentText);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        myHolder.avatarImage.setOnTouchListener(new OnClickEffectTouchListener());
        // An avatar tap goes to onVideoClick, not onAvatarClick.
        myHolder.avatarImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v)
            {
                if (video.getUserType() == 2)
                {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (null != itemBtnClickListener)
                {
                    itemBtnClickListener.onVideoClick(video);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        myHolder.shareText.setOnTouchListener(new OnClickEffectTouchListener());
        myHolder.shareText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v)
            {
                if (video.getUserType() == 2)
                {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (null != itemBtnClickListener)
                {
                    itemBtnClickListener.onShareClick(video);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        myHolder.hopefulText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v)
            {
                if (video.getUserType() == 2)
                {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (null != itemBtnClickListener)
                {
                    itemBtnClickListener.onHopefulClick(video);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // A tap on the name label goes to onContentClick. The label is fetched through the getter
        // the base adapter also uses.
        myHolder.getNameText().setOnClickListener(new View.OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (video.getUserType() == 2)
                {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (null != itemBtnClickListener)
                {
                    itemBtnClickListener.onContentClick(video);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    public void setItemBtnClickListener(OnItemBtnClick itemBtnClickListener)
    {
        this.itemBtnClickListener = itemBtnClickListener;
    }

    /**
     * Callbacks this adapter forwards to the host. Every forwarding call above first checks that
     * the listener is non-null.
     */
    public interface OnItemBtnClick
    {
        void onItemSelected(int position);
        void onVideoClick(Video video);
        void onAvatarClick(Video video, ImageView avatar);
        void onCommentClick(Video video, TextView comment);
        void onLikeChanged(LikeButton likeButton, TextView text, Video video, boolean isLike);
        void onShareClick(Video video);

        void onLikeAnimationEnd(LikeButton likeButton, TextView text, Video video, boolean isLike);

        void onHopefulClick(Video video);

        void onContentClick(Video video);
    }


    /**
     * Holds the view references found once per inflated row, plus the video bound last. The base
     * adapter reads them through the overridden accessors below.
     */
    public final class MyHolder extends BaseVideoListAdapter.BaseHolder
    {
        private ImageView downloadIcon;
        private ViewGroup rootView;
        public FrameLayout contentFrame;
        private ImageView thumbImage;
        private ImageView avatarImage;
        private ImageView attentionIcon;
        private TextView nameText;
        private ImageView officialIcon;
        private SeekBar progressBar;
        private ImageView shareIcon;
        private LikeButton praiseButton;
        private TextView praiseText;
        private TextView shareText;
        private TextView hopefulText;
        private TextView contentText;
        private TextView commentText;
        private ImageView unusedIcon;
        /**
         * Set on each bind by setVideo. It is null until the first bind.
         */
        private Video video;

        public void setVideo(Video video)
        {
            this.video = video;
        }

        /**
         * Every findViewById lookup happens here, once per row, so binds reuse the references
         * rather than searching again.
         */
        MyHolder(@NonNull View itemView)
        {
            super(itemView);
            L.debug(TAG, "new PlayerManager");
            downloadIcon = itemView.findViewById(R.id.iv_download);
            rootView = itemView.findViewById(R.id.root_view);
            thumbImage = itemView.findViewById(R.id.img_thumb);
            avatarImage = itemView.findViewById(R.id.iv_avatar);
            attentionIcon = itemView.findViewById(R.id.iv_attention);
            nameText = itemView.findViewById(R.id.tv_name);
            officialIcon = itemView.findViewById(R.id.iv_official);
            progressBar = itemView.findViewById(R.id.seek_progress);
            shareIcon = itemView.findViewById(R.id.iv_share);
            praiseButton = itemView.findViewById(R.id.iv_praise);
            praiseText = itemView.findViewById(R.id.tv_praise);
            shareText = itemView.findViewById(R.id.tv_share);
            hopefulText = itemView.findViewById(R.id.tv_hopeful);
            contentText = itemView.findViewById(R.id.tv_content);
            commentText = itemView.findViewById(R.id.tv_comment);
        }

        /**
         * These overrides give BaseVideoListAdapter the cover, root, progress, like, focus and
         * text views of this row.
         */
        @Override
        public ImageView getCoverView()
        {
            return thumbImage;
        }

        @Override
        public ViewGroup getRootView()
        {
            return rootView;
        }

        @Override
        public SeekBar getProgressBar()
        {
            return progressBar;
        }

        @Override
        public View getIconView()
        {
            return unusedIcon;
        }

        @Override
        public LikeButton getLikeView()
        {
            return praiseButton;
        }

        @Override
        public TextView getPraiseText()
        {
            return praiseText;
        }

        @Override
        public Video getVideo()
        {
            return video;
        }

        @Override
        public ImageView getFocusView()
        {
            return attentionIcon;
        }

        @Override
        public TextView getNameText()
        {
            return nameText;
        }

        @Override
        public TextView getCommentText() {
            return commentText;
        }
    }
}
