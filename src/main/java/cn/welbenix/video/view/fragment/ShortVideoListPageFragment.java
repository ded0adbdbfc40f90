/*
 * Shows one category tab of the short-video feed. Every call is forwarded to a
 * ShortVideoFragmentListVM. getInstance stores the category model and tab index as arguments, and
 * onCreate reads them back. Data loads the first time the tab becomes visible, and visibility
 * changes report tab click and exit records through ShortVideoSensorsManager. An EventBus
 * subscription, opened after the view is created and closed in onDestroy, lets a ScrollTopEvent
 * scroll only the fragment whose tab index it names.
 */
package cn.welbenix.video.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.welbenix.base.view.base.ComBaseFragment;
import cn.welbenix.video.R;
import cn.welbenix.video.databinding.ShortVideoFragmentListBinding;
import cn.welbenix.video.event.ScrollTopEvent;
import cn.welbenix.video.model.VideoCategoryModel;
import cn.welbenix.video.sensors.ShortVideoSensorModel;
import cn.welbenix.video.sensors.ShortVideoSensorsManager;
import cn.welbenix.video.vm.fragment.ShortVideoFragmentListVM;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShortVideoListPageFragment extends ComBaseFragment<ShortVideoFragmentListBinding, ShortVideoFragmentListVM> {

    /**
     * Set once the first load has started, so later visibility changes never reload the category.
     */
    private boolean isLoadData = false;

    public static ShortVideoListPageFragment getInstance(VideoCategoryModel categoryModel, int currentTab) {
        ShortVideoListPageFragment fragment = new ShortVideoListPageFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones read back in onCreate; a missing bundle leaves the model
        // null and the tab at 0.
        bundle.putSerializable("key_category_model", categoryModel);
        bundle.putInt("key_current_tab", currentTab);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        // 首次可见时加载数据
        if (!isLoadData && viewModel != null) {
            isLoadData = true;
            viewModel.loadCategory(videoCategoryModel);
        }

        // The exit record for the tab being left is sent before the click record for this one, so
        // the two pair up in order.
        ShortVideoSensorsManager.reportExitTab();

        ShortVideoSensorModel shortVideoSensorModel = new ShortVideoSensorModel();
        shortVideoSensorModel.setTabName(videoCategoryModel.getCategoryName());
        ShortVideoSensorsManager.reportClickTab(shortVideoSensorModel);

    }


    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();

        // Unlike onSupportVisible, this path checks for a missing category model before reporting.
        if(videoCategoryModel!=null){
            ShortVideoSensorModel shortVideoSensorModel = new ShortVideoSensorModel();
            shortVideoSensorModel.setTabName(videoCategoryModel.getCategoryName());
            ShortVideoSensorsManager.reportExitTabDetailed(shortVideoSensorModel);
        }

    }

    private VideoCategoryModel videoCategoryModel;
    private int currentTab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            videoCategoryModel = (VideoCategoryModel) bundle.getSerializable("key_category_model");
            // Goes through the setter rather than the field, so an existing view model also
            // receives the tab index.
            setCurrentTab(bundle.getInt("key_current_tab", 0));
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.short_video_fragment_list;
    }

    @Override
    protected ShortVideoFragmentListVM createViewModel() {
        // Also assigns the field, so viewModel is usable before the base class stores the returned
        // value.
        viewModel = new ShortVideoFragmentListVM(this, cvb, rootView);
        return viewModel;
    }

    public ShortVideoFragmentListVM getShortVideoFragmentListVM() {
        return viewModel;
    }


    @Override
    protected void afterOnCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // greenrobot EventBus throws if the same subscriber registers twice, and this method runs
        // again each time the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Tab 0 is loaded by category ID 0; every other tab passes its index to the view model
        // instead.
        if (currentTab == 0 && viewModel != null) {
            viewModel.setCategoryId(0);
        } else if (currentTab != 0) {
            viewModel.setCategoryIndex(currentTab);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view gets a new view model, which registers its own upload listeners.
        viewModel.unregisterUploadListeners();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScrollTopEvent event) {
        if (event == null) {
            return;
        }
        // Example: a ScrollTopEvent with tab 2 scrolls only the fragment whose currentTab is 2;
        // the other tabs ignore it.
        if (viewModel != null && event.getCurrentTab() == currentTab) {
            viewModel.scrollToTop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
        viewModel.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        viewModel.onPause();

    }

    /**
     * Passes the network state value through unchanged to the view model's refreshItem.
     */
    public void setNetWorkState(final int state) {
        viewModel.refreshItem(state);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        Log.e("TAG", "onPermissionsGranted: ");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        Log.e("TAG", "onPermissionsGranted: +deny");

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("TAG", "onPermissionsGranted:  + result");

    }

    /**
     * @param catergoryId
     */
    public void chengeCategroy(int catergoryId) {
        // 改变catoryid
        if (viewModel != null) {
            // Sends the new category ID together with this fragment's tab index, so the view model
            // knows which tab is changing.
            viewModel.onCategoryChanged(catergoryId, currentTab);
        }
    }


    /**
     * Lets the host hand activity results to this tab's view model; nothing is forwarded while the
     * view model is null.
     */
    public void onResult(int requestCode, int resultCode, Intent data) {
        if (viewModel != null) {
            viewModel.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setCurrentTab(int currentTab) {
        // The field is updated even when no view model exists yet; afterOnCreateView applies it
        // later.
        this.currentTab = currentTab;
        if (viewModel != null) {
            viewModel.setCategoryIndex(currentTab);
        }
    }

    /**
     * 根据tab位置设置刷新数据
     *
     * @param position
     */
    public void setPosition(int position) {
        if (viewModel != null) {
            // The tab position is passed to the view model as the category ID.
            viewModel.setCategoryId(position);
        }
    }

    @Override
    public String getStatName() {
        return "视频主页";
    }
}
