/*
 * Shows either the follow list or the fan list. The constructor reads a tab number from the
 * "extra_interaction_tab" extra, titles the toolbar, and adds an InteractionMessageFragment with
 * the matching tab argument into fl_view.
 */
package cn.welbenix.video.vm.activity.homepage;

import android.os.Bundle;

import cn.welbenix.base.vm.BaseRvVM;
import cn.welbenix.video.R;
import cn.welbenix.video.databinding.ActivityMyFansAndAttentionBinding;
import cn.welbenix.video.utils.AppUtil;
import cn.welbenix.video.view.activity.homepage.MyFansAndAttentionActivity;
import cn.welbenix.video.view.fragment.recommend.InteractionMessageFragment;

public class MyFansAndAttentionActivityVM extends BaseRvVM {
    private MyFansAndAttentionActivity activity;
    private ActivityMyFansAndAttentionBinding binding;
    private int tabType;

    public MyFansAndAttentionActivityVM(MyFansAndAttentionActivity activity, ActivityMyFansAndAttentionBinding binding) {
        this.activity = activity;
        this.binding = binding;
        // Without extras, tabType stays 0, which leads to the fan list.
        if (activity.getIntent().getExtras() != null) {
            tabType = activity.getIntent().getExtras().getInt("extra_interaction_tab");
        }
        addInteractionFragment(tabType);
        AppUtil.setupToolbar(activity, binding.toolbar);
    }

    private void addInteractionFragment(int tabIndex) {
        InteractionMessageFragment fragment;
        // Tab 4 shows follows. Any other value shows fans and passes 5 to the fragment, so a tab
        // of 0 or 5 both give the fan list.
        if (tabIndex == 4) {
            binding.toolbar.setTitle("我的关注");
            fragment = new InteractionMessageFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("extra_interaction_tab", 4);
            fragment.setArguments(bundle);
        } else {
            binding.toolbar.setTitle("我的粉丝");
            fragment = new InteractionMessageFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("extra_interaction_tab", 5);
            fragment.setArguments(bundle);
        }
        // The fragment is added, not replaced, so each time this runs it places another fragment
        // in fl_view.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.fl_view, fragment).commit();
    }
}
