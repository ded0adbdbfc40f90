/*
 * Sets up the About Us screen's toolbar through the shared helper and hides its title text.
 */
package cn.welbenix.video.vm.activity.sidebar;

import android.graphics.Color;

import cn.welbenix.base.vm.BaseRvVM;
import cn.welbenix.video.databinding.ActivityAboutUsBinding;
import cn.welbenix.video.utils.AppUtil;
import cn.welbenix.video.view.activity.sidebar.AboutUsActivity;

public class AboutUsActivityVM extends BaseRvVM {
    private AboutUsActivity activity;
    private ActivityAboutUsBinding binding;

    public AboutUsActivityVM(AboutUsActivity activity, ActivityAboutUsBinding binding) {
        this.activity = activity;
        this.binding = binding;

        AppUtil.setupToolbar(activity, binding.toolbar);
        binding.toolbar.setTitle(".");
        // The #00ffffff colour has a zero alpha byte, so the placeholder "." title set above is
        // drawn fully transparent.
        binding.toolbar.setTitleTextColor(Color.parseColor("#00ffffff"));
    }

}
