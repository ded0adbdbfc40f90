package cn.welbenix.base.view.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import cn.welbenix.base.R;
import cn.welbenix.base.databinding.ActivityBaseLceComBinding;
import cn.welbenix.base.vm.LceVM;
import cn.welbenix.base.vm.OnLceCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 描述：带Toolbar和加载/内容/出错/空状态（LCE）的Activity基类
 * The page layout goes into the content area of activity_base_lce_com, under its toolbar. The view
 * model reports its state through the OnLceCallback this activity implements; the ids passed with a
 * state name views of the page that keep their visibility (e.g. the toolbar stays while loading).
 */
public abstract class ComBaseLceToolbarActivity<B extends ViewDataBinding, VM extends LceVM>
        extends ComBaseActivity<B, VM> implements OnLceCallback {

    protected ActivityBaseLceComBinding lceBinding;

    // page views hidden by a loading/error/empty state, shown again with the content
    private final List<View> hiddenViews = new ArrayList<>();

    @Override
    protected B inflateBinding(int layoutId) {
        lceBinding = DataBindingUtil.setContentView(this, R.layout.activity_base_lce_com);
        setSupportActionBar(lceBinding.toolbar);
        return DataBindingUtil.inflate(getLayoutInflater(), layoutId, lceBinding.contentLayout, true);
    }

    @Override
    protected void initialize(@Nullable Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        viewModel.setLceCallback(this);
        initView(savedInstanceState);
    }

    /**
     * Runs once binding and viewModel exist and the view model reports to this page.
     */
    protected abstract void initView(@Nullable Bundle savedInstanceState);

    //---------OnLceCallback---------

    @Override
    public void onLoading() {
        onLoading(Collections.<Integer>emptyList());
    }

    @Override
    public void onLoading(List<Integer> showIds) {
        showState(lceBinding.loadingView, showIds);
    }

    @Override
    public void onContent() {
        onContent(Collections.<Integer>emptyList());
    }

    @Override
    public void onContent(List<Integer> hideIds) {
        showState(null, hideIds);
    }

    @Override
    public void onError() {
        onError(Collections.<Integer>emptyList());
    }

    @Override
    public void onError(List<Integer> hideIds) {
        showState(lceBinding.errorView, hideIds);
    }

    @Override
    public void onEmpty() {
        onEmpty(Collections.<Integer>emptyList());
    }

    @Override
    public void onEmpty(List<Integer> hideIds) {
        showState(lceBinding.emptyView, hideIds);
    }

    @Override
    public boolean isLoading() {
        return lceBinding.loadingView.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows stateView (null: the page content) and hides the other state views. For a state other
     * than content the page's views are hidden, except those whose id is in keepIds; content shows
     * again what was hidden.
     */
    private void showState(@Nullable View stateView, List<Integer> keepIds) {
        lceBinding.loadingView.setVisibility(stateView == lceBinding.loadingView ? View.VISIBLE : View.GONE);
        lceBinding.errorView.setVisibility(stateView == lceBinding.errorView ? View.VISIBLE : View.GONE);
        lceBinding.emptyView.setVisibility(stateView == lceBinding.emptyView ? View.VISIBLE : View.GONE);
        for (View view : hiddenViews) {
            view.setVisibility(View.VISIBLE);
        }
        hiddenViews.clear();
        if (stateView != null) {
            hidePageViews(binding.getRoot(), keepIds);
        }
    }

    /**
     * A group that holds a kept view stays, and its other children are hidden one by one.
     */
    private void hidePageViews(View view, List<Integer> keepIds) {
        boolean holdsKept = false;
        for (Integer id : keepIds) {
            if (view.findViewById(id) != null) {
                holdsKept = true;
                break;
            }
        }
        if (!holdsKept) {
            if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
                hiddenViews.add(view);
            }
        } else if (view instanceof ViewGroup && !keepIds.contains(view.getId())) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                hidePageViews(group.getChildAt(i), keepIds);
            }
        }
    }
}
