/*
 * Shows one theme's videos in a three-column grid, paged through ShortVideoCMD with the view
 * model's own page counter, and supports both pull-to-refresh and load-more. Refresh resets the
 * counter to 1 and load-more raises it, both before loadVideos() runs. The callback then clears
 * the list on page 1, appends later pages, and rolls the counter back when a later page is empty
 * or fails, so the next load-more asks for that page again. The header title comes from the first
 * loaded video's theme.
 */
package cn.welbenix.video.vm.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import cn.welbenix.base.adapter.brvah.BaseViewHolder;
import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.base.vm.BaseRvVM;
import cn.welbenix.base.widget.refresh.api.RefreshLayout;
import cn.welbenix.base.widget.refresh.footer.ClassicsFooter;
import cn.welbenix.base.widget.refresh.header.ClassicsHeader;
import cn.welbenix.base.widget.refresh.listener.OnRefreshLoadMoreListener;
import cn.welbenix.video.Navigation;
import cn.welbenix.video.adapter.ShortVideoOtherInfoAdapter;
import cn.welbenix.video.dao.ShortVideoCMD;
import cn.welbenix.video.databinding.SocialFragmentHomePageThemeSquareBinding;
import cn.welbenix.video.net.BaseObserver;
import cn.welbenix.video.view.fragment.SocialHomeThemeSquareFragment;

import com.welbenix.videoformation.model.ShortVideoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题广场：按主题id分页加载该主题的视频，三列封面，点封面进详情（来源 3）
 */
public class SocialHomeThemeSquareFragmentVM extends BaseRvVM {

    private SocialHomeThemeSquareFragment fragment;
    private SocialFragmentHomePageThemeSquareBinding binding;
    private long themeId;
    /**
     * This page counter is separate from BaseRvVM's. loadVideos() reads it when called, so the
     * listeners set it first.
     */
    private int page = 1;
    private List<ShortVideoModel> videoList = new ArrayList<>();
    private ShortVideoOtherInfoAdapter adapter;

    public SocialHomeThemeSquareFragmentVM(SocialHomeThemeSquareFragment fragment, SocialFragmentHomePageThemeSquareBinding binding, long themeId) {
        this.fragment = fragment;
        this.binding = binding;
        this.themeId = themeId;
        // The back arrow finishes the whole host activity, not only this fragment.
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SocialHomeThemeSquareFragmentVM.this.fragment.getActivity().finish();
            }
        });
        binding.recyclerView.setLayoutManager(new GridLayoutManager(fragment.getActivity(), 3));
        adapter = new ShortVideoOtherInfoAdapter(videoList) {
            @Override
            protected void convert(BaseViewHolder helper, final ShortVideoModel item) {
                // A new click listener is set on every bind, so a recycled cell opens the item it
                // currently shows.
                super.convert(helper, item);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigation.openShortVideoDetailsWithModel(item.getVideoId(), item, "0", 1, 3, new Bundle());
                    }
                });
            }
        };
        binding.recyclerView.setAdapter(adapter);
        binding.refreshLayout.setRefreshHeader(new ClassicsHeader(fragment.getActivity()));
        binding.refreshLayout.setRefreshFooter(new ClassicsFooter(fragment.getActivity()));
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                loadVideos();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadVideos();
            }
        });
        // The first load runs with page 1, after the adapter and listeners are in place.
        loadVideos();
    }

    public void loadVideos() {
        ShortVideoCMD.loadThemeVideos(page, themeId, new BaseObserver() {
            @Override
            public void onSuccess(Object value) {
                List<ShortVideoModel> list = (List<ShortVideoModel>) value;
                // Both indicators are closed because the same callback serves refresh and
                // load-more and does not record which one started it.
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
                // On page 1, a null or empty result leaves the grid empty after the redraw below.
                if (page == 1) {
                    videoList.clear();
                }
                // 空的后续页：没有更多，页码退回
                if ((list == null || list.isEmpty()) && page > 1) {
                    // Example: a load-more raised page from 2 to 3 and got no rows; page goes back
                    // to 2 and the grid is left unchanged.
                    page--;
                    return;
                }
                if (list != null) {
                    videoList.addAll(list);
                }
                if (!videoList.isEmpty()) {
                    // The title is '#' followed by the first video's theme, so a theme named
                    // travel gives #travel. An empty list keeps the previous title.
                    binding.tvTitle.setText("#" + videoList.get(0).getTheme());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestError(Throwable e) {
                // 失败的页下次重新请求
                if (page > 1) {
                    // Example: a load-more that moved page from 2 to 3 fails; page returns to 2.
                    // Page 1 is never rolled back, so the counter stays at 1 or above.
                    page--;
                }
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
                UIUtils.showToast(e.getMessage());
            }
        });
    }
}
