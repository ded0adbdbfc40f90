/*
 * Shows the loading tip: each constructor inflates the loading layout at a fixed pixel size, and
 * its text reads the loading string followed by a percentage that setProgress updates or
 * hideSpeedText removes.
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

/**
 * description ：加载提示图view
 */
public class MpLoadingView extends RelativeLayout {
    private static final String TAG = "MpLoadingView";

    private TextView speedText;

    public MpLoadingView(Context context) {
        super(context);
        initView();
    }

    public MpLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MpLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getApplicationContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        Resources res = getContext().getResources();

        // With a null root the layout's own root size is dropped; the params given to addView set
        // the size.
        View view = inflater.inflate(R.layout.view_loading, null);
        int width = res.getDimensionPixelSize(R.dimen.video_player_dialog_loading_width);
        int height = res.getDimensionPixelSize(R.dimen.video_player_dialog_loading_width);

        addView(view, new RelativeLayout.LayoutParams(width, height));
        speedText = (TextView) view.findViewById(R.id.tv_speed);
        // Starts at zero percent before any progress arrives.
        speedText.setText(getContext().getString(R.string.video_player_loading) + " 0%");
    }

    public void setProgress(int progress) {
        // For example, progress 40 gives the loading string directly followed by "40%"; the value
        // is not clamped, so any int is shown as given.
        speedText.setText(getContext().getString(R.string.video_player_loading) + progress + "%");
    }

    public void hideSpeedText() {
        // GONE removes the text from layout; setProgress still updates it while hidden.
        speedText.setVisibility(GONE);
    }
}
