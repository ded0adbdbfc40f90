/*
 * Shows a centered confirmation after login, reusing the campaign layout with its own title,
 * message and button text; tapping the button or the close icon dismisses it.
 */
package cn.welbenix.video.widgets.dialog;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.welbenix.base.app.BaseDialogFragment;
import cn.welbenix.video.R;

/**
 * 活动页登录成功提示
 */
public class RecommendCampaignLoginSuccessDialog extends BaseDialogFragment implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        // Shares this layout with the anti-indulgence notice; only the strings set in
        // afterOnViewCreated differ.
        return R.layout.dialog_recommend_campaign;
    }

    @Override
    protected void beforeOnViewCreated() {
        // Zero decor padding plus a transparent background leaves only the layout visible,
        // stretched to full width and centered on screen.
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable());
    }

    @Override
    protected void afterOnViewCreated() {
        ((TextView) findViewById(R.id.tv_title)).setText("登录成功");
        ((TextView) findViewById(R.id.tv_content)).setText("已经参加活动啦，去首页看视频累计次数领奖励吧！");
        TextView confirm = (TextView) findViewById(R.id.tv_confirm);
        confirm.setText("好的");
        confirm.setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // No result or callback is produced; the dialog only closes.
        dismiss();
    }
}
