/*
 * Base class for comment input dialogs that hides the soft keyboard before dismissing and moves
 * draft text between the subclass's edit field and the VideoCommentManager singleton. setEditValue
 * reads a saved draft or hint back into the field, and setCommentManagerValue writes the current
 * text out and clears the stored hint.
 */
package cn.welbenix.video.widgets.dialog;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.welbenix.base.app.BaseDialogFragment;
import cn.welbenix.video.manager.recommend.VideoCommentManager;

public abstract class CommentReplyBaseDialog extends BaseDialogFragment{

	private int pageType = 0;

	public abstract EditText getEditText();

	public int getPageType() {
		return pageType;
	}

	public void setPageType(int pageType) {
		this.pageType = pageType;
	}

	@Override
	public void dismiss() {
		// The field can be null before a subclass has bound its views, so the keyboard step is
		// skipped then and the dismiss itself still goes ahead.
		View view = getEditText();
		if (view != null && getContext() != null) {
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
		super.dismiss();
	}

	/**
	 * 装配界面数据
	 */
	public boolean setEditValue(long targetId, long extraId) {
		// Edit state 1 restores the stored text and state 2 restores only the stored hint. Any
		// other state returns false so the caller falls back to its own hint.
		if (VideoCommentManager.getInstance().getEditState(targetId, extraId) == 1) {
			getEditText().setText(VideoCommentManager.getInstance().getContent());
			return true;
		} else if (VideoCommentManager.getInstance().getEditState(targetId, extraId) == 2) {
			getEditText().setHint(VideoCommentManager.getInstance().getHint());
			return true;
		}
		return false;
	}

	/**
	 * 写内容到管理类中
	 */
	public void setCommentManagerValue() {
		VideoCommentManager.getInstance().setContent(getEditText().getText().toString());
		VideoCommentManager.getInstance().setHint("");
	}
}
