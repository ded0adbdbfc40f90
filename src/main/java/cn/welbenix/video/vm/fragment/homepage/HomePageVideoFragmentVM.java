/*
 * Shows one category's videos in a three-column grid, paged through ScriptCMD with
 * pull-to-refresh, load-more and a retry button on the state layout. A gesture sets page and
 * isRefresh before loadData(), which checks the network and requests the page. It replaces
 * videoList on page 1 or appends to it on later pages, and sets auto load-more from the size of
 * each response. Tapping a cover passes the whole loaded list, the page and the tapped position to
 * VideoListActivity. The host calls removeVideo() to drop one video from the grid by its id.
 */
package cn.welbenix.video.vm.fragment.homepage;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.welbenix.base.adapter.brvah.BaseQuickAdapter;
import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.helpers.aroute.IntentRoute;
import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.base.vm.BaseRvVM;
import cn.welbenix.base.widget.ProgressHUD;
import cn.welbenix.base.widget.refresh.api.RefreshFooter;
import cn.welbenix.base.widget.refresh.api.RefreshHeader;
import cn.welbenix.base.widget.refresh.api.RefreshLayout;
import cn.welbenix.base.widget.refresh.footer.ClassicsFooter;
import cn.welbenix.base.widget.refresh.header.ClassicsHeader;
import cn.welbenix.base.widget.refresh.listener.OnRefreshLoadMoreListener;
import cn.welbenix.video.Navigation;
import cn.welbenix.video.R;
import cn.welbenix.video.adapter.hopeful.ScriptVideoAdapter;
import cn.welbenix.video.dao.ScriptCMD;
import cn.welbenix.video.databinding.FragmentHomePageVideoBinding;
import cn.welbenix.video.manager.PlayerProcessManager;
import cn.welbenix.video.model.hopeful.ScriptCategoryModel;
import cn.welbenix.video.model.recommend.Video;
import cn.welbenix.video.net.BaseObserver;
import cn.welbenix.video.utils.ViewStateUtils;
import cn.welbenix.video.view.activity.VideoListActivity;
import cn.welbenix.video.view.fragment.homepage.HomePageVideoFragment;
import cn.welbenix.video.widgets.VideoStateLayout;
import cn.welbenix.video.widgets.recycview.GridItemDecoration;
import cn.welbenix.video.widgets.video.VideoPlayerManager;

import com.welbenix.videoformation.model.ShortVideoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表的vm
 */
public class HomePageVideoFragmentVM extends BaseRvVM {

    private FragmentHomePageVideoBinding binding;

    /**
     * This is the 1-based page of the latest request. It is also sent to VideoListActivity as the
     * page already loaded.
     */
    private int page = 1;
    /**
     * This is true after pull-to-refresh, and false after load-more and before any gesture. It
     * decides whether finishRefresh() or finishLoadMore() closes a load.
     */
    private boolean isRefresh;

    private View rootView;
    private HomePageVideoFragment fragment;
    private ScriptCategoryModel category;
    private boolean removed;
    private RecyclerView recyclerView;
    private static final int REQUEST_CODE_ITEM = 502;

    /**
     * This is declared as ArrayList because putParcelableArrayListExtra() needs an ArrayList of
     * Parcelable elements. It is also the adapter's backing list.
     */
    private ArrayList<Video> videoList = new ArrayList<>();
    private ShortVideoModel video;
    private long categoryId;

    ScriptVideoAdapter videoAdapter;

    public HomePageVideoFragmentVM(HomePageVideoFragment fragment, FragmentHomePageVideoBinding binding, View rootView, long categoryId){
        this.fragment = fragment;
        this.binding = binding;
        this.rootView = rootView;
        this.categoryId = categoryId;

        this.recyclerView = this.binding.recyclerView;

        // Retry calls loadData() with page and isRefresh as they stand.
        binding.stateLayout.setOnRetryClickListener(new VideoStateLayout.OnRetryClickListener(){
            @Override
            public void onRetryClick() {
                loadData();
            }
        });

        /*初始化recyclerview*/
        initRecyclerView();

        /*初始化下拉刷新加载更多*/
        initRefresh();

        /*绑定一些事件*/
        initItemClick();

        // The first load starts while isRefresh is still false, so it is closed with
        // finishLoadMore().
        loadData();
    }

