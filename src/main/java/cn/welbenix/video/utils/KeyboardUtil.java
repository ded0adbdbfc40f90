package cn.welbenix.video.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.welbenix.base.utils.EditUtils;
import cn.welbenix.base.view.base.ComBaseActivity;
import cn.welbenix.base.widget.facelib.ui.FaceRelativeLayout;

/**
 * 软键盘管理工具
 */

public class KeyboardUtil {
    /**
     * Checks if the keyboard is active.
     * @return true if the soft keyboard is active; false otherwise.
     */
    public static boolean isKeyboardActive(Context context) {
        // Reports the input method manager's active state, which is not strictly the same as the
        // keyboard being visible.
        return getInputMethodManager(context).isActive();
    }

    /**
     * Checks if the keyboard is active for a the specified {@link View}.
     * @return true if the soft keyboard is active; false otherwise.
     */
    public static boolean isKeyboardActiveFor(Context context, View view) {
        return getInputMethodManager(context).isActive(view);
    }

    /**
     * Hides the soft keyboard if it is active.
     */
    public static void hideKeyboardIfActive(Activity activity) {
        if (KeyboardUtil.isKeyboardActive(activity)) {
            KeyboardUtil.hideKeyboard(activity);
        }
    }

    /**
     * Toggles the soft keyboard state.
     */
    public static void toggleKeyboard(Activity activity) {
        // Shows the keyboard if hidden and hides it if shown; HIDE_NOT_ALWAYS keeps a keyboard the
        // user opened explicitly.
        getInputMethodManager(activity).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Hides the soft keyboard.
     */
    public static void hideKeyboard(Activity activity) {
        // A focused view supplies the window token; with no focus this does nothing.
        if (activity.getCurrentFocus() != null) {
            getInputMethodManager(activity).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    public static InputMethodManager getInputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Shows the soft keyboard.
     */
    public static void showKeyboard(Activity activity, View view) {
        // The view generally has to be focused and attached for the keyboard to appear.
        getInputMethodManager(activity).showSoftInput(view, 0);
    }

    /**
     * Switches the state or appearance of the keyboard.
     */
    public static void switchKeyboard(Activity activity) {
        // Same call as toggleKeyboard.
        getInputMethodManager(activity).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Back-key order: the emoji panel closes first, then the keyboard. TRUE means the press was
     * consumed; FALSE lets the caller continue the normal back action.
     */
    public static Boolean handleBackKey(FaceRelativeLayout faceRelativeLayout, ComBaseActivity activity) {
        if (!faceRelativeLayout.faceHidden) {
            faceRelativeLayout.hideFaceView();
            return Boolean.TRUE;
        } else if (EditUtils.isKeyboardShown(activity)) {
            EditUtils.hideKeyboard(activity);
            return Boolean.TRUE;
        }

        return Boolean.FALSE;
    }

    /**
     * Closes the emoji panel and the soft keyboard together.
     */
    public static void hidePanelAndSoftInput(FaceRelativeLayout faceRelativeLayout, Activity activity) {
        faceRelativeLayout.hideFaceView();
        EditUtils.hideSoftInput(activity);
    }
}
