/*
 * Hosts the recommend feed and ties its view model's playback to the fragment lifecycle. Playback
 * resumes in onResume, pauses in onPause and is stopped in onStop. The fragment is registered on
 * the default EventBus once its view is created and unregistered in onDestroy. While registered,
 * user-refresh events are forwarded to the view model. The view model is created in
 * createViewModel and kept in vm, so every callback checks it for null first.
 */
package cn.welbenix.video.view.fragment.recommend;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.welbenix.base.view.base.ComBaseFragment;
import cn.welbenix.video.R;
import cn.welbenix.video.databinding.FragmentRecommendBinding;
import cn.welbenix.video.event.RecommendUserRefreshEvent;
import cn.welbenix.video.view.activity.VideoMainActivity;
import cn.welbenix.video.vm.fragment.recommend.RecommendFragmentVM;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendFragment extends ComBaseFragment<FragmentRecommendBinding, RecommendFragmentVM> {

    private RecommendFragmentVM vm;

    public static RecommendFragment getInstance(){
        return new RecommendFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected RecommendFragmentVM createViewModel() {
        vm = new RecommendFragmentVM(this, cvb);
        return vm;
    }

    @Override
    protected void afterOnCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration happens after view creation and is undone in onDestroy. From then on,
        // RecommendUserRefreshEvent posts reach onEvent.
        EventBus.getDefault().register(this);
    }

    /**
     * Returns null until createViewModel has run.
     */
    public RecommendFragmentVM getRecommendFragmentVM(){
        return vm;
    }

    /**
     * Events are delivered on the main thread, so the view model can touch views directly. They
     * are dropped while vm is still null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecommendUserRefreshEvent event){
        if(vm != null){
            vm.onUserRefresh(event);
        }
    }

    @Override
    public void onResume() {
        if(vm != null){
            // Inside VideoMainActivity, playback resumes only while that activity's current item
            // is 0, so a feed on another page stays paused. In any other host it always resumes.
            if (getActivity() instanceof VideoMainActivity) {
                VideoMainActivity activity = (VideoMainActivity) getActivity();
                if (activity != null && activity.getViewModel().getCurrentItem() == 0) {
                    vm.resumePlayback();
                }
            } else {
                vm.resumePlayback();
            }
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(vm != null) {
            vm.pausePlayback();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(vm != null){
            vm.onStop();
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(vm != null){
            vm.onStart();
        }
    }

    @Override
    public String getStatName() {
        return "推荐首页";
    }
}
