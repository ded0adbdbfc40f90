/*
 * Fetches the recommended script list once, on construction, and shows it in a horizontal
 * carousel. When the device is offline, only a toast is shown and nothing is requested. The
 * RecyclerView gets its layout manager, snap helper and adapter only after a non-empty result
 * arrives. exitWithAnimation opens the "more" screen with a custom enter animation.
 */
package cn.welbenix.video.vm.fragment.hopleful;

import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.base.vm.BaseRvVM;
import cn.welbenix.video.Navigation;
import cn.welbenix.video.R;
import cn.welbenix.video.adapter.ShortVideoHomeAdapter;
import cn.welbenix.video.adapter.hopeful.ScriptRecycRecommendAdapter;
import cn.welbenix.video.dao.ScriptCMD;
import cn.welbenix.video.databinding.FragmentHopefulRecommendBinding;
import cn.welbenix.video.model.hopeful.RecommendListModel;
import cn.welbenix.video.net.BaseObserver;
import cn.welbenix.video.view.fragment.hopeful.HopefulRecommendFragment;
import cn.welbenix.video.widgets.page.RecommedPageSnapHelper;
import cn.welbenix.video.widgets.page.ScaleLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 筑剧基地推荐界面
 */
public class HopefulRecommendFragmentVM extends BaseRvVM {
    ShortVideoHomeAdapter videoAdapter;
    /**
     * Each successful load appends to this list, and the carousel adapter is built over it.
     */
    private List<RecommendListModel> recommendList = new ArrayList<>();

    private HopefulRecommendFragment fragment;
    private FragmentHopefulRecommendBinding binding;
    private View rootView;

    public FragmentHopefulRecommendBinding getBinding() {
        return binding;
    }

    public void setBinding(FragmentHopefulRecommendBinding binding) {
        this.binding = binding;
    }

    public HopefulRecommendFragmentVM(HopefulRecommendFragment fragment,
                                      FragmentHopefulRecommendBinding binding,
                                      View rootView) {
        this.fragment = fragment;
        this.binding = binding;
        this.rootView = rootView;
        // The load starts as soon as the view model is built, so binding and fragment must already
        // be usable at this point.
        loadRecommendData();

    }

    /**
     * Errors are ignored, and a null or empty result leaves the RecyclerView without a layout
     * manager or an adapter.
     */
    private void loadRecommendData() {
        if (!BaseConfig.isNetworkAvailable()) {
            UIUtils.showToast("当前网络不稳定，请检查网络");
            return;
        }
        Log.d("jdoe", "initViewData");
        ScriptCMD.loadRecommendList(new BaseObserver() {
            @Override
            public void onSuccess(Object object) {
                List<RecommendListModel> list = (List<RecommendListModel>) object;
                handleRecommendList(list);
            }

            @Override
            public void onRequestError(Throwable throwable) {

            }

            // The carousel is set up only when at least one item arrived.
            void handleRecommendList(List<RecommendListModel> list) {
                if (list != null && list.size() > 0) {
                    recommendList.addAll(list);
                    initRecyclerView();
                }
            }


        });
    }

    /**
     * The ScaleLayoutManager is horizontal, with a minimum scale of 0.9 and infinite mode turned
     * on. The snap helper is attached to the same RecyclerView before the adapter over
     * recommendList is set.
     */
    private void initRecyclerView() {
        ScaleLayoutManager linearLayoutManager = new ScaleLayoutManager(fragment.getContext(), LinearLayoutManager
                .HORIZONTAL);
        linearLayoutManager.setMinScale(0.9f);
        linearLayoutManager.setInfinite(true);

        binding.recyclerView.setLayoutManager(linearLayoutManager);
        final RecommedPageSnapHelper mRecommedPageSnapHelper = new RecommedPageSnapHelper();
        mRecommedPageSnapHelper.attach(binding.recyclerView);
        binding.recyclerView.setAdapter(new ScriptRecycRecommendAdapter(recommendList));
    }


    /**
     * overridePendingTransition applies script_enter to the screen opened just before it, and the
     * 0 means no animation for the screen being left.
     */
    public void exitWithAnimation() {
        Navigation.openHopefulMore();
        fragment.getActivity().overridePendingTransition(R.anim.script_enter, 0);
    }

    public void onItemSelected(int playPosition) {
        videoAdapter.setPlayPosition(playPosition);
    }

}
