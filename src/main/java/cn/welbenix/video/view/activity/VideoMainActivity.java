/*
 * Main screen: builds its view model from the data binding, keeps the window fullscreen and
 * immersive, and forwards lifecycle steps and EventBus events to the view model. When the stored
 * login flag is true, creation and every new intent call copyAssets, which prepares the per-user
 * short-video directories and then starts three parallel background tasks that copy the bundled
 * filter, model and logo assets into them. Creation also clears working directories chosen by the
 * short-video manager's current status. Subscribers are registered in afterOnCreate and
 * unregistered in onDestroy, while view model timers start in onResume and stop in onStop.
 */
package cn.welbenix.video.view.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.utils.ActivityUtils;
import cn.welbenix.base.utils.L;
import cn.welbenix.base.utils.statusbarutil.StatusBarCompat;
import cn.welbenix.base.view.base.ComBaseActivity;
import cn.welbenix.base.vm.BaseVM;
import cn.welbenix.video.R;
import cn.welbenix.video.databinding.ActivityMainVideoBinding;
import cn.welbenix.video.event.CampaignGetOfficialVideoEvent;
import cn.welbenix.video.event.CloseMainDrawerEvent;
import cn.welbenix.video.event.ModifyUserEvent;
import cn.welbenix.video.event.RecommendShowTopMenuEvent;
import cn.welbenix.video.event.RefreshCampaignSuspensionInfoEvent;
import cn.welbenix.video.helper.UMShareHelper;
import cn.welbenix.video.utils.AppUtil;
import cn.welbenix.video.vm.activity.VideoMainActivityVM;

import com.welbenix.videoformation.manager.ShortVideoManager;
import com.welbenix.videoformation.utils.SPUtil;
import com.welbenix.videoformation.utils.ShortVideoFileUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面
 */
public class VideoMainActivity extends ComBaseActivity {
    //vm
    VideoMainActivityVM viewModel;
    /**
     * Each field holds the latest copy task of its kind; every call to copyAssets replaces all
     * three with new tasks.
     */
    private AsyncTask<Void, Void, Void> logoTask;
    private AsyncTask<Void, Void, Void> filterTask;
    private AsyncTask<Void, Void, Void> modelTask;

    /**
     * The base class asks for the view model here; delegating to createViewModel also stores it in
     * the field, so the getter, lifecycle methods and event handlers use the same instance.
     */
    @Override
    protected BaseVM onCreateViewModel() {
        return createViewModel();
    }

    public VideoMainActivityVM getViewModel() {
        return viewModel;
    }

    public void setViewModel(VideoMainActivityVM viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads the side bar's user and the suspension info each time the running activity
        // receives a new intent (it is brought back after a login or a logout).
        if (viewModel != null) {
            viewModel.refreshUserInfo();
            viewModel.loadSuspensionInfo();
        }
        // 登录成功后回到这里（不重建），短视频素材这时才复制
        if (SPUtil.getBoolean("sp_video_user_login"))
            copyAssets();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main_video;
    }

    /**
     * Until this runs, viewModel is null, which is why the lifecycle methods and event handlers
     * check it before use.
     */
    protected VideoMainActivityVM createViewModel() {
        viewModel = new VideoMainActivityVM(this, (ActivityMainVideoBinding) binding);
        return viewModel;
    }

