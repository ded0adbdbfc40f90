/*
 * Builds the recording control panel of a video capture screen from an inflated layout and turns
 * touches on its children into calls on one OnControlListener. The music, prop, beautify and
 * import entries use their selected state as an enable flag, and every click path except the
 * record button first passes through a fast-click throttle. What the record button reports depends
 * on a tap or long-press mode picked in a scroll picker, combined with a recording flag that only
 * the caller sets, through setRecording. setVideoIsRecord switches the whole panel between its
 * idle and recording appearance, restoring the rate bar and complete button to the visibility last
 * requested for them.
 */
package com.welbenix.videoformation.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welbenix.base.utils.FastClickUtil;
import cn.welbenix.base.widget.UCRippleView;

import com.welbenix.videoformation.R;

import java.util.Arrays;

public class VideoControlView extends LinearLayout {
    private VideoRateView rateView;
    private LinearLayout selectMusicLayout;
    private MarqueeText musicNameText;
    private TextView propText;
    private TextView beautifyText;
    private LinearLayout importLayout;
    private StringScrollPicker modePicker;
    private UCRippleView rippleView;
    private LinearLayout completeLayout;
    private ImageView recordImage;
    /**
     * Null until setOnControlListener is called; every callback site checks for null, so events
     * before that are dropped.
     */
    private OnControlListener controlListener;
    private boolean longPressMode = false;//是否是长按模式
    /**
     * Only setRecording changes this; the record touch handler reads it to choose between
     * reporting a press or a release.
     */
    private boolean recording = false;//是否正在录制
    /**
     * This flag and completeVisible hold the visibility last requested through the setters, so
     * setVideoIsRecord(false) can restore it after recording hid the views.
     */
    private boolean rateBarVisible;
    private boolean completeVisible;
    /**
     * Time of the last accepted ACTION_DOWN on the record button, used for a 1000 ms debounce.
     */
    private long lastRecordClickTime;

    public VideoControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * The shorter constructors chain down to the three-argument one with defStyleAttr 0, so
     * initViews runs exactly once per instance.
     */
    public VideoControlView(Context context) {
        this(context, null);
    }

