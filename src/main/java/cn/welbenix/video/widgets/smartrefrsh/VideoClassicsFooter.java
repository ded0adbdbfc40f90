/*
 * Supplies a load-more footer for the refresh layout: a centered, wrap-content child view holding
 * a loading image. The footer callbacks are empty, so the image does not change with drag progress
 * or refresh state. The remaining methods return fixed answers: horizontal drag is unsupported,
 * the spinner style is Translate, this view itself is the footer view, setNoMoreData reports false
 * and onFinish returns 500.
 */
package cn.welbenix.video.widgets.smartrefrsh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.welbenix.base.image.ImageLoader;
import cn.welbenix.base.widget.refresh.api.RefreshFooter;
import cn.welbenix.base.widget.refresh.api.RefreshKernel;
import cn.welbenix.base.widget.refresh.api.RefreshLayout;
import cn.welbenix.base.widget.refresh.constant.RefreshState;
import cn.welbenix.base.widget.refresh.constant.SpinnerStyle;
import cn.welbenix.video.R;

/**
 * 视频图谱经典风格的Footer.
 */

public class VideoClassicsFooter extends LinearLayout implements RefreshFooter {

    public VideoClassicsFooter(Context context) {
        this(context, null);
    }

    public VideoClassicsFooter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoClassicsFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        setGravity(Gravity.CENTER);
        // Inflating with a null parent drops the XML root's layout params, so the child is added
        // below with explicit wrap-content size and centered by setGravity.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_video_classics_footer, null);
        ImageView imageView = (ImageView) headerView.findViewById(R.id.iv_load);
        // The loading drawable is handed to ImageLoader rather than set on the ImageView directly.
        ImageLoader.loadResource(imageView, R.drawable.ic_video_footer_load);
        addView(headerView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    //<editor-fold desc="RefreshFoot">
    @Override
    public void onHorizontalDrag(float percent, int offset, int boundary) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Fixed false, so onHorizontalDrag, left empty, has nothing to handle.
        return false;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Ignores the flag and reports false.
        return false;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {

    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Fixed style, independent of any attribute or state.
        return SpinnerStyle.Translate;
    }

    @NonNull
    @Override
    public View getView() {
        // The footer is this layout itself, not the inflated child.
        return this;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Returns 500 whether loading succeeded or failed.
        return 500;
    }
    //</editor-fold>
}
