/*
 * Shows the replay tip: each constructor inflates the replay layout, sized to its content rather
 * than fixed dimensions, and a tap on its replay image calls the listener set by
 * setOnReplayClickListener, if any, then reports the click to the analytics helper.
 */
package cn.welbenix.video.widgets.video;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.welbenix.video.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * description ：重播提示图view
 */
public class MpReplayView extends RelativeLayout {

    public interface OnReplayClickListener {
        void onReplayClick();
    }

    private ImageView replayButton;
    /**
     * Null until set; checked on every tap, so it can be assigned or replaced after the view is
     * built.
     */
    private OnReplayClickListener replayClickListener = null;

    public MpReplayView(Context context) {
        super(context);
        initView();
    }

    public MpReplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MpReplayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getApplicationContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        Resources res = getContext().getResources();

        View view = inflater.inflate(R.layout.view_replay, null);
        // WRAP_CONTENT here, unlike the fixed sizes in the error and pause tips, lets the inflated
        // content decide the size, since the null root in inflate drops the layout's own root
        // size.
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        addView(view, new RelativeLayout.LayoutParams(width, height));
        replayButton = (ImageView) view.findViewById(R.id.iv_replay);

        replayButton.setOnClickListener(new OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (replayClickListener != null) {
                    replayClickListener.onReplayClick();
                }
                // Reporting happens after the listener returns, so an exception thrown by the
                // listener skips it.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setOnReplayClickListener(OnReplayClickListener replayClickListener) {
        this.replayClickListener = replayClickListener;
    }

}