    public FragmentHomePageVideoBinding getBinding() {
        return binding;
    }

    public void setBinding(FragmentHomePageVideoBinding binding) {
        this.binding = binding;
    }

    /**
     * 绑定列表条目中头像、昵称和封面的点击事件
     */
    private void initItemClick(){
        videoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Video video = (Video) adapter.getItem(position);
                // A null item ends the tap without navigating.
                if(video == null) return;

                int viewId = view.getId();
                if (viewId == R.id.image_avatar) {
                    // The avatar and the nickname both open the author's home page, with the user
                    // id turned into text by string concatenation.
                    Navigation.openHomePage(video.getUserId()+"");
                } else if (viewId == R.id.tv_vp_nick) {
                    Navigation.openHomePage(video.getUserId()+"");
                } else if (viewId == R.id.image_content) {
                    Intent intent = new Intent(BaseConfig.getTopActivity(), VideoListActivity.class);
                    // The extras carry the latest requested page, the tapped index within
                    // videoList, the category id and the whole loaded list.
                    intent.putExtra("extra_video_list_page", page);
                    intent.putExtra("extra_video_list_position", position);
                    intent.putExtra("extra_video_list_category_id", categoryId);
                    intent.putParcelableArrayListExtra("extra_video_list_array", videoList);

                    // Route 1 is used when categoryId equals BaseConfig.getUserId(); any other
                    // category uses route 2.
                    if(categoryId == BaseConfig.getUserId()) {
                        Navigation.openVideoList(1, intent);
                    } else {
                        Navigation.openVideoList(2, intent);
                    }
                }
            }
        });
    }

    /**
     * 播放错误的时候点击重试
     * @param view
     * @param model
     */
    private void onRetryClick(View view, ShortVideoModel model){
        if(view.getId() == R.id.btn_error_retry){
            loadData();
        }
    }

    /**
     * 点击头像或者昵称在列表中
     * @param view
     * @param model
     */
    private void onAvatarClick(View view, ShortVideoModel model){
        if (view.getId() == R.id.iv_common_avatar || view.getId() == R.id.tv_common_nick) {
            IntentRoute.getInstance().setRouteKey(3)
                    .setFirstParam(String.valueOf(model.getUserId()))
                    .setSecondParam("1")
                    .setFourthParam("短视频首页")
                    .navigate();
        }
    }

    /**
     * 初始化下拉刷新，加载更多
     */
    private void initRefresh(){
        binding.refreshLayout.setEnableRefresh(true);
        binding.refreshLayout.setEnableAutoLoadMore(true);

        binding.refreshLayout.setRefreshHeader((RefreshHeader) new ClassicsHeader(fragment.getActivity()));
        binding.refreshLayout.setRefreshFooter((RefreshFooter) new ClassicsFooter(fragment.getActivity()));

        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                // Load-more raises page before loading; a failed or offline load rolls it back in
                // loadData().
                page ++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                // Refresh restarts at page 1, so the response replaces the whole grid.
                page = 1;
                loadData();
            }
        });
    }

    private void initRecyclerView(){
        // Three columns. The decoration is added once here, because addItemDecoration() adds
        // another decoration on every call.
        recyclerView.setLayoutManager(new GridLayoutManager(BaseConfig.getTopActivity(), 3));
        GridItemDecoration itemDecoration = new GridItemDecoration(fragment.getActivity(), R.color.transparent, 2);
        recyclerView.addItemDecoration(itemDecoration);
        videoAdapter = new ScriptVideoAdapter(R.layout.item_script_video, videoList, 0);
        recyclerView.setAdapter(videoAdapter);
    }

    /**
     * 按分类分页加载视频列表
     */
    private void loadData(){
        // When offline, no request is sent. A raised load-more page is rolled back (for example 3
        // back to 2), the error state and a toast are shown, and the active indicator is closed so
        // the gesture does not hang.
        if(!BaseConfig.isNetworkAvailable()) {
            if(!isRefresh && page > 1) page--;
            ViewStateUtils.showError(binding.stateLayout);
            ProgressHUD.dismissLast();
            UIUtils.showToast("网络异常请检查后重试");
            int size = page == 1 ? videoAdapter.getData().size() : 0;
            if(isRefresh == true) binding.refreshLayout.finishRefresh();
            else binding.refreshLayout.finishLoadMore();
            return;
        }

        ScriptCMD.loadScriptVideos(page, categoryId, 1, new BaseObserver() {
            @Override
            public void onRequestError(Throwable e) {
                // This is the same rollback as the offline branch. A refresh stays at page 1.
                if(!isRefresh && page > 1) page--;
                UIUtils.showToast(e.getMessage());
                ViewStateUtils.showError(binding.stateLayout);
                // onComplete() is called here so that the HUD and the active indicator are also
                // cleared after an error.
                onComplete();
            }

            @Override
            public void onSuccess(Object o) {
                onLoaded((List<Video>) o);
            }

            public void onLoaded(List<Video> models){
                ViewStateUtils.showContent(binding.stateLayout);

                ProgressHUD.dismissLast();

                // Every response sets auto load-more from its size. For example, 20 items turn it off, 21
                // items turn it on, and a null result turns it on.
                if(models != null && models.size() <= 20){
                    binding.refreshLayout.setEnableAutoLoadMore(false);
                }else {
                    binding.refreshLayout.setEnableAutoLoadMore(true);
                }

                // Page 1 clears videoList and refills it from the response. A null or empty first
                // page shows the empty message instead. Every refreshData() call is given this
                // same list.
                if(page == 1) {
                    videoList.clear();
                    if(models == null || models.size() <= 0){
                        ViewStateUtils.showEmpty(binding.stateLayout, "还没有发布过任何作品哦！");
                        videoAdapter.addData(videoList);
                        videoAdapter.refreshData(videoList);
                        return;
                    }
                    videoList.addAll(models);
                    videoAdapter.refreshData(videoList);
                }else{
                    // A null or empty later page only shows a toast; the grid and page stay as
                    // they are.
                    if(models == null || models.size() == 0){
                        UIUtils.showToast("没有更多数据啦");
                        return;
                    }
                    videoList.addAll(models);
                    videoAdapter.refreshData(videoList);
                }
            }

            @Override
            public void onComplete() {
                // onComplete() also runs from onRequestError(), so this block closes the indicator
                // on both success and failure.
                super.onComplete();
                ProgressHUD.dismissLast();

                // Pull-to-refresh ends with finishRefresh() and load-more with finishLoadMore(), depending on isRefresh.
                if(isRefresh == true) binding.refreshLayout.finishRefresh();
                else binding.refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Drops one video that the host reports as removed. It is matched by getVideoId(), not by
     * object identity, and a null argument does nothing.
     */
    public void removeVideo(Video video){
        if(video == null) return;

        removed = true;

        int size = this.videoList.size();
        // The loop stops at the first match. size is read before the loop, so continuing after
        // remove() would index past the end of the shorter list.
        for(int i=0; i<size; i++){
            if(video.getVideoId() == this.videoList.get(i).getVideoId()){
                this.videoList.remove(this.videoList.get(i));
                break;
            }
        }

        // The whole grid is redrawn and then scrolled by 5 pixels. When the last video is gone,
        // the empty message is shown.
        videoAdapter.notifyDataSetChanged();

        recyclerView.smoothScrollBy(0, 5);

        if(videoList.size() <= 0){
            ViewStateUtils.showEmpty(binding.stateLayout, "还没有发布过任何作品哦！");
        }
    }

    public void release(){
        // The player and PlayerProcessManager are process-wide singletons from getInstance(); this
        // frees the player and clears the saved keys.
        VideoPlayerManager.getInstance().release();

        if(video != null)
            video = null;

        PlayerProcessManager.getInstance().clearSavedKeys();
    }

    public void onPause(){
    }

    public void onHidden(){

    }

    public void onPageSelected(int position) {
    }

    /**
     * Both arguments are ignored and the whole grid is redrawn.
     */
    public void onItemsChanged(int item, int page) {

        videoAdapter.notifyDataSetChanged();
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        // The value is only stored. It is used by the next loadData() and by the extras of the
        // next cover tap.
        this.categoryId = categoryId;
    }
}
