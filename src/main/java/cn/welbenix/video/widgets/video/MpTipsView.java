/*
 * Hosts the player's tip views in one container and shows or hides them on demand. Each tip is
 * created lazily on its first show call, centered in this layout, and afterwards only toggled
 * between VISIBLE and INVISIBLE. Error retry and replay taps pass through inner listeners to one
 * OnTipClickListener. Two separate loading tips exist: one with a percentage text and one with
 * that text hidden.
 */
package cn.welbenix.video.widgets.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * description ：播放器提示图容器view
 */
public class MpTipsView extends RelativeLayout {
    private static final String TAG = "MpTipsView";

    public interface OnTipClickListener {
        void onRetry();
        void onReplay();
    }

    /**
     * All tips start null because the constructors add no children; every hide and query method
     * checks for null, so they can be called before any show.
     */
    private MpErrorView errorView = null;
    private MpReplayView replayView = null;
    private MpLoadingView loadingView = null;
    private MpLoadingView progressLoadingView = null;

    private OnTipClickListener tipClickListener = null;

    /**
     * The forwarders read tipClickListener at tap time, so setOnTipClickListener may be called
     * before or after the tips are created.
     */
    private MpErrorView.OnRetryClickListener errorRetryListener = new MpErrorView.OnRetryClickListener() {

        @Override
        public void onRetry() {
            if (tipClickListener != null) {
                tipClickListener.onRetry();
            }
        }
    };

    private MpReplayView.OnReplayClickListener replayListener = new MpReplayView.OnReplayClickListener() {

        @Override
        public void onReplayClick() {
            if (tipClickListener != null) {
                tipClickListener.onReplay();
            }
        }
    };

    public MpTipsView(Context context) {
        super(context);
    }

    public MpTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MpTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showError(String text) {
        if (errorView == null) {
            errorView = new MpErrorView(getContext());
            errorView.setOnRetryClickListener(errorRetryListener);
            // Creation, listener wiring and adding happen once per tip; later calls only update
            // text and visibility.
            addCenteredView(errorView);
        }

        // The message is set on every call, even when the error tip is already visible.
        errorView.setMessage(text);
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示重播提示图
     */
    public void showReplay() {
        if (replayView == null) {
            replayView = new MpReplayView(getContext());
            replayView.setOnReplayClickListener(replayListener);
            addCenteredView(replayView);
        }

        if (replayView.getVisibility() != View.VISIBLE)
            replayView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示加载中提示图
     */
    public void showLoading() {
        if (progressLoadingView == null) {
            progressLoadingView = new MpLoadingView(getContext());
            addCenteredView(progressLoadingView);
        }

        if (progressLoadingView.getVisibility() != View.VISIBLE)
            progressLoadingView.setVisibility(View.VISIBLE);
    }

    public void showLoadingProgress(int progress) {
        // Ensures progressLoadingView exists and is visible before its text is set, so progress
        // can be reported without a prior showLoading call.
        showLoading();
        progressLoadingView.setProgress(progress);
    }

    public void showLoadingOnly() {
        if (loadingView == null) {
            loadingView = new MpLoadingView(getContext());
            // The percentage text is hidden once, at creation, so this tip only ever shows the
            // loading layout without it.
            loadingView.hideSpeedText();
            addCenteredView(loadingView);
        }

        if (loadingView.getVisibility() != View.VISIBLE)
            loadingView.setVisibility(View.VISIBLE);
    }

    private void addCenteredView(View view) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every tip is centered, so tips shown together overlap at the center, with later-added
        // tips drawn on top.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(view, params);
    }


    /**
     * 隐藏所有提示图
     */
    public void hideAll() {
        // Each hide is null-checked, so this works whichever tips have been created.
        hideError();
        hideReplay();
        hideLoading();
        hideLoadingOnly();
    }

    /**
     * 隐藏加载中提示图
     */
    public void hideLoading() {
        if (progressLoadingView != null && progressLoadingView.getVisibility() == View.VISIBLE)
            progressLoadingView.setVisibility(View.INVISIBLE);
    }

    public void hideLoadingOnly() {
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE)
            loadingView.setVisibility(View.INVISIBLE);
    }

    /**
     * 隐藏重播提示图
     */
    public void hideReplay() {
        if (replayView != null && replayView.getVisibility() == View.VISIBLE)
            replayView.setVisibility(View.INVISIBLE);
    }

    /**
     * 隐藏播放错误提示图
     */
    public void hideError() {
        if (errorView != null && errorView.getVisibility() == View.VISIBLE)
            errorView.setVisibility(View.INVISIBLE);
    }

    public boolean isErrorShowing() {
        // A tip never created counts as not showing.
        if (errorView != null)
            return errorView.getVisibility()== View.VISIBLE;
        return false;
    }

    public void hideErrorTip() {
        if (errorView != null && errorView.getVisibility() == View.VISIBLE) {
            errorView.setVisibility(View.INVISIBLE);
        }
    }

    public void setOnTipClickListener(OnTipClickListener listener) {
        tipClickListener = listener;
    }
}
