/*
 * Lists one category's scripts in a single-column list, paged through HomePageCMD with
 * pull-to-refresh and load-more. A gesture sets page and isRefresh, and then loadData() checks the
 * network and requests that page. On success it replaces the list for page 1 or appends to it for
 * later pages, and hands the same scriptList to the adapter each time. A load-more that fails or
 * runs offline rolls page back by one. A tap on an avatar or nickname opens the author's home
 * page, and a tap on the row opens the script detail.
 */
package cn.welbenix.video.vm.fragment.homepage;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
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
import cn.welbenix.video.adapter.hopeful.ScriptMoreAdapter;
import cn.welbenix.video.dao.HomePageCMD;
import cn.welbenix.video.databinding.FragmentHomePageScriptBinding;
import cn.welbenix.video.manager.PlayerProcessManager;
import cn.welbenix.video.model.hopeful.ScriptCategoryModel;
import cn.welbenix.video.model.hopeful.ScriptListModel;
import cn.welbenix.video.net.BaseObserver;
import cn.welbenix.video.utils.ViewStateUtils;
import cn.welbenix.video.view.fragment.homepage.HomePageScriptFragment;
import cn.welbenix.video.widgets.video.VideoPlayerManager;

import com.welbenix.videoformation.model.ShortVideoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 剧本列表的vm
 */
public class HomePageScriptFragmentVM extends BaseRvVM {

    private FragmentHomePageScriptBinding binding;

    /**
     * This is the 1-based page of the latest request. It is raised before a load-more and reset to
     * 1 before a refresh.
     */
    private int page = 1;
    /**
     * True after a pull-to-refresh and false after load-more. It picks whether finishRefresh() or finishLoadMore() runs
     * when a load ends.
     */
    private boolean isRefresh;

    private View rootView;
    private HomePageScriptFragment fragment;
    private ScriptCategoryModel category;

    private RecyclerView recyclerView;
    private static final int REQUEST_CODE_ITEM = 502;

    /**
     * This list is shared with the adapter, and every setNewData() call in this class passes this
     * same list.
     */
    private List<ScriptListModel> scriptList = new ArrayList<>();
    private ShortVideoModel video;
    /**
     * loadData() reads this on each call, so a new value from setCategoryId() applies to the next
     * request.
     */
    private long categoryId;

    ScriptMoreAdapter scriptAdapter;

    public HomePageScriptFragmentVM(HomePageScriptFragment fragment, FragmentHomePageScriptBinding binding, View rootView, long categoryId){
        this.fragment = fragment;
        this.binding = binding;
        this.rootView = rootView;
        this.categoryId = categoryId;

        // The adapter must exist before initItemClick() attaches its listener, so initAdapter()
        // runs first and loadData() runs last.
        this.recyclerView = this.binding.recyclerView;
        /*初始化recyclerview*/
        initAdapter();

        /*初始化下拉刷新加载更多*/
        initRefresh();

        /*绑定一些事件*/
        initItemClick();

        // The first load starts while isRefresh is still false, so it ends with finishLoadMore(),
        // not finishRefresh().
        loadData();
    }

    public FragmentHomePageScriptBinding getBinding() {
        return binding;
    }

    public void setBinding(FragmentHomePageScriptBinding binding) {
        this.binding = binding;
    }

    /**
     * 绑定列表条目中头像、昵称和条目本身的点击事件
     */
    private void initItemClick(){
        scriptAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ScriptListModel scriptListModel = (ScriptListModel) adapter.getItem(position);
                // A null item ends the tap without navigating.
                if(scriptListModel == null) return;

                int viewId = view.getId();
                if (viewId == R.id.image_avatar) {
                    // The avatar and the nickname lead to the same home page. The user id is
                    // turned into text by string concatenation before it is passed on.
                    Navigation.openHomePage(scriptListModel.getUserId()+"");
                } else if (viewId == R.id.tv_vp_nick) {
                    Navigation.openHomePage(scriptListModel.getUserId()+"");
                } else if (viewId == R.id.item_main) {
                    Navigation.openScriptDetail(scriptListModel.getScriptId());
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
                // Load-more raises page before loading; if the load fails, loadData() rolls it
                // back.
                isRefresh = false;
                page ++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                // Refresh always starts again from page 1, which clears the list when the response
                // arrives.
                page = 1;
                loadData();
            }
        });
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
        scriptAdapter = new ScriptMoreAdapter(R.layout.item_hopeful_more_list, scriptList);
        scriptAdapter.setCategoryId(-1L);
        recyclerView.setAdapter(scriptAdapter);
    }

    /**
     * 按分类分页加载剧本列表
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
            int size = page == 1 ? scriptAdapter.getData().size() : 0;
            if(isRefresh == true) binding.refreshLayout.finishRefresh();
            else binding.refreshLayout.finishLoadMore();
            return;
        }

        HomePageCMD.loadScriptList(page, categoryId, new BaseObserver() {
            @Override
            public void onRequestError(Throwable e) {
                // This is the same rollback as the offline branch. A refresh is never rolled back,
                // because it is already at page 1.
                if(!isRefresh && page > 1) page--;
                UIUtils.showToast(e.getMessage());
                ViewStateUtils.showError(binding.stateLayout);
                // onComplete() is called here so that the progress HUD and the refresh or
                // load-more indicator are also cleared after an error.
                onComplete();
            }

            @Override
            public void onSuccess(Object o) {
                onLoaded((List<ScriptListModel>) o);
            }

            public void onLoaded(List<ScriptListModel> models){
                ViewStateUtils.showContent(binding.stateLayout);
                ProgressHUD.dismissLast();

                // Page 1 clears the list and replaces it with the response. A null or empty first
                // page shows the empty message instead of rows.
                if(page == 1) {
                    scriptList.clear();
                    if(models == null || models.size() <= 0){
                        ViewStateUtils.showEmpty(binding.stateLayout, "还没有发布过任何作品哦！");
                        scriptAdapter.addData(scriptList);
                        scriptAdapter.setNewData(scriptList);
                        return;
                    }
                    scriptList.addAll(models);
                    scriptAdapter.setNewData(scriptList);
                }else{
                    // A null or empty later page only shows a toast that there is no more data;
                    // the list stays as it is.
                    if(models == null || models.size() == 0){
                        UIUtils.showToast("没有更多数据啦");
                        return;
                    }
                    scriptList.addAll(models);
                    scriptAdapter.setNewData(scriptList);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                ProgressHUD.dismissLast();

                // Pull-to-refresh ends with finishRefresh() and load-more with finishLoadMore(), matching whichever gesture
                // started the load.
                if(isRefresh == true) binding.refreshLayout.finishRefresh();
                else binding.refreshLayout.finishLoadMore();
            }
        });
    }

    public void release(){
        // The player and PlayerProcessManager are process-wide singletons from getInstance(); this
        // frees the player and clears the saved keys.
        VideoPlayerManager.getInstance().release();

        if(video != null)
            video = null;

        PlayerProcessManager.getInstance().clearSavedKeys();
    }

    public void onPageSelected(int position) {
    }
    public void onPause(){
    }

    /**
     * Both arguments are ignored and the whole list is redrawn.
     */
    public void onItemsChanged(int item, int page) {

        scriptAdapter.notifyDataSetChanged();
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        // The value is only stored; the list is not reloaded until the next loadData().
        this.categoryId = categoryId;
    }
}
