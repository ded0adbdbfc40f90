/*
 * Theme picker screen that supplies its layout and SocialHomePageThemeListActivityVM to
 * ComBaseActivity; all of its behaviour lives in the view model.
 */
package cn.welbenix.video.view.activity;

import cn.welbenix.base.view.base.ComBaseActivity;
import cn.welbenix.video.R;
import cn.welbenix.video.databinding.SocialActivityHomePageThemeListBinding;
import cn.welbenix.video.vm.activity.SocialHomePageThemeListActivityVM;

/**
 * 选择主题，选中后把主题带回发布页
 */
public class SocialHomePageThemeListActivity extends ComBaseActivity<SocialActivityHomePageThemeListBinding, SocialHomePageThemeListActivityVM> {

    @Override
    protected int getLayoutId() {
        return R.layout.social_activity_home_page_theme_list;
    }

    @Override
    protected SocialHomePageThemeListActivityVM createViewModel() {
        return new SocialHomePageThemeListActivityVM(this, binding);
    }

    @Override
    public String getStatName() {
        // Fixed page name given to the base class through getStatName.
        return "主题列表";
    }
}
