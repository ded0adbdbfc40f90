/*
 * Turns a button into a 60-second resend timer that counts down in one-second steps. The timer is
 * built once in the constructor, so startCountdown reuses the same timer each time. While ticks
 * arrive, the button stays disabled and shows the remaining seconds; on finish it is enabled again
 * with different text.
 */
package com.teltavo.login.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.teltavo.login.R;

/**
 * Des: 60秒倒计时按钮
 */
public class CountdownButton extends AppCompatButton {
    private static final int totalMillis = 60000;
    private static final int tickIntervalMillis = 1000;
    private CountDownTimer timer;

    public CountdownButton(Context context) {
        this(context, null);
    }

    public CountdownButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.support.v7.appcompat.R.attr.buttonStyle);
    }

    public CountdownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupTimer();
    }

    private void setupTimer() {
        setText(R.string.get_verify_code);

        timer = new CountDownTimer(totalMillis, tickIntervalMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                setEnabled(false);
                // Integer division drops the fraction, so 59400 ms left is shown as 59.
                setText(getContext().getString(R.string.f_s_can_send, millisUntilFinished / 1000 + ""));
            }

            @Override
            public void onFinish() {
                setEnabled(true);
                setText(R.string.get_again);
            }
        };
    }

    public void startCountdown() {
        timer.start();
    }

    public void cancelCountdown() {
        // Stopping the timer skips onFinish, so the button stays disabled with the last count
        // shown.
        if (timer != null) {
            timer.cancel();
        }
    }
}
