package cn.welbenix.video.view.fragment.homepage;

import android.os.Bundle;

import cn.welbenix.base.view.base.ComBaseFragment;
import cn.welbenix.video.R;
import cn.welbenix.video.databinding.FragmentHomePageScriptBinding;
import cn.welbenix.video.vm.fragment.homepage.HomePageScriptFragmentVM;

/**
 * 个人主页的剧本列表
 */
public class HomePageScriptFragment extends ComBaseFragment<FragmentHomePageScriptBinding, HomePageScriptFragmentVM> {

    private static final String KEY_USER_ID = "key_home_page_user_id";

    public static HomePageScriptFragment getInstance(long userId) {
        HomePageScriptFragment fragment = new HomePageScriptFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_USER_ID, userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_page_script;
    }

    @Override
    protected HomePageScriptFragmentVM createViewModel() {
        // 剧本按主页用户的 id 加载
        return new HomePageScriptFragmentVM(this, cvb, rootView, getArguments().getLong(KEY_USER_ID));
    }

    @Override
    public String getStatName() {
        return "个人主页剧本列表";
    }
}
