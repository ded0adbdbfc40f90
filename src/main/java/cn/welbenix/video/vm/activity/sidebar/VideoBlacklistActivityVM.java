/*
 * Drives the blacklist screen: it pages the blacklist from the sidebar API into one list, opens a
 * user's home page when an avatar is tapped, and unblocks users. Unblocking has two steps. The
 * phone number is first removed from the JMessage IM blacklist, and then, from that callback, the
 * server status is updated; the row is dropped locally only when the server reports success. The
 * list field is shared by the adapter and both network callbacks, so each change to it is followed
 * by notifyDataSetChanged(). Only load-more is enabled; pull-to-refresh is turned off.
 */
package cn.welbenix.video.vm.activity.sidebar;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;

import cn.welbenix.base.model.ComModel;
import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.base.vm.BaseRvVM;
import cn.welbenix.video.Navigation;
import cn.welbenix.video.R;
import cn.welbenix.video.adapter.VideoBlacklistAdapter;
import cn.welbenix.video.api.SidebarApi;
import cn.welbenix.video.dao.SideBarCMD;
import cn.welbenix.video.databinding.ActivityVideoBlackListBinding;
import cn.welbenix.video.model.VideoBlacklistModel;
import cn.welbenix.video.net.BaseObserver;
import cn.welbenix.video.net.HttpClient;
import cn.welbenix.video.utils.AppUtil;
import cn.welbenix.video.utils.ViewStateUtils;
import cn.welbenix.video.view.activity.sidebar.VideoBlacklistActivity;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频黑名单的vm
 */
public class VideoBlacklistActivityVM extends BaseRvVM {

    private ActivityVideoBlackListBinding binding;
    private VideoBlacklistActivity activity;
    private VideoBlacklistAdapter blacklistAdapter;
    /**
     * The adapter reads this list by reference, so it is edited in place (clear, addAll, remove)
     * and never replaced.
     */
    private ArrayList<VideoBlacklistModel> blacklist = new ArrayList<>();

    public VideoBlacklistActivityVM(ActivityVideoBlackListBinding binding, VideoBlacklistActivity activity){
        this.binding = binding;
        this.activity = activity;

        // Pull-to-refresh is disabled and load-more enabled, so after the first page, more rows
        // can only be fetched by scrolling to the bottom.
        initRefreshLayout(activity, binding.refreshLayout);
        binding.refreshLayout.setEnableLoadMore(true);
        binding.refreshLayout.setEnableRefresh(false);

        initToolbar();

        initRecyclerView();
    }



    /**
     * 初始化toolbar
     */
    private void initToolbar(){
        AppUtil.setupToolbar(activity, binding.toolbar);
        // The title is a single dot in fully transparent text (alpha 00 in #00ffffff), so the
        // toolbar shows no visible title.
        binding.toolbar.setTitle(".");
        binding.toolbar.setTitleTextColor(Color.parseColor("#00ffffff"));
    }

    /**
     * 初始化recyclerview
     */
    private void initRecyclerView(){
        blacklistAdapter = new VideoBlacklistAdapter(R.layout.item_video_black_list, blacklist);

        blacklistAdapter.setListener(new VideoBlacklistAdapter.OnClickListener() {
            @Override
            public void onAvatarClick(String userId) {
                Navigation.openHomePage(userId);
            }

            @Override
            public void onUnblockClick(final VideoBlacklistModel model) {
                // The IM SDK takes a list, so the one phone number is wrapped in a single-element
                // list.
                List<String> phones = new ArrayList<String>();
                phones.add(model.getPhone());
                JMessageClient.delUsersFromBlacklist(phones, new BasicCallback() {
                    @Override
                    public void gotResult(int responseCode, String responseMessage) {
                        // The server status update is started from the IM callback, so it only
                        // runs after the IM SDK has answered.
                        SideBarCMD.updateMessageStatus(new BaseObserver() {
                            @Override
                            public void onRequestError(Throwable e) {
                                UIUtils.showToast(e.getMessage());
                            }

                            @Override
                            public void onSuccess(Object o) {
                                onUnblocked((ComModel) o);
                            }

                            public void onUnblocked(ComModel result) {
                                // remove(Object) drops the first element equal to the tapped
                                // model. If that leaves the list empty, the empty-state image and
                                // message take the list's place.
                                blacklist.remove(model);
                                blacklistAdapter.notifyDataSetChanged();
                                if(blacklist.size() == 0) {
                                    binding.stateLayout.setEmptyImgId(R.drawable.bg_empty_msg);
                                    ViewStateUtils.showEmpty(binding.stateLayout, "暂无黑名单！");
                                }
                            }
                        }, model.getUserId(), 0);
                    }
                });
            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        binding.recyclerView.setAdapter(blacklistAdapter);

        // The first page is requested only after the adapter is attached, so the load callback
        // always has an adapter to notify.
        requestData();
    }

    @Override
    protected void requestData() {
        super.requestData();

        loadBlacklist();
    }

    /**
     * 加载黑名单
     */
    private void loadBlacklist(){
        JSONObject params = new JSONObject();
        // currentPage is kept by BaseRvVM; each request asks for 20 rows.
        params.put("currentPage", currentPage);
        params.put("pageSize", 20);
        // The request runs on the IO scheduler and its result arrives on the main thread, where
        // the callbacks below touch views.
        HttpClient.getApi(SidebarApi.class)
                .getBlacklist(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onRequestError(Throwable e) {
                        UIUtils.showToast(e.getMessage());
                        // Load-more is closed on failure too; otherwise the footer would keep its
                        // loading state.
                        binding.refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        onLoaded((List<VideoBlacklistModel>) o);
                    }

                    public void onLoaded(List<VideoBlacklistModel> models){
                        ViewStateUtils.showContent(binding.stateLayout);

                        binding.refreshLayout.finishLoadMore();

                        // Page 1 replaces the list: it is cleared first, and a null or empty first
                        // page shows the empty state and returns. Later pages are appended. A null
                        // later page appends nothing but still redraws.
                        if(currentPage == 1) {
                            blacklist.clear();
                            if (models == null || models.size() == 0) {
                                binding.stateLayout.setEmptyImgId(R.drawable.bg_empty_msg);
                                ViewStateUtils.showEmpty(binding.stateLayout, "暂无黑名单！");
                                return;
                            }
                        }

                        if (models != null) {
                            blacklist.addAll(models);
                        }

                        blacklistAdapter.notifyDataSetChanged();
                    }
                });
    }
}
