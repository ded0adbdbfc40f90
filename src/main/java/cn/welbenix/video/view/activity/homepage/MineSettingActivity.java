/*
 * Hosts the edit-profile page: a MineSettingVM over activity_mine_setting's binding does the work,
 * and this activity relays to it the photo-dialog choice, activity results, PublishEvent posts and
 * the camera/storage permission grant. It acts as the bottom photo-pick dialog's listener,
 * registers with the default EventBus in afterOnCreate and unregisters in onDestroy. When
 * permission request 101 succeeds for both camera and storage, the photo-pick dialog is shown
 * again.
 */
package cn.welbenix.video.view.activity.homepage;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.welbenix.base.event.PublishEvent;
import cn.welbenix.base.utils.statusbarutil.StatusBarCompat;
import cn.welbenix.base.view.base.ComBaseActivity;
import cn.welbenix.base.vm.BaseVM;
import cn.welbenix.video.R;
import cn.welbenix.video.databinding.ActivityMineSettingBinding;
import cn.welbenix.video.utils.AndroidBug5497Workaround;
import cn.welbenix.video.vm.activity.homepage.MineSettingVM;
import cn.welbenix.video.widgets.dialog.BottomPhotoPickDialog;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc: 修改个人资料
 */
public class MineSettingActivity extends ComBaseActivity implements BottomPhotoPickDialog.OnBottomPhotoPickListener{

    @Override
    protected BaseVM createViewModel() {
        return createMineSettingVM();
    }

    @Override
    protected void afterOnCreate(@Nullable Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_setting;
    }

    /**
     * Assigns viewModel directly so the casts in the other methods work, and attaches
     * AndroidBug5497Workaround to this activity at the same moment the view model is built.
     */
    protected MineSettingVM createMineSettingVM() {
        viewModel = new MineSettingVM(this, (ActivityMineSettingBinding) binding);
        AndroidBug5497Workaround.assistActivity(this);
        return (MineSettingVM) viewModel;
    }

    @Override
    public String getStatName() {
        return "修改个人资料";
    }

    /**
     * Passes the clicked view and the chosen item id unchanged to the view model.
     */
    @Override
    public void onPhotoPicked(View view, int selectUnitId) {
        ((MineSettingVM) viewModel).onPhotoPickItemClick(view,selectUnitId);
    }

    @Override
    public void onPermissionsGranted(int requestCode,List perms) {
        super.onPermissionsGranted(requestCode,perms);
        // Some permissions have been granted请求图库或者照相机权限
        if (requestCode == 101 && perms.containsAll(Arrays.asList(Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE)))
        {
            ((MineSettingVM) viewModel).showPhotoPickDialog("needPerms");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ((MineSettingVM) viewModel).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on the main thread; the null check skips posts that arrive while no view model exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PublishEvent event) {
        if (viewModel != null) {
            ((MineSettingVM) viewModel).onEvent(event);
        }
    }

    /**
     * 沉浸式状态栏
     */
    @Override
    protected void initStatusBar() {
        StatusBarCompat.setStatusBarColor(this, 0, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
