/*
 * Hosts SocialHomeThemeSquareFragment in a container and has no view model of its own, so
 * createViewModel returns null.
 */
package cn.welbenix.video.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.welbenix.base.view.base.ComBaseActivity;
import cn.welbenix.base.vm.BaseVM;
import cn.welbenix.video.R;
import cn.welbenix.video.view.fragment.SocialHomeThemeSquareFragment;

/**
 * 主题广场：装入主题广场列表页，主题参数（theme_id、theme_source、theme_from）原样交给它
 */
public class SocialHomePageThemeSquareActivity extends ComBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.social_activity_home_page_theme_square;
    }

    @Override
    protected BaseVM createViewModel() {
        return null;
    }

    @Override
    protected void afterCreate(@Nullable Bundle savedInstanceState) {
        // Only a fresh start adds the fragment; after recreation the FragmentManager restores the
        // existing one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            SocialHomeThemeSquareFragment fragment = new SocialHomeThemeSquareFragment();
            // The Intent's extras bundle, possibly null, becomes the fragment's arguments.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fl_theme_square, fragment).commit();
        }
    }

    @Override
    public String getStatName() {
        return "主题广场";
    }
}
