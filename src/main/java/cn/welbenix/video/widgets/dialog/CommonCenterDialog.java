package cn.welbenix.video.widgets.dialog;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.welbenix.base.app.BaseDialogFragment;
import cn.welbenix.video.R;

/**
 * 居中的通用确认弹窗：标题（可选）、内容、取消和确认两个按钮。
 * 点击按钮回调 OnDialogClick，取消为 0，确认为 1；弹窗由调用方 dismiss。
 * type 0 时确认按钮高亮，type 1 时取消按钮高亮。
 */
public class CommonCenterDialog extends BaseDialogFragment implements View.OnClickListener {

    public interface OnDialogClick {
        void onDialogClick(CommonCenterDialog dialog, int position);
    }

    private int type;
    private String title;
    private String strContent;
    private String strComfirm = "确定";
    private String strCancel = "取消";
    private OnDialogClick onDialogClick;

    public static CommonCenterDialog newInstance() {
        return new CommonCenterDialog();
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStrContent(String strContent) {
        this.strContent = strContent;
    }

    public void setStrComfirm(String strComfirm) {
        this.strComfirm = strComfirm;
    }

    public void setStrCancel(String strCancel) {
        this.strCancel = strCancel;
    }

    public void setOnDialogClick(OnDialogClick onDialogClick) {
        this.onDialogClick = onDialogClick;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common_center;
    }

    @Override
    protected void beforeOnViewCreated() {
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    protected void afterOnViewCreated() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_center_dialog_title);
        TextView tvContent = (TextView) findViewById(R.id.tv_center_dialog_content);
        TextView tvCancel = (TextView) findViewById(R.id.tv_center_dialog_cancel);
        TextView tvConfirm = (TextView) findViewById(R.id.tv_center_dialog_confirm);
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvContent.setText(strContent);
        tvContent.setVisibility(TextUtils.isEmpty(strContent) ? View.GONE : View.VISIBLE);
        tvCancel.setText(strCancel);
        tvConfirm.setText(strComfirm);
        int highlight = getResources().getColor(R.color.screens_dialog_highlight);
        int normal = getResources().getColor(R.color.screens_dialog_normal);
        tvConfirm.setTextColor(type == 1 ? normal : highlight);
        tvCancel.setTextColor(type == 1 ? highlight : normal);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (onDialogClick == null) {
            dismiss();
            return;
        }
        onDialogClick.onDialogClick(this, v.getId() == R.id.tv_center_dialog_confirm ? 1 : 0);
    }
}
