/*
 * Drives a script detail screen. The constructor reads the script id from the launching intent,
 * wires the back button, scroll effects, a three-column video grid, refresh and load-more, and a
 * retry handler, then requests the details. When details arrive they fill the observable fields
 * and labels, and only then is the first page of related videos requested, because video loading
 * reads the script id from the stored details model. Paging state is shared between the refresh
 * listener and the video callback, and praiseState carries the like toggle across requests.
 */
package cn.welbenix.video.vm.activity.hopeful;

import android.content.Intent;
import android.databinding.ObservableField;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.welbenix.base.adapter.brvah.BaseQuickAdapter;
import cn.welbenix.base.command.ReplyCommand;
import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.model.ComModel;
import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.base.vm.BaseRvVM;
import cn.welbenix.base.widget.refresh.api.RefreshLayout;
import cn.welbenix.base.widget.refresh.footer.ClassicsFooter;
import cn.welbenix.base.widget.refresh.header.ClassicsHeader;
import cn.welbenix.base.widget.refresh.listener.OnRefreshLoadMoreListener;
import cn.welbenix.video.Navigation;
import cn.welbenix.video.R;
import cn.welbenix.video.adapter.hopeful.ScriptVideoAdapter;
import cn.welbenix.video.api.ScriptApi;
import cn.welbenix.video.dao.CommonCMD;
import cn.welbenix.video.dao.ScriptCMD;
import cn.welbenix.video.databinding.ActivityScriptDetailsBinding;
import cn.welbenix.video.manager.ScriptDetailsManager;
import cn.welbenix.video.manager.VideoSensorManager;
import cn.welbenix.video.model.hopeful.ScriptDetailsModel;
import cn.welbenix.video.model.recommend.Video;
import cn.welbenix.video.net.BaseObserver;
import cn.welbenix.video.net.HttpClient;
import cn.welbenix.video.utils.GuestUtils;
import cn.welbenix.video.utils.ShortVideoPublishUtils;
import cn.welbenix.video.utils.ViewStateUtils;
import cn.welbenix.video.view.activity.VideoListActivity;
import cn.welbenix.video.view.activity.holeful.ScriptDetailActivity;
import cn.welbenix.video.widgets.VideoStateLayout;
import cn.welbenix.video.widgets.dialog.BottomVideoShareDialog;
import cn.welbenix.video.widgets.dialog.CommentDialog;
import cn.welbenix.video.widgets.recycview.GridItemDecoration;

