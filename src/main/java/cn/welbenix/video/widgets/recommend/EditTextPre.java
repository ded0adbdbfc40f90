/*
 * Text field that closes the comment dialog held in VideoCommentManager whenever a key reaches the
 * field before the input method, then lets the default handling run; its other key overrides only
 * delegate to the parent.
 */
package cn.welbenix.video.widgets.recommend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import cn.welbenix.video.manager.recommend.VideoCommentManager;

public class EditTextPre extends EditText {

    public EditTextPre(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EditTextPre(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextPre(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * 按键先于输入法处理时关闭评论弹窗
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Runs for every key, not only back; clearing the static reference after dismiss stops a
        // later key from dismissing the same dialog again.
        if(VideoCommentManager.dialog != null){
            VideoCommentManager.dialog.dismiss();
            VideoCommentManager.dialog = null;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }
}
