package cn.welbenix.base.view.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.welbenix.base.app.IStatLabel;
import cn.welbenix.base.helpers.permission.PermissionChecker;
import cn.welbenix.base.vm.BaseVM;

import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragmentDelegate;

/**
 * 描述：Fragment基类（DataBinding + VM）
 * onCreateView inflates getLayoutResId into cvb (rootView is its root), then createViewModel runs
 * (cvb and rootView ready), the view model is set as the binding's viewModel variable, and
 * afterOnCreateView runs. onLazyInitView (once), onSupportVisible and onSupportInvisible follow
 * what the user actually sees: resume/pause, hide/show and the pager's visible hint.
 */
public abstract class ComBaseFragment<B extends ViewDataBinding, VM extends BaseVM> extends RxFragment
        implements ISupportFragment, IStatLabel, PermissionChecker.PermissionCallbacks {

    // binding id of the "viewModel" variable in every layout (BR.viewModel)
    private static final int BR_VIEW_MODEL = 1;

    protected B cvb;

    protected View rootView;

    protected VM viewModel;

    private final SupportFragmentDelegate supportDelegate = new SupportFragmentDelegate(this);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        cvb = DataBindingUtil.inflate(inflater, getLayoutResId(), container, false);
        rootView = cvb.getRoot();
        viewModel = createViewModel();
        cvb.setVariable(BR_VIEW_MODEL, viewModel);
        afterOnCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    /**
     * 页面布局（DataBinding布局）
     */
    protected abstract int getLayoutResId();

    /**
     * 创建VM，cvb和rootView已可用
     */
    protected abstract VM createViewModel();

    /**
     * Runs at the end of onCreateView, with cvb, rootView and viewModel ready.
     */
    protected void afterOnCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    }

    //---------可见性---------

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        supportDelegate.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        supportDelegate.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        supportDelegate.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        supportDelegate.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        supportDelegate.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        supportDelegate.onDestroyView();
    }

    /**
     * 第一次对用户可见时调用（每个视图一次）
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onSupportVisible() {
    }

    @Override
    public void onSupportInvisible() {
    }

    public boolean isSupportVisible() {
        return supportDelegate.isSupportVisible();
    }

    //---------权限---------

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionChecker.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }
}
