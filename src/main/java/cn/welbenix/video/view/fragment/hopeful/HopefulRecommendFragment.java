package cn.welbenix.video.view.fragment.hopeful;

import cn.welbenix.base.view.base.ComBaseFragment;
import cn.welbenix.video.R;
import cn.welbenix.video.databinding.FragmentHopefulRecommendBinding;
import cn.welbenix.video.vm.fragment.hopleful.HopefulRecommendFragmentVM;

/**
 * 首页第二个页签：筑剧基地推荐剧本
 */
public class HopefulRecommendFragment extends ComBaseFragment<FragmentHopefulRecommendBinding, HopefulRecommendFragmentVM> {

    public static HopefulRecommendFragment getInstance() {
        return new HopefulRecommendFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_hopeful_recommend;
    }

    @Override
    protected HopefulRecommendFragmentVM createViewModel() {
        return new HopefulRecommendFragmentVM(this, cvb, rootView);
    }

    @Override
    public String getStatName() {
        return "筑剧基地推荐";
    }
}
