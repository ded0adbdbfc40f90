package cn.welbenix.video.widgets.dialog;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.welbenix.base.app.BaseDialogFragment;
import cn.welbenix.video.R;

/**
 * 下载进度弹框，可取消下载
 */
public class DownloadProgressDialog extends BaseDialogFragment implements View.OnClickListener {

    private ProgressBar progressBar;
    private TextView progressText;
    private int progress;
    private OnDownloadCancelListener onDownloadCancelListener;

    public static DownloadProgressDialog getInstance() {
        return new DownloadProgressDialog();
    }

    public void setOnDownloadCancelListener(OnDownloadCancelListener onDownloadCancelListener) {
        this.onDownloadCancelListener = onDownloadCancelListener;
    }

    /**
     * 宿主已经保存状态时也能显示
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    /**
     * @param progress 0-100，界面还没创建时先记下
     */
    public void setProgress(int progress) {
        this.progress = progress;
        if (progressBar != null) {
            progressBar.setProgress(progress);
            progressText.setText(progress + "%");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.feed_dialog_download_progress;
    }

    @Override
    protected void beforeOnViewCreated() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable());
    }

    @Override
    protected void afterOnViewCreated() {
        progressBar = (ProgressBar) findViewById(R.id.progress_download);
        progressText = (TextView) findViewById(R.id.tv_progress);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        setProgress(progress);
    }

    @Override
    public void onClick(View v) {
        if (onDownloadCancelListener != null) {
            onDownloadCancelListener.onCancel();
        }
        dismissAllowingStateLoss();
    }

    public interface OnDownloadCancelListener {
        void onCancel();
    }
}
