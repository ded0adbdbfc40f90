/*
 * A bottom-sheet fragment that lists the comments on one target (a short video when pageType is 0,
 * otherwise another page type). It pages top-level comments through the refresh layout's
 * load-more, and pages the replies under each comment through a placeholder row in that comment's
 * reply list. Tapping the input row opens CommentReplyDialog for a new comment. Tapping an
 * existing comment or reply opens an action sheet to delete, reply or report. The setters
 * (targetTd, pageType, userId, fm, topMargin) must be called before the view is created. The click
 * listeners record the tapped comment's index and model, which the delete and reply-success
 * callbacks then read. Ids of items posted in this session are remembered so later server pages do
 * not show them a second time.
 */
package cn.welbenix.video.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.model.ComModel;
import cn.welbenix.base.utils.FastClickUtil;
import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.base.widget.facelib.util.FaceConversionUtil;
import cn.welbenix.base.widget.refresh.SmartRefreshLayout;
import cn.welbenix.base.widget.refresh.api.RefreshLayout;
import cn.welbenix.base.widget.refresh.footer.ClassicsFooter;
import cn.welbenix.base.widget.refresh.header.ClassicsHeader;
import cn.welbenix.base.widget.refresh.listener.OnRefreshLoadMoreListener;
import cn.welbenix.video.Navigation;
import cn.welbenix.video.R;
import cn.welbenix.video.adapter.recommend.CommentAdapter;
import cn.welbenix.video.api.CommonApi;
import cn.welbenix.video.event.RecommendUserRefreshEvent;
import cn.welbenix.video.manager.VideoSensorManager;
import cn.welbenix.video.manager.recommend.VideoCommentManager;
import cn.welbenix.video.model.comment.CommentReplyModel;
import cn.welbenix.video.model.comment.CommentRootModel;
import cn.welbenix.video.model.sensor.VideoMainSensorModel;
import cn.welbenix.video.net.BaseObserver;
import cn.welbenix.video.net.HttpClient;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives load-more events from smartRefreshLayout through OnRefreshLoadMoreListener.
 */
public class CommentDialog extends BottomSheetDialogFragment implements OnRefreshLoadMoreListener {

    private RecyclerView mRvComment;
    private LinearLayout mLlEditText;
    private TextView mTvEditText;
    private ImageView mIvEmoJi;
    private TextView mTvCommentNum;
    private ImageView mIvClose;
    private TextView mTvEmpty;
    private CommentAdapter mCommentAdapter;
    /**
     * Id of the content's author. When a newly posted comment's user id equals it, the comment is
     * marked with author identity 1.
     */
    private String userId;
    /**
     * Id of the commented target. It is sent as commonId in every request, passed to
     * CommentReplyDialog, and used as the key for the saved draft.
     */
    private long targetTd;
    /**
     * Assigned only in onStart, and only when the design bottom sheet view is found, so it is null
     * before the first start.
     */
    private BottomSheetBehavior<FrameLayout> behavior;
    private CommentReplyDialog commentReplyDialog;
    /**
     * Index in mCommentList of the comment last tapped. It is restored from VideoCommentManager
     * when that state is nonzero, saved again in onDestroy, and shifted when a new comment is
     * inserted at the head.
     */
    private int currentCommentPosition;
    /**
     * Ids of comments posted during this dialog's life. Later pages from the server are filtered
     * against this list so locally inserted comments do not appear twice.
     */
    private ArrayList<Long> sendCommentIdArray = new ArrayList<>();
    /**
     * Ids of replies posted during this dialog's life, used the same way to filter reply pages.
     */
    private ArrayList<Long> sendCommentReplyIdArray = new ArrayList<>();
    /**
     * Gap left above the sheet. It is subtracted from the screen height in getScreenHeight.
     */
    private int topMargin = 0;
    /**
     * One-based page of top-level comments. onLoadMore raises it before each request, and
     * onRequestError lowers it again.
     */
    private int currentPage = 1;
    /**
     * Total shown in the header. It is overwritten by the server count on every page, and changed
     * by one locally on post, reply or delete.
     */
    private int commentNum = 0;
    private ArrayList<CommentRootModel.CommentModel> mCommentList = new ArrayList<>();
    private CommentRootModel.CommentModel currentCommentModel;
    /**
     * Index of the tapped reply within currentCommentModel's reply list. The delete path removes
     * the reply at this index.
     */
    private int currentCommentReplyPosition;

