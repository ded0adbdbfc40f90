/*
 * Horizontal bar of five equally wide text items for picking a recording speed as a RecordRate.
 * Each item's click stores its rate in the rate field and calls refreshSelection, which leaves
 * that item as the only selected one and forwards the rate to the registered listener. The
 * selected state drives each item's text colour and background through selector resources, and the
 * middle item starts selected.
 */
package com.welbenix.videoformation.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welbenix.base.utils.UIUtils;

import com.welbenix.videoformation.R;

public class VideoRateView extends LinearLayout {
    private TextView veryFlowText;
    private TextView flowText;
    private TextView standardText;
    private TextView fastText;
    private TextView veryFastText;
    /**
     * Null until the first click; the initial highlight of the standard item is visual only and
     * sets no value here.
     */
    private RecordRate rate;
    private OnRateChangeListener rateChangeListener;
    private Context context;

    public VideoRateView(Context context) {
        this(context, null);
    }

    public VideoRateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoRateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be assigned before initViews, because createRateItem builds its TextViews from this
        // field.
        this.context = context;
        initViews(context);
    }


    private void initViews(Context context) {
        setBackgroundResource(R.drawable.shape_video_rate_view_bg);
        setOrientation(HORIZONTAL);
        // With a weight sum of 5 and each item weighted 1, every item takes one fifth of the bar's
        // width.
        setWeightSum(5.0f);

        veryFlowText = createRateItem();
        veryFlowText.setText("极慢");
        flowText = createRateItem();
        flowText.setText("慢");
        standardText = createRateItem();
        standardText.setText("正常");
        standardText.setSelected(true);
        fastText = createRateItem();
        fastText.setText("快");
        veryFastText = createRateItem();
        veryFastText.setText("极快");

        // Adding in this order lays the items out left to right from slowest to fastest.
        addView(veryFlowText);
        addView(flowText);
        addView(standardText);
        addView(fastText);
        addView(veryFastText);

        veryFlowText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each item sets its rate and then refreshes; clicking the item that is already
                // selected still notifies the listener again.
                rate = RecordRate.VERY_FLOW;
                refreshSelection();
            }
        });
        flowText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rate = RecordRate.FLOW;
                refreshSelection();
            }
        });
        standardText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rate = RecordRate.STANDARD;
                refreshSelection();
            }
        });
        fastText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rate = RecordRate.FAST;
                refreshSelection();
            }
        });
        veryFastText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rate = RecordRate.VERY_FAST;
                refreshSelection();
            }
        });
    }

    private TextView createRateItem() {
        TextView textView = new TextView(context);

        // Zero width with weight 1 lets the weight alone decide each item's width.
        LinearLayout.LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
        textView.setLayoutParams(params);

        textView.setTextColor(ContextCompat.getColorStateList(context, R.color.selector_video_rate_txt_color));

        // The plain float overload of setTextSize takes scaled pixels.
        textView.setTextSize(14);

        textView.setGravity(Gravity.CENTER);

        textView.setBackgroundResource(R.drawable.selector_video_rate);

        // 8 dp of top and bottom padding is converted to pixels for the current screen density.
        textView.setPadding(0, UIUtils.dip2px(context, 8), 0, UIUtils.dip2px(context, 8));
        return textView;
    }

    private void refreshSelection() {
        // Clearing every item first leaves exactly one item selected once the switch has run.
        veryFlowText.setSelected(false);
        flowText.setSelected(false);
        standardText.setSelected(false);
        fastText.setSelected(false);
        veryFastText.setSelected(false);
        // rate is never null here, since refreshSelection is only called from click handlers right
        // after they assign it.
        switch (rate) {
            case VERY_FLOW:
                veryFlowText.setSelected(true);
                break;
            case FLOW:
                flowText.setSelected(true);
                break;
            case STANDARD:
                standardText.setSelected(true);
                break;
            case FAST:
                fastText.setSelected(true);
                break;
            case VERY_FAST:
                veryFastText.setSelected(true);
                break;
            // Any rate other than the five listed falls back to highlighting the standard item.
            default:
                standardText.setSelected(true);
        }
        // The listener is notified on every click, whether or not the rate changed.
        if (rateChangeListener != null) {
            rateChangeListener.onRateChanged(rate);
        }
    }

    public void setOnRateChangeListener(OnRateChangeListener onRateChangeListener) {
        rateChangeListener = onRateChangeListener;
    }

    public interface OnRateChangeListener {
        void onRateChanged(RecordRate rate);
    }


}
