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
        // theme_id 由话题点击处以字符串传入
        String themeId = getArguments() == null ? null : getArguments().getString("theme_id");
        return new SocialHomeThemeSquareFragmentVM(this, cvb, themeId == null ? 0 : Long.parseLong(themeId));
    }

    @Override
    public String getStatName() {
        return "主题广场";
    }
}
