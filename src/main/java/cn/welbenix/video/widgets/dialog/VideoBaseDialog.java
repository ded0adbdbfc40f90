/*
 * Reuses the multifunctional bottom sheet layout to offer exactly two rows above a cancel row,
 * reporting the picked row through CallBack. Both texts and the callback must be set before the
 * view is created, because afterOnViewCreated reads the texts once. Each click dismisses the sheet
 * before anything is reported.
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

/**
 * 底部二选一弹框：点 text_1 回调 1，点 text_2 回调 2，取消不回调
 */
public class VideoBaseDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Both rows are added whatever these hold, so an unset text still leaves a tappable row that
     * reports its position.
     */
    private String text_1;
    private String text_2;
    private CallBack callBack;

    public static VideoBaseDialog newInstance() {
        return new VideoBaseDialog();
    }

    public String getText_1() {
        return text_1;
    }

    public void setText_1(String text_1) {
        this.text_1 = text_1;
    }

    public String getText_2() {
        return text_2;
    }

    public void setText_2(String text_2) {
        this.text_2 = text_2;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.feed_dialog_multifunctional_bottom;
    }

    @Override
    protected void beforeOnViewCreated() {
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
        // Positions here are 1 and 2, unlike the zero-based indices of
        // MultifunctionalBottomDialog, so a handler written for one cannot be reused unchanged for
        // the other.
        addItem(items, text_1, 1);
        addItem(items, text_2, 2);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    private void addItem(LinearLayout items, String text, int position) {
        // Inflated with the container as parent but not attached, so the row gets LinearLayout
        // layout params; addView attaches it afterwards.
        TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.feed_item_multifunctional_bottom, items, false);
        item.setText(text);
        // The Integer tag is what onClick unboxes and hands to onItemSelected.
        item.setTag(position);
        item.setOnClickListener(this);
        items.addView(item);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // The cancel view carries no tag, so its id is checked first to avoid unboxing a null tag.
        if (v.getId() != R.id.tv_cancel && callBack != null) {
            callBack.onItemSelected((Integer) v.getTag());
        }
    }

    public interface CallBack {
        void onItemSelected(int p);
    }
}
