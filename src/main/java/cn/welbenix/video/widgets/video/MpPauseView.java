/*
 * Shows the pause tip: each constructor inflates the pause layout at the same fixed pixel size the
 * error tip uses, and a tap on its play image calls the listener set by setOnPlayClickListener, if
 * there is one, then reports the click to the analytics helper.
 */
package cn.welbenix.video.widgets.video;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.welbenix.video.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * description ：暂停提示图view
 */
public class MpPauseView extends RelativeLayout {

    public interface OnPlayClickListener {
        void onPlayClick();
    }

    private ImageView playButton;
    /**
     * Null until a listener is set; taps before then are only reported for analytics.
     */
    private OnPlayClickListener playClickListener = null;

    public MpPauseView(Context context) {
        super(context);
        initView();
    }

    public MpPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MpPauseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getApplicationContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        Resources res = getContext().getResources();

        // The null root leaves sizing to the params passed to addView below.
        View view = inflater.inflate(R.layout.view_pause, null);
        int width = res.getDimensionPixelSize(R.dimen.video_player_view_err_width);
        int height = res.getDimensionPixelSize(R.dimen.video_player_view_err_height);
        addView(view, new RelativeLayout.LayoutParams(width, height));
        playButton = (ImageView) view.findViewById(R.id.iv_play);

        playButton.setOnClickListener(new OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Read at click time, so the listener may be set or changed after construction.
                if (playClickListener != null) {
                    playClickListener.onPlayClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Passing null stops further play callbacks without removing the click handler.
     */
    public void setOnPlayClickListener(OnPlayClickListener playClickListener) {
        this.playClickListener = playClickListener;
    }
}
