package cn.welbenix.video.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welbenix.video.R;

/**
 * 状态布局：包住页面内容（xml 里的第一个子 view），在内容上方显示加载中、空数据、错误三种状态。
 * 错误状态带重试按钮，点击回调 OnRetryClickListener。
 */
public class VideoStateLayout extends FrameLayout {

    private static final String DEFAULT_EMPTY_DESC = "暂无数据";
    private static final String DEFAULT_ERROR_DESC = "网络异常，请检查后点击重试";

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    private View contentView;
    private View stateView;
    private View progressView;
    private ImageView stateImage;
    private TextView stateDesc;
    private TextView retryButton;

    private String emptyDesc = DEFAULT_EMPTY_DESC;
    private String errorDesc = DEFAULT_ERROR_DESC;
    /**
     * 图片资源 id，-1 表示不显示图片
     */
    private int emptyImgId = R.drawable.video_state_empty;
    private int errorImgId = R.drawable.video_state_error;

    private OnRetryClickListener retryClickListener;

    public VideoStateLayout(Context context) {
        this(context, null);
    }

    public VideoStateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoStateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        stateView = LayoutInflater.from(getContext()).inflate(R.layout.layout_video_state, this, false);
        addView(stateView);
        progressView = stateView.findViewById(R.id.pb_state_loading);
        stateImage = (ImageView) stateView.findViewById(R.id.iv_state_image);
        stateDesc = (TextView) stateView.findViewById(R.id.tv_state_desc);
        retryButton = (TextView) stateView.findViewById(R.id.tv_state_retry);
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryClickListener != null) {
                    retryClickListener.onRetryClick();
                }
            }
        });
        stateView.setVisibility(GONE);
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        this.retryClickListener = listener;
    }

    public void setEmptyDesc(String emptyDesc) {
        this.emptyDesc = emptyDesc;
    }

    public void setEmptyImgId(int emptyImgId) {
        this.emptyImgId = emptyImgId;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public void setErrorImdId(int errorImgId) {
        this.errorImgId = errorImgId;
    }

    public void showLoading() {
        showState(true, -1, null, false);
    }

    public void showEmpty() {
        showState(false, emptyImgId, emptyDesc, false);
    }

    public void showError() {
        showState(false, errorImgId, errorDesc, true);
    }

    /**
     * 隐藏状态，显示内容
     */
    public void showContent() {
        if (stateView != null) {
            stateView.setVisibility(GONE);
        }
        if (contentView != null) {
            contentView.setVisibility(VISIBLE);
        }
    }

    /**
     * 回到初始状态：显示内容，空和错误的文字、图片恢复默认
     */
    public void reset() {
        emptyDesc = DEFAULT_EMPTY_DESC;
        errorDesc = DEFAULT_ERROR_DESC;
        emptyImgId = R.drawable.video_state_empty;
        errorImgId = R.drawable.video_state_error;
        showContent();
    }

    private void showState(boolean loading, int imgId, String desc, boolean retry) {
        if (stateView == null) {
            return;
        }
        if (contentView != null) {
            contentView.setVisibility(GONE);
        }
        stateView.setVisibility(VISIBLE);
        progressView.setVisibility(loading ? VISIBLE : GONE);
        if (!loading && imgId != -1) {
            stateImage.setImageResource(imgId);
            stateImage.setVisibility(VISIBLE);
        } else {
            stateImage.setVisibility(GONE);
        }
        stateDesc.setText(desc);
        stateDesc.setVisibility(desc == null ? GONE : VISIBLE);
        retryButton.setVisibility(retry ? VISIBLE : GONE);
    }
}
