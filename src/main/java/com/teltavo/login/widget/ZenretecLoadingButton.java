/*
 * Builds a button-like layout holding a centered horizontal row with a spinning loading icon
 * followed by a text label. Style attributes are read first because the label is built from them,
 * and the row must exist before the icon and label are added to it. toggleLoading flips between a
 * loading state (icon spinning, loading text, not clickable) and the normal state. The loading
 * flag starts false, so the first toggle enters the loading state.
 */
package com.teltavo.login.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welbenix.base.utils.UIUtils;

import com.teltavo.login.R;

/**
 * Des: 带加载文字和Loading转动图标的按钮
 */
public class ZenretecLoadingButton extends RelativeLayout {
    private static final int TEXT_VIEW_ID = 1000;
    private Context context;
    private String normalText;
    private String loadingText;
    private int textSize;
    private int textColorRes;
    private boolean loading;
    private ImageView loadingIcon;
    private TextView label;
    private LinearLayout container;

    public ZenretecLoadingButton(Context context) {
        this(context, null);
    }

    public ZenretecLoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initViews();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ZenretecLoadingButton);
        normalText = (String) a.getText(R.styleable.ZenretecLoadingButton_loadingNormalText);
        loadingText = (String) a.getText(R.styleable.ZenretecLoadingButton_loadingLoadingText);
        textColorRes = a.getResourceId(R.styleable.ZenretecLoadingButton_loadingTextColor, R.color.selector_login_textcolor);
        // The fallback of 16 is raw pixels, not sp, and the label later applies this size in
        // pixels.
        textSize = a.getDimensionPixelSize(R.styleable.ZenretecLoadingButton_loadingTextSize, 16);
        a.recycle();
    }

    private void initViews() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The order matters: the icon is added to the row before the label so that it sits to the
        // label's left, and both depend on the row existing.
        createContainer();
        createLoadingIcon();
        createTextView();
    }

    private void createContainer() {
        // Each create method returns early once its view exists, so calling it again adds no
        // duplicate child.
        if (container != null) {
            return;
        }
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        addView(container, params);
    }

    private void createTextView() {
        if (label != null) {
            return;
        }
        label = new TextView(context);
        label.setText(normalText);
        label.setTextColor(context.getResources().getColorStateList(textColorRes));
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        label.setGravity(Gravity.CENTER);
        label.setId(TEXT_VIEW_ID);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        container.addView(label, params);
    }

    private void createLoadingIcon() {
        if (loadingIcon != null) {
            return;
        }
        loadingIcon = new ImageView(context);
        loadingIcon.setImageResource(R.drawable.ic_loading);
        LayoutParams params = new LayoutParams(UIUtils.dpToPx(22.0F), UIUtils.dpToPx(22.0F));
        params.setMargins(0, 0, UIUtils.dpToPx(10.0F), 0);
        container.addView(loadingIcon, params);
        // The icon stays in the row but takes no space until loading starts.
        loadingIcon.setVisibility(View.GONE);
    }

    public void toggleLoading() {
        // After construction this call does nothing, because the icon already exists.
        createLoadingIcon();
        loading = !loading;
        if (loading) {
            loadingIcon.setVisibility(VISIBLE);
            // Rotates a full turn about the icon's center every 2000 ms, repeating forever at
            // constant speed.
            RotateAnimation animation = new RotateAnimation(
                    0f,
                    360f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(2000);
            animation.setRepeatCount(Animation.INFINITE);
            loadingIcon.setAnimation(animation);
            label.setText(loadingText);
            setClickable(false);
        } else {
            // Clearing the animation stops the spin before the icon is hidden.
            loadingIcon.setAnimation(null);
            loadingIcon.setVisibility(GONE);
            label.setText(normalText);
            setClickable(true);
        }
    }

    /**
     * Takes a color resource id, not a color value, since it is passed to getColorStateList; the
     * id is also stored in textColorRes.
     */
    public void setTextColor(int textColor) {
        textColorRes = textColor;
        if(label != null){
            label.setTextColor(context.getResources().getColorStateList(textColor));
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Passing the state to the label lets its color state list show the enabled or disabled
        // color.
        label.setEnabled(enabled);
    }
}
