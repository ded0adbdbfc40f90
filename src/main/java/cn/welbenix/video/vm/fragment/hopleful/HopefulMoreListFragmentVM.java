/*
 * Loads a paged list of scripts for one category into a vertical RecyclerView, handles
 * pull-to-refresh and load-more, and routes taps on item child views. setCategory stores the
 * category and starts the first load. Refresh and load-more then call loadData again with that
 * stored category, after setting page and isRefresh. loadData checks connectivity and then asks
 * ScriptCMD for the page; page 1 replaces scriptList and later pages append to it. After each
 * successful load, the advert for the current category is looked up in ScriptDetailsManager, and
 * it is opened when its item view is tapped.
 */
package cn.welbenix.video.vm.fragment.hopleful;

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
import cn.welbenix.video.dao.ScriptCMD;
import cn.welbenix.video.databinding.FragmentHopefulMorelistBinding;
import cn.welbenix.video.manager.ScriptDetailsManager;
import cn.welbenix.video.model.hopeful.AdvertModel;
import cn.welbenix.video.model.hopeful.ScriptCategoryModel;
import cn.welbenix.video.model.hopeful.ScriptListModel;
import cn.welbenix.video.net.BaseObserver;
import cn.welbenix.video.utils.ViewStateUtils;
import cn.welbenix.video.view.fragment.hopeful.HopefulMoreListFragment;
import cn.welbenix.video.widgets.VideoStateLayout;
import cn.welbenix.video.widgets.video.VideoPlayerManager;

import com.welbenix.videoformation.model.ShortVideoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 筑剧基地更多界面Fragment
 */
public class HopefulMoreListFragmentVM extends BaseRvVM {
    private static final int REQUEST_CODE = 0x1f6;
    private HopefulMoreListFragment fragment;
    private ShortVideoModel shortVideo;
    private int position;
    /**
     * One-based page number sent to ScriptCMD. A value of 1 makes a successful result replace the
     * list instead of being appended to it.
     */
    private int page = 1;
    /**
     * Set by the last refresh-layout gesture and read in onComplete to choose between
     * finishRefresh and finishLoadMore. It starts false, so the first load started by setCategory
     * is closed with finishLoadMore.
     */
    private boolean isRefresh;

    private FragmentHopefulMorelistBinding binding;
    private RecyclerView recyclerView;
    /**
     * Built over scriptList, and every later setNewData call passes that same list, so this list
     * is what the adapter shows.
     */
    ScriptMoreAdapter scriptAdapter;
    private List<ScriptListModel> scriptList = new ArrayList<>();
    private View rootView;
    /**
     * Starts at -1; only updatePosition and setPlayPosition change it.
     */
    private int playPosition = -1;
    private AdvertModel advert;
    /**
     * Null until setCategory is called. Retry, refresh and load-more all reload with this value,
     * so they need setCategory to have run first.
     */
    private ScriptCategoryModel category;
    private ShortVideoModel currentVideo;

    public FragmentHopefulMorelistBinding getBinding(){
        return binding;
    }

    public void setBinding(FragmentHopefulMorelistBinding binding) {
        this.binding = binding;
    }