    //页面类型:0为短视频 默认为0
    private int pageType;
    private String creatorId;
    private String creatorName;
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Manager used to show the action sheet and the reply dialog. It must be set before any tap
     * that opens one.
     */
    private FragmentManager fm;

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getTargetTd() {
        return targetTd;
    }

    public void setTargetTd(long targetTd) {
        this.targetTd = targetTd;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public BottomSheetBehavior<FrameLayout> getBehavior() {
        return behavior;
    }

    public FragmentManager getFm() {
        return fm;
    }

    public void setFm(FragmentManager fm) {
        this.fm = fm;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without an attached context the styled BottomSheetDialog cannot be built, so the default
        // dialog is returned.
        if (getContext() == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        //设置Bottom Sheet默认style 这里实现透明
        return new BottomSheetDialog(getContext(), R.style.TransparentBottomSheetStyle);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_comment, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        // Looks up the frame the design library wraps the content in, so its height and behavior
        // can be changed.
        FrameLayout bottomSheet = ((BottomSheetDialog) getDialog()).getDelegate().findViewById(android.support.design.R.id.design_bottom_sheet);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        //设置dialog 背景为透明
        windowParams.dimAmount = 0.0f;
        window.setAttributes(windowParams);

        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            // The sheet height and the peek height both equal the screen height minus topMargin.
            // For example, a 2000 px screen with topMargin 300 gives 1700 for both. The sheet
            // therefore opens fully expanded with no shorter collapsed stop, and setHideable lets
            // a downward drag dismiss it.
            layoutParams.height = getScreenHeight();
            behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setPeekHeight(getScreenHeight());
            behavior.setHideable(true);
        }

    }

    /**
     * 销毁时记录当前评论的位置
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // initView reads this value back on the next open only when it is nonzero, so a saved
        // index of 0 behaves the same as no saved index.
        VideoCommentManager.getInstance().setState(currentCommentPosition);
    }

    private void initView(View view) {
        if (view == null) {
            return;
        }
        mIvClose = view.findViewById(R.id.iv_close);
        mTvCommentNum = view.findViewById(R.id.tv_comment_num);
        mTvEmpty = view.findViewById(R.id.tv_empty);
        // pageType is read here, so it must be set before the view is inflated, or the short-video
        // text is shown.
        mTvEmpty.setText(pageType == 0 ? getResources().getString(R.string.empty_recommend_comment)
                : getResources().getString(R.string.empty_hopeful_comment));
        mRvComment = view.findViewById(R.id.rv_comment);
        mLlEditText = view.findViewById(R.id.ll_edit);
        mTvEditText = view.findViewById(R.id.tv_edit_content);
        // Restores the unsent draft kept for this target, so reopening the sheet shows the text
        // left in the input row.
        if (!TextUtils.isEmpty(VideoCommentManager.getInstance().getContentForComment(targetTd))) {
            mTvEditText.setText(VideoCommentManager.getInstance().getContentForComment(targetTd));
        }
        mIvEmoJi = view.findViewById(R.id.iv_emoji);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The input row and the emoji icon both pass target 0, which opens the plain new-comment
        // dialog rather than the action sheet.
        mLlEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentReplyDialog(0, "", null, null);
            }
        });
        mIvEmoJi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCommentReplyDialog(0, "", null, null);
            }
        });
        // A nonzero saved position from an earlier instance becomes the current index; otherwise
        // the field keeps its default of 0.
        if (VideoCommentManager.getInstance().getState() != 0) {
            currentCommentPosition = VideoCommentManager.getInstance().getState();
        }
        // The refresh layout must exist before initAdapter runs, because initAdapter starts the
        // first load, and that load's callbacks call smartRefreshLayout.finishLoadMore.
        initSmartRefresh(view);
        initAdapter();
    }

    private void initSmartRefresh(View view) {
        smartRefreshLayout = view.findViewById(R.id.smart_view);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(BaseConfig.getAppContext()));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(BaseConfig.getAppContext()));
        // Loading more happens only on an explicit pull at the bottom. Pull-to-refresh is off,
        // which is why onRefresh is empty.
        smartRefreshLayout.setEnableAutoLoadMore(false);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    private void initAdapter() {
        // The adapter is given mCommentList itself, so every change to that list below is followed
        // by a notify call.
        mCommentAdapter = new CommentAdapter(R.layout.item_dialog_comment, mCommentList, getContext());
        mCommentAdapter.setPageType(pageType);
        mCommentAdapter.setOnCommentReplyClickListen(new CommentAdapter.OnCommentReplyClickListen() {
            @Override
            public void onReplyClick(CommentRootModel.CommentModel commentModel, int rootPosition, CommentReplyModel commentReplyModel, int replyPosition) {
                // Drops taps that arrive too quickly, so one load-more row cannot start two
                // overlapping reply-page requests.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                //加载更多回复
                loadMoreReplyComment(commentModel, rootPosition, commentReplyModel, replyPosition);
            }

            @Override
            public void onReplyItemClick(CommentReplyModel replyModel, CommentRootModel.CommentModel commentModel) {
                // The tapped position, model and reply index are stored before the action sheet
                // opens. A later delete removes items by these indexes, and onReplySuccess appends
                // to the comment at currentCommentPosition.
                currentCommentPosition = mCommentAdapter.getPosition(commentModel);
                currentCommentModel = commentModel;
                currentCommentReplyPosition = currentCommentModel.getReplyList().indexOf(replyModel);
                showCommentReplyDialog(replyModel.getReplyId(), replyModel.getReplyNick(), null, replyModel);
            }
        });
        mCommentAdapter.setOnCommentClickListener(new CommentAdapter.OnCommentClickListener() {
            @Override
            public void onCommentClick(CommentRootModel.CommentModel commentModel) {
                currentCommentPosition = mCommentAdapter.getPosition(commentModel);
                currentCommentModel = commentModel;
                showCommentReplyDialog(commentModel.getCommentId(), commentModel.getNick(), commentModel, null);
            }
        });
        mRvComment.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvComment.setAdapter(mCommentAdapter);
        loadCommentData();
    }

    private void showCommentReplyDialog(long targetId, String replyName, CommentRootModel.CommentModel commentModel, CommentReplyModel commentReplyModel) {
        // A target of 0 means a new top-level comment. Any other id means an existing comment or
        // reply was tapped, so the action sheet is shown first.
        if (targetId == 0) {
            showReplyDialog(targetId, replyName);
        } else {
            showMultifunctionalBottomDialog(targetId, replyName, commentModel, commentReplyModel);
        }

    }

    /**
     * 显示多功能底部弹框
     */
    private void showMultifunctionalBottomDialog(long targetId, String replyName, CommentRootModel.CommentModel mCommentModel, CommentReplyModel mCommentReplyModel) {
        MultifunctionalBottomDialog dialog = new MultifunctionalBottomDialog();
        ArrayList<String> strings = new ArrayList<>();
        String userId;
        boolean isRoot = true;
        // With neither model given there is no owner to check, so no sheet is shown.
        if (mCommentModel == null && mCommentReplyModel == null) {
            return;
        } else if (mCommentModel != null) {
            userId = mCommentModel.getUserId();
        } else {
            userId = mCommentReplyModel.getReplyUserId();
            isRoot = false;
        }
        boolean isOwn = false;
        //回复或发表评论是当前用户 显示按删除
        if (userId.equals(String.valueOf(BaseConfig.getUserId()))) {
            strings.add(getResources().getString(R.string.del));
            isOwn = true;
        } else {
            strings.add(getResources().getString(R.string.reply_ta));
            strings.add(getResources().getString(R.string.report));
        }
        dialog.setTitleArray(strings);
        // The sheet is shown before its callback is set, and onSelected reads the callback only
        // when the user picks a row.
        dialog.show(fm, "comment_delete");
        // Copied into effectively final locals so the anonymous callback can capture them.
        boolean finalIsOwn = isOwn;
        boolean isRootCopy = isRoot;
        dialog.setCallBack(new MultifunctionalBottomDialog.CallBack() {
            @Override
            public void onSelected(int position) {
                // Maps the picked row back to the option lists built above: for an own item only
                // row 0 (delete) is handled, and for others row 0 replies and any other row
                // reports.
                if (finalIsOwn) {
                    if (position == 0) {
                        showTwoTimeWindowDeleteComment(targetId, dialog, isRootCopy);
                        dialog.dismiss();
                    }
                } else {
                    if (position == 0) {
                        showReplyDialog(targetId, replyName);
                    } else {
                        //举报
                        if (pageType == 1) {
                            //举报话题评论
                            Navigation.openScriptReport(targetId, 3);
                        } else {
                            //举报短视频评论
                            Navigation.openScriptReport(targetId, 2);
                        }

                    }
                }
            }
        });
    }

    private void showTwoTimeWindowDeleteComment(long targetId, MultifunctionalBottomDialog dialog, boolean isRoot) {
        // Passes straight through to deleteComment, with the id converted to a string.
        deleteComment(String.valueOf(targetId), dialog, isRoot);
    }

    /**
     * 显示评论回复dialog
     */
    private void showReplyDialog(long targetId, String replyName) {
        commentReplyDialog = new CommentReplyDialog();
        // The new dialog is also stored in a static field of VideoCommentManager, so it can be
        // reached from outside this fragment.
        VideoCommentManager.dialog = commentReplyDialog;
        // In both branches the dialog targets targetTd. A reply also carries the tapped comment or
        // reply id as extraId, a hint built from replyName, and the reply flag.
        if (targetId != 0) {
            commentReplyDialog.setTargetId(targetTd);
            commentReplyDialog.setExtraId(targetId);
            commentReplyDialog.setEditHint("回复" + replyName);
            commentReplyDialog.setReplyComment(true);
            VideoCommentManager.getInstance().setHint("回复" + replyName);
        } else {
            commentReplyDialog.setTargetId(targetTd);
        }

        // Stored even for a new comment, where replyName is the empty string.
        VideoCommentManager.getInstance().setReplyName(replyName);
        commentReplyDialog.setOnCommentReplyDismissListener(new OnCommentReplyDismissListener() {
            @Override
            public void onCommentReplyDismiss(String draft) {
                // The draft is copied back into the input row with emoji spans only when it is
                // non-empty, so an empty draft leaves the earlier text in place.
                if (!TextUtils.isEmpty(draft)) {
                    mTvEditText.setText(FaceConversionUtil.getInstance().getFaceSpannable(BaseConfig.getAppContext(), draft));
                }
            }
        });
        commentReplyDialog.setCommentSuccessCallBck(new CommentSuccessCallBck() {
            @Override
            public void onCommentSuccess(CommentRootModel.CommentModel mCommentModel) {
                //评论成功发送刷新事件
                RecommendUserRefreshEvent refreshEvent = new RecommendUserRefreshEvent();
                refreshEvent.setType(RecommendUserRefreshEvent.TYPE_COMMENT);
                refreshEvent.setCommentAdded(true);
                if (pageType == 0) {
                    refreshEvent.setVideoId(targetTd);
                }
                EventBus.getDefault().post(refreshEvent);
                // Remembered so that, if the same comment comes back on a later page,
                // removeDuplicateCommentModel drops it.
                sendCommentIdArray.add(mCommentModel.getCommentId());
                commentReplyDialog.dismiss();
                //评论者是作者时标记作者身份
                if (mCommentModel.getUserId().equals(userId)) {
                    mCommentModel.setUserIdentity(1);
                }
                // The new comment goes to the head, and the list scrolls there so it is visible.
                mCommentList.add(0, mCommentModel);
                mCommentAdapter.notifyItemInserted(0);
                commentNum++;
                mTvCommentNum.setText("全部评论(" + commentNum + ")");
                mRvComment.scrollToPosition(0);
                //插入到头部加一下
                currentCommentPosition = currentCommentPosition + 1;
                if (mCommentList.size() > 0) {
                    mTvEmpty.setVisibility(View.GONE);
                }
                // Clears the draft and hint kept in VideoCommentManager now that the text has been
                // sent.
                VideoCommentManager.getInstance().reset();
                sensors();
            }

            @Override
            public void onReplySuccess(CommentReplyModel commentReplyModel) {
                //评论成功发送刷新事件
                RecommendUserRefreshEvent refreshEvent = new RecommendUserRefreshEvent();
                refreshEvent.setType(RecommendUserRefreshEvent.TYPE_COMMENT);
                refreshEvent.setCommentAdded(true);
                if (pageType == 0) {
                    refreshEvent.setVideoId(targetTd);
                }
                EventBus.getDefault().post(refreshEvent);
                sendCommentReplyIdArray.add(commentReplyModel.getReplyId());
                commentReplyDialog.dismiss();
                //位置越界时回到第一条评论
                if (currentCommentPosition >= mCommentList.size()) {
                    currentCommentPosition = 0;
                }
                CommentRootModel.CommentModel mCommentModel = mCommentList.get(currentCommentPosition);
                if (mCommentModel.getReplyList() == null) {
                    mCommentModel.setReplyList(new ArrayList<CommentReplyModel>());
                }
                //最后一条是加载更多时插到它前面
                int size = mCommentModel.getReplyList().size() - 1;
                if (size >= 0 && mCommentModel.getReplyList().get(size).getItemType() == 1) {
                    mCommentModel.getReplyList().add(size, commentReplyModel);
                } else {
                    mCommentModel.getReplyList().add(commentReplyModel);
                }
                // The nested reply adapter exists only once that comment's reply list has been
                // bound, so it is refreshed only when present.
                if (mCommentModel.getCommentReplyAdapter() != null) {
                    mCommentModel.getCommentReplyAdapter().notifyDataSetChanged();
                }
                commentNum++;
                mTvCommentNum.setText("全部评论(" + commentNum + ")");
                VideoCommentManager.getInstance().reset();
                sensors();
            }
        });
        commentReplyDialog.setCommentType(pageType);
        commentReplyDialog.setPageType(pageType);
        commentReplyDialog.setAutoShowKeyboard(true);
        commentReplyDialog.show(fm, "");
    }

    private void loadMoreReplyComment(CommentRootModel.CommentModel commentModel, int rootPosition, CommentReplyModel commentReplyModel, int replyPosition) {
        loadMoreReplyCommentData(commentModel, replyPosition);
    }

    private void loadCommentData() {
        JSONObject params = new JSONObject();
        // The request names the target, the one-based page, and the page type, which selects which
        // kind of comment list is returned.
        params.put("commonId", targetTd);
        params.put("currentPage", currentPage);
        params.put("type", pageType);
        HttpClient.getApi(CommonApi.class)
                .getCommentList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleCommentData((CommentRootModel) o);
                    }

                    public void handleCommentData(CommentRootModel data) {
                        if (data == null) {
                            return;
                        }
                        // The server's total replaces the local count on each page, so local
                        // changes to commentNum are resynced when a page arrives.
                        commentNum = data.getCommentNum();
                        mTvCommentNum.setText("全部评论(" + data.getCommentNum() + ")");
                        int size = data.getCommentList().size();
                        for (int i = 0; i < size; i++) {
                            //处理是否显示数据接口返回分页显示加载更多
                            if (data.getCommentList().get(i).getIsReplyMore() == 1) {
                                CommentReplyModel commentReplyModel = new CommentReplyModel();
                                commentReplyModel.setItemType(1);
                                data.getCommentList().get(i).getReplyList().add(commentReplyModel);
                            }
                        }
                        //处理重复数据
                        List<CommentRootModel.CommentModel> commentList = removeDuplicateCommentModel(data.getCommentList());
                        mCommentList.addAll(commentList);
                        mCommentAdapter.notifyDataSetChanged();
                        if (mCommentList.size() == 0) {
                            mTvEmpty.setVisibility(View.VISIBLE);
                        } else {
                            mTvEmpty.setVisibility(View.GONE);
                        }
                        // Ends the footer's loading state so the next load-more pull can start.
                        smartRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onRequestError(Throwable e) {
                        UIUtils.showToast(e.getMessage());
                        // Rolls back the increment done in onLoadMore, so the next pull asks for
                        // the same page again. Page 1 is never lowered.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        smartRefreshLayout.finishLoadMore();
                    }
                });
        // This runs right after subscribing, before any response arrives, so it only redraws the
        // list as it stands.
        mCommentAdapter.notifyDataSetChanged();
    }

    private void loadMoreReplyCommentData(CommentRootModel.CommentModel commentModel, int position) {
        JSONObject params = new JSONObject();
        params.put("commonId", targetTd);
        // Each comment keeps its own reply page, so paging one comment's replies does not move
        // another's.
        params.put("currentPage", commentModel.getCurrentPage());
        params.put("type", pageType);
        params.put("replyCommentId", commentModel.getCommentId());
        HttpClient.getApi(CommonApi.class)
                .getReplyList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleReplyList((List<CommentReplyModel>) o);
                    }

                    public void handleReplyList(List<CommentReplyModel> data) {
                        //替换掉加载更多的那条数据
                        if (data == null || data.size() == 0) {
                            // position is the index of the tapped load-more row, and it is removed
                            // in both branches. With no data the row is simply gone, which ends
                            // paging for this comment.
                            commentModel.getReplyList().remove(position);
                            commentModel.getCommentReplyAdapter().notifyDataSetChanged();
                            UIUtils.showToast("没有更多评论了！");
                        } else {
                            commentModel.getReplyList().remove(position);
                            //处理重复数据
                            List<CommentReplyModel> commentReplyModels = removeDuplicateCommentReplyModel(data);
                            // New replies go where the placeholder was, at the end of the list,
                            // after dropping any posted in this session.
                            commentModel.getReplyList().addAll(commentReplyModels);
                            // A new placeholder is added only for a full page. That means at least
                            // 9 replies while the reply page is 1, or at least 10 otherwise.
                            if ((commentModel.getCurrentPage() == 1 && data.size() >= 9) || (commentModel.getCurrentPage() > 1 && data.size() >= 10)) {
                                CommentReplyModel commentReplyModel = new CommentReplyModel();
                                commentReplyModel.setItemType(1);
                                commentModel.getReplyList().add(commentReplyModel);
                            } else {
                                UIUtils.showToast("没有更多评论了！");
                            }
                            commentModel.getCommentReplyAdapter().notifyDataSetChanged();
                            // Advanced only after a non-empty page, so the next tap on a new
                            // placeholder requests the following page.
                            commentModel.setCurrentPage(commentModel.getCurrentPage() + 1);
                        }
                    }

                    @Override
                    public void onRequestError(Throwable e) {
                        // On failure the placeholder stays in the list, so tapping it again
                        // retries the same page.
                        UIUtils.showToast(e.getMessage());
                    }
                });
    }

    private void deleteComment(String commentId, MultifunctionalBottomDialog dialog, boolean isRoot) {
        JSONObject params = new JSONObject();
        params.put("commentId", commentId);
        HttpClient.getApi(CommonApi.class)
                .deleteComment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleDeleteResult((ComModel) o);
                    }

                    public void handleDeleteResult(ComModel data) {
                        // The action sheet is closed only once the server answers with success.
                        dialog.dismiss();
                        if (isRoot) {
                            // Removes the item by the index stored when it was tapped, not by its
                            // id, so the index must still match the tapped comment.
                            mCommentList.remove(currentCommentPosition);
                            mCommentAdapter.notifyDataSetChanged();
                            if (mCommentList.size() <= 0) {
                                mTvEmpty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Removes the reply at the index stored when it was tapped, from the
                            // comment model stored at the same time.
                            currentCommentModel.getReplyList().remove(currentCommentReplyPosition);
                            currentCommentModel.getCommentReplyAdapter().notifyDataSetChanged();
                        }
                        // The header count drops by one for both comments and replies.
                        commentNum--;
                        mTvCommentNum.setText("全部评论(" + commentNum + ")");
                        UIUtils.showToast("删除成功!");
                        //删除成功发送刷新事件
                        RecommendUserRefreshEvent refreshEvent = new RecommendUserRefreshEvent();
                        refreshEvent.setType(RecommendUserRefreshEvent.TYPE_COMMENT);
                        // Marks the event as a removal, so listeners can lower their own comment
                        // count for this target.
                        refreshEvent.setCommentAdded(false);
                        if (pageType == 0) {
                            refreshEvent.setVideoId(targetTd);
                        }
                        EventBus.getDefault().post(refreshEvent);
                    }

                    @Override
                    public void onRequestError(Throwable e) {
                        UIUtils.showToast(e.getMessage());
                    }
                });
    }

    /**
     * 获取弹框高度:屏幕高度减去顶部间距
     */
    private int getScreenHeight() {
        // Returns 0 when the fragment is detached; otherwise the screen height minus topMargin.
        return getContext() != null ? UIUtils.getScreenHeight(getContext()) - getTopMargin() : 0;
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides the keyboard for whatever window v is attached to. The system service may be
            // null, hence the check.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * dialog dismiss
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Called by CommentReplyDialog when it closes, with the text left unsent, so the input row can
     * show it.
     */
    public interface OnCommentReplyDismissListener {
        void onCommentReplyDismiss(String draft);
    }

    /**
     * When nothing has been posted yet, the input list itself is returned. Otherwise a new list is
     * built that keeps only the comments whose ids are not in sendCommentIdArray.
     */
    private List<CommentRootModel.CommentModel> removeDuplicateCommentModel(List<CommentRootModel.CommentModel> list) {
        List<CommentRootModel.CommentModel> dataList = new ArrayList<>();
        if (sendCommentIdArray.size() > 0) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (!sendCommentIdArray.contains(list.get(i).getCommentId())) {
                    dataList.add(list.get(i));
                }
            }
        } else {
            return list;
        }
        return dataList;
    }

    /**
     * Same filter for replies: the input list is returned as is when no reply has been posted,
     * otherwise replies whose ids are in sendCommentReplyIdArray are left out.
     */
    private List<CommentReplyModel> removeDuplicateCommentReplyModel(List<CommentReplyModel> list) {
        List<CommentReplyModel> dataList = new ArrayList<>();
        if (sendCommentReplyIdArray.size() > 0) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (!sendCommentReplyIdArray.contains(list.get(i).getReplyId())) {
                    dataList.add(list.get(i));
                }
            }
        } else {
            return list;
        }
        return dataList;
    }

    private void sensors() {
        // Tracking is sent only for short-video comments, that is, pageType 0.
        if (pageType != 0) {
            return;
        }
        //短视频评论
        VideoMainSensorModel model = new VideoMainSensorModel();
        model.setCreatorID(creatorId);
        model.setCreatorName(creatorName);
        // The target id is converted to a string for the tracking model.
        model.setShortVideoID(targetTd + "");
        VideoSensorManager.trackShortVideoComment(model);
    }

    /**
     * Left empty because pull-to-refresh is turned off in initSmartRefresh.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is advanced before the request, and it is rolled back when the request
        // fails.
        currentPage++;
        loadCommentData();
    }

    /**
     * Implemented here and handed to CommentReplyDialog. One method reports a new top-level
     * comment and the other a reply, and each updates the list and the count.
     */
    public interface CommentSuccessCallBck {

        /**
         * 评论成功回调
         */
        void onCommentSuccess(CommentRootModel.CommentModel commentModel);

        /**
         * 回复评论成功回调
         */
        void onReplySuccess(CommentReplyModel commentReplyModel);
    }
}
