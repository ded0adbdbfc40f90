/*
 * Music picker screen that supplies its layout and MusicListActivityVM to ComBaseActivity and
 * forwards pause and destroy to that view model.
 */
package cn.welbenix.video.view.activity;

import cn.welbenix.base.view.base.ComBaseActivity;
import cn.welbenix.video.R;
import cn.welbenix.video.databinding.ActivityMusiclistBinding;
import cn.welbenix.video.vm.activity.MusicListActivityVM;

/**
 * 选择配乐：音乐列表，可试听
 */
public class MusicListActivity extends ComBaseActivity<ActivityMusiclistBinding, MusicListActivityVM> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_musiclist;
    }

    @Override
    protected MusicListActivityVM createViewModel() {
        return new MusicListActivityVM(binding, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Preview audio is paused whenever the screen leaves the foreground.
        viewModel.pauseMusic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the view model's progress timer once the screen is destroyed.
        viewModel.cancelProgressTimer();
    }

    @Override
    public String getStatName() {
        return "音乐列表";
    }
}
