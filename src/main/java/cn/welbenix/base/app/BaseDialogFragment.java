/*
 * Inflates the subclass layout into rootView. It then calls beforeOnViewCreated before the view is
 * returned, and afterOnViewCreated once the framework reports the view created, so both hooks can
 * already use findViewById.
 */
package cn.welbenix.base.app;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 对话框基类：子类给出布局，beforeOnViewCreated 在布局加载后、显示前调整窗口，
 * afterOnViewCreated 里查找控件
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment machinery adds the view to container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        beforeOnViewCreated();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterOnViewCreated();
    }

    public View findViewById(@IdRes int id) {
        // rootView is null until onCreateView runs, so calling this earlier throws.
        return rootView.findViewById(id);
    }

    protected abstract int getLayoutId();

    protected void beforeOnViewCreated() {
    }

    protected abstract void afterOnViewCreated();
}
