/*
 * Drives a detail screen for either a short video or a social dynamic post, and picks the branch
 * by whether readIntent found a nonzero short-video id. The constructor reads the intent and then
 * wires the list, keyboard, emoji panel, toolbar and refresh layout before loadData fetches the
 * detail. The detail is turned into header rows (optional media row, main body row, comment
 * header) in dataList, and pages of comments are appended after them. Likes, follows, posting,
 * replying and deleting each call a backend command and then patch dataList and the adapter in
 * place, using mainItemIndex to find the body row and the comment header right after it. The host
 * activity calls exitDetail, resumePlayback, pausePlayback and handleActivityResult to hand the
 * shared video player state and stored progress back and forth.
 */
package cn.welbenix.video.vm.activity;

import android.content.Intent;
import android.databinding.ObservableField;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;

import cn.welbenix.base.command.ReplyCommand;
import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.helpers.aroute.IntentRoute;
import cn.welbenix.base.model.ComModel;
import cn.welbenix.base.model.ShareModel;
import cn.welbenix.base.network.exception.ApiException;
import cn.welbenix.base.utils.ActivityUtils;
import cn.welbenix.base.utils.EditUtils;
import cn.welbenix.base.utils.ToastUtils;
import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.base.vm.BaseRvVM;
import cn.welbenix.base.widget.ProgressHUD;
import cn.welbenix.base.widget.dialog.ConfirmDialog;
import cn.welbenix.base.widget.facelib.ui.FaceRelativeLayout;
import cn.welbenix.base.widget.refresh.api.RefreshLayout;
import cn.welbenix.base.widget.refresh.footer.ClassicsFooter;
import cn.welbenix.base.widget.refresh.header.ClassicsHeader;
import cn.welbenix.base.widget.refresh.listener.OnRefreshLoadMoreListener;
import cn.welbenix.video.R;
import cn.welbenix.video.adapter.SocialDynamicDetailAdapter;
import cn.welbenix.video.api.SocialVideoApi;
import cn.welbenix.video.dao.HomePageCMD;
import cn.welbenix.video.dao.ShortVideoCMD;
import cn.welbenix.video.databinding.ShortvideoActivityDetailsBinding;
import cn.welbenix.video.event.Back2ThemeEvent;
import cn.welbenix.video.event.PraiseEvent;
import cn.welbenix.video.event.ShortVideoOperateEvent;
import cn.welbenix.video.helper.KeyboardChangeHelper;
import cn.welbenix.video.helper.UMShareHelper;
import cn.welbenix.video.helper.recommend.videolist.RecommendRecordShareNumHelper;
import cn.welbenix.video.helper.ScrollLinearLayoutManager;
import cn.welbenix.video.manager.PlayerProcessManager;
import cn.welbenix.video.manager.ShortVideoReadManager;
import cn.welbenix.video.model.BaseDynamicDetailModel;
import cn.welbenix.video.model.HomePageItemAtNbRdModel;
import cn.welbenix.video.model.ShortVideoDetailsModel;
import cn.welbenix.video.model.SocialDynamicCommentModel;
import cn.welbenix.video.model.SocialDynamicDetailModel;
import cn.welbenix.video.model.TopicDetailsCommentModel;
import cn.welbenix.video.model.TopicSupportModel;
import cn.welbenix.video.net.BaseObserver;
import cn.welbenix.video.net.HttpClient;
import cn.welbenix.video.sensors.ShortVideoSensorModel;
import cn.welbenix.video.sensors.ShortVideoSensorsManager;
import cn.welbenix.video.utils.KeyboardUtil;
import cn.welbenix.video.view.activity.ShortVideoDetailsActivity;
import cn.welbenix.video.widgets.dialog.BottomVideoShareDialog;
import cn.welbenix.video.widgets.dialog.CommonCenterDialog;
import cn.welbenix.video.widgets.dialog.HomePageMultifunctionalBottomDialog;
import cn.welbenix.video.widgets.video.MpVideoPlayerView;
import cn.welbenix.video.widgets.video.VideoPlayerManager;

import com.alibaba.fastjson.JSONObject;
import com.welbenix.videoformation.model.ShortVideoModel;
import cn.welbenix.base.utils.FastClickUtil;
import com.welbenix.videoformation.widgets.dialog.MultifunctionalBottomDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:短视频详情
 */
public class ShortVideoDetailsActivityVM extends BaseRvVM {
    /**
     * Host screen; supplies the intent, resources, fragment manager and window that every dialog,
     * toast and keyboard call here uses.
     */
    private ShortVideoDetailsActivity activity;
    //页面绑定
    private ShortvideoActivityDetailsBinding binding;
    //是否显示输入控件
    public ObservableField<Boolean> inputVisible = new ObservableField<>(false);
    // 评论回复模式
    private boolean replyMode = false;
    // 评论回复源ID
    private long replyCommentId = 0;
    //短视频Id
    private long shortVideoId;
    /**
     * Post id given to the constructor, replaced by the extra when readIntent finds a short-video
     * extra; used as the request id, the like/delete target and the id carried by posted events.
     */
    private String dynamicId;
    /**
     * Set by either detail load, in short-video mode as the converted copy; the share panel,
     * analytics and exitDetail all read it, so it stays null until a detail request succeeds.
     */
    private SocialDynamicDetailModel dynamicDetail;
    /**
     * Non-null only in short-video mode after loadShortVideoDetail succeeds; share content and the
     * video URL for progress handling come from it.
     */
    private ShortVideoDetailsModel shortVideoDetail;

    //详情列表适配器
    private SocialDynamicDetailAdapter detailAdapter;
    /**
     * Handed to the adapter at construction, so every add or remove here must be followed by a
     * matching notify call. Order: optional media row, body row at mainItemIndex, comment header
     * at mainItemIndex + 1, then comments.
     */
    private List<BaseDynamicDetailModel> dataList = new ArrayList<>();
    //数据请求bean
    private HomePageCMD.HomePageTransmissionBean requestBean = new HomePageCMD.HomePageTransmissionBean();
    /**
     * 当前页
     */
    private int page;

    //是否只显示评论
    private boolean commentOnly;

    /**
     * 显示类型
     * 2 弹出键盘  3 只看评论  4 定位到评论
     */
    private int showType;

    /**
     * 正文条目的索引
     */
    private int mainItemIndex = -1;
    /**
     * 待回复评论的标记，-1 表示没有
     */
    private int pendingReplyPosition = -1;
    /**
     * 键盘高度偏移量
     */
    private int keyboardOffset;

    /**
     * 是否是首次拉取
     */
    private boolean firstLoad = true;
    /**
     * 最后一个可见条目的位置
     */
    private int lastVisiblePosition;

    /**
     * 从哪个页面进入的详情
     */
    private int shareFromType;
    /**
     * 当前播放的视频url
     */
    private String playingVideoUrl;

    /**
     * 描述: 用于自动播放的确认
     */
    private boolean autoPlay = true;
    /**
     * Keeps trackFirstView to one call per instance even if loadData runs again.
     */
    private boolean firstView = true;
    /**
     * Filled from a serializable extra in readIntent and otherwise only passed through the getter
     * and setter.
     */
    private ShortVideoModel shortVideoModel;

    /**
     * readIntent must run before initViews: initViews hands commentOnly to the adapter, and
     * loadData picks its branch from the shortVideoId that readIntent sets.
     */
    public ShortVideoDetailsActivityVM(ShortVideoDetailsActivity activity, ShortvideoActivityDetailsBinding binding, String dynamicId) {
        this.activity = activity;
        this.binding = binding;
        this.dynamicId = dynamicId;

        readIntent();
        initViews();
    }

    /**
     * Reflects showType 3 from the intent unless the setter changed it later.
     */
    public boolean isCommentOnly() {
        return commentOnly;
    }

    /**
     * Only stores the flag; the adapter received commentOnly once in initViews, so a later change
     * does not by itself change the adapter's expanded state.
     */
    public void setCommentOnly(boolean commentOnly) {
        this.commentOnly = commentOnly;
    }

