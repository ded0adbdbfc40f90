package cn.welbenix.video.view.fragment.homepage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.welbenix.base.view.base.ComBaseFragment;
import cn.welbenix.video.R;
import cn.welbenix.video.databinding.FragmentHomePageVideoBinding;
import cn.welbenix.video.vm.fragment.homepage.HomePageVideoFragmentVM;

/**
 * 个人主页的视频列表
 */
public class HomePageVideoFragment extends ComBaseFragment<FragmentHomePageVideoBinding, HomePageVideoFragmentVM> {

    private static final String KEY_USER_ID = "key_home_page_user_id";

    public static HomePageVideoFragment getInstance(long userId) {
        HomePageVideoFragment fragment = new HomePageVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_USER_ID, userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_page_video;
    }

    @Override
    protected HomePageVideoFragmentVM createViewModel() {
        // 视频按主页用户的 id 加载
        return new HomePageVideoFragmentVM(this, cvb, rootView, getArguments().getLong(KEY_USER_ID));
    }

    @Override
    protected void afterOnCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onPause() {
        super.onPause();
        viewModel.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            viewModel.release();
        }
    }

    @Override
    public String getStatName() {
        return "个人主页视频列表";
    }
}
