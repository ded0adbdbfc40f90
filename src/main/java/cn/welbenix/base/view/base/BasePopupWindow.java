package cn.welbenix.base.view.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 描述：PopupWindow基类
 * The constructor inflates getLayoutId into rootView and sets it as content with wrap-content size,
 * focusable and dismissed by an outside touch; then initPopupWindow (window settings) and initView
 * (views of rootView) run.
 */
public abstract class BasePopupWindow extends PopupWindow {

    protected Context context;

    protected View rootView;

    public BasePopupWindow(Context context) {
        super(context);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), null, false);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initPopupWindow();
        initView();
    }

    /**
     * 布局
     */
    public abstract int getLayoutId();

    /**
     * 设置窗口属性（宽高、焦点、动画...）
     */
    public abstract void initPopupWindow();

    /**
     * 初始化rootView中的控件
     */
    public abstract void initView();
}