    /**
     * Order matters here: recyclerView must be assigned before initAdapter attaches the adapter,
     * and initAdapter must run before initItemClickListener registers on scriptAdapter. No data is
     * requested until setCategory is called.
     */
    public HopefulMoreListFragmentVM(HopefulMoreListFragment fragment,
                                     FragmentHopefulMorelistBinding binding,
                                     View rootView) {
        this.fragment = fragment;
        this.binding = binding;
        this.rootView = rootView;
        recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
        initAdapter();
        initRefreshLayout();
        initItemClickListener();
        // The retry button of the state layout reloads the current category without changing page
        // or isRefresh.
        binding.stateLayout.setOnRetryClickListener(new VideoStateLayout.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadData(category);
            }
        });
    }

    /**
     * Scans every advert and keeps the last one whose category id equals the current category's
     * id. For example, with adverts for categories 3, 5 and 3 and category 3, the third advert is
     * kept. If nothing matches, or the list is null or empty, advert keeps its previous value.
     */
    private void updateAdvert(){
        if (ScriptDetailsManager.getInstance().getAdverts() == null || ScriptDetailsManager.getInstance().getAdverts().size() == 0){
            return;
        }
        for (int i = 0; i < ScriptDetailsManager.getInstance().getAdverts().size(); i++){
            if (ScriptDetailsManager.getInstance().getAdverts().get(i).getCategoryId() == category.getCategoryId()){
                advert = ScriptDetailsManager.getInstance().getAdverts().get(i);
            }
        }

    }

    /**
     * Avatar and nickname taps both open the poster's home page, the main item opens its script
     * detail, and the advert view opens the advert's jump URL only after updateAdvert has found
     * one.
     */
    private void initItemClickListener() {
        scriptAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ScriptListModel item = (ScriptListModel) adapter.getItem(position);
                if (item == null){
                    return;
                }
                if (view.getId() == R.id.image_avatar){
                    // Appending "" converts the numeric user id into the string that openHomePage
                    // takes.
                    Navigation.openHomePage(item.getUserId()+"");

                }else if (view.getId() == R.id.tv_vp_nick){
                    Navigation.openHomePage(item.getUserId()+"");

                }else if (view.getId() == R.id.item_main) {
                    Navigation.openScriptDetail(item.getScriptId());
                }else if (view.getId() == R.id.cri_advert){
                    if (advert != null){
                        Navigation.openVideoWebView(advert.getJumpUrl(), 0);
                    }
                }
            }
        });
    }

    /**
     * Acts only on the error-retry button and reloads the current category.
     */
    private void handleRetry(View v, final ShortVideoModel model) {
        int vId = v.getId();

        if (vId == R.id.btn_error_retry) {
            loadData(category);

        }

    }


    /**
     * Acts only on the common avatar or nickname views and builds an IntentRoute with key 3, the
     * user id as a string, "1", and a fixed source label.
     */
    private void navigateToUser(View v, ShortVideoModel model) {
        if (v.getId() == R.id.iv_common_avatar || v.getId() == R.id.tv_common_nick) {
            // 跳转用户界面
            IntentRoute.getInstance().setRouteKey(3)
                    .setFirstParam(String.valueOf(model.getUserId()))
                    .setSecondParam("1")
                    .setFourthParam("短视频首页")
                    .navigate();
        }

    }

    /**
     * Auto load-more is enabled, so scrolling near the end triggers onLoadMore without a pull.
     */
    private void initRefreshLayout() {
        binding.refreshLayout.setEnableRefresh(true);
        binding.refreshLayout.setEnableAutoLoadMore(true);
        binding.refreshLayout.setRefreshHeader((RefreshHeader) new ClassicsHeader(fragment.getActivity()));
        binding.refreshLayout.setRefreshFooter((RefreshFooter) new ClassicsFooter(fragment.getActivity()));
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                isRefresh = false;
                // Advanced before the request is made; onRequestError steps it back, so a failed
                // page 3 returns page to 2 and the next load-more asks for page 3 again.
                page++;
                loadData(category);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                isRefresh = true;
                // Resetting to 1 makes onListLoaded clear scriptList before adding the new
                // results.
                page = 1;
                loadData(category);
            }
        });
    }


    private void initAdapter() {
        scriptAdapter = new ScriptMoreAdapter(R.layout.item_hopeful_more_list, scriptList);
        recyclerView.setAdapter(scriptAdapter);

    }

    /**
     * When the device is offline, the error state and a toast are shown and the running refresh or
     * load-more animation is finished; no request is sent.
     */
    private void loadData(final ScriptCategoryModel category) {
        if (!BaseConfig.isNetworkAvailable()) {
            ViewStateUtils.showError(binding.stateLayout);
            UIUtils.showToast("网络异常请检查后重试");
            if (page == 1) {
                int count = scriptAdapter.getData().size();
            }

            if (isRefresh) {
                binding.refreshLayout.finishRefresh();
            } else {
                binding.refreshLayout.finishLoadMore();
            }

            return;
        }

        ScriptCMD.loadScriptListByPage(page, category.getCategoryId(), new BaseObserver(){
            @Override
            public void onSuccess(Object object) {
                List<ScriptListModel> list = (List<ScriptListModel>)object;
                onListLoaded(list);
            }

            // showContent runs first, so a view that had been switched to the error state returns
            // to content even when the page turns out empty.
            public void onListLoaded(List<ScriptListModel> list) {
                binding.stateLayout.showContent();
                if (scriptAdapter != null){
                    scriptAdapter.setCategoryId(category.getCategoryId());
                    updateAdvert();
                }
                // On page 1 with no results, scriptList is cleared and the adapter is handed the
                // empty list, so earlier rows disappear.
                if (page == 1) {
                    scriptList.clear();
                    if (list != null && list.size() > 0) {
                        scriptList.addAll(list);
                        scriptAdapter.setNewData(scriptList);
                    } else {
                        ViewStateUtils.showContent(binding.stateLayout);
                        scriptAdapter.addData(scriptList);
                        scriptAdapter.setNewData(scriptList);
                    }
                } else {
                    // A later page that comes back empty leaves the list as it is and only tells
                    // the user there is no more data.
                    if (list == null || list.size() == 0) {
                        UIUtils.showToast("没有更多数据啦");
                    } else {
                        scriptList.addAll(list);
                        scriptAdapter.setNewData(scriptList);
                    }
                }
            }

            // The page is stepped back only for load-more, because refresh always restarts from 1.
            // The error message is shown both as a toast and as empty-state text, and onComplete
            // is called directly so the refresh layout is closed.
            @Override
            public void onRequestError(Throwable throwable) {
                if (!isRefresh && page > 1) {
                    page--;
                }
                UIUtils.showToast(throwable.getMessage());
                ViewStateUtils.showEmptyMessage(binding.stateLayout, throwable.getMessage());

                onComplete();
            }

            // Dismisses any visible ProgressHUD and finishes the animation that matches the last
            // gesture.
            @Override
            public void onComplete() {
                super.onComplete();
                ProgressHUD.dismissCurrent();
                if (isRefresh) {
                    binding.refreshLayout.finishRefresh();
                } else {
                    binding.refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Entry point that starts loading. It does not reset page, so on a fresh instance the request
     * is for page 1.
     */
    public void setCategory(ScriptCategoryModel category) {
        this.category = category;
        loadData(category);
    }

    /**
     * Releases the shared VideoPlayerManager player and then drops the reference to the current
     * video.
     */
    public void releaseVideo(){
        VideoPlayerManager.getInstance().release();
        if (currentVideo != null){
            currentVideo = null;
        }
    }

    /**
     * Redraws every row before the new play position and item position are stored.
     */
    public void updatePosition(int playPosition, int position) {
        scriptAdapter.notifyDataSetChanged();
        this.playPosition = playPosition;
        this.position = position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public void onViewDestroyed() {

    }

    public void onPageChanged(int position) {

    }

}
