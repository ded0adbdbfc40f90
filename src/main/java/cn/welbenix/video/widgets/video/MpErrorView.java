/*
 * Shows the playback error tip: each constructor inflates the error layout into this layout at
 * fixed pixel dimensions, and later calls set its message text and the listener that a tap on the
 * retry area forwards to.
 */
package cn.welbenix.video.widgets.video;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welbenix.video.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * description ：播放错误提示图view
 */
public class MpErrorView extends RelativeLayout {
    private static final String TAG = "MpErrorView";

    public interface OnRetryClickListener {
        void onRetry();
    }

    private TextView retryButton;
    private TextView messageView;
    private View retryView;

    /**
     * Null until setOnRetryClickListener is called; the click handler checks it on each tap, so a
     * listener can be set or replaced after construction.
     */
    private OnRetryClickListener retryListener = null;

    public MpErrorView(Context context) {
        super(context);
        initView();
    }

    public MpErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MpErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getApplicationContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        Resources res = getContext().getResources();

        // Inflating with a null root means the layout's own root size attributes are not applied,
        // so the size comes from the params passed to addView below.
        View view = inflater.inflate(R.layout.view_error, null);
        int width = res.getDimensionPixelSize(R.dimen.video_player_view_err_width);
        int height = res.getDimensionPixelSize(R.dimen.video_player_view_err_height);
        addView(view, new RelativeLayout.LayoutParams(width, height));
        retryButton = (TextView) view.findViewById(R.id.retry_btn);
        messageView = (TextView) view.findViewById(R.id.msg);
        retryView = view.findViewById(R.id.retry);

        retryView.setOnClickListener(new OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onRetry();
                }
                // The click is reported to the analytics helper after the listener runs, whether
                // or not a listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Works any time after construction because every constructor runs initView, which looks up
     * messageView.
     */
    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setOnRetryClickListener(OnRetryClickListener retryListener) {
        this.retryListener = retryListener;
    }


}
