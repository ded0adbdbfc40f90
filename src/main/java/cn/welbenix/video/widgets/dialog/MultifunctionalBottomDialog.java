/*
 * Shows a full-width sheet pinned to the bottom of the screen, with one tappable row per string in
 * titleArray above a cancel row. The rows are built once, in afterOnViewCreated, so setTitleArray
 * must be called before the dialog creates its views; changing the list later does not rebuild
 * them.
 */
package cn.welbenix.video.widgets.dialog;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welbenix.base.app.BaseDialogFragment;
import cn.welbenix.video.R;

import java.util.ArrayList;

/**
 * 底部多选项弹框：按 setTitleArray 的顺序列出选项，点击后先关闭弹框，再把选项下标回调出去
 */
public class MultifunctionalBottomDialog extends BaseDialogFragment implements View.OnClickListener {

	/**
	 * Starts empty, so a dialog shown without titles offers only the cancel row.
	 */
	private ArrayList<String> titleArray = new ArrayList<>();
	private CallBack mCallBack;

	public ArrayList<String> getTitleArray() {
		return titleArray;
	}

	public void setTitleArray(ArrayList<String> titleArray) {
		this.titleArray = titleArray;
	}

	public CallBack getCallBack() {
		return mCallBack;
	}

	public void setCallBack(CallBack callBack) {
		mCallBack = callBack;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.feed_dialog_multifunctional_bottom;
	}

	@Override
	protected void beforeOnViewCreated() {
		// Zero decor padding, MATCH_PARENT width and a transparent ColorDrawable background let
		// the layout sit flush against the bottom and side edges.
		Window win = getDialog().getWindow();
		win.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.gravity = Gravity.BOTTOM;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		win.setAttributes(lp);
		win.setBackgroundDrawable(new ColorDrawable());
	}

	@Override
	protected void afterOnViewCreated() {
		LinearLayout items = (LinearLayout) findViewById(R.id.ll_items);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < titleArray.size(); i++) {
			TextView item = (TextView) inflater.inflate(R.layout.feed_item_multifunctional_bottom, items, false);
			item.setText(titleArray.get(i));
			// The tag holds the row's zero-based index; for example, the third title gets tag 2,
			// which onClick unboxes and passes to onSelected.
			item.setTag(i);
			item.setOnClickListener(this);
			items.addView(item);
		}
		findViewById(R.id.tv_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every click dismisses first, cancel included. The cancel view has no Integer tag, so its
		// id is checked before the cast to keep a null tag from being unboxed.
		dismiss();
		if (v.getId() != R.id.tv_cancel && mCallBack != null) {
			mCallBack.onSelected((Integer) v.getTag());
		}
	}

	public interface CallBack {
		/**
		 * @param position 选项在 titleArray 里的下标
		 */
		void onSelected(int position);
	}
}
