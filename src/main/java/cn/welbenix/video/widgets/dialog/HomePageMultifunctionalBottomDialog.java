/*
 * Bottom action sheet offering cancel, report or delete, reply, and un-anonymity rows.
 * currentType, set before the view is created, decides which rows and dividers show and whether
 * the report row reads as delete. Each option click dismisses the sheet first and then passes code
 * 1, 2 or 3 to the callback.
 */
package cn.welbenix.video.widgets.dialog;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.welbenix.base.app.BaseDialogFragment;
import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.video.R;

public class HomePageMultifunctionalBottomDialog extends BaseDialogFragment implements View.OnClickListener {

	private TextView mTxCancel, mTxReport, mTxReplyTa, mTxUnAnonymity;
	private View line,line1,line2;
	/**
	 * Read once in afterOnViewCreated, so it must be set before the view is created to take
	 * effect.
	 */
	private int currentType;
	private CallBack mCallBack;

	public int getCurrentType() {
		return currentType;
	}

	public void setCurrentType(int currentType) {
		this.currentType = currentType;
	}

	public CallBack getCallBack() {
		return mCallBack;
	}

	public void setCallBack(CallBack callBack) {
		mCallBack = callBack;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Cancel only dismisses and does not notify the callback.
		if (id == R.id.tv_cancel) {
			dismiss();
		} else if (id == R.id.tv_report) {
			dismiss();
			if (mCallBack != null) {
				// The report row sends 1 even when types 1 and 3 relabel it as delete.
				mCallBack.onOptionSelected(1);
			}
		} else if (id == R.id.tv_reply_ta) {
			dismiss();
			if (mCallBack != null) {
				mCallBack.onOptionSelected(2);
			}
		} else if (id == R.id.tv_un_anonymity) {
			dismiss();
			if (mCallBack != null) {
				mCallBack.onOptionSelected(3);
			}
		}
	}

	public interface CallBack {
		/**
		 * 1 举报、删除，2 回复 ta，3 取消匿名
		 */
		void onOptionSelected(int currentType);
	}


	@Override
	protected int getLayoutId() {
		return R.layout.social_home_page_dialog_multifunctional;
	}

	@Override
	protected void beforeOnViewCreated() {
		super.beforeOnViewCreated();
		// Configured before the view is created: full width, height wrapping the content, pinned
		// to the bottom, with a transparent background.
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
		initView();
		ByCurrentTypeVisible(currentType);
	}

	private void initView() {
		mTxCancel = (TextView) findViewById(R.id.tv_cancel);
		mTxReport = (TextView) findViewById(R.id.tv_report);
		mTxReplyTa = (TextView) findViewById(R.id.tv_reply_ta);
		mTxUnAnonymity = (TextView) findViewById(R.id.tv_un_anonymity);
		line = findViewById(R.id.line);
		line1 = findViewById(R.id.line1);
		line2 = findViewById(R.id.line2);
		mTxCancel.setOnClickListener(this);
		mTxReport.setOnClickListener(this);
		mTxReplyTa.setOnClickListener(this);
		mTxUnAnonymity.setOnClickListener(this);
	}

	private void ByCurrentTypeVisible(int currentType) {
		// Type 0 shows only report and cancel. Type 1 shows the same rows with report relabelled
		// delete. Type 2 hides only un-anonymity. Type 3 shows delete and un-anonymity but hides
		// reply. Any other value leaves every row visible.
		switch (currentType) {
			case 0:
				mTxReplyTa.setVisibility(View.GONE);
				line2.setVisibility(View.GONE);
				line1.setVisibility(View.GONE);
				mTxUnAnonymity.setVisibility(View.GONE);
				break;
			case 1:
				mTxReport.setText(BaseConfig.getAppContext().getResources().getText(R.string.social_del));
				mTxReplyTa.setVisibility(View.GONE);
				mTxUnAnonymity.setVisibility(View.GONE);
				line2.setVisibility(View.GONE);
				line1.setVisibility(View.GONE);
				break;
			case 2:
				mTxUnAnonymity.setVisibility(View.GONE);
				line2.setVisibility(View.GONE);
				break;
			case 3:
				mTxReport.setText(BaseConfig.getAppContext().getResources().getText(R.string.social_del));
				mTxReplyTa.setVisibility(View.GONE);
				line1.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}
}
