/*
 * Shows a centered, full-width prize notice whose text is chosen by type. Type 1 shows the first
 * description block and one fixed string to copy. Types 2 and 3 show the second block and a
 * different string. Other values keep the layout defaults and leave nothing set to copy. Callers
 * set type before the views are created, since afterOnViewCreated reads it right after initView
 * binds the views. Tapping the underlined copy text puts mCopyStr on the system clipboard and
 * shows a toast on success, while the close icon dismisses the dialog.
 */
package cn.welbenix.video.widgets.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welbenix.base.app.BaseDialogFragment;
import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.base.utils.UIUtils;
import cn.welbenix.video.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RecommendCampaignPriseSuccessDialog extends BaseDialogFragment implements View.OnClickListener {
    private ImageView mIvClose;
    private TextView mTvTitle;
    private TextView mTvPriseFirstDsc;
    private LinearLayout mLLPriseSecond;
    private TextView mTvCopy;
    private int type;
    /**
     * Text the copy link places on the clipboard; it stays null when type is not 1, 2 or 3.
     */
    private String mCopyStr;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.tv_copy) {
            // The toast appears only when copy returns true; an exception while copying shows
            // nothing.
            if (copy(mCopyStr)) {
                UIUtils.showToast("复制成功");
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_recommend_campaign_prise_success;
    }

    @Override
    protected void beforeOnViewCreated() {
        super.beforeOnViewCreated();
        // Clears the decor padding and window background so the layout spans the full width, wraps
        // its height and sits centered.
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable());
    }

    @Override
    protected void afterOnViewCreated() {
        initView();
        // Cases 2 and 3 share one branch; the default case leaves the title, block visibility and
        // copy label as the layout defines them.
        switch (type) {
            case 1:
                mTvTitle.setText("奖励会统一在达成任务后次日12点后进行发放");
                mTvCopy.setText("复制公众号");
                mCopyStr = "示例App";
                mTvPriseFirstDsc.setVisibility(View.VISIBLE);
                mLLPriseSecond.setVisibility(View.GONE);
                break;
            case 2:
            case 3:
                mTvTitle.setText("奖励会统一在活动结束后的5个工作日内进行发放");
                mTvCopy.setText("复制微信号");
                mCopyStr = "示例小助手（helper_example）";
                mTvPriseFirstDsc.setVisibility(View.GONE);
                mLLPriseSecond.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // setFlags replaces all paint flags, including anti-aliasing, so the next line turns
        // anti-aliasing back on after the underline is set.
        mTvCopy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);   //下划线Paint.STRIKE_THRU_TEXT_FLAG 删除线
        mTvCopy.getPaint().setAntiAlias(true);//抗锯齿
    }

    private void initView() {
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);

        mTvPriseFirstDsc = (TextView) findViewById(R.id.tv_prise_first_dsc);
        mLLPriseSecond = (LinearLayout) findViewById(R.id.ll_prise_second);
        mTvCopy = (TextView) findViewById(R.id.tv_copy);
        mTvCopy.setOnClickListener(this);
    }


    /**
     * Any exception, such as one from the clipboard lookup or cast, yields false; otherwise the
     * result is true.
     */
    private boolean copy(String copyStr) {
        try {
            ClipboardManager cm = (ClipboardManager) BaseConfig.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            ClipData cd = ClipData.newPlainText("Label", copyStr);
            if (cm != null) {
                cm.setPrimaryClip(cd);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
