package cn.welbenix.video.view.fragment;

import cn.welbenix.base.view.base.ComBaseFragment;
import cn.welbenix.video.R;
import cn.welbenix.video.databinding.SocialFragmentHomePageThemeSquareBinding;
import cn.welbenix.video.vm.fragment.SocialHomeThemeSquareFragmentVM;

/**
 * 主题广场列表页
 */
public class SocialHomeThemeSquareFragment extends ComBaseFragment<SocialFragmentHomePageThemeSquareBinding, SocialHomeThemeSquareFragmentVM> {

    @Override
    protected int getLayoutResId() {
        return R.layout.social_fragment_home_page_theme_square;
    }

    @Override
    protected SocialHomeThemeSquareFragmentVM createViewModel() {
        return new SocialHomeThemeSquareFragmentVM();
    }

    @Override
    public String getStatName() {
        return "主题广场";
    }
}