    /**
     * With no extras, or no show-type key, nothing is read: shortVideoId stays 0 and the screen
     * runs in dynamic mode with the constructor's dynamicId.
     */
    private void readIntent() {
        Intent intent = activity.getIntent();
        if (intent.getExtras() == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        // The show-type key gates all other extras too, so short-video extras without it are
        // ignored.
        if (!extras.containsKey("dynamic_details_show_type")) {
            return;
        }
        // A short-video extra switches to short-video mode; dynamicId and shareFromType are taken
        // from the same bundle and fall back to null or 0 if those keys are absent.
        if (extras.containsKey("extra_short_video")) {
            shortVideoId = extras.getLong("extra_short_video");
            dynamicId = extras.getString("extra_dynamic");
            shareFromType = extras.getInt("extra_detail_from");
            // Opened with shareFromType 1, the URL the shared player is currently on is recorded
            // before this screen loads anything of its own.
            if (shareFromType == 1) {
                playingVideoUrl = VideoPlayerManager.getInstance().getCurrentUrl();
            }
        }
        if (extras.containsKey("extra_short_video_model")) {
            shortVideoModel = (ShortVideoModel) extras.getSerializable("extra_short_video_model");
        }
        // Defaults to 0, which matches none of the handled values 2, 3 or 4.
        showType = extras.getInt("dynamic_details_show_type", 0);
        //展示键盘
        if (showType == 2) {
            // Posted with a 300 ms delay on the edit field, so the keyboard request runs after
            // construction has finished setting up the views rather than inside the constructor.
            binding.editComment.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EditUtils.showSoftInput(activity, binding.editComment);
                }
            }, 300L);
        } else if (showType == 3) {
            //只看评论
            commentOnly = true;
        }
    }

    private void initViews() {
        //表情资源准备资源
        binding.flFace.setEditText(binding.editComment);
        //评论列表
        binding.rvDynamicDetail.setLayoutManager(new ScrollLinearLayoutManager(activity));
        //详情内容适配器
        detailAdapter = new SocialDynamicDetailAdapter(dataList);
        detailAdapter.bindToRecyclerView(binding.rvDynamicDetail);
        binding.rvDynamicDetail.setAdapter(detailAdapter);
        // showType 3 from the intent makes the adapter start expanded.
        detailAdapter.setExpanded(commentOnly);
        detailAdapter.setActivity(activity);
        initAdapterListener();
        // Keyboard changes drive input visibility, reply-state reset and the scroll that keeps the
        // body or the replied comment in view above the keyboard.
        new KeyboardChangeHelper(activity).setKeyBoardListener(new KeyboardChangeHelper.KeyBoardListener() {
            @Override
            public void onKeyBoardChanged(boolean isShow, int height) {
                // The input counts as visible while either the keyboard is up or the emoji panel
                // is showing; the non-short-circuit | on two booleans gives the same result as ||.
                inputVisible.set(isShow | !binding.flFace.faceHidden);
                // Once both are hidden, text, hint and reply state are cleared, so closing the
                // input abandons any half-written reply.
                if (!inputVisible.get()) {
                    binding.editComment.setText("");
                    binding.editComment.setHint(activity.getResources().getString(R.string.shortvideo_hint_input));
                    // 隐藏键盘后取消回复状态
                    replyMode = false;
                    replyCommentId = 0;
                }
                // With no pending reply, the list scrolls back to the body row only if the first
                // visible row is above it.
                if (isShow) {
                    if (pendingReplyPosition == -1) {
                        // The cast relies on the layout manager set above being a
                        // LinearLayoutManager.
                        if (((LinearLayoutManager) binding.rvDynamicDetail.getLayoutManager()).findFirstVisibleItemPosition() < mainItemIndex) {
                            binding.rvDynamicDetail.smoothScrollToPosition(mainItemIndex);
                        }
                    } else {
                        // Scrolls by keyboard height minus the gap measured under the tapped
                        // comment. Example: list 1500 px high, comment bottom at 1200 gives offset
                        // 300; an 800 px keyboard scrolls 500 px so the comment sits just above
                        // it. The flag is reset so the next keyboard show takes the normal path.
                        binding.rvDynamicDetail.smoothScrollBy(0, height - keyboardOffset);
                        pendingReplyPosition = -1;
                    }
                }
            }
        });
        // Toggling the emoji panel only updates visibility; reply state is cleared by the keyboard
        // listener, not here.
        binding.flFace.setFaceVisibleListener(new FaceRelativeLayout.IFaceVisibleListener() {
            @Override
            public void onFaceVisibleChanged(boolean isVisible) {
                inputVisible.set(isVisible);
            }
        });
        binding.editComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int j, int k) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int j, int k) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty input shows the hint in bold and typed text in normal weight; the send
                // button's selected state set next is what sendComment checks before sending.
                binding.editComment.setTypeface(Typeface.defaultFromStyle(editable != null && editable.length() > 0 ? Typeface.NORMAL : Typeface.BOLD));
                //发送按钮变色
                binding.textView.setSelected(editable != null && editable.length() > 0 ? true : false);
            }
        });
        activity.setSupportActionBar(binding.toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // exitDetail runs before the keyboard check, so the activity result is set and the player
        // stopped even when the tap only hides the keyboard and the screen stays open.
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                exitDetail();
                //输入法打开时先关闭输入法，否则退出页面
                if (EditUtils.isKeyboardShown(activity)) {
                    EditUtils.hideSoftInput(activity);
                } else {
                    ActivityUtils.finishActivity(activity);
                }
                // Reports the click to the analytics SDK, as this instrumented handler requires.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // 滑动或点击列表，准确地说，是触摸列表时关闭表情层，隐藏输入栏
        binding.rvDynamicDetail.setOnTouchListener(new View.OnTouchListener() {
            // Any touch on the list closes the emoji panel and keyboard while input is visible.
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (inputVisible.get()) {
                    if (!binding.flFace.faceHidden) {
                        // 隐藏表情层
                        binding.flFace.hideFaceView();
                    }
                    EditUtils.hideSoftInput(activity);
                }
                // Returning false leaves the touch unconsumed so the list still scrolls and its
                // rows still get clicks.
                return false;
            }
        });

        binding.rvDynamicDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // lastVisiblePosition is refreshed only when scrolling stops, so scrollIfVisible
                // compares against a settled value.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    // 当前滑动停止的时候
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) binding.rvDynamicDetail.getLayoutManager();
                    lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The refresh layout is configured before loadData because both detail and comment
        // callbacks call finishRefresh and finishLoadMore on it.
        initRefresh();
        loadData();
    }

    /**
     * Routes the adapter's row clicks: likes and follows patch the body row, avatars open a
     * profile, comment taps open the delete or report/reply menus.
     */
    private void initAdapterListener() {
        detailAdapter.setListener(new SocialDynamicDetailAdapter.OnclickListener() {
            @Override
            public void onLikeClick(View view, SocialDynamicDetailModel dynamicModel) {
                // Short-video mode likes through the video endpoint; dynamic mode praises the post
                // by dynamicId inline below.
                if (shortVideoId != 0) {
                    praiseShortVideo(dynamicModel);
                } else {
                    HomePageCMD.praiseTarget("1", dynamicId, new BaseObserver() {
                        @Override
                        public void onSuccess(Object model) {
                            TopicSupportModel topicSupportModel = (TopicSupportModel) model;
                            onPraiseSuccess(topicSupportModel);
                        }

                        public void onPraiseSuccess(TopicSupportModel model) {
                            checkDetailLoaded();
                            dynamicModel.setPraiseState(1);
                            // The position is looked up from the row object itself, which is then
                            // changed in place, so no reload is needed.
                            int position = detailAdapter.getPosition(dynamicModel);
                            List<HomePageItemAtNbRdModel.HomePageBrowseList> likerList = dynamicModel.getLikerList();
                            HomePageItemAtNbRdModel.HomePageBrowseList homePageBrowseList = new HomePageItemAtNbRdModel.HomePageBrowseList();
                            //将自己添加到点赞列表
                            homePageBrowseList.setAvatar(BaseConfig.getAvatar());
                            homePageBrowseList.setUserId(String.valueOf(BaseConfig.getUserId()));
                            // The current user's avatar and id go to index 0 of the existing liker
                            // list and the count rises by one locally; getLikerList must not
                            // return null here.
                            likerList.add(0, homePageBrowseList);
                            dynamicModel.setLikerList(likerList);
                            dynamicModel.setPraiseNum(dynamicModel.getPraiseNum() + 1);

                            // Passing the model as payload redraws only that row.
                            detailAdapter.notifyItemChanged(position, dynamicModel);

                            // Other screens listening on the event bus get the like, with type 1,
                            // for this dynamicId; the short-video like path posts no such event.
                            PraiseEvent event = new PraiseEvent();
                            event.setDynamicId(dynamicId);
                            event.setType(1);
                            EventBus.getDefault().post(event);

                            // Reports the like to analytics with a fixed source label for this
                            // screen.
                            ShortVideoSensorModel shortVideoSensorModel = new ShortVideoSensorModel();
                            shortVideoSensorModel.setCreatorId("" + dynamicModel.getUserId());
                            shortVideoSensorModel.setCreatorName(dynamicModel.getUserNickName());
                            shortVideoSensorModel.setSource("短视频详情页");
                            ShortVideoSensorsManager.reportLikeVideo(shortVideoSensorModel);
                        }

                        @Override
                        public void onRequestError(Throwable t) {
                            ToastUtils.showShort(t.getMessage(), activity);
                        }
                    });
                }
            }

            @Override
            public void onFocusClick(View view, SocialDynamicDetailModel dynamicModel) {
                // Success sets the author's focus status to 1 on the row the adapter passed in.
                HomePageCMD.loadRefUserInfo(dynamicModel.getUserId() + "", new BaseObserver() {

                    @Override
                    public void onSuccess(Object model) {
                        ComModel comModel = (ComModel) model;
                        onFocusSuccess(comModel);
                    }

                    public void onFocusSuccess(ComModel model) {
                        if (dynamicModel == null) {
                            return;
                        }
                        dynamicModel.setFocusStatus(1);
                        // Rebinds every row, since the author's focus state may appear on more
                        // than one row.
                        detailAdapter.notifyDataSetChanged();
                        ShortVideoSensorModel shortVideoSensorModel = new ShortVideoSensorModel();
                        shortVideoSensorModel.setCreatorId(String.valueOf(dynamicModel.getUserId()));
                        shortVideoSensorModel.setCreatorName(dynamicModel.getUserNickName());
                        shortVideoSensorModel.setAttentionEntrance("短视频详情页");
                        ShortVideoSensorsManager.reportAttention(shortVideoSensorModel);
                    }

                    @Override
                    public void onRequestError(Throwable t) {
                        ToastUtils.showShort(t.getMessage(), activity);
                    }
                });
            }

            @Override
            public void onUserAvatarClick(View view, long userId) {
                // autoPlay is set to true so resumePlayback restarts the video on return from the
                // profile; the player is released before navigation.
                setAutoPlay(true);
                //释放并停止视频
                VideoPlayerManager.getInstance().release();
                // 跳转个人详情页
                IntentRoute.getInstance().setRouteKey(3).setFirstParam(String.valueOf(userId)).setSecondParam("1").setFourthParam("短视频详情页").navigate();
            }

            @Override
            public void onCommentClick(View view, SocialDynamicCommentModel commentModel, int position) {
                // Own comments get a delete menu; anyone else's get the report/reply menu.
                if (commentModel.getUserId() == BaseConfig.getUserId()) {
                    // A comment counts as top-level when it has no commented id or no commented
                    // nickname; this only changes the wording of the delete prompt.
                    boolean isTopComment = (commentModel.getCommentedId() == 0) || TextUtils.isEmpty(commentModel.getCommentedNickName());
                    showCommentActionDialog(isTopComment, commentModel);
                } else {
                    showCommentReportDialog(commentModel, position, view);
                }
            }
        });
    }

    /**
     * 删除评论
     */
    private void showCommentActionDialog(boolean isTopComment, SocialDynamicCommentModel commentModel) {
        // A one-entry menu, so index 0 is the delete entry.
        MultifunctionalBottomDialog multifunctionalBottomDialog = new MultifunctionalBottomDialog();
        ArrayList<String> titles = new ArrayList<>();
        titles.add(activity.getResources().getString(R.string.delete));
        multifunctionalBottomDialog.setTitleArray(titles);
        // The callback is attached right after show, which is still before the user can pick an
        // entry.
        multifunctionalBottomDialog.show(activity.getSupportFragmentManager(), "comment_delete");
        multifunctionalBottomDialog.setCallBack(new MultifunctionalBottomDialog.CallBack() {
            @Override
            public void onItemClick(int pos) {
                if (pos == 0) {
                    showDeleteCommentDialog(isTopComment, commentModel);
                }
            }
        });
    }

    private void showCommentReportDialog(SocialDynamicCommentModel commentModel, final int position, final View view) {
        // Type 2 selects the menu where option 1 reports and option 2 replies, as the branches
        // below handle.
        HomePageMultifunctionalBottomDialog bottomDialog = new HomePageMultifunctionalBottomDialog();
        bottomDialog.setCurrentType(2);
        bottomDialog.setCallBack(new HomePageMultifunctionalBottomDialog.CallBack() {
            @Override
            public void onOptionSelected(int position) {
                // This position is the chosen option and hides the outer list position, so inside
                // the reply runnable pendingReplyPosition gets the option value, which only needs
                // to differ from -1 for the keyboard listener.
                if (position == 1) {
                    //举报
                    openRoute(3, String.valueOf(commentModel.getId()), 2);
                } else if (position == 2) {
                    // 回复
                    binding.editComment.setHint("@" + commentModel.getUserNickName());
                    // Waits 200 ms so the menu is gone before the keyboard opens; the gap below
                    // the tapped comment is measured at that moment for the keyboard listener's
                    // scroll.
                    binding.editComment.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //弹起键盘
                            EditUtils.showSoftInput(activity, binding.editComment);
                            keyboardOffset = binding.rvDynamicDetail.getHeight() - view.getBottom();
                            pendingReplyPosition = position;
                        }
                    }, 200L);

                    // Reply state is set at once, before the keyboard shows; sending reads it, and
                    // hiding the input clears it.
                    replyMode = true;
                    replyCommentId = commentModel.getId();
                }
            }
        });
        // The report route passes the comment id with fixed route values 3 and 2 through
        // openRoute.
        bottomDialog.show(activity.getSupportFragmentManager(), "comment_report");
    }

    /**
     * Resets paging to 1 and sets the id on the shared request bean, which the dynamic detail and
     * comment calls both read.
     */
    private void loadData() {
        requestBean.setId(dynamicId);
        page = 1;
        if (shortVideoId != 0) {
            loadShortVideoDetail();
        } else {
            loadDynamicDetail();
        }
    }

    /**
     * 加载动态详情
     */
    private void loadDynamicDetail() {
        // Builds the rows for a dynamic by subType, inserts the comment header and then loads the
        // first page of comments.
        HomePageCMD.loadDynamicDetail(requestBean, new BaseObserver() {
            @Override
            public void onSuccess(Object model) {
                SocialDynamicDetailModel socialDynamicDetailModel = (SocialDynamicDetailModel) model;
                onDetailLoaded(socialDynamicDetailModel);
            }

            public void onDetailLoaded(SocialDynamicDetailModel model) {
                if (model != null) {
                    dynamicDetail = model;
                    // A page-1 load starts from an empty list so a repeated load does not
                    // duplicate the header rows.
                    if (page == 1 && dataList != null && dataList.size() > 0) {
                        dataList.clear();
                    }
                    // Layouts by subType. Text only: body at 0, header at 1. Pictures: carousel at
                    // 0, body at 1, header at 2, or text layout if the picture list is empty.
                    // Video: video row at 0 when info exists, body next. Any other subType adds no
                    // body row, and the header goes to mainItemIndex + 1 with whatever value
                    // mainItemIndex already held.
                    switch (model.getSubType()) {
                        case 0:
                            //纯文本
                            model.setItemType(2);
                            dataList.add(0, model);
                            mainItemIndex = 0;
                            break;
                        case 1:
                            //纯图片
                            if (model.getPictureList() == null || model.getPictureList().size() <= 0) {
                                //文本
                                model.setItemType(2);
                                dataList.add(0, model);
                                mainItemIndex = 0;
                                break;
                            }
                            //第一个item 图片轮播图，
                            SocialDynamicDetailModel detailModel = new SocialDynamicDetailModel();
                            // The carousel row is a separate model carrying only the picture list,
                            // so the body row keeps its own item type.
                            detailModel.setPictureList(model.getPictureList());
                            detailModel.setItemType(1);
                            dataList.add(0, detailModel);

                            model.setItemType(2);
                            dataList.add(1, model);
                            mainItemIndex = 1;
                            break;
                        case 2:
                            //视频
                            if (model.getVideoInfo() != null) {
                                //第一个item 视频
                                SocialDynamicDetailModel video = new SocialDynamicDetailModel();
                                video.setVideoInfo(model.getVideoInfo());
                                video.setItemType(0);
                                dataList.add(0, video);
                            }

                            model.setItemType(2);
                            // After the page-1 clear this is 1 when a video row was added and 0
                            // otherwise, so the body always follows the video.
                            mainItemIndex = dataList.size();
                            dataList.add(mainItemIndex, model);

                            //首次加载时上报数据
                            if (firstView) {
                                firstView = false;
                                trackFirstView();
                            }
                            break;
                        default:
                            break;
                    }
                    //添加评论头
                    addCommentHeader(mainItemIndex + 1, model);
                    // The detail part is done, so the refresh indicators stop before the comment
                    // request starts.
                    binding.rlRefresh.finishRefresh();
                    binding.rlRefresh.finishLoadMore();
                    loadComments(page);
                }
            }

            @Override
            public void onRequestError(Throwable t) {
                // A failed detail load shows the error and closes the screen, since there is
                // nothing to show without the body.
                detailAdapter.notifyDataSetChanged();
                binding.rlRefresh.finishRefresh();
                binding.rlRefresh.finishLoadMore();
                UIUtils.showToast(t.getMessage());
                ActivityUtils.finishActivity(activity);
            }
        });
    }

    /**
     * Inserts an item-type-3 row carrying the comment count; posting and deleting later find it at
     * mainItemIndex + 1 to adjust the count.
     */
    private void addCommentHeader(int index, SocialDynamicDetailModel model) {
        SocialDynamicDetailModel socialDynamicDetailModel = new SocialDynamicDetailModel();
        socialDynamicDetailModel.setItemType(3);
        socialDynamicDetailModel.setCommentNum(model.getCommentNum());

        dataList.add(index, socialDynamicDetailModel);
    }

    /**
     * 加载评论
     */
    private void loadComments(int currentPage) {
        // The page number goes into the shared request bean right before each request, because the
        // bean also carries the id set in loadData.
        requestBean.setCurrentPage(currentPage);
        HomePageCMD.loadDynamicComments(requestBean, new BaseObserver() {
            @Override
            public void onSuccess(Object model) {
                List<SocialDynamicCommentModel> commentModelList = (List<SocialDynamicCommentModel>) model;
                onCommentsLoaded(commentModelList);
            }

            public void onCommentsLoaded(List<SocialDynamicCommentModel> model) {
                binding.rlRefresh.finishRefresh();
                binding.rlRefresh.finishLoadMore();
                // An empty later page undoes the increment from onLoadMore, so the next load-more
                // asks for the same page again. Example: page 3 returns nothing, page drops back
                // to 2.
                if ((model == null || model.size() <= 0) && (page > 1)) {
                    ShortVideoDetailsActivityVM.this.page--;
                    return;
                }
                // On the first page, item-type-4 rows are removed before comments are added.
                if (page == 1) {
                    //移除空数据条目
                    if (dataList != null && dataList.size() > 0) {
                        for (int i = 0; i < dataList.size(); i++) {
                            if (dataList.get(i).getItemType() == 4) {
                                dataList.remove(i);
                            }
                        }
                    }
                }
                // Comments are appended at the end, after the header rows built by the detail
                // load.
                if (model != null && model.size() > 0) {
                    dataList.addAll(model);
                }
                detailAdapter.notifyDataSetChanged();

                // Only the first successful comment load records lastVisiblePosition, 400 ms later
                // once the list has laid out the new rows; showType 4 also scrolls to the comment
                // header then.
                if (firstLoad) {
                    firstLoad = false;
                    binding.rvDynamicDetail.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) binding.rvDynamicDetail.getLayoutManager();
                            lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                        }
                    }, 400L);
                    if (showType == 4) {
                        // 定位到评论开始位置
                        scrollToPosition(mainItemIndex + 1);
                    }
                }
            }

            @Override
            public void onRequestError(Throwable t) {
                // A failed page is undone too. Example: page 2 fails, page returns to 1 and the
                // next load-more requests 2 again.
                ShortVideoDetailsActivityVM.this.page--;
                detailAdapter.notifyDataSetChanged();
                binding.rlRefresh.finishRefresh();
                binding.rlRefresh.finishLoadMore();
            }
        });
    }

    private void initRefresh() {
        // Refresh is disabled below, so only load-more fires here; the onRefresh handler runs only
        // if refresh is enabled again.
        binding.rlRefresh.setRefreshHeader(new ClassicsHeader(activity));
        binding.rlRefresh.setRefreshFooter(new ClassicsFooter(activity));
        //禁用刷新
        binding.rlRefresh.setEnableRefresh(false);
        binding.rlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //加载评论
                if (shortVideoId != 0) {
                    // ++page moves the shared counter before the request, and the comment
                    // callbacks compare against that same field.
                    loadShortVideoComments(++page);
                } else {
                    loadComments(++page);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
    }

    /**
     * Builds the share panel: the share callback routes to onShareItemClick, isOwn compares the
     * author with the current user, and share targets are enabled only in short-video mode.
     * dynamicDetail must be non-null, as checkDataReady ensures.
     */
    private void onDataReady() {
        // 分享面板：别人的视频只能分享，自己的视频还可以删除
        RecommendRecordShareNumHelper.commonId = String.valueOf(shortVideoId);
        BottomVideoShareDialog dialog = BottomVideoShareDialog.newInstance(new ReplyCommand<>(new Consumer<BottomVideoShareDialog.BottomVideoShareEnum>() {
            @Override
            public void accept(@NonNull BottomVideoShareDialog.BottomVideoShareEnum shareEnum) {
                onShareItemClick(shareEnum);
            }
        }));
        boolean isOwn = dynamicDetail.getUserId() == BaseConfig.getUserId();
        dialog.setBottomItemVisiable(false, isOwn);
        dialog.setToolVisible(isOwn);
        dialog.setShareVisiable(shortVideoDetail != null);
        dialog.show(activity.getSupportFragmentManager(), "BottomShareDialog");
    }

    /**
     * Maps the chosen entry to a share platform and an analytics label; DELETE opens the delete
     * confirmation and any other entry returns without sharing.
     */
    private void onShareItemClick(BottomVideoShareDialog.BottomVideoShareEnum shareEnum) {
        SHARE_MEDIA platform;
        String title;
        switch (shareEnum) {
            case WEIXIN_FRIEND:
                platform = SHARE_MEDIA.WEIXIN;
                title = "微信";
                break;
            case WEIXIN_CIRCLE:
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                title = "朋友圈";
                break;
            case QQ:
                platform = SHARE_MEDIA.QQ;
                title = "QQ";
                break;
            case QZONE:
                platform = SHARE_MEDIA.QZONE;
                title = "QQ空间";
                break;
            case SINA:
                platform = SHARE_MEDIA.SINA;
                title = "微博";
                break;
            case DELETE:
                // The type and id passed here are used only on the dynamic delete path.
                showDeleteConfirmDialog(0, dynamicId, activity.getResources().getString(R.string.shortvideo_delete_video));
                return;
            default:
                return;
        }
        // Needs shortVideoDetail to be non-null; onDataReady enables share targets only when it
        // is.
        ShareModel shareModel = new ShareModel();
        shareModel.setUrl(shortVideoDetail.getShareUrl());
        shareModel.setTitle(shortVideoDetail.getShareTitle());
        shareModel.setDescription(shortVideoDetail.getContent());
        shareModel.setImageUrl(shortVideoDetail.getCoverUrl());
        UMShareHelper.getInstance(activity).share(platform, shareModel);
        // Analytics records the share with the label chosen in the switch.
        trackClick(dynamicDetail, title);
    }

    /**
     * Opens the share panel only after the detail for the current mode has loaded; before that the
     * call does nothing.
     */
    public void checkDataReady() {
        if (shortVideoId != 0) {
            //短视频
            if (shortVideoDetail == null) {
                return;
            }
        } else {
            //动态
            if (dynamicDetail == null) {
                return;
            }
        }
        onDataReady();
    }

    /**
     * Navigates through route key 23 with the three values turned into strings.
     */
    protected void openRoute(int route, String params1, int params2) {
        IntentRoute.getInstance().setRouteKey(23).setFirstParam(String.valueOf(route)).setSecondParam(params1).setThirdParam(String.valueOf(params2)).navigate();
    }

    /**
     * On confirm, short-video mode deletes the video by shortVideoId, and dynamic mode deletes the
     * post by the given id.
     */
    private void showDeleteConfirmDialog(final int type, final String uuid, String title) {
        ConfirmDialog newInstance = ConfirmDialog.newInstance(title);
        newInstance.confirm(new ReplyCommand(new Action() {
            @Override
            public void run() {
                if (shortVideoId != 0) {
                    deleteShortVideo();
                } else {
                    deleteDynamic(type, uuid);
                }
            }
        }));
        newInstance.showAllowingStateLoss(activity.getSupportFragmentManager(), "delete_confirm_dialog");
    }

    /**
     * 删除动态
     */
    private void deleteDynamic(final int type, final String targetId) {
        // Success posts a type-3 PraiseEvent for dynamicId so other screens can drop the post,
        // then closes this screen.
        HomePageCMD.deleteDynamic(targetId, new BaseObserver() {
            @Override
            public void onSuccess(Object model) {
                ComModel comModel = (ComModel) model;
                onDynamicDeleted(comModel);
            }

            public void onDynamicDeleted(ComModel model) {
                PraiseEvent event = new PraiseEvent();
                event.setDynamicId(dynamicId);
                //3删除
                event.setType(3);
                EventBus.getDefault().post(event);
                ActivityUtils.finishActivity(activity);
            }

            @Override
            public void onRequestError(Throwable t) {
                UIUtils.showToast(t.getMessage());
            }
        });
    }

    /**
     * 删除评论
     *
     * @param isTop        是否是直接评论
     * @param commentModel 评论
     */
    private void showDeleteCommentDialog(boolean isTop, final SocialDynamicCommentModel commentModel) {
        // The prompt text wording differs between a top-level comment and a reply.
        String title = String.format(activity.getResources().getString(R.string.discover_dialog_delete_common_content), isTop ? "评论" : "回复");
        final CommonCenterDialog centerDialog = new CommonCenterDialog();
        centerDialog.setStrContent(title);
        centerDialog.setStrComfirm(activity.getResources().getString(R.string.social_comfirm));
        centerDialog.setStrCancel(activity.getResources().getString(R.string.social_cancel));
        centerDialog.setOnDialogClick(new CommonCenterDialog.OnDialogClick() {
            @Override
            public void onDialogClick(CommonCenterDialog dialog, int type) {
                // The dialog closes for any button; only type 1 goes on to delete.
                centerDialog.dismiss();
                if (type == 1) {
                    if (shortVideoId != 0) {
                        ShortVideoCMD.deleteComment(commentModel.getId(), new BaseObserver() {
                            @Override
                            public void onSuccess(Object model) {
                                ComModel comModel = (ComModel) model;
                                onCommentDeleted(comModel);
                            }

                            public void onCommentDeleted(ComModel model) {
                                // The index is read before removal so notifyItemRemoved gets the
                                // old position. Example: mainItemIndex 1, header at 2, comment at
                                // 4: row 4 goes and the header's count drops from 10 to 9.
                                int index = detailAdapter.getPosition(commentModel);
                                dataList.remove(commentModel);
                                //评论数量-1
                                SocialDynamicDetailModel topDiv = (SocialDynamicDetailModel) dataList.get(mainItemIndex + 1);
                                topDiv.setCommentNum(topDiv.getCommentNum() - 1);
                                detailAdapter.notifyItemRemoved(index);
                                detailAdapter.notifyItemChanged(mainItemIndex + 1, topDiv);
                            }

                            @Override
                            public void onRequestError(Throwable t) {
                                UIUtils.showToast(t.getMessage());
                            }
                        });
                    } else {
                        // Same removal and header-count update as the short-video branch, through
                        // the dynamic comment endpoint.
                        HomePageCMD.deleteComment(commentModel.getId(), new BaseObserver() {
                            @Override
                            public void onSuccess(Object model) {
                                ComModel comModel = (ComModel) model;
                                onCommentDeleted(comModel);
                            }

                            public void onCommentDeleted(ComModel model) {
                                int index = detailAdapter.getPosition(commentModel);
                                dataList.remove(commentModel);
                                //评论数量-1
                                SocialDynamicDetailModel topDiv = (SocialDynamicDetailModel) dataList.get(mainItemIndex + 1);
                                topDiv.setCommentNum(topDiv.getCommentNum() - 1);
                                detailAdapter.notifyItemRemoved(index);
                                detailAdapter.notifyItemChanged(mainItemIndex + 1, topDiv);

                            }

                            @Override
                            public void onRequestError(Throwable t) {
                                UIUtils.showToast(t.getMessage());
                            }
                        });
                    }

                }
            }
        });
        centerDialog.show(activity.getSupportFragmentManager(), "card_self_click_delete_dialog");
    }

    /**
     * 发送评论
     */
    public void sendComment() {
        // Taps too close together are dropped, and so are taps while the send button is not
        // selected, meaning the input is empty.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        if (!binding.textView.isSelected()) {
            return;
        }
        // Whitespace-only text is rejected in both modes before the progress indicator appears.
        if (shortVideoId != 0) {
            if (TextUtils.isEmpty(binding.editComment.getText().toString().trim())) {
                return;
            }
            // The HUD is dismissed either by resetInput on success or in onRequestError.
            ProgressHUD.show(activity, "", true, null);
            sendShortVideoComment();
        } else {
            if (TextUtils.isEmpty(binding.editComment.getText().toString().trim())) {
                return;
            }
            ProgressHUD.show(activity, "", true, null);
            ensureDetailLoaded();
            // Sends the raw, untrimmed text; hideState 1 is sent as given. A reply puts
            // replyCommentId into both parentId and commentId, and replyMode is cleared before the
            // response comes back.
            JSONObject params = new JSONObject();
            params.put("userId", BaseConfig.getUserId());
            params.put("targetId", dynamicId);
            params.put("content", binding.editComment.getText().toString());
            params.put("hideState", 1);
            if (replyMode) {
                params.put("parentId", replyCommentId);
                params.put("commentId", replyCommentId);
                replyMode = false;
            } else {
                params.put("parentId", 0);
                params.put("commentId", 0);
            }
            // The request runs on the IO scheduler and the callbacks on the main thread, so they
            // can change views and dataList.
            HttpClient.getApi(SocialVideoApi.class).addComment(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver() {
                        @Override
                        public void onSuccess(Object model) {
                            TopicDetailsCommentModel detailsCommentModel = (TopicDetailsCommentModel) model;
                            onCommentPosted(detailsCommentModel);
                        }

                        public void onCommentPosted(TopicDetailsCommentModel model) {
                            UIUtils.showToast("评论成功");
                            SocialDynamicCommentModel commentModel = new SocialDynamicCommentModel();
                            // Inserts the new comment at mainItemIndex + 2, the first slot under
                            // the comment header.
                            addNewComment(model, commentModel);

                            // index stays 0 when no body row exists; otherwise the header's count
                            // rises by one and the row is put back at the same place.
                            int index = 0;
                            if (mainItemIndex != -1) {
                                index = mainItemIndex + 1;
                                SocialDynamicDetailModel detailModel = (SocialDynamicDetailModel) dataList.get(index);
                                detailModel.setCommentNum(detailModel.getCommentNum() + 1);
                                dataList.remove(index);
                                dataList.add(index, detailModel);
                                detailAdapter.notifyItemChanged(index, detailModel);
                            }
                            ShortVideoSensorModel discoverTrackModel = new ShortVideoSensorModel();
                            // Needs dynamicDetail to be non-null for the creator fields.
                            discoverTrackModel.setCreatorId("" + dynamicDetail.getUserId());
                            discoverTrackModel.setCreatorName(dynamicDetail.getUserNickName());
                            ShortVideoSensorsManager.reportCommentVideo(discoverTrackModel);

                            // resetInput also closes the progress indicator; the list then scrolls
                            // to the header only if it is at or past the last visible row.
                            resetInput();
                            scrollIfVisible(index);

                        }

                        @Override
                        public void onRequestError(Throwable t) {
                            ProgressHUD.dismissLast();
                            UIUtils.showToast(t.getMessage());
                        }
                    });

        }
    }

    /**
     * 重置输入框
     */
    private void resetInput() {
        // Clears text, closes the panel and keyboard, and closes the indicator, so every
        // successful post path goes through here.
        binding.editComment.setText("");
        binding.editComment.setHint("说点什么吧");
        KeyboardUtil.hidePanelAndSoftInput(binding.flFace, activity);
        ProgressHUD.dismissLast();
    }

    /**
     * Copies the server fields onto a list row and inserts it under the comment header.
     */
    private void addNewComment(TopicDetailsCommentModel detailsCommentModel, SocialDynamicCommentModel detailModel) {
        detailModel.setId(detailsCommentModel.getId());
        detailModel.setUserId(detailsCommentModel.getUserId());
        detailModel.setUserNickName(detailsCommentModel.getUserNickName());
        detailModel.setCreateTime(detailsCommentModel.getCreateTime());
        detailModel.setContent(detailsCommentModel.getContent());
        detailModel.setUserIcon(detailsCommentModel.getUserIcon());
        // The commented nickname is copied only when non-empty, so a top-level comment keeps it
        // empty, which onCommentClick uses to tell top comments from replies.
        if (!TextUtils.isEmpty(detailsCommentModel.getCommentedNickName())) {
            detailModel.setCommentedNickName(detailsCommentModel.getCommentedNickName());
        }

        dataList.add(mainItemIndex + 2, detailModel);
        detailAdapter.notifyItemInserted(mainItemIndex + 2);
    }

    /**
     * 条目不在可见范围内时滑动到该条目
     */
    private void scrollIfVisible(int index) {
        // Scrolls only when the target is at or below the last visible row and not negative.
        // Example: last visible 5, target 2: no scroll; last visible 2, target 2: scroll.
        if (lastVisiblePosition <= index && index >= 0){
            scrollToPosition(index);
        }
    }

    private void scrollToPosition(int index) {
        binding.rvDynamicDetail.smoothScrollToPosition(index);
    }

    /**
     * 检查详情数据是否加载完成
     */
    private void checkDetailLoaded() {
        if (dynamicDetail == null) {
            return;
        }
    }

    /**
     * 发送评论前检查详情数据是否加载完成
     */
    private void ensureDetailLoaded() {
        if (dynamicDetail == null) {
            return;
        }
    }

    /**
     * Loads the video detail, converts it to the dynamic model, lays out video row, body at 1 and
     * header at 2, then fetches the first comment page.
     */
    private void loadShortVideoDetail() {
        ShortVideoCMD.loadShortVideoDetails(shortVideoId, new BaseObserver() {
            @Override
            public void onSuccess(Object model) {
                ShortVideoDetailsModel socialDynamicDetailModel = (ShortVideoDetailsModel) model;
                onDetailLoaded(socialDynamicDetailModel);
            }

            public void onDetailLoaded(ShortVideoDetailsModel model) {
                binding.rlRefresh.finishRefresh();
                binding.rlRefresh.finishLoadMore();
                if (model == null) {
                    return;
                }
                shortVideoDetail = model;
                dynamicDetail = convertToDynamic(shortVideoDetail);
                // A page-1 load starts from an empty list, as in the dynamic branch.
                if (page == 1 && dataList != null && dataList.size() > 0) {
                    dataList.clear();
                }
                SocialDynamicDetailModel video = null;
                // The video row is added only when the converted model has video info, and
                // convertToDynamic always sets one.
                if (dynamicDetail.getVideoInfo() != null) {
                    video = new SocialDynamicDetailModel();
                    video.setVideoInfo(dynamicDetail.getVideoInfo());
                    video.setItemType(0);
                    dataList.add(0, video);
                }
                dynamicDetail.setItemType(2);
                // The body is fixed at index 1, after the video row.
                dataList.add(1, dynamicDetail);
                mainItemIndex = 1;

                // Opened with shareFromType 2, the video is queued and reported as read.
                if (shareFromType == 2) {
                    markShortVideoRead();
                }
                // The header is inserted before comments load so new comments land after it.
                addCommentHeader(mainItemIndex + 1, dynamicDetail);
                binding.rlRefresh.finishRefresh();
                binding.rlRefresh.finishLoadMore();
                loadShortVideoComments(page);

                //短视频详情上报 首次 曝光
                if (firstView) {
                    firstView = false;
                    trackFirstView();
                }
            }

            @Override
            public void onRequestError(Throwable t) {
                binding.rlRefresh.finishRefresh();
                binding.rlRefresh.finishLoadMore();
                UIUtils.showToast(t.getMessage());

                // The error is cast to ApiException; code 250009 also closes the top activity,
                // while other codes only show the toast.
                ApiException apiException = (ApiException) t;
                if (apiException.getCode() == 250009) {
                    ActivityUtils.finishTopActivity();
                }
            }
        });
    }

    /**
     * Same paging and row rules as loadComments, but the video id and page go straight to the call
     * instead of through the request bean, and a failure also shows a toast.
     */
    private void loadShortVideoComments(int currentPage) {
        ShortVideoCMD.loadVideoComments(shortVideoId, currentPage, new BaseObserver() {
            @Override
            public void onSuccess(Object model) {
                List<SocialDynamicCommentModel> commentList = (List<SocialDynamicCommentModel>) model;
                onCommentsLoaded(commentList);
            }

            public void onCommentsLoaded(List<SocialDynamicCommentModel> model) {
                binding.rlRefresh.finishRefresh();
                binding.rlRefresh.finishLoadMore();
                // An empty later page rolls the counter back, as in loadComments.
                if ((model == null || model.size() <= 0) && (page > 1)) {
                    ShortVideoDetailsActivityVM.this.page--;
                    return;
                }
                if (page == 1) {
                    //移除空数据条目
                    if (dataList != null && dataList.size() > 0) {
                        for (int i = 0; i < dataList.size(); i++) {
                            if (dataList.get(i).getItemType() == 4) {
                                dataList.remove(i);
                            }
                        }
                    }
                }
                if (model != null && model.size() > 0) {
                    dataList.addAll(model);
                }
                detailAdapter.notifyDataSetChanged();

                if (firstLoad) {
                    firstLoad = false;
                    binding.rvDynamicDetail.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) binding.rvDynamicDetail.getLayoutManager();
                            lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                        }
                    }, 400L);
                    if (showType == 4) {
                        // 定位到评论开始位置
                        scrollToPosition(mainItemIndex + 1);
                    }
                }
            }

            @Override
            public void onRequestError(Throwable t) {
                UIUtils.showToast(t.getMessage());

                ShortVideoDetailsActivityVM.this.page--;
                detailAdapter.notifyDataSetChanged();
                binding.rlRefresh.finishRefresh();
                binding.rlRefresh.finishLoadMore();
            }
        });
    }

    private void praiseShortVideo(SocialDynamicDetailModel dynamicModel) {
        ShortVideoCMD.likeShortVideo(shortVideoId, new BaseObserver() {
            @Override
            public void onSuccess(Object model) {
                ComModel topicSupportModel = (ComModel) model;
                onPraised(topicSupportModel);
            }

            // The same local like update as the dynamic path: praise state 1, current user first
            // in the liker list, count + 1, one-row redraw and analytics.
            public void onPraised(ComModel model) {
                dynamicModel.setPraiseState(1);
                int position = detailAdapter.getPosition(dynamicModel);

                List<HomePageItemAtNbRdModel.HomePageBrowseList> likerList = dynamicModel.getLikerList();
                HomePageItemAtNbRdModel.HomePageBrowseList homePageBrowseList = new HomePageItemAtNbRdModel.HomePageBrowseList();
                //将自己添加到点赞列表
                homePageBrowseList.setAvatar(BaseConfig.getAvatar());
                homePageBrowseList.setUserId(String.valueOf(BaseConfig.getUserId()));
                likerList.add(0, homePageBrowseList);
                dynamicModel.setLikerList(likerList);
                dynamicModel.setPraiseNum(dynamicModel.getPraiseNum() + 1);

                detailAdapter.notifyItemChanged(position, dynamicModel);

                ShortVideoSensorModel shortVideoSensorModel = new ShortVideoSensorModel();
                shortVideoSensorModel.setCreatorId("" + dynamicModel.getUserId());
                shortVideoSensorModel.setCreatorName(dynamicModel.getUserNickName());
                shortVideoSensorModel.setSource("短视频详情页");
                ShortVideoSensorsManager.reportLikeVideo(shortVideoSensorModel);
            }

            @Override
            public void onRequestError(Throwable t) {
                UIUtils.showToast(t.getMessage());
            }
        });
    }

    private void sendShortVideoComment() {
        // Sends replyCommentId only in reply mode, else 0. replyMode is not cleared here; the
        // keyboard listener clears it when resetInput hides the input.
        ShortVideoCMD.postVideoComment(shortVideoId, replyMode ? replyCommentId : 0,
                binding.editComment.getText().toString(), new BaseObserver() {

                    @Override
                    public void onSuccess(Object model) {
                        SocialDynamicCommentModel commentModel = (SocialDynamicCommentModel) model;
                        onCommentPosted(commentModel);
                    }

                    public void onCommentPosted(SocialDynamicCommentModel model) {
                        // The success toast shows even if the server returns no model, in which
                        // case nothing is inserted.
                        UIUtils.showToast("评论成功");
                        if (model == null) {
                            return;
                        }
                        if (!TextUtils.isEmpty(model.getCommentedNickName())) {
                            model.setCommentedNickName(model.getCommentedNickName());
                        }
                        // Author fields are overwritten with the current user's profile, where
                        // set, so the new row shows the local name and avatar.
                        if (BaseConfig.getUserId() != 0) {
                            model.setUserId(BaseConfig.getUserId());
                        }

                        if (!TextUtils.isEmpty(BaseConfig.getAvatar())) {
                            model.setUserIcon(BaseConfig.getAvatar());
                        }
                        if (!TextUtils.isEmpty(BaseConfig.getNickName())) {
                            model.setUserNickName(BaseConfig.getNickName());
                        }

                        // The returned commentId becomes the row id that delete and reply use
                        // later.
                        model.setId(model.getCommentId());

                        ShortVideoSensorModel discoverTrackModel = new ShortVideoSensorModel();
                        discoverTrackModel.setCreatorId("" + dynamicDetail.getUserId());
                        discoverTrackModel.setCreatorName(dynamicDetail.getUserNickName());
                        ShortVideoSensorsManager.reportCommentVideo(discoverTrackModel);

                        // The row goes in under the header at mainItemIndex + 2 before the
                        // header's count is raised.
                        dataList.add(mainItemIndex + 2, model);
                        detailAdapter.notifyItemInserted(mainItemIndex + 2);
                        int index = 0;
                        if (mainItemIndex != -1) {
                            index = mainItemIndex + 1;
                            SocialDynamicDetailModel detailModel = (SocialDynamicDetailModel) dataList.get(index);
                            detailModel.setCommentNum(detailModel.getCommentNum() + 1);
                            dataList.remove(index);
                            dataList.add(index, detailModel);
                            detailAdapter.notifyItemChanged(index, detailModel);
                        }

                        // Closes the input and indicator, then scrolls to the header if needed.
                        resetInput();
                        scrollIfVisible(index);
                    }

                    @Override
                    public void onRequestError(Throwable t) {
                        ProgressHUD.dismissLast();
                        UIUtils.showToast(t.getMessage());
                    }
                });
    }

    /**
     * 短视频转为SocialDynamicDetailModel
     */
    private SocialDynamicDetailModel convertToDynamic(ShortVideoDetailsModel shortVideoDetail) {
        // Maps the video detail onto the dynamic model the adapter draws; ids are narrowed to int
        // by cast.
        SocialDynamicDetailModel detailModel = new SocialDynamicDetailModel();
        detailModel.setId((int) shortVideoDetail.getVideoId());
        detailModel.setUserId(shortVideoDetail.getUserId());
        detailModel.setUserNickName(shortVideoDetail.getNick());
        detailModel.setUserIcon(shortVideoDetail.getAvatar());
        detailModel.setPraiseState(shortVideoDetail.getIsPraise());
        detailModel.setFocusStatus(shortVideoDetail.getIsFocus());
        detailModel.setContent(shortVideoDetail.getContent());
        detailModel.setCreateTime(shortVideoDetail.getCreateTime());

        // The video URL, cover and size go into a video info bean so the video row and the player
        // can read it.
        SocialDynamicDetailModel.VideoInfoBean bean = new SocialDynamicDetailModel.VideoInfoBean();
        bean.setUrl(shortVideoDetail.getVideoUrl());
        bean.setCoverUrl(shortVideoDetail.getCoverUrl());
        bean.setWidth(shortVideoDetail.getWidth());
        bean.setHeight(shortVideoDetail.getHeight());
        detailModel.setVideoInfo(bean);

        detailModel.setPraiseNum(shortVideoDetail.getPraiseNum());
        detailModel.setCommentNum(shortVideoDetail.getCommentNum());
        // subType 2 marks the converted body as a video post.
        detailModel.setSubType(2);
        detailModel.setThemeId((int) shortVideoDetail.getThemeId());
        detailModel.setTheme(shortVideoDetail.getThemeName());

        List<HomePageItemAtNbRdModel.HomePageBrowseList> browseLists = new ArrayList<>();
        // getPraiseList must not return null; each liker becomes a clickable entry with avatar and
        // id.
        if (!(shortVideoDetail.getPraiseList().size() == 0)) {
            for (ShortVideoDetailsModel.PraisePeopleModel praisePeople : shortVideoDetail.getPraiseList()) {
                HomePageItemAtNbRdModel.HomePageBrowseList list = new HomePageItemAtNbRdModel.HomePageBrowseList();
                list.setAvatar(praisePeople.getAvatar());
                list.setUserId("" + praisePeople.getUserId());
                list.setClick(true);
                browseLists.add(list);
            }
        }
        detailModel.setLikerList(browseLists);
        return detailModel;
    }

    private void deleteShortVideo() {
        ShortVideoCMD.deleteVideo(shortVideoId, new BaseObserver() {
            @Override
            public void onSuccess(Object model) {
                ComModel comModel = (ComModel) model;
                onShortVideoDeleted(comModel);
            }

            public void onShortVideoDeleted(ComModel model) {
                // Posts a type-0 ShortVideoOperateEvent with the video id, shows a toast and
                // closes the screen.
                ShortVideoOperateEvent event = new ShortVideoOperateEvent();
                event.setType(0);
                event.setVideoId(shortVideoDetail.getVideoId());
                EventBus.getDefault().post(event);
                UIUtils.showToast("删除成功！");
                ActivityUtils.finishActivity(activity);
            }

            @Override
            public void onRequestError(Throwable t) {
                UIUtils.showToast(t.getMessage());
            }
        });
    }

    /**
     * Sets result 1007 with the player state, stops the shared player and then handles saved
     * progress for the current video's URL.
     */
    public void exitDetail() {
        Intent intent = new Intent();
        // 用于视频的恢复
        intent.putExtra("extra_videoplay_state", VideoPlayerManager.getInstance().getPlayState());
        activity.setResult(1007, intent);
        // Playback stops before anything else. When the needed detail is still null, or a dynamic
        // has no video, the progress handling below is skipped.
        VideoPlayerManager.getInstance().stop();
        if (dynamicDetail == null || (shortVideoId != 0 && shortVideoDetail == null)
                || (shortVideoId == 0 && dynamicDetail.getVideoInfo() == null)) {
            return;
        }
        // Opened with type 0, the saved progress for the URL is reset to 0 and the player reset;
        // any other type keeps the progress.
        if (shareFromType == 0) {
            PlayerProcessManager.getInstance().saveInt(shortVideoId == 0 ? dynamicDetail.getVideoInfo().getUrl() : shortVideoDetail.getVideoUrl(), 0);
            VideoPlayerManager.getInstance().reset();
        } else {
            // Opened with type 3, a Back2ThemeEvent of type 102 is posted before handling
            // progress.
            if (shareFromType == 3) {
                Back2ThemeEvent event = new Back2ThemeEvent();
                event.setType(102);
                EventBus.getDefault().post(event);
            }
            // Reads the stored progress for the URL and writes the same value back.
            int process = PlayerProcessManager.getInstance().getInt(shortVideoId == 0 ? dynamicDetail.getVideoInfo().getUrl() : shortVideoDetail.getVideoUrl());
            PlayerProcessManager.getInstance().saveInt(shortVideoId == 0 ? dynamicDetail.getVideoInfo().getUrl() : shortVideoDetail.getVideoUrl(), process);
            // autoPlay becomes false for types 1 and 2, so the next resumePlayback marks the
            // player not playing instead of restarting it.
            autoPlay = true;
            if (shareFromType == 1 || shareFromType == 2) {
                autoPlay = false;
            }

        }

    }

    /**
     * Does nothing without result data; the player view is looked up in the adapter row at
     * position 0, which holds the video when one exists.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        MpVideoPlayerView videoPlayerView = (MpVideoPlayerView) detailAdapter.getViewByPosition(0, R.id.mp_videoplay);

        // Result 1006 puts the shared player back on this screen's view and pauses it when the
        // returned play-state extra is false; that extra defaults to true.
        if (resultCode == 1006) {
            if (videoPlayerView != null) {
                VideoPlayerManager.getInstance().resumeOn(videoPlayerView);
                if (data.getBooleanExtra("extra_videoplay_state", true)) {
                    if (shortVideoId == 0) {
                        dynamicDetail.getVideoInfo().getUrl();
                    } else {
                        shortVideoDetail.getVideoUrl();
                    }
                } else {
                    VideoPlayerManager.getInstance().pause();
                }
            }

        } else if (resultCode == 1007) {
            // Result 1007 with a non-empty path reloads the player, looping, on this view with the
            // returned source.
            String videoPath = data.getStringExtra("extra_video_url");
            if (videoPath.equals("")) {
                return;
            }
            if (videoPlayerView != null) {
                VideoPlayerManager.getInstance().release();
                VideoPlayerManager.getInstance().setLooping(true);
                VideoPlayerManager.getInstance().attachPlayerView(videoPlayerView);
                VideoPlayerManager.getInstance().setDataSource(videoPath);
            }

        }
    }


    /**
     * Adds the id to the pending read ids, then reports the pending read ids.
     */
    private void markShortVideoRead() {
        ShortVideoReadManager.addPendingId(shortVideoId);
        ShortVideoReadManager.reportReadIds();
    }

    /**
     * shareFromType is the page the detail was opened from.
     */
    public int getShareFromType() {
        return shareFromType;
    }

    public void setShareFromType(int shareFromType) {
        this.shareFromType = shareFromType;
    }

    /**
     * With autoPlay on, the player is rebuilt on the row-0 view, looping, using the body's video
     * URL if it has no source. Otherwise the view is only marked not playing. autoPlay is then
     * reset to true, so the skip lasts for one resume only.
     */
    public void resumePlayback() {
        MpVideoPlayerView videoPlayerView = (MpVideoPlayerView) detailAdapter.getViewByPosition(0, R.id.mp_videoplay);
        if (autoPlay) {
            if (videoPlayerView != null) {
                VideoPlayerManager.getInstance().release();
                VideoPlayerManager.getInstance().setLooping(true);
                if (!VideoPlayerManager.getInstance().hasDataSource()) {
                    // Needs dynamicDetail with video info; in short-video mode it is the converted
                    // copy with the video URL.
                    VideoPlayerManager.getInstance().setDataSource(dynamicDetail.getVideoInfo().getUrl());
                }
                VideoPlayerManager.getInstance().resumeOn(videoPlayerView);
            }
        } else {
            if (videoPlayerView != null) {
                videoPlayerView.setPlaying(false);
            }
        }
        // The loading indicator is turned off whichever branch ran.
        if (videoPlayerView != null)
            videoPlayerView.setLoading(false);
        autoPlay = true;

        // The simple leave-detail analytics event is reported on every resume.
        ShortVideoSensorsManager.reportLeaveDetailsSimple();

    }

    /**
     * Reports leaving the detail only for entry types that have a page name (1 or 2) and only once
     * the detail has loaded.
     */
    public void trackPageView() {
        if (TextUtils.isEmpty(getPageName(shareFromType))) {
            return;
        }
        if (dynamicDetail != null) {
            ShortVideoSensorModel shortVideoSensorModel = new ShortVideoSensorModel();
            shortVideoSensorModel.setCreatorId("" + dynamicDetail.getUserId());
            shortVideoSensorModel.setCreatorName(dynamicDetail.getUserNickName());
            shortVideoSensorModel.setSource(getPageName(shareFromType));
            ShortVideoSensorsManager.reportLeaveDetails(shortVideoSensorModel);
        }
    }

    /**
     * Pauses the row-0 player only while autoPlay is on.
     */
    public void pausePlayback() {
        MpVideoPlayerView videoPlayerView = (MpVideoPlayerView) detailAdapter.getViewByPosition(0, R.id.mp_videoplay);
        if (videoPlayerView != null && autoPlay) {
            videoPlayerView.pause();
        }
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public ShortVideoModel getShortVideoModel() {
        return shortVideoModel;
    }

    /**
     * Reports a share with the creator and the platform label; a null detail is skipped.
     */
    private void trackClick(SocialDynamicDetailModel detailModel, String title) {
        if (detailModel != null) {
            ShortVideoSensorModel discoverTrackModel = new ShortVideoSensorModel();
            discoverTrackModel.setCreatorId(String.valueOf(detailModel.getUserId()));
            discoverTrackModel.setCreatorName(detailModel.getUserNickName());
            discoverTrackModel.setShareType(title);
            ShortVideoSensorsManager.reportShareVideo(discoverTrackModel);
        }
    }


    public void setShortVideoModel(ShortVideoModel shortVideoModel) {
        this.shortVideoModel = shortVideoModel;
    }

    /**
     * Reports the first view only for entry types 1 and 2 with a loaded detail.
     */
    private void trackFirstView() {
        if (TextUtils.isEmpty(getPageName(shareFromType))) {
            return;
        }
        if (dynamicDetail == null) {
            return;
        }

        ShortVideoSensorModel discoverTrackModel = new ShortVideoSensorModel();
        discoverTrackModel.setCreatorId("" + dynamicDetail.getUserId());
        discoverTrackModel.setCreatorName(dynamicDetail.getUserNickName());
        discoverTrackModel.setSource(getPageName(shareFromType));
        ShortVideoSensorsManager.reportBrowseDetails(discoverTrackModel);
    }

    /**
     * Type 1 and type 2 have page names; every other type gives an empty string, which makes both
     * tracking methods skip reporting.
     */
    private String getPageName(int shareFromType) {
        String string = "";
        switch (shareFromType) {
            case 1:
                string = "短视频首页";
                break;
            case 2:
                string = "短视频列表页";
                break;
        }
        return string;
    }
}