    public VideoControlView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews(Context context) {
        // attachToRoot is true, so the layout's children become children of this view, which the
        // findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.view_video_control, this, true);
        rateView = (VideoRateView) findViewById(R.id.view_video_rate);
        rateView.setOnRateChangeListener(new VideoRateView.OnRateChangeListener() {
            @Override
            public void onRateChanged(RecordRate rate) {
                // The rate bar has already updated its own highlight before this runs, so the
                // throttle only filters the forwarded callback.
                if (FastClickUtil.isFastClick()) return;
                if (controlListener != null) {
                    controlListener.onRateSelected(rate);
                }
            }
        });
        // Starts hidden, and the flag is recorded so leaving recording mode keeps it hidden.
        setVideoRateBarVisible(false);

        selectMusicLayout = (LinearLayout) findViewById(R.id.ll_video_select_music);
        musicNameText = (MarqueeText) findViewById(R.id.tv_video_music);
        musicNameText.setFocus(true);
        setCanSelectMusic(true);
        selectMusicLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) return;
                // Selected state acts as the enable flag; after setCanSelectMusic(false) clicks do
                // nothing.
                if (!selectMusicLayout.isSelected()) return;
                if (controlListener != null) {
                    controlListener.onSelectMusicClick(v);
                }
            }
        });

        propText = (TextView) findViewById(R.id.tv_video_prop);
        // Prop and beautify start enabled, and nothing else in this class changes their selected
        // state.
        propText.setSelected(true);
        propText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) return;
                if (!propText.isSelected()) return;
                if (controlListener != null) {
                    controlListener.onPropClick(v);
                }
            }
        });

        beautifyText = (TextView) findViewById(R.id.tv_video_beautify);
        beautifyText.setSelected(true);
        beautifyText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) return;
                if (!beautifyText.isSelected()) return;
                if (controlListener != null) {
                    controlListener.onBeautifyClick(v);
                }
            }
        });

        rippleView = (UCRippleView) findViewById(R.id.view_ripple);

        recordImage = (ImageView) findViewById(R.id.iv_video_record);
        recordImage.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        long time = System.currentTimeMillis();
                        // Returning false here declines the whole gesture, so the matching up or
                        // cancel never reaches this listener and no callback fires; e.g. downs at
                        // 0 ms and 600 ms: the second is ignored, while one at 1200 ms is
                        // accepted.
                        if (time - lastRecordClickTime < 1000) return false;
                        lastRecordClickTime = System.currentTimeMillis();
                        // In long-press mode a down starts recording unless the caller has already
                        // marked recording as running.
                        if (longPressMode) {//长按模式
                            if (recording) {
                                break;
                            }
                            if (controlListener != null) {
                                controlListener.onRecordPress(recordImage);
                            }
                            break;
                        }
                        // In tap mode a down does nothing; the action is decided on release.
                        break;
                    case MotionEvent.ACTION_UP://松开
                    case MotionEvent.ACTION_CANCEL://不小心滑出按钮 也会松开
                        // In long-press mode every release or cancel is reported, even when the
                        // matching down was skipped because recording was already running.
                        if (longPressMode) {//长按模式
                            if (controlListener != null) {
                                controlListener.onRecordRelease(recordImage);
                            }
                            break;
                        } else {//单击模式
                            // In tap mode each release flips the action: it stops when recording
                            // and starts otherwise, and a cancel counts the same as a release.
                            if (recording) {
                                if (controlListener != null) {
                                    controlListener.onRecordRelease(recordImage);
                                }
                                break;
                            } else {
                                if (controlListener != null) {
                                    controlListener.onRecordPress(recordImage);
                                }
                                break;
                            }
                        }
                }
                // Consuming the event keeps the following moves and the up of this gesture coming
                // to this listener.
                return true;
            }
        });

        importLayout = (LinearLayout) findViewById(R.id.ll_video_import);
        setCanImportVideo(true);
        importLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) return;
                if (!importLayout.isSelected()) return;
                if (controlListener != null) {
                    controlListener.onImportClick(v);
                }
            }
        });

        completeLayout = (LinearLayout) findViewById(R.id.ll_video_complete);
        setLayoutVideoCompleteVisible(false);
        // Unlike the other entries, this click is not gated by selected state;
        // setVideoRecordCanFinish only changes that state.
        completeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) return;
                if (controlListener != null) {
                    controlListener.onCompleteClick(v);
                }
            }
        });

        modePicker = (StringScrollPicker) findViewById(R.id.view_scroll_picker_string);
        // Position 0 is tap mode and position 1 long-press mode; selecting 0 matches the false
        // default of longPressMode, and the listener is attached afterwards, so this initial
        // choice does not pass through it.
        modePicker.setData(Arrays.asList(new String[]{"单击拍摄", "长按拍摄"}));
        modePicker.setSelectedPosition(0);
        modePicker.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
            @Override
            public void onSelected(ScrollPickerView scrollPickerView, int position) {
                longPressMode = position == 1;
                // The icon is chosen from the same position, so it stays in step with
                // longPressMode.
                recordImage.setImageResource(position == 0 ? R.drawable.ic_video_single_click_record : R.drawable.ic_video_long_click_record);
            }
        });
    }

    /**
     * 是否在录制中
     */
    public boolean isRecording() {
        return recording;
    }

    /**
     * 录制开关
     */
    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public void setCanSelectMusic(boolean canSelect) {
        selectMusicLayout.setSelected(canSelect);
    }

    /**
     * A null or empty name falls back to the select-music placeholder string.
     */
    public void setMusicName(String name) {
        if (TextUtils.isEmpty(name)) {
            name = getResources().getString(R.string.video_select_music);
        }
        musicNameText.setText(name);
    }

    public void setCanImportVideo(boolean canImport) {
        importLayout.setSelected(canImport);
    }

    public void setVideoRateBarVisible(boolean show) {
        rateBarVisible = show;
        // GONE lets the rate bar collapse so the views around it take its space.
        rateView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public boolean isRateBarVisible() {
        // Reads the real visibility, not rateBarVisible, so while recording hides the bar this
        // returns false even if the flag is true.
        return rateView.getVisibility() == View.VISIBLE;
    }

    public void setLayoutVideoCompleteVisible(boolean show) {
        completeVisible = show;
        // INVISIBLE rather than GONE keeps the button's space, so neighbouring controls do not
        // shift.
        completeLayout.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void setVideoRecordCanFinish(boolean canFinish) {
        completeLayout.setSelected(canFinish);
    }

    public void setVideoIsRecord(boolean isRecord) {
        // Hides the controls without touching rateBarVisible or completeVisible, so the idle
        // branch can restore them; the music selector is left as it is.
        if (isRecord) {
            recordImage.setImageResource(R.drawable.ic_video_recording);
            rateView.setVisibility(GONE);
            propText.setVisibility(INVISIBLE);
            beautifyText.setVisibility(INVISIBLE);
            importLayout.setVisibility(INVISIBLE);
            completeLayout.setVisibility(INVISIBLE);
            modePicker.setVisibility(INVISIBLE);
            rippleView.setVisibility(VISIBLE);
            rippleView.toggle();
        } else {
            // The idle icon is derived again from the picker position rather than from
            // longPressMode.
            recordImage.setImageResource(modePicker.getSelectedPosition() == 0 ? R.drawable.ic_video_single_click_record : R.drawable.ic_video_long_click_record);
            rateView.setVisibility(rateBarVisible ? VISIBLE : GONE);
            propText.setVisibility(VISIBLE);
            beautifyText.setVisibility(VISIBLE);
            importLayout.setVisibility(VISIBLE);
            completeLayout.setVisibility(completeVisible ? VISIBLE : INVISIBLE);
            modePicker.setVisibility(VISIBLE);
            rippleView.setVisibility(INVISIBLE);
            // toggle is called in both branches, once for each change of state.
            rippleView.toggle();
        }
    }

    public void setOnControlListener(OnControlListener onControlListener) {
        controlListener = onControlListener;
    }

    public interface OnControlListener {
        void onSelectMusicClick(View v);

        void onRateSelected(RecordRate rate);

        void onPropClick(View v);

        void onBeautifyClick(View v);

        void onRecordPress(View v);

        void onRecordRelease(View v);

        void onImportClick(View v);

        void onCompleteClick(View v);
    }
}
