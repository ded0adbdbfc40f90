/*
 * Adds a clear button to a text field, showing it in the right-hand compound drawable slot only
 * while clearing is enabled, the field has focus and it holds text. The widget registers itself as
 * its own touch, focus and text-change listener, and keeps any listeners set from outside to
 * forward events to them. Whether the right slot is non-null is the only record of whether the
 * icon is showing, so touch handling and visibility changes both read that slot.
 */
package com.teltavo.login.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.teltavo.login.R;

/**
 * Des: 可以显示清除按钮的文本输入框
 */
public class ClearableEditText extends AppCompatEditText
        implements TextWatcher, View.OnFocusChangeListener, View.OnTouchListener {
    @DrawableRes
    private static final int clearIconRes = R.drawable.ic_clear;
    /**
     * Extra pixels added to the left of the icon's width so that touches just beside the icon also
     * count as a clear tap.
     */
    private static final int clearIconTouchMargin = 50;
    private Drawable clearIcon;
    private boolean clearEnabled = true;
    private View.OnFocusChangeListener userFocusListener; // 存放用户设置的FocusChangeListener
    private View.OnTouchListener userTouchListener; // 存放用户设置的OnTouchListener
    private OnTextClearListener clearListener;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A right drawable already given in the layout is used as the clear icon, and the bundled
        // icon is loaded only when that slot is empty.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(clearIconRes);
        }
        // Bounds are set here because the drawable is later put back into the slot with
        // setCompoundDrawablesWithIntrinsicBounds.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false); // 初始不显示清除按钮
        // The widget's own listeners are set through super, because the overrides below only store
        // the caller's listener and never attach it.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public void setClearEnabled(boolean enabled) {
        clearEnabled = enabled;
        // The icon is hidden in both cases; after re-enabling, it reappears only on the next focus
        // gain or text change.
        setClearIconVisible(false); // 关闭或开启清楚按钮都先关闭清楚按钮
    }

    public void setOnClearTextListener(OnTextClearListener listener) {
        clearListener = listener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        userTouchListener = l;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener f) {
        userFocusListener = f;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (clearEnabled) {
            if (hasFocus) {
                setClearIconVisible(getText() != null && getText().length() > 0);
            } else {
                setClearIconVisible(false);
            }
        }
        if (userFocusListener != null) {
            userFocusListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The tap region starts at width minus icon width minus the margin: for a width of 600 px
        // and a 48 px icon, any ACTION_UP with x above 502 clears the field, and only while the
        // icon is showing.
        if (clearEnabled
                && getCompoundDrawables()[2] != null
                && event.getX() > (getWidth() - clearIcon.getIntrinsicWidth() - clearIconTouchMargin)
                && event.getAction() == MotionEvent.ACTION_UP) {
            this.setText("");
            if (clearListener != null) {
                clearListener.onTextClear();
            }
            // A clear tap returns here, so the outside touch listener does not see that event.
            return false;
        }

        if (userTouchListener != null) {
            return userTouchListener.onTouch(v, event);
        }

        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!clearEnabled) {
            return;
        }
        // Text set while the field is unfocused leaves the icon as it is; onFocusChange sets it on
        // the next focus gain.
        if (isFocused()) {
            setClearIconVisible(getText() != null && getText().length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void setClearIconVisible(boolean visible) {
        // Returns early when the slot already matches, so the drawables are not reset on every
        // keystroke.
        if (visible == (getCompoundDrawables()[2] != null)) {
            return;
        }
        setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                (visible ? clearIcon : null),
                getCompoundDrawables()[3]);
    }

    public interface OnTextClearListener {
        void onTextClear();
    }
}