import com.alibaba.fastjson.JSONObject;
import com.welbenix.videoformation.widgets.dialog.VideoProgressHUD;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ScriptDetailsActivityVM extends BaseRvVM {

    private String tag = "ScriptDetailsActivityVM";

    public ObservableField<Boolean> isLoading = new ObservableField<>(false);

    public ObservableField<Boolean> isContentVisible = new ObservableField<>(true);

    public ObservableField<String> userId = new ObservableField<>();

    public ObservableField<String> avatar = new ObservableField<>();

    public ObservableField<String> scriptSubtitle = new ObservableField<>();

    public ObservableField<String> scriptTitle = new ObservableField<>();

    public ObservableField<String> nickName = new ObservableField<>();

    public ObservableField<String> publishTime = new ObservableField<>();

    public ObservableField<String> toolbarTitle = new ObservableField<>();

    public ObservableField<String> relatedVideoCount = new ObservableField<>();

    public int scrollY;

    private ScriptVideoAdapter videoAdapter;

    private ScriptDetailActivity activity;

    private ActivityScriptDetailsBinding binding;

    private ScriptDetailsModel detailsModel;

    /**
     * Backing list shared with the adapter and passed whole to the video player screen; page 1
     * replaces its contents and later pages append to it.
     */
    private ArrayList<Video> videos = new ArrayList<>();

    private String sectionTitle = "简介";

    /**
     * Holds -1 when the intent lacks the extra; it is sent as the detail request's commonId, as
     * the player's category id and as the comment target id.
     */
    public long detailsId;

    /**
     * True for pull-to-refresh and false for load-more; it picks finishRefresh or finishLoadMore
     * and decides whether a failed request rolls the page back.
     */
    private boolean isRefreshing;

    /**
     * 有多少行
     */
    public int contentLineCount;
    /**
     * 现在展开到了哪个等级
     */
    public int expandLevel = 0;

    /**
     * 当前点赞状态
     */
    private int praiseState;

    /**
     * One-based page index: reset to 1 on refresh, incremented before a load-more request and
     * decremented again if that request fails.
     */
    private int page = 1;

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    /**
     * The state layout shows loading until details succeed. setupVideoGrid must run before
     * setupItemClickListener, which dereferences the adapter it creates.
     */
    public ScriptDetailsActivityVM(ActivityScriptDetailsBinding binding, ScriptDetailActivity context) {
        this.activity = context;
        this.binding = binding;
        binding.stateLayout.showLoading();
        detailsId = context.getIntent().getLongExtra("script_details_id", -1);
        binding.backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
            }
        });
        bindScrollListener();
        setupVideoGrid();
        setupItemClickListener();
        // Returns before any response, since results are delivered to the main thread after the
        // constructor finishes.
        loadDetails();
        setupRefresh();
        // Retry reloads only the details; the video list follows from a successful details
        // response.
        binding.stateLayout.setOnRetryClickListener(new VideoStateLayout.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadDetails();
            }
        });
    }

    /**
     * Fades the title shadow text and the third icon in as the content scrolls, and triggers
     * load-more when the bottom is reached.
     */
    private void bindScrollListener() {
        binding.nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // First band runs from dp2px(16) to 16 plus the title height; with dp2px(16) = 48
                // px and a 100 px title it covers 48 to 116.
                if (scrollY >= UIUtils.dp2px(16.0F) && scrollY <= 16 + binding.titleView.getHeight()) {
                    //判断滚动的距离占标题控件高度的百分比，做透明度渐变
                    int alpha = (int) (((float) (scrollY - UIUtils.dp2px(16.0F)) / (float) binding.titleView.getHeight()) * 255);
                    binding.titleShadowView.setTextColor(Color.argb(alpha, 255, 255, 255));
                    binding.titleShadowView.setVisibility(View.VISIBLE);
                } else if (scrollY < UIUtils.dp2px(16.0F)) {
                    //滚动在标题高度以内，设置TextView为透明
                    binding.titleShadowView.setTextColor(Color.argb(0, 255, 255, 255));
                    binding.titleShadowView.setVisibility(View.GONE);
                } else {
                    //滚动到标题以外，设置TextView不透明
                    binding.titleShadowView.setTextColor(Color.argb(0xFF, 255, 255, 255));
                    binding.titleShadowView.setVisibility(View.VISIBLE);
                    // Bottom edge of the second icon in its parent's coordinates; the third icon
                    // fades over one more icon height past it.
                    int baseLine = binding.secondIcon.getTop() + binding.secondIcon.getHeight();
                    if (scrollY >= baseLine && scrollY <= baseLine + binding.secondIcon.getHeight()) {
                        // With the icon's top at 200 and height 40, baseLine is 240, so scrollY
                        // 260 gives alpha 0.5.
                        float alpha = (float) (scrollY - baseLine) / binding.secondIcon.getHeight();
                        binding.thirdIcon.setAlpha(alpha);
                        binding.thirdIcon.setVisibility(View.VISIBLE);
                    } else if (scrollY < baseLine) {
                        binding.thirdIcon.setAlpha(0f);
                        binding.thirdIcon.setVisibility(View.GONE);
                    } else {
                        binding.thirdIcon.setAlpha(1.0f);
                        binding.thirdIcon.setVisibility(View.VISIBLE);
                    }
                }
                // Only an exact match triggers: with content 2000 px tall and a 1200 px viewport,
                // load-more fires at scrollY 800.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    binding.refreshLayout.autoLoadMore();
                }
            }
        });
    }

    /**
     * Nested scrolling is off and auto-measure on so the grid grows with its items and the
     * NestedScrollView does all scrolling.
     */
    private void setupVideoGrid() {
        GridLayoutManager layoutManager = new GridLayoutManager(BaseConfig.getCurrentContext(), 3);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setNestedScrollingEnabled(false);
        GridItemDecoration decoration = new GridItemDecoration(activity, R.color.transparent, 2);
        binding.recyclerView.addItemDecoration(decoration);
        // The adapter is given the same list instance that handleVideoList later clears and
        // appends to.
        videoAdapter = new ScriptVideoAdapter(R.layout.item_script_video, videos, 1);
        binding.recyclerView.setAdapter(videoAdapter);
    }

    /**
     * Only taps on the image_content child open the player, which receives the current page, the
     * tapped position, detailsId and the whole loaded list.
     */
    private void setupItemClickListener() {
        videoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Video video =  (Video) adapter.getItem(position);
                // A position with no item is ignored.
                if (video == null){
                    return;
                }
                if (view.getId() == R.id.image_content){
                    Intent intent = new Intent(BaseConfig.getCurrentContext(), VideoListActivity.class);
                    intent.putExtra("extra_video_list_page", page);
                    intent.putExtra("extra_video_list_position", position);
                    intent.putExtra("extra_video_list_category_id", detailsId);
                    intent.putParcelableArrayListExtra("extra_video_list_array", videos);
                    Navigation.openVideoList(7, intent);
                }
            }
        });
    }

    private void setupRefresh() {
        binding.refreshLayout.setEnableRefresh(true);
        binding.refreshLayout.setEnableLoadMore(true);
        binding.refreshLayout.setRefreshHeader(new ClassicsHeader(activity));
        binding.refreshLayout.setRefreshFooter(new ClassicsFooter(activity));
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // isRefreshing is cleared before page is advanced, so an error can undo the
                // increment.
                isRefreshing = false;
                page++;
                loadVideos();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefreshing = true;
                page = 1;
                loadVideos();
            }
        });
    }

    /**
     * Reads the script id from detailsModel, so it depends on details having been loaded and
     * stored first.
     */
    private void loadVideos() {
        ScriptCMD.loadScriptVideos(this.page, detailsModel.getScriptId(), 0, new BaseObserver() {
            @Override
            public void onSuccess(Object result) {
                handleVideoList(((List<Video>) result));
            }

            private void handleVideoList(List<Video> videos) {
                // Load-more stays enabled only when a page returns more than 20 items: 20 disables
                // it, 21 enables it, and a null result takes the enabling branch.
                if (videos != null && videos.size() <= 20){
                    binding.refreshLayout.setEnableLoadMore(false);
                } else {
                    binding.refreshLayout.setEnableLoadMore(true);
                }
                // On page 1 the list is replaced; with an empty first page it has just been
                // cleared, so the adapter is refreshed with no items.
                if (page == 1) {
                    ScriptDetailsActivityVM.this.videos.clear();
                    if (videos != null && videos.size() > 0) {
                        ScriptDetailsActivityVM.this.videos.addAll(videos);
                        videoAdapter.refreshData(ScriptDetailsActivityVM.this.videos);
                    } else {
                        videoAdapter.addData(ScriptDetailsActivityVM.this.videos);
                        videoAdapter.refreshData(ScriptDetailsActivityVM.this.videos);
                    }
                } else {
                    // A later page that comes back empty leaves the list untouched and only shows
                    // a toast.
                    if (videos != null && videos.size() != 0) {
                        ScriptDetailsActivityVM.this.videos.addAll(videos);
                        videoAdapter.refreshData(ScriptDetailsActivityVM.this.videos);
                    } else {
                        UIUtils.showToast("所有的视频，都被你看光光了啦");
                    }
                }
            }

            @Override
            public void onRequestError(Throwable e) {
                UIUtils.showToast(e.getMessage());
                // A failed load-more moves page back, e.g. from 3 to 2, so the next attempt asks
                // for the same page.
                if (!isRefreshing) {
                    page--;
                }
                // Called here so the refresh header or footer is finished on failure as well as on
                // success.
                onComplete();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // The progress HUD is hidden on every completion, whichever request showed it.
                VideoProgressHUD.hideVideoProgress();
                if (isRefreshing) {
                    binding.refreshLayout.finishRefresh();
                } else {
                    binding.refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Offline, the state layout switches to its error view and no request is made; its retry
     * button calls back into this method.
     */
    private void loadDetails() {
        if (!BaseConfig.isNetworkAvailable()) {
            ViewStateUtils.showError(binding.stateLayout);
            UIUtils.showToast("网络异常请检查后重试");
            return;
        }
        JSONObject params = new JSONObject();
        params.put("commonId", detailsId);
        // The request runs on the io scheduler and its callbacks run on the main thread, so they
        // may touch views.
        HttpClient.getApi(ScriptApi.class).getScriptDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSuccess(@io.reactivex.annotations.NonNull Object result) {
                        handleDetails(((ScriptDetailsModel) result));
                    }

                    private void handleDetails(@io.reactivex.annotations.NonNull ScriptDetailsModel details) {
                        // A null result returns early and leaves the loading view showing.
                        if (details == null) {
                            return;
                        }
                        binding.stateLayout.showContent();
                        // detailsModel must be set before bindDetails and loadVideos, which both
                        // read it.
                        detailsModel = details;
                        bindDetails();
                        loadVideos();
                    }

                    @Override
                    public void onRequestError(@io.reactivex.annotations.NonNull Throwable e) {
                        UIUtils.showToast(e.getMessage());
                        // Switches to the error view, whose retry listener calls loadDetails
                        // again.
                        ViewStateUtils.showError(binding.stateLayout);
                    }
                });
    }

    private void bindDetails() {
        userId.set(String.valueOf(detailsModel.getUserId()));
        scriptTitle.set(detailsModel.getScriptTitle());
        avatar.set(detailsModel.getAvatar());
        nickName.set(detailsModel.getNick());
        publishTime.set(detailsModel.getTime());
        // timeText receives the script body text, which setupLineLimit then measures and
        // truncates.
        binding.timeText.setText(detailsModel.getScriptContent());
        // A zero or negative count hides the related-video section: INVISIBLE keeps the image's
        // space, GONE removes the count entirely.
        if (detailsModel.getVideoNum() <= 0) {
            binding.aboutVideoImage.setVisibility(View.INVISIBLE);
            binding.commentCount.setVisibility(View.GONE);
        }
        else {
            relatedVideoCount.set("相关视频 " + detailsModel.getVideoNum());
            binding.aboutVideoImage.setVisibility(View.VISIBLE);
            binding.commentCount.setVisibility(View.VISIBLE);
        }
        // Only an isPraise of 1 shows the liked icon; any other value shows the unliked one.
        if (detailsModel.getIsPraise() == 1) {
            binding.likeLabel.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(BaseConfig.getAppContext(), R.drawable.script_details_like),
                    null, null, null);
        }else{
            binding.likeLabel.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(BaseConfig.getAppContext(), R.drawable.script_details_unlike),
                    null, null, null);
        }
        binding.likeLabel.setText(""+detailsModel.getPraiseNum());
        binding.commentLabel.setText(""+detailsModel.getCommentNum());
        // Seeds praiseState from the server so the first toggle flips the loaded state.
        praiseState = detailsModel.getIsPraise();
        // Runs after the text is set so the line count taken at the next draw reflects the new
        // content.
        setupLineLimit();
    }

    /**
     * The listener removes itself on its first call, so the line count is measured once after
     * layout; returning true lets that draw go ahead.
     */
    private void setupLineLimit() {
        binding.timeText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                //观察者获取行数
                binding.timeText.getViewTreeObserver().removeOnPreDrawListener(this);
                contentLineCount = binding.timeText.getLineCount();
                Log.i("ScriptDetailActivity","ScriptDetailActivity"+contentLineCount);
                // Text of 10 or more lines is capped at 10 with the expand control kept; shorter
                // text shows in full and the expand control and its background are hidden.
                if (contentLineCount >= 10) {
                    binding.timeText.setMaxLines(10);
                } else {
                    //比较短的情况下 可以直接隐藏
                    binding.timeText.setMaxLines(contentLineCount);
                    //隐藏展开
                    binding.likeCount.setVisibility(View.GONE);
                    //隐藏背景特效
                    binding.backgroundView.setVisibility(View.GONE);
                }
                return true;
            }
        });
    }

    /**
     * Each call raises the limit by 20 lines beyond the first 10: level 1 allows 30, level 2
     * allows 50. With 45 lines the first call shows 30 and the second shows all 45 and hides the
     * expand controls. When the limit equals the count exactly, say 30 lines at level 1, the else
     * branch runs and the controls stay visible.
     */
    public void expandContent() {
        ++expandLevel;
        if ((expandLevel * 20 + 10) > contentLineCount) {
            binding.timeText.setMaxLines(contentLineCount);
            //隐藏展开
            binding.likeCount.setVisibility(View.GONE);
            //隐藏背景特效
            binding.backgroundView.setVisibility(View.GONE);
        } else {
            binding.timeText.setMaxLines(expandLevel * 20 + 10);
        }
    }

    public void openUserProfile() {
        // Requires detailsModel to be loaded; the numeric user id is passed as a string.
        Navigation.openHomePage(detailsModel.getUserId() + "");
    }

    /**
     * Sends 1 to like when currently unliked and 0 to unlike otherwise; praiseState itself changes
     * only once the server replies.
     */
    public void toggleLike() {
        if (detailsModel == null){
            return;
        }
        if (praiseState == 0){
            submitPraise(1);
        }else {
            submitPraise(0);
        }
        // The label stays disabled while the request is in flight. handlePraiseResult or the
        // error path re-enables it.
        binding.likeLabel.setEnabled(false);
    }

    public void submitPraise(final int praiseType){
        // praiseType 1 likes and 0 unlikes; the icon, count and praiseState change only on
        // success.
        CommonCMD.sendCommonClick(detailsModel.getScriptId(), 1, praiseType,new BaseObserver() {
            @Override
            public void onSuccess(@io.reactivex.annotations.NonNull Object result) {
                handlePraiseResult(((ComModel) result));
            }

            private void handlePraiseResult(@io.reactivex.annotations.NonNull ComModel comModel) {
                // The shown count is derived from the count loaded with the details, not from
                // earlier toggles, so repeated toggles stay consistent: loaded liked with 10,
                // unliking shows 9 and liking again shows 10; loaded unliked with 10, liking shows
                // 11.
                if (praiseType == 0) {
                    binding.likeLabel.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(BaseConfig.getAppContext(), R.drawable.script_details_unlike),
                            null, null, null);
                    praiseState = 0;
                    if (detailsModel.getIsPraise() == 1) {
                        binding.likeLabel.setText("" + (detailsModel.getPraiseNum() - 1));
                    }else{
                        binding.likeLabel.setText("" + detailsModel.getPraiseNum());
                    }
                } else {
                    binding.likeLabel.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(BaseConfig.getAppContext(), R.drawable.script_details_like),
                            null, null, null);
                    praiseState = 1;
                    if (detailsModel.getIsPraise() == 1) {
                        binding.likeLabel.setText("" + detailsModel.getPraiseNum());
                    }else {
                        binding.likeLabel.setText("" + (detailsModel.getPraiseNum() + 1));
                    }
                }
                binding.likeLabel.setEnabled(true);
            }

            @Override
            public void onRequestError(@io.reactivex.annotations.NonNull Throwable e) {
                // On failure the icon, count and praiseState keep their previous values and the
                // label becomes clickable again.
                UIUtils.showToast(e.getMessage());
                binding.likeLabel.setEnabled(true);
            }
        });
    }

    /**
     * Does nothing until details load; the dialog targets detailsId, uses page type 1 and is
     * placed 136 dp from the top.
     */
    public void openComment() {
        if (detailsModel != null) {
            CommentDialog dialog = new CommentDialog();
            dialog.setTargetTd(detailsId);
            dialog.setUserId(userId.get());
            dialog.setPageType(1);
            dialog.setTopMargin(UIUtils.dp2px(136.0F));
            dialog.setFm(activity.getSupportFragmentManager());
            dialog.show(activity.getSupportFragmentManager(), "");
        }
    }

    public void startVideoPublish() {
        // Returns when details are missing or when startLoginIfNeeded reports that a login flow
        // was started for a guest.
        if (detailsModel == null || GuestUtils.startLoginIfNeeded()) {
            return;
        }
        ShortVideoPublishUtils.setActivity(activity);
        // The script id, type and title are stored on the ScriptDetailsManager singleton before
        // the recorder is opened.
        ScriptDetailsManager.getInstance().setScriptId(detailsId);
        ScriptDetailsManager.getInstance().setScriptType(1);
        ScriptDetailsManager.getInstance().setScriptName(detailsModel.getScriptTitle());
        VideoSensorManager.trackShoot(detailsModel.getScriptTitle());
        Navigation.openVideoRecord();
    }

    public void scrollToTop() {
        // Jumping to the top also fires the scroll listener, which hides the title shadow and
        // third icon again.
        binding.nestedScrollView.scrollTo(0,0);
    }

    public void onDestroy() {

    }

    private void showNetworkError() {
        UIUtils.showToast("网络异常请检查后重试");
    }

    /**
     * The dialog is configured with the report entry and tools visible and sharing hidden; only a
     * REPORT selection is acted on.
     */
    public void showShareDialog() {
        BottomVideoShareDialog dialog = BottomVideoShareDialog.newInstance(new ReplyCommand<>(new Consumer() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                handleShareSelection(((BottomVideoShareDialog.BottomVideoShareEnum) o));
            }

            private void handleShareSelection(@NonNull BottomVideoShareDialog.BottomVideoShareEnum shareEnum) {
                switch (shareEnum) {
                    case REPORT:
                        // Reporting needs loaded details and a signed-in user; a guest is sent to
                        // login instead.
                        if (detailsModel == null || GuestUtils.startLoginIfNeeded()) {
                            return;
                        }
                        Navigation.openScriptReport(detailsModel.getScriptId(), 1);
                        break;
                    default:
                        break;
                }
            }
        }));
        dialog.show(activity.getSupportFragmentManager(), "BottomShareDialog");
        dialog.setBottomItemVisiable(true, false);
        dialog.setShareVisiable(false);
        dialog.setToolVisible(true);
    }
}
