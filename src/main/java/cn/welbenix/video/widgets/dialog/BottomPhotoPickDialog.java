/*
 * Shows a full-width bottom sheet with three choices (take photo, upload from local storage,
 * cancel) and reports the choice to the hosting activity. onCreate takes the activity itself as
 * the listener. beforeOnViewCreated sizes and anchors the window, getLayoutId supplies the
 * content, and afterOnViewCreated sets the labels and routes every click to onClick. onClick turns
 * the tapped view into an integer type code, hands it to the listener, and dismisses the sheet.
 */
package cn.welbenix.video.widgets.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.welbenix.base.app.BaseDialogFragment;
import cn.welbenix.video.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * description ：Select photo way
 */

public class BottomPhotoPickDialog extends BaseDialogFragment implements View.OnClickListener {
    private TextView tvTakePhoto;
    private TextView tvUploadFromLocal;
    private TextView tvCancel;

    private OnBottomPhotoPickListener listener;

    /**
     * This holds the tag passed to the last show call and stays empty until the sheet has been
     * shown.
     */
    private String tag = "";

    public static BottomPhotoPickDialog newInstance() {
        return new BottomPhotoPickDialog();
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        super.show(fragmentManager, tag);
        this.tag = tag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must implement OnBottomPhotoPickListener; otherwise this cast throws
        // when the fragment is created.
        listener = (OnBottomPhotoPickListener) getActivity();
    }

    @Override
    protected void beforeOnViewCreated() {
        Window window = getDialog().getWindow();
        // Zeroing the decor padding and using an empty, transparent ColorDrawable lets the layout
        // reach the screen edges with no default dialog frame.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Full width, content height and bottom gravity make the dialog sit as a sheet along the
        // bottom edge, animated by the BottomDialog style.
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.BottomDialog;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_bottom_photo_pick;
    }


    @Override
    protected void afterOnViewCreated() {
        tvTakePhoto = (TextView) this.findViewById(R.id.tv_take_photo);
        findViewById(R.id.view_bg);

        tvTakePhoto.setText("拍照");
        tvUploadFromLocal = (TextView) this.findViewById(R.id.tv_upload_from_local);
        tvUploadFromLocal.setText("本地上传");
        tvCancel = (TextView) this.findViewById(R.id.tv_cancel);
        tvCancel.setText(R.string.cancel);

        tvTakePhoto.setOnClickListener(this);
        tvUploadFromLocal.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Type codes sent to the listener: 0 for take photo, 1 for local upload, -1 for cancel. A
        // click on any other view sends nothing but still dismisses.
        int id = v.getId();
        if (id == R.id.tv_take_photo) {
            listener.onPhotoPicked(v, 0);
        } else if (id == R.id.tv_upload_from_local) {
            listener.onPhotoPicked(v, 1);
        } else if (id == R.id.tv_cancel) {
            listener.onPhotoPicked(v, -1);
        }
        // Every click closes the sheet after the listener has run, so the listener sees the choice
        // while the dialog is still attached.
        this.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface OnBottomPhotoPickListener {
        /**
         * type is 0, 1 or -1, as assigned in onClick.
         */
        void onPhotoPicked(View view, int type);
    }

}
