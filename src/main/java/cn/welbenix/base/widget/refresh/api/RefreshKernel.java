/*
 * Passed to headers and footers in onInitialized, giving them back the owning refresh layout.
 */
package cn.welbenix.base.widget.refresh.api;

import android.support.annotation.NonNull;

/**
 * 交给 Header/Footer 的刷新布局内核
 */
public interface RefreshKernel {

    @NonNull
    RefreshLayout getRefreshLayout();
}
