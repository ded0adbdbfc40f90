/*
 * Binds the rows of a social post detail list. Five view types cover the video, the picture pager,
 * the post body, the comment-count header and single comments. bindDetailItem switches on the
 * model's item type and casts it: SocialDynamicDetailModel for types 0 to 3,
 * SocialDynamicCommentModel for type 4. The video row drives the shared VideoPlayerManager
 * singleton and reads the play mode and preview model from the host activity. That host must
 * therefore be a ShortVideoDetailsActivity passed through setActivity before the first bind. Taps
 * on follow, like, avatars and comments go to the OnclickListener given to setListener, and the
 * sensors helper tracks every click.
 */
package cn.welbenix.video.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welbenix.base.adapter.brvah.BaseMultiItemQuickAdapter;
import cn.welbenix.base.adapter.brvah.BaseViewHolder;
import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.image.ImageLoader;
import cn.welbenix.base.utils.ActivityUtils;
import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.base.view.base.ComBaseActivity;
import cn.welbenix.base.widget.facelib.util.FaceConversionUtil;
import cn.welbenix.video.Navigation;
import cn.welbenix.video.R;
import cn.welbenix.video.helper.WrapContentViewPageHelper;
import cn.welbenix.video.model.BaseDynamicDetailModel;
import cn.welbenix.video.model.DynamicPictureModel;
import cn.welbenix.video.model.HomePageItemAtNbRdModel;
import cn.welbenix.video.model.SocialDynamicCommentModel;
import cn.welbenix.video.model.SocialDynamicDetailModel;
import cn.welbenix.video.sensors.ShortVideoSensorModel;
import cn.welbenix.video.sensors.ShortVideoSensorsManager;
import cn.welbenix.video.utils.StringUtils;
import cn.welbenix.video.view.activity.ShortVideoDetailsActivity;
import cn.welbenix.video.widgets.video.MpVideoPlayerView;
import cn.welbenix.video.widgets.video.VideoPlayerManager;

