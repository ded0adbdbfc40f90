/*
 * A configurable dialog fragment that shows an optional header image, title, content, confirm
 * button and one of two cancel buttons, and reports taps through OnDialogClick as position codes.
 * Callers fill fields through the setters and then call show. onCreateView inflates the layout
 * once and reuses it, and onViewCreated binds the stored values to the views in initView and
 * applies the cancel rules. Values reach the views only at that point, so setters called after the
 * view exists take effect only when the view is created again. Lifecycle and click methods also
 * report to the Sensors Data tracking helper.
 */
package cn.welbenix.base.widget;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welbenix.base.R;
import cn.welbenix.base.image.ImageLoader;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 类描述：通用结构
 * 顶部头像+标题+内容+(确认按钮+取消按钮)
 */
public class ZenretecSmartDialog extends DialogFragment implements View.OnClickListener {

    /**
     * View references that initView fills from rootView; they are null until onViewCreated has
     * run.
     */
    private CustomRoundImageView iv_header;
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_confirm;
    private TextView tv_cancel_vertical;
    private TextView tv_cancel_horizontal;
    private LinearLayout ll_root;

    /**
     * Codes passed to OnDialogClick.onClickPosition, one for each tappable part; both cancel views
     * report CLICK_POSITION_CANCEL.
     */
    public static final int CLICK_POSITION_HEADER = 1;
    public static final int CLICK_POSITION_TITLE = 2;
    public static final int CLICK_POSITION_CONTENT = 3;
    public static final int CLICK_POSITION_CONFIRM = 4;
    public static final int CLICK_POSITION_CANCEL = 5;

    /**
     * Styling overrides where 0, the default, means keep the layout's own value, so a colour of 0
     * or a size of 0 cannot be requested. Sizes go to TextView.setTextSize(float), which reads
     * them as scaled pixels (sp).
     */
    private int titleTextColor;
    private int titleTextSize;
    private int contentTextColor;
    private int contentTextSize;
    private int confirmTextColor;
    private int confirmTextSize;
    private int cancelTextColor;
    private int cancelTextSize;
    private int confirmBgResId;
    private int cancelBgResId;
    private int rootBgResId;

    /**
     * Texts and the header URL; a null or empty value hides the matching view.
     */
    private String headerUrl;
    private String title;
    private String content;
    private String confirmText;
    private String cancelText;

    /**
     * In initView any value other than CANCEL_TYPE_VERTICAL selects the horizontal cancel view.
     */
    public static final int CANCEL_TYPE_VERTICAL = 1;
    public static final int CANCEL_TYPE_HORIZONTAL = 2;
    private int cancelType = CANCEL_TYPE_VERTICAL;

    /**
     * By default the back key cancels the dialog and taps outside it do not.
     */
    private boolean cancelAbleOnTouchOutside = false;
    private boolean cancelAbleOnKeyBack = true;

    private OnDialogClick mOnDialogClick;

    /**
     * Kept across view recreation, so the same inflated tree is returned again.
     */
    private View rootView;

