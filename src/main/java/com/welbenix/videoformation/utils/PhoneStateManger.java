/*
 * Turns the telephony call-state callback into three listener calls: idle, off-hook and ringing.
 * startListening registers the single inner PhoneStateListener for call-state events, and release
 * unregisters it. Both go through listen, which does nothing when there is no TelephonyManager and
 * logs a SecurityException instead of throwing. The outer listener can be set or replaced at any
 * time, and events that arrive while it is null are dropped.
 */
package com.welbenix.videoformation.utils;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * 监听来电状态：空闲、通话中、响铃
 */
public class PhoneStateManger {

    private final TelephonyManager telephonyManager;
    private OnPhoneStateChangeListener onPhoneStateChangeListener;

    private final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            // Checked on each event because the listener may be set after startListening, or set
            // back to null.
            if (onPhoneStateChangeListener == null) {
                return;
            }
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    onPhoneStateChangeListener.onIdle();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    onPhoneStateChangeListener.onOffhook();
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    onPhoneStateChangeListener.onRinging();
                    break;
                default:
                    break;
            }
        }
    };

    public PhoneStateManger(Context context) {
        // getSystemService can return null, for example on devices without telephony, and listen
        // checks for that.
        telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public void startListening() {
        listen(PhoneStateListener.LISTEN_CALL_STATE);
    }

    public void release() {
        // LISTEN_NONE removes the registration made in startListening because the same listener
        // object is passed both times.
        listen(PhoneStateListener.LISTEN_NONE);
    }

    private void listen(int events) {
        if (telephonyManager == null) {
            return;
        }
        try {
            // The same phoneStateListener instance is passed on every call; that identity is what
            // lets LISTEN_NONE cancel the earlier registration.
            telephonyManager.listen(phoneStateListener, events);
        } catch (SecurityException e) {
            // 新系统上监听通话状态需要读取电话状态的权限
            Log.w("PhoneStateManger", "no permission to listen to the call state");
        }
    }

    public void setOnPhoneStateChangeListener(OnPhoneStateChangeListener listener) {
        this.onPhoneStateChangeListener = listener;
    }

    public interface OnPhoneStateChangeListener {
        void onIdle();

        void onOffhook();

        void onRinging();
    }
}
