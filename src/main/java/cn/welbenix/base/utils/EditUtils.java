/*
 * Wraps InputMethodManager to show or hide the soft keyboard. Keyboard height is inferred from the
 * gap between the window's visible frame and the root view, and height changes are reported
 * through a global layout listener. The class also checks EditText content: not blank, an 11-digit
 * phone number starting with 1, a 6 to 20 character password. Several public methods are aliases
 * that delegate to one check.
 */
package cn.welbenix.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.List;

/**
 * 输入框工具：软键盘的显示隐藏和监听、手机号和密码输入的校验
 */
public class EditUtils {

    /**
     * 软键盘高度超过这个比例的屏幕高度才算弹出
     */
    private static final float KEYBOARD_MIN_RATIO = 0.15f;

    public static void showSoftInput(Context context, EditText editText) {
        // Focus is set first because the input method attaches to the focused view.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT is a request the system may decline, so the keyboard is not guaranteed
            // to appear.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view's token still identifies the window, so hiding
            // still works.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    public static boolean isKeyboardShown(Activity activity) {
        return getKeyboardHeight(activity) > 0;
    }

    /**
     * 软键盘高度：窗口可见区域之下被遮住的部分，未弹出时为 0
     */
    private static int getKeyboardHeight(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        int screenHeight = decorView.getRootView().getHeight();
        // Example: a 2000 px root with visible bottom 1200 hides 800, which is above 300 (15%), so
        // the result is 800; a 100 px gap from a navigation bar gives 0.
        int hidden = screenHeight - rect.bottom;
        return hidden > screenHeight * KEYBOARD_MIN_RATIO ? hidden : 0;
    }

    /**
     * 软键盘高度变化时回调（收起时为 0），监听挂在窗口的布局变化上
     */
    public static void observeSoftInput(final Activity activity, final OnSoftInputChangedListener listener) {
        // The listener is never removed, so it stays active as long as the decor view's tree
        // observer.
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    // Starts at -1 so the first layout always reports, even a height of 0.
                    private int lastHeight = -1;

                    @Override
                    public void onGlobalLayout() {
                        int height = getKeyboardHeight(activity);
                        // Global layout fires often; comparing with the last value passes on only
                        // real changes.
                        if (height != lastHeight) {
                            lastHeight = height;
                            listener.onSoftInputChanged(height);
                        }
                    }
                });
    }

    public static boolean allNotEmpty(List<EditText> editTexts) {
        for (EditText editText : editTexts) {
            // Text is trimmed, so a field of only spaces counts as empty; an empty list returns
            // true.
            if (editText.getText().toString().trim().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 手机号：去掉分隔空格后为 1 开头的 11 位数字
     */
    public static boolean isPhoneValid(EditText editText) {
        // Spaces are removed before matching, so "123 4567 8901" passes, while 10 digits or a
        // leading 2 fail.
        return editText.getText().toString().replace(" ", "").matches("1\\d{10}");
    }

    public static boolean isPhoneComplete(EditText editText) {
        return isPhoneValid(editText);
    }

    public static boolean isPhoneInputValid(EditText editText) {
        return isPhoneValid(editText);
    }

    /**
     * 密码：去掉空格后 6 到 20 位
     */
    public static boolean isPasswordValid(EditText editText) {
        // Length is counted after removing spaces, so "ab c123" counts 6 and passes.
        int length = editText.getText().toString().replace(" ", "").length();
        return length >= 6 && length <= 20;
    }

    public static boolean isPasswordInputValid(EditText editText) {
        return isPasswordValid(editText);
    }

    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(int height);
    }
}
