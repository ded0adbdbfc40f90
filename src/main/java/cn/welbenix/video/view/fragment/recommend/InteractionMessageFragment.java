/*
 * Shows one tab of the side panel's interaction messages. createViewModel builds the view model
 * and keeps it in vm. afterOnCreateView then uses that reference, so it relies on createViewModel
 * having run first. It reads the tab type from the fragment arguments, hands it to the view model
 * and starts the first load.
 */
package cn.welbenix.video.view.fragment.recommend;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.welbenix.base.view.base.ComBaseFragment;
import cn.welbenix.video.R;
import cn.welbenix.video.databinding.FragmentInteractionMessageBinding;
import cn.welbenix.video.vm.fragment.recommend.InteractionMessageFragmentVM;

/**
* 侧边栏的互动消息列表的fragment
 */

public class InteractionMessageFragment extends ComBaseFragment<FragmentInteractionMessageBinding, InteractionMessageFragmentVM> {

    /**
     * 页签类型
     */
    private int type;

    private InteractionMessageFragmentVM vm;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_interaction_message;
    }

    @Override
    protected InteractionMessageFragmentVM createViewModel() {
        vm = new InteractionMessageFragmentVM(this, cvb);
        return vm;
    }

    @Override
    protected void afterOnCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments must be set before the view is created, or getArguments() is null and this
        // throws. A Bundle without "extra_interaction_tab" yields 0.
        type = getArguments().getInt("extra_interaction_tab");
        vm.setType(type);
        vm.reload();
    }

    @Override
    public String getStatName() {
        return "侧边栏的互动消息Fragment";
    }
}
