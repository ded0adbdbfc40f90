/*
 * Shows a bottom dialog that adds one tappable text row per title to the layout's item container,
 * plus a cancel button taken from the layout. beforeOnViewCreated pins the window to the bottom at
 * full width with a transparent background. afterOnViewCreated builds the rows from titleArray, so
 * the titles must be set before the view is created. Tapping a row dismisses the dialog and then
 * reports that row's index to the callback; cancel only dismisses.
 */
package com.welbenix.videoformation.widgets.dialog;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welbenix.base.app.BaseDialogFragment;
import cn.welbenix.base.utils.UIUtils;

import com.welbenix.videoformation.R;

import java.util.ArrayList;

/**
 * 底部选项单：每个标题一项，下面是取消。点一项先关闭，再以它的序号回调
 */
public class MultifunctionalBottomDialog extends BaseDialogFragment {

    private ArrayList<String> titleArray = new ArrayList<>();
    private CallBack callBack;

    /**
     * 需在显示前设置
     */
    public void setTitleArray(ArrayList<String> titleArray) {
        // Keeps the caller's list object itself rather than a copy.
        this.titleArray = titleArray;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_video_multifunctional;
    }

    @Override
    protected void beforeOnViewCreated() {
        // 贴底、占满宽度的透明窗口
        Window win = getDialog().getWindow();
        // Removing the decor view's padding lets the content reach both screen edges.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        // An empty ColorDrawable is transparent and replaces the default dialog background.
        win.setBackgroundDrawable(new ColorDrawable());
    }

    @Override
    protected void afterOnViewCreated() {
        LinearLayout items = (LinearLayout) findViewById(R.id.ll_dialog_items);
        for (int i = 0; i < titleArray.size(); i++) {
            final int position = i;
            TextView item = new TextView(getContext());
            item.setText(titleArray.get(i));
            item.setTextSize(16);
            item.setTextColor(0xFF333333);
            item.setGravity(Gravity.CENTER);
            // 15 dp of padding above and below each row.
            int padding = UIUtils.dip2px(getContext(), 15);
            item.setPadding(0, padding, 0, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before calling back, so the callback runs while the dialog is
                    // already closing.
                    dismiss();
                    if (callBack != null) {
                        callBack.onItemClick(position);
                    }
                }
            });
            items.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface CallBack {
        void onItemClick(int position);
    }
}
