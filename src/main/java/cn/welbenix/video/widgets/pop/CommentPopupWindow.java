/*
 * Popup whose content comes from the dialog_comment layout; its setup and view hooks are empty, so
 * it adds no sizing or click handling of its own.
 */
package cn.welbenix.video.widgets.pop;

import android.content.Context;

import cn.welbenix.base.view.base.BasePopupWindow;
import cn.welbenix.video.R;

/**
 * 评论
 */
public class CommentPopupWindow extends BasePopupWindow{

    public CommentPopupWindow(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_comment;
    }

    @Override
    public void initPopupWindow() {

    }

    @Override
    public void initView() {

    }
}
