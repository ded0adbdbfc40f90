/*
 * Shows a four-digit code as four boxes, while a transparent EditText with no cursor lies over
 * them and takes the actual input. Each text change copies one digit into each box and notifies
 * the change listener. When four digits are present it also calls the finish listener.
 * setCodeBackground swaps the box background, for example to flag a wrong code, and showingOtherBg
 * lets the next non-empty edit put the input background back.
 */
package com.teltavo.login.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welbenix.base.utils.UIUtils;

import com.teltavo.login.R;

/**
 * Des: 4位验证码输入框，每位一个方格；输入满4位回调 OnCodeFinishListener
 */
public class VerificationCodeView extends FrameLayout implements TextWatcher {
    private static final int CODE_LENGTH = 4;
    private TextView[] codeViews = new TextView[CODE_LENGTH];
    private EditText codeEdit;
    /**
     * Field initializers run before the constructor body, so initViews already sees this value.
     */
    @DrawableRes
    private int vCodeBg = R.drawable.shape_login_code_normal; // 输入时方格背景
    private boolean showingOtherBg; // 方格当前是否为 setCodeBackground 设置的背景
    private OnCodeFinishListener codeFinishListener;
    private OnCodeChangeListener codeChangeListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // Zero width with weight 1 splits the row into four equal boxes, each 56dp tall with 8dp
        // on both sides.
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView codeView = new TextView(context);
            codeView.setGravity(Gravity.CENTER);
            codeView.setTextColor(Color.parseColor("#333333"));
            codeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            codeView.setBackgroundResource(vCodeBg);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, UIUtils.dpToPx(context, 56.0F), 1);
            params.setMargins(UIUtils.dpToPx(context, 8.0F), 0, UIUtils.dpToPx(context, 8.0F), 0);
            container.addView(codeView, params);
            codeViews[i] = codeView;
        }
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // 透明输入框盖在方格上，负责接收输入
        codeEdit = new EditText(context);
        codeEdit.setBackgroundColor(Color.TRANSPARENT);
        codeEdit.setTextColor(Color.TRANSPARENT);
        codeEdit.setCursorVisible(false);
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps the text at four characters, so afterTextChanged only has to handle lengths 0 to 4.
        codeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        codeEdit.addTextChangedListener(this);
        // Added after the row so it lies on top and receives the taps and keyboard input.
        addView(codeEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // 重新输入时恢复输入背景
        if (showingOtherBg && s.length() > 0) {
            applyBackground(vCodeBg);
            showingOtherBg = false;
        }
        // Each box gets the character at its index or empty text; e.g. "12" fills boxes 0 and 1
        // and blanks boxes 2 and 3.
        for (int i = 0; i < CODE_LENGTH; i++) {
            codeViews[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
        }
        // Fires on every change, including a clear to empty.
        if (codeChangeListener != null) {
            codeChangeListener.onCodeChange();
        }
        // Fires again on any later edit that leaves four digits, not just the first time.
        if (s.length() == CODE_LENGTH && codeFinishListener != null) {
            codeFinishListener.onCodeFinish(s.toString());
        }
    }

    /**
     * 设置方格背景，如验证码错误时的提示背景；再次输入时恢复为 setvCodeBg 的背景
     *
     * @param clearCode 是否清空已输入的验证码
     */
    public void setCodeBackground(@DrawableRes int resId, boolean clearCode) {
        // Clearing runs afterTextChanged at once, which empties the boxes and calls the change
        // listener; with empty text that pass does not restore the background, so the new one
        // stays.
        if (clearCode) {
            codeEdit.setText("");
        }
        applyBackground(resId);
        // Passing vCodeBg itself counts as the normal state, so no later restore is needed.
        showingOtherBg = resId != vCodeBg;
    }

    /**
     * 输入时的方格背景
     */
    public void setvCodeBg(@DrawableRes int resId) {
        vCodeBg = resId;
        applyBackground(resId);
        showingOtherBg = false;
    }

    private void applyBackground(@DrawableRes int resId) {
        for (TextView codeView : codeViews) {
            codeView.setBackgroundResource(resId);
        }
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        codeFinishListener = listener;
    }

    public void setOnCodeChangeListener(OnCodeChangeListener listener) {
        codeChangeListener = listener;
    }

    public interface OnCodeFinishListener {
        void onCodeFinish(String code);
    }

    public interface OnCodeChangeListener {
        void onCodeChange();
    }
}