    public static ZenretecSmartDialog newInstance() {
        return new ZenretecSmartDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title bar must be removed before content is set on the dialog window, so it happens
        // here, before the view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        initWindow();
        // On a repeat call the cached tree may still be attached to its old parent, and a view can
        // have only one parent, so it is detached before being returned.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_zenretec_smart, container, false);
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stored settings reach the views only through these two calls, once for each view
        // creation.
        initView();
        initCancelAble();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    private void initWindow() {
        Window window = getDialog().getWindow();
        // Clearing the decor padding and setting MATCH_PARENT width let the layout span the whole
        // screen width. The empty ColorDrawable is transparent, so ll_root's own background is
        // what shows.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        window.setBackgroundDrawable(new ColorDrawable());
    }

    private void initView() {
        iv_header = rootView.findViewById(R.id.iv_header);
        tv_title = rootView.findViewById(R.id.tv_title);
        tv_content = rootView.findViewById(R.id.tv_content);
        tv_confirm = rootView.findViewById(R.id.tv_confirm);
        tv_cancel_vertical = rootView.findViewById(R.id.tv_cancel_vertical);
        tv_cancel_horizontal = rootView.findViewById(R.id.tv_cancel_horizontal);
        ll_root = rootView.findViewById(R.id.ll_root);

        // notifyView hides any part whose value is empty; for example, with no header URL and no
        // title only the content and buttons remain.
        notifyView(iv_header, headerUrl);
        notifyView(tv_title, title);
        notifyView(tv_content, content);
        notifyView(tv_confirm, confirmText);
        // Both cancel views get the same text and visibility here, and the block below then hides
        // one of them. When cancelText is empty, both stay GONE.
        notifyView(tv_cancel_vertical, cancelText);
        notifyView(tv_cancel_horizontal, cancelText);
        notifySizeAndBg();
        if (!TextUtils.isEmpty(cancelText)) {
            if (cancelType == CANCEL_TYPE_VERTICAL) {
                tv_cancel_horizontal.setVisibility(View.GONE);
                tv_cancel_vertical.setVisibility(View.VISIBLE);
            } else {
                tv_cancel_horizontal.setVisibility(View.VISIBLE);
                tv_cancel_vertical.setVisibility(View.GONE);
            }
        }

        iv_header.setOnClickListener(this);
        tv_title.setOnClickListener(this);
        tv_content.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        tv_cancel_vertical.setOnClickListener(this);
        tv_cancel_horizontal.setOnClickListener(this);
    }

    private void initCancelAble() {
        getDialog().setCanceledOnTouchOutside(cancelAbleOnTouchOutside);
        if (!cancelAbleOnKeyBack) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consuming KEYCODE_BACK on both press and release stops the dialog from being
                    // cancelled; other keys return false and keep their default handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    private void notifyView(View notifyView, String notifyString) {
        // TextUtils.isEmpty treats null and "" alike.
        if (TextUtils.isEmpty(notifyString)) {
            notifyView.setVisibility(View.GONE);
        } else {
            notifyView.setVisibility(View.VISIBLE);
            if (notifyView instanceof TextView) {
                ((TextView) notifyView).setText(notifyString);
            } else if (notifyView instanceof CustomRoundImageView) {
                // Only a CustomRoundImageView gets an image load; the URL is passed to ImageLoader
                // unchanged.
                ImageLoader.loadUrl((ImageView) notifyView, notifyString);
            }
        }
    }

    private void notifySizeAndBg() {
        if (titleTextColor != 0) {
            tv_title.setTextColor(titleTextColor);
        }
        if (titleTextSize > 0) {
            tv_title.setTextSize(titleTextSize);
        }
        if (contentTextColor != 0) {
            tv_content.setTextColor(contentTextColor);
        }
        if (contentTextSize > 0) {
            tv_content.setTextSize(contentTextSize);
        }
        if (confirmTextColor != 0) {
            tv_confirm.setTextColor(confirmTextColor);
        }
        if (confirmTextSize > 0) {
            tv_confirm.setTextSize(confirmTextSize);
        }
        // Valid resource IDs are positive, so > 0 means a background was set.
        if (confirmBgResId > 0) {
            tv_confirm.setBackgroundResource(confirmBgResId);
        }
        // Cancel styling goes to both cancel views, so it holds whichever cancelType is chosen.
        if (cancelTextColor != 0) {
            tv_cancel_vertical.setTextColor(cancelTextColor);
            tv_cancel_horizontal.setTextColor(cancelTextColor);
        }
        if (cancelTextSize > 0) {
            tv_cancel_vertical.setTextSize(cancelTextSize);
            tv_cancel_horizontal.setTextSize(cancelTextSize);
        }
        if (cancelBgResId > 0) {
            tv_cancel_vertical.setBackgroundResource(cancelBgResId);
            tv_cancel_horizontal.setBackgroundResource(cancelBgResId);
        }
        if (rootBgResId > 0) {
            ll_root.setBackgroundResource(rootBgResId);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Without a listener no tap closes the dialog, not even a cancel tap; only the tracking
        // call runs.
        if (mOnDialogClick == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // library module R.id values are not constants, so no switch here
        int id = v.getId();
        if (id == R.id.iv_header) {
            mOnDialogClick.onClickPosition(CLICK_POSITION_HEADER);
        } else if (id == R.id.tv_title) {
            mOnDialogClick.onClickPosition(CLICK_POSITION_TITLE);
        } else if (id == R.id.tv_content) {
            mOnDialogClick.onClickPosition(CLICK_POSITION_CONTENT);
        } else if (id == R.id.tv_confirm) {
            // Confirm does not dismiss; the listener must call dismiss if the dialog should close.
            mOnDialogClick.onClickPosition(CLICK_POSITION_CONFIRM);
        } else if (id == R.id.tv_cancel_vertical) {
            // dismiss is requested before the callback, so the listener runs with the dialog
            // already closing.
            dismiss();
            mOnDialogClick.onClickPosition(CLICK_POSITION_CANCEL);
        } else if (id == R.id.tv_cancel_horizontal) {
            dismiss();
            mOnDialogClick.onClickPosition(CLICK_POSITION_CANCEL);
        }
        // Tracking runs after the callback for every tapped view that has a listener set.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds the fragment itself through a transaction. commitAllowingStateLoss lets this run
        // even after the host's state has been saved, and in that case the addition can be lost
        // when state is restored.
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(this, tag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public int getTitleTextSize() {
        return titleTextSize;
    }

    public void setTitleTextSize(int titleTextSize) {
        this.titleTextSize = titleTextSize;
    }

    public int getContentTextColor() {
        return contentTextColor;
    }

    public void setContentTextColor(int contentTextColor) {
        this.contentTextColor = contentTextColor;
    }

    public int getContentTextSize() {
        return contentTextSize;
    }

    public void setContentTextSize(int contentTextSize) {
        this.contentTextSize = contentTextSize;
    }

    public int getConfirmTextColor() {
        return confirmTextColor;
    }

    public void setConfirmTextColor(int confirmTextColor) {
        this.confirmTextColor = confirmTextColor;
    }

    public int getConfirmTextSize() {
        return confirmTextSize;
    }

    public void setConfirmTextSize(int confirmTextSize) {
        this.confirmTextSize = confirmTextSize;
    }

    public int getConfirmBgResId() {
        return confirmBgResId;
    }

    public void setConfirmBgResId(int confirmBgResId) {
        this.confirmBgResId = confirmBgResId;
    }

    public int getCancelTextColor() {
        return cancelTextColor;
    }

    public void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }

    public int getCancelTextSize() {
        return cancelTextSize;
    }

    public void setCancelTextSize(int cancelTextSize) {
        this.cancelTextSize = cancelTextSize;
    }

    public int getCancelBgResId() {
        return cancelBgResId;
    }

    public void setCancelBgResId(int cancelBgResId) {
        this.cancelBgResId = cancelBgResId;
    }

    public int getRootBgResId() {
        return rootBgResId;
    }

    public void setRootBgResId(int rootBgResId) {
        this.rootBgResId = rootBgResId;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public String getCancelText() {
        return cancelText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public OnDialogClick getOnDialogClick() {
        return mOnDialogClick;
    }

    /**
     * onClick reads the listener at tap time, so unlike the styling setters it can be set or
     * replaced while the dialog is showing.
     */
    public void setOnDialogClick(OnDialogClick onDialogClick) {
        mOnDialogClick = onDialogClick;
    }

    public int getCancelType() {
        return cancelType;
    }

    public void setCancelType(int cancelType) {
        // Read only in initView, so it must be set before the view is created.
        this.cancelType = cancelType;
    }

    public boolean getCancelAbleOnTouchOutside() {
        return cancelAbleOnTouchOutside;
    }

    public void setCancelAbleOnTouchOutside(boolean cancelAbleOnTouchOutside) {
        this.cancelAbleOnTouchOutside = cancelAbleOnTouchOutside;
    }

    public boolean getCancelAbleOnKeyBack() {
        return cancelAbleOnKeyBack;
    }

    public void setCancelAbleOnKeyBack(boolean cancelAbleOnKeyBack) {
        this.cancelAbleOnKeyBack = cancelAbleOnKeyBack;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // These lifecycle overrides call super first and then report the event to the Sensors Data
        // helper.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    public interface OnDialogClick {
        void onClickPosition(int clickPosition);
    }

}