    @Override
    protected void beforeOnCreate(@Nullable Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);
        defaultConfigEnabled = false;
    }

    @Override
    protected void afterOnCreate(@Nullable Bundle savedInstanceState) {
        // Registration is paired with the unregister call in onDestroy; every subscriber below is
        // delivered on the main thread.
        EventBus.getDefault().register(this);
        // Without the login flag, neither the asset copy nor the directory cleanup runs here;
        // copying then waits for a later onNewIntent with the flag set.
        if (SPUtil.getBoolean("sp_video_user_login")){
            copyAssets();
            int video_status = ShortVideoManager.getInstance().getVideoStatus();
            Log.i("test", "当前视频状态");
            // 按当前视频状态清理临时目录
            switch (video_status) {
                case 0:
                case 2:
                    ShortVideoFileUtils.getInstance(BaseConfig.getAppContext()).clearDirectory(ShortVideoFileUtils.videoRecordDir);
                    ShortVideoFileUtils.getInstance(BaseConfig.getAppContext()).clearDirectory(ShortVideoFileUtils.videoCropDir);
                    ShortVideoFileUtils.getInstance(BaseConfig.getAppContext()).clearDirectory(ShortVideoFileUtils.videoEditorDir);
                    ShortVideoFileUtils.getInstance(BaseConfig.getAppContext()).clearDirectory(ShortVideoFileUtils.waterVideoDir);
                    break;
                case 3:
                    ShortVideoFileUtils.getInstance(BaseConfig.getAppContext()).clearDirectory(ShortVideoFileUtils.videoRecordDir);
                    ShortVideoFileUtils.getInstance(BaseConfig.getAppContext()).clearDirectory(ShortVideoFileUtils.videoEditorDir);
                    break;
                case 4:
                case 6:
                case 7:
                    ShortVideoFileUtils.getInstance(BaseConfig.getAppContext()).clearDirectory(ShortVideoFileUtils.videoRecordDir);
                    ShortVideoFileUtils.getInstance(BaseConfig.getAppContext()).clearDirectory(ShortVideoFileUtils.videoCropDir);
                    break;
            }
        }
        // Hides the status bar for the window; the navigation bar is hidden separately in
        // onWindowFocusChanged.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    @Override
    protected void setStatusBar() {
        //设置透明底
        StatusBarCompat.setStatusBarColor(this, 0, false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The immersive-sticky flag exists only from API 19. The flags are applied again on each
        // focus gain, so they come back after the window regains focus.
        if (hasFocus && Build.VERSION.SDK_INT >= 19) {
            //设置全屏显示
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeping the screen on and dismissing the keyguard last only while the activity is
        // resumed; onPause clears both flags.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // Timers start on every resume but stop only in onStop, so a pause followed by a resume
        // without a stop calls startTimers again while they are already running.
        if (viewModel != null)
            viewModel.startTimers();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (viewModel != null)
            viewModel.stopTimers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 关闭侧滑栏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CloseMainDrawerEvent event) {
        // The same null guard appears in each handler, so an event that arrives without a view
        // model is dropped.
        if (viewModel != null)
            viewModel.closeDrawer();
    }

    /**
     * 刷新用户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ModifyUserEvent event) {
        if (viewModel != null)
            viewModel.refreshUserInfo();
    }


    /**
     * 请求活动页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CampaignGetOfficialVideoEvent event) {
        if (viewModel != null)
            viewModel.requestOfficialVideo();
    }

    /**
     * 刷新悬浮按钮
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshCampaignSuspensionInfoEvent event) {
        if (viewModel != null) {
            // The event's suspension info is passed through unchanged; this method does not check
            // it for null.
            viewModel.showCampaign(event.getSuspensionInfo());
        }
    }

    /**
     * 展示topbar
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecommendShowTopMenuEvent event) {
        if (viewModel != null)
            viewModel.showTopMenu();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void handleBackPressed() {
        // With more than one back-stack entry this method only logs. Otherwise, viewModel must
        // already exist, because it is not null-checked here.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        // With zero or one entries, a single press only arms the double-click detector; a second
        // press that the detector accepts finishes every tracked activity and then ends the
        // process.
        if (count > 1) {
            L.debug("", "..");
        } else if (viewModel.getDoubleClickExitDetector().checkDoubleClick()) {
            //退出程序
            ActivityUtils.finishAllActivities();
            //结束虚拟环境
            System.exit(0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also passed to the share helper singleton after the base class has
        // handled it.
        UMShareHelper.getInstance(this).onActivityResult(requestCode, resultCode, data);
    }

    private void initAppUtil() {
        AppUtil.applyTransparentStatusBar(this);
    }
    public void copyAssets() {
        // Directories are initialized before the copy tasks start so that each task has a target.
        // The user id is the key.
        ShortVideoFileUtils.getInstance(BaseConfig.getAppContext()).initDirectories(String.valueOf(BaseConfig.getUserId()));
        // All three tasks run on the thread pool at once, so they can finish in any order
        // regardless of the order they are started in.
        startFilterCopy();
        startModelCopy();
        startLogoCopy();
    }

    private void startLogoCopy() {
        // executeOnExecutor with the thread pool is used here because plain execute would queue
        // the task behind the others on the serial executor.
        logoTask = new CopyAssetsLogoTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void startFilterCopy() {
        filterTask = new CopyAssetsFilterTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void startModelCopy() {
        modelTask = new CopyAssetsModelTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }


    /**
     * Static class with a weak reference, so a pending copy does not keep the activity alive; if
     * the activity has already been collected when the work starts, the copy is silently skipped.
     */
    public static class CopyAssetsFilterTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<VideoMainActivity> activityRef;
        ProgressDialog progressDialog;

        CopyAssetsFilterTask(VideoMainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected Void doInBackground(Void... params) {
            VideoMainActivity activity = activityRef.get();
            if (activity != null) {
                // Copies the "filter" assets folder into filterDir, using the activity as the
                // context for the file helper.
                ShortVideoFileUtils.getInstance(activity).copyAssetsDir("filter", ShortVideoFileUtils.filterDir);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    public static class CopyAssetsLogoTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<VideoMainActivity> activityRef;
        ProgressDialog progressDialog;

        CopyAssetsLogoTask(VideoMainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected Void doInBackground(Void... params) {
            VideoMainActivity activity = activityRef.get();
            if (activity != null) {
                // Copies the "logo" assets folder into imageMarkDir.
                ShortVideoFileUtils.getInstance(activity).copyAssetsDir("logo", ShortVideoFileUtils.imageMarkDir);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    public static class CopyAssetsModelTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<VideoMainActivity> activityRef;


        CopyAssetsModelTask(VideoMainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected Void doInBackground(Void... params) {
            VideoMainActivity activity = activityRef.get();
            if (activity != null) {
                // Uses copyModelAssets rather than copyAssetsDir, targeting modelZipDir with the
                // "MPData" assets.
                ShortVideoFileUtils.getInstance(activity).copyModelAssets("MPData", ShortVideoFileUtils.modelZipDir);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    @Override
    public String getStatName() {
        // Name this screen reports for statistics.
        return "首页";
    }

}