import com.welbenix.videoformation.model.ShortVideoModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class SocialDynamicDetailAdapter extends BaseMultiItemQuickAdapter {
    private boolean expanded = false;

    /**
     * May be null. Every click handler except the reply text span checks it before calling.
     */
    private OnclickListener listener;

    /**
     * Cast to ShortVideoDetailsActivity in the video row, and passed to the picture pager helper.
     */
    private ComBaseActivity activity;

    /**
     * Callbacks for the post body and comment rows. The adapter only forwards the tapped view and
     * model and keeps no state of its own.
     */
    public interface OnclickListener {
        void onUserAvatarClick(View view, long UserId);

        void onCommentClick(View view, SocialDynamicCommentModel model, int position);

        void onLikeClick(View view, SocialDynamicDetailModel detailModel);

        void onFocusClick(View view, SocialDynamicDetailModel detailModel);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public ComBaseActivity getActivity() {
        return activity;
    }

    public void setActivity(ComBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Each model's getItemType must return 0 to 4, matching the layouts registered here.
     */
    public SocialDynamicDetailAdapter(List data) {
        super(data);
        addItemType(0, R.layout.social_recycle_item_dynamic_detail_video);
        addItemType(1, R.layout.social_recycle_item_dynamic_detail_photos);
        addItemType(2, R.layout.social_recycle_item_dynamic_detail_content);
        addItemType(3, R.layout.social_recycle_item_dynamic_detail_comment_num);
        addItemType(4, R.layout.social_recycle_item_dynamic_detail_comment);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void convert(BaseViewHolder helper, Object data) {
        BaseDynamicDetailModel model = (BaseDynamicDetailModel) data;
        bindDetailItem(helper, model);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void bindDetailItem(BaseViewHolder helper, BaseDynamicDetailModel model) {
        // Looked up once per bind and captured by the comment click handlers, so they report the
        // row's index at bind time.
        final int position = getPosition(model);
        switch (model.getItemType()) {
            case 0://视频
                final SocialDynamicDetailModel.VideoInfoBean videoModel = ((SocialDynamicDetailModel) model).getVideoInfo();

                if (videoModel != null) {

                    View rootView = helper.getView(R.id.view_root);
                    ViewGroup.LayoutParams rootLayoutParams = rootView.getLayoutParams();
                    // Forces the root to wrap content, so the row height follows the player's
                    // aspect ratio set below.
                    rootLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    rootView.setLayoutParams(rootLayoutParams);
                    int width = videoModel.getWidth();
                    int height = videoModel.getHeight();
                    // The ratio stays 0 when height is 0, which falls into the 1:1 branch. For
                    // example, 1920x1080 gives 1.78 and 16:9, 720x1280 gives 0.56 and 1:1, and a
                    // square video gives exactly 1 and also 1:1.
                    float videoRatio = 0;
                    if (height != 0) {
                        videoRatio = (float) width / height;
                    }
                    final MpVideoPlayerView videoPlayerView = helper.getView(R.id.mp_videoplay);
                    ConstraintLayout.LayoutParams videoPlayerlayoutParams = (ConstraintLayout.LayoutParams) videoPlayerView.getLayoutParams();
                    UIUtils.getScreenWidth(mContext);
                    if (videoRatio > 1) {
                        videoPlayerlayoutParams.dimensionRatio = "16:9";
                        videoPlayerView.setLayoutParams(videoPlayerlayoutParams);
                    } else {
                        videoPlayerlayoutParams.dimensionRatio = "1:1";
                        videoPlayerView.setLayoutParams(videoPlayerlayoutParams);
                    }
                    // The shared player is reset and allowed to play on every bind of this row,
                    // before any play call below.
                    VideoPlayerManager.getInstance().reset();
                    VideoPlayerManager.getInstance().setCanPlay(true);
                    int playVideoType = ((ShortVideoDetailsActivity) getActivity()).getPlayVideoType();
                    // The player view is attached 200 ms later. The play calls that follow run
                    // right away on this thread, so playback can start before the view is
                    // attached.
                    videoPlayerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            VideoPlayerManager.getInstance().attachPlayerView(videoPlayerView);
                        }
                    }, 200);
                    // Type 1 plays the preview URL from the activity's ShortVideoModel, and type 2
                    // plays this post's own video URL. Types 0 and 3 are handled after the
                    // listeners. Any other value starts nothing.
                    if (playVideoType != 0 && playVideoType != 3) {
                        final String previewUrl;
                        String smallVideoUrl;
                        ShortVideoModel shortVideoModel = ((ShortVideoDetailsActivity) getActivity()).getShortVideoModel();
                        // A missing activity model becomes an empty URL, so the string comparison
                        // below never sees null.
                        if (shortVideoModel == null) {
                            previewUrl = "";
                        } else {
                            previewUrl = shortVideoModel.getVideoUrl();
                        }
                        if (playVideoType == 1) {
                            // A different URL always starts playback. The same URL only calls play
                            // when the player is stopped, so binding again does not call play on a
                            // video that is already playing.
                            if (!previewUrl.equals(VideoPlayerManager.getInstance().getCurrentUrl())) {
                                VideoPlayerManager.getInstance().play(previewUrl);
                            } else {
                                //添加播放地址和当前地址一样的情况的处理
                                if (!VideoPlayerManager.getInstance().isPlaying())
                                    VideoPlayerManager.getInstance().play(previewUrl);
                            }
                        } else if (playVideoType == 2) {
                            if (TextUtils.isEmpty(videoModel.getUrl())) {
                                smallVideoUrl = "";
                            } else {
                                smallVideoUrl = videoModel.getUrl();
                            }
                            if (!smallVideoUrl.equals(VideoPlayerManager.getInstance().getCurrentUrl())) {
                                VideoPlayerManager.getInstance().play(smallVideoUrl);
                            } else {
                                //添加播放地址和当前地址一样的情况的处理
                                if (!VideoPlayerManager.getInstance().isPlaying())
                                    VideoPlayerManager.getInstance().play(smallVideoUrl);

                            }
                        }
                    }

                    // The double-click callback is set with an empty body.
                    videoPlayerView.setOnDoubleClickListener(new MpVideoPlayerView.OnDoubleClickListener() {
                        @Override
                        public void onDoubleClick() {
                        }
                    });
                    // Pauses the shared player and marks the activity as not playing, then opens
                    // the full-screen player with this post's URL and size and reports a
                    // full-screen play event.
                    videoPlayerView.setOnScreenJumpClickListener(new MpVideoPlayerView.OnScreenJumpClickListener() {
                        @Override
                        public void onScreenJumpClick() {
                            //暂停小屏视频
                            VideoPlayerManager.getInstance().pause();
                            ((ShortVideoDetailsActivity) getActivity()).setVideoPlaying(false);
                            //打开全屏视频播放页面
                            Navigation.openVideoPlayer(ActivityUtils.getCurrentActivity(),
                                    ((SocialDynamicDetailModel) model).getVideoInfo().getUrl(),
                                    ((SocialDynamicDetailModel) model).getVideoInfo().getWidth(),
                                    ((SocialDynamicDetailModel) model).getVideoInfo().getHeight());


                            ShortVideoSensorModel sensorModel = new ShortVideoSensorModel();
                            sensorModel.setCreatorId(((SocialDynamicDetailModel) model).getUserId() + "");
                            sensorModel.setCreatorName(((SocialDynamicDetailModel) model).getUserNickName());
                            sensorModel.setSource("短视频详情页");
                            ShortVideoSensorsManager.reportFullscreenPlay(sensorModel);


                        }
                    });
                    // The URL is worked out again here for the modes handled after the listeners.
                    // A null or empty URL becomes "".
                    String smallVideoUrl;
                    if (TextUtils.isEmpty(videoModel.getUrl())) {
                        smallVideoUrl = "";
                    } else {
                        smallVideoUrl = videoModel.getUrl();
                    }
                    // Unlike types 1 and 2, these modes call play on every bind, with no check
                    // against the current URL.
                    if (playVideoType == 0 || playVideoType == 3) {
                        VideoPlayerManager.getInstance().play(smallVideoUrl);
                    }
                }
                break;
            case 1://图片集合
                ViewPager vpSocialDetail = helper.getView(R.id.vp_social_detail);
                // Pictures are copied into DynamicPictureModel for the pager helper. A null or
                // empty list gives an empty pager and an indicator of "1/0".
                ArrayList<DynamicPictureModel> mList = new ArrayList<>();
                SocialDynamicDetailModel infoModel = ((SocialDynamicDetailModel) model);
                if (((SocialDynamicDetailModel) model).getPictureList() != null && ((SocialDynamicDetailModel) model).getPictureList().size() > 0) {
                    for (SocialDynamicDetailModel.PictureListBean observable : infoModel.getPictureList()) {
                        DynamicPictureModel pictureModel = new DynamicPictureModel();
                        pictureModel.setPictureUrl(observable.getUrl());
                        pictureModel.setHeight(observable.getHeight());
                        pictureModel.setWidth(observable.getWidth());
                        mList.add(pictureModel);
                    }
                }

                final WrapContentViewPageHelper pictureAdapter = new WrapContentViewPageHelper();
                pictureAdapter.bindViewPager(vpSocialDetail, mList);
                // Keeps up to 3 pages on each side alive, so swiping back does not reload those
                // images.
                vpSocialDetail.setOffscreenPageLimit(3);
                pictureAdapter.setActivity(getActivity());
                TextView tvIndicator = helper.getView(R.id.tv_indicator);
                // The indicator is two white pieces at sizes 22 and 16: the current page number
                // and "/total". It starts at "1".
                String imgindicator[] = {"1", "/" + mList.size()};
                int imgColors[] = {Color.WHITE, Color.WHITE};
                int imgIndicatorsize[] = {22, 16};
                int imgIndicatorspace[] = {0, 0};
                SpannableStringBuilder spannableString = StringUtils.buildStyledText(imgindicator, imgColors, imgIndicatorsize, imgIndicatorspace);
                tvIndicator.setText(spannableString);
                pictureAdapter.setSlideListener(new WrapContentViewPageHelper.ISlide() {
                    @Override
                    public void onPageScroll(float positionOffset, boolean leftToRight) {
                    }

                    @Override
                    public void onPageChanged(int prePos, int position) {
                        // Turns the 0-based page into a 1-based label: page 2 of 5 shows "3/5".
                        String indicator[] = {(position + 1) + "", "/" + mList.size()};
                        int colors[] = {Color.WHITE, Color.WHITE};
                        int Indicatorsize[] = {22, 16};
                        int Indicatorspace[] = {0, 0};
                        SpannableStringBuilder spanString = StringUtils.buildStyledText(indicator, colors, Indicatorsize, Indicatorspace);
                        tvIndicator.setText(spanString);
                    }
                });

                break;
            case 2://内容
                final SocialDynamicDetailModel detailModel = (SocialDynamicDetailModel) model;
                ImageView ivAvatar = helper.getView(R.id.iv_user_avatar);
                ImageLoader.loadUrl(ivAvatar, detailModel.getUserIcon());

                TextView tvName = helper.getView(R.id.tv_user_name);
                // Nicknames longer than 8 characters are cut to the first 8 plus "...". A
                // 10-character name shows 8 characters and "...". An empty or null name shows "".
                tvName.setText(TextUtils.isEmpty(detailModel.getUserNickName()) ? "" : detailModel.getUserNickName().length() > 8 ? detailModel.getUserNickName().substring(0, 8) + "..." : detailModel.getUserNickName());
                TextView tvTime = helper.getView(R.id.tv_time);
                tvTime.setText(TextUtils.isEmpty(detailModel.getCreateTime()) ? "" : detailModel.getCreateTime());

                // Two pieces styled by StringUtils: the theme as "#theme " in the accent colour,
                // then the body text in grey. Either piece is "" when missing.
                String indicator[] = {TextUtils.isEmpty(detailModel.getTheme()) ? "" : "#" + detailModel.getTheme() + " ", TextUtils.isEmpty(detailModel.getContent()) ? "" : detailModel.getContent()};
                int colors[] = {0xFF00CFE4, 0xFF4A4A4A};
                int Indicatorsize[] = {15, 15};
                int Indicatorspace[] = {1, 0};
                SpannableStringBuilder spanString = StringUtils.buildStyledText(indicator, colors, Indicatorsize, Indicatorspace);

                // The clickable span covers "#theme" without the trailing space. For theme "abc"
                // it spans 0 to 4. A tap opens the theme square with the theme id and source
                // extras.
                if (!TextUtils.isEmpty(detailModel.getTheme())) {
                    //主题点击路由
                    spanString.setSpan(new ClickableSpan() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View widget) {
                            Intent intent = new Intent();
                            intent.putExtra("theme_source", "主题#");
                            intent.putExtra("theme_id", String.valueOf(detailModel.getThemeId()));
                            intent.putExtra("theme_from", 102);
                            Navigation.openSocialThemeSquare(intent);
                            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor("#00CFE4"));
                            ds.setUnderlineText(false);
                        }
                    }, 0, ("#" + detailModel.getTheme()).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    TextView tvContent = helper.getView(R.id.tv_content);
                    // LinkMovementMethod is what lets the span get taps, and it is only set when a
                    // theme exists. The transparent highlight hides the press colour.
                    tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                    tvContent.setHighlightColor(Color.TRANSPARENT);
                }
                TextView tvContent = helper.getView(R.id.tv_content);
                tvContent.setText(spanString);

                // Badges only change when userType is present. Otherwise a recycled view keeps the
                // visibility from its previous bind.
                if (detailModel.getUserType() != null) {
                    helper.getView(R.id.iv_verify_anchor).setVisibility(detailModel.getUserType().getAnchor() == 1 ? View.VISIBLE : View.GONE);
                    helper.getView(R.id.iv_verify_name).setVisibility(detailModel.getUserType().getRealName() == 1 ? View.VISIBLE : View.GONE);

                    helper.getView(R.id.iv_talent).setVisibility(detailModel.getUserType().getTeacher() == 1 ? View.VISIBLE : View.GONE);
                    helper.getView(R.id.iv_liang).setVisibility(detailModel.getUserType().getPrettySign() == 1 ? View.VISIBLE : View.GONE);
                }
                // Follow is hidden on the viewer's own post. It shows as selected when focusStatus
                // is 1 or 2. Like shows as selected when praiseState is 1.
                helper.getView(R.id.iv_focus).setVisibility(detailModel.getUserId() == BaseConfig.getUserId() ? View.GONE : View.VISIBLE);
                helper.getView(R.id.iv_focus).setSelected(detailModel.getFocusStatus() == 1 || detailModel.getFocusStatus() == 2);
                helper.getView(R.id.iv_like).setSelected(detailModel.getPraiseState() == 1);

                RecyclerView recyclerView = helper.getView(R.id.rl_social_dynamic_detail_like);
                //ItemWidth即为每个View的宽度 可在Drawable里getIntrinsicWidth获取 记得加margin
                int itemWidth = UIUtils.dip2px(36);
                int supportWidth = UIUtils.getScreenWidth(BaseConfig.getAppContext()) - UIUtils.dip2px(133);

                List<HomePageItemAtNbRdModel.HomePageBrowseList> homePageBrowseList = HomePageSupportListAdapter.changeData(itemWidth, supportWidth, detailModel.getLikerList());
                // One less than the size of the built list, which is its last index.
                int zanCount = homePageBrowseList.size() - 1;
                // A new adapter and layout manager are made on every bind of this row.
                HomePageSupportListAdapter supportsAdapter = new HomePageSupportListAdapter(R.layout.social_home_page_support_recycler_item, homePageBrowseList, zanCount,
                        3);
                supportsAdapter.setAllSupportSize(detailModel.getPraiseNum());
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                recyclerView.setAdapter(supportsAdapter);

                // Follow, like and avatar taps are forwarded with this row's model or user id, and
                // only when a listener is set.
                helper.getView(R.id.iv_focus).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onFocusClick(view, detailModel);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                helper.getView(R.id.iv_like).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onLikeClick(view, detailModel);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                helper.getView(R.id.iv_user_avatar).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onUserAvatarClick(view, detailModel.getUserId());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                break;
            case 3://评论列表占位
                final SocialDynamicDetailModel detailModelNum = (SocialDynamicDetailModel) model;

                TextView tvNum = helper.getView(R.id.tv_social_dynamic_detail_comment_num);
                // The header always shows the count, and the no-comment hint appears only when the
                // count is zero or less.
                tvNum.setText("全部" + detailModelNum.getCommentNum() + "条评论");
                helper.getView(R.id.tv_no_comment_txt).setVisibility(detailModelNum.getCommentNum() <= 0 ? View.VISIBLE : View.GONE);
                break;
            case 4://评论列表
                final SocialDynamicCommentModel commentModel = (SocialDynamicCommentModel) model;

                ImageView ivAuthorAvatar = helper.getView(R.id.iv_user_avatar);
                ImageLoader.loadUrl(ivAuthorAvatar, commentModel.getUserIcon());
                TextView tvAuthorName = helper.getView(R.id.tv_user_name);
                tvAuthorName.setText(TextUtils.isEmpty(commentModel.getUserNickName()) ? "" : commentModel.getUserNickName());
                TextView tvAuthorTime = helper.getView(R.id.tv_time);
                tvAuthorTime.setText(TextUtils.isEmpty(commentModel.getCreateTime()) ? "" : commentModel.getCreateTime());
                // Plain comments go through FaceConversionUtil for emoticons. Replies get an
                // "@nick " prefix built with StringUtils and skip that conversion.
                if (TextUtils.isEmpty(commentModel.getCommentedNickName())) {
                    TextView tvContentText = helper.getView(R.id.tv_comment);
                    tvContentText.setText(TextUtils.isEmpty(commentModel.getContent()) ? "" : FaceConversionUtil.getInstance().getFaceSpannable(mContext, commentModel.getContent()));
                } else {
                    String indicatorText[] = {"@" + commentModel.getCommentedNickName() + " ", TextUtils.isEmpty(commentModel.getContent()) ? "" : commentModel.getContent()};
                    int colorArray[] = {0xFF0044B6, 0xFF4A4A4A};
                    int sizeArray[] = {14, 14};
                    int spanceArray[] = {1, 0};
                    SpannableStringBuilder spanText = StringUtils.buildStyledText(indicatorText, colorArray, sizeArray, spanceArray);

                    // The "@nick" span (0 up to the end of "@nick") only tracks the tap. The
                    // second span, from there to the end, calls onCommentClick. For nick "Ann" and
                    // content "hi" the text is "@Ann hi", with spans 0 to 4 and 4 to 7.
                    spanText.setSpan(new ClickableSpan() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View widget) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor("#0044B6"));
                            ds.setUnderlineText(false);
                        }
                    }, 0, ("@" + commentModel.getCommentedNickName()).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    spanText.setSpan(new ClickableSpan() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View widget) {
                            listener.onCommentClick(widget, (SocialDynamicCommentModel) model, position);
                            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor("#4a4a4a"));
                            ds.setUnderlineText(false);
                        }
                    }, ("@" + commentModel.getCommentedNickName()).length(), spanText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    TextView tvContentText = helper.getView(R.id.tv_comment);
                    tvContentText.setText(spanText);
                    // Without LinkMovementMethod the spans would not get taps. The transparent
                    // highlight hides the press colour.
                    tvContentText.setMovementMethod(LinkMovementMethod.getInstance());
                    tvContentText.setHighlightColor(Color.TRANSPARENT);
                }

                helper.getView(R.id.iv_user_avatar).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onUserAvatarClick(view, commentModel.getUserId());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });


                // A tap anywhere on the comment row reports the same model and bind-time position
                // as the reply text span.
                helper.getView(R.id.cl_comment_root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onCommentClick(view, (SocialDynamicCommentModel) model, position);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

                break;
        }
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setListener(OnclickListener listener) {
        this.listener = listener;
    }

}
