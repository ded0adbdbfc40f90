/*
 * Base screen for pull-to-refresh pages: it fixes the shared refresh layout and, once views are
 * built, exposes the bound refresh view and starts the view model's refresh setup.
 */
package cn.welbenix.base.view.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.welbenix.base.R;
import cn.welbenix.base.databinding.ActivityRefreshBinding;
import cn.welbenix.base.vm.RefreshVM;
import cn.welbenix.base.widget.refresh.api.RefreshLayout;

public abstract class RefreshActivity<VM extends RefreshVM>
        extends ComBaseLceToolbarActivity<ActivityRefreshBinding, VM> {

    public RefreshLayout refreshLayout;

    /**
     * Final, so no subclass can swap the layout that the ActivityRefreshBinding type depends on.
     */
    @Override
    protected final int getLayoutId() {
        return R.layout.activity_refresh;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        refreshLayout = binding.refreshLayout;
        viewModel.initRefresh(savedInstanceState);
    }
}
