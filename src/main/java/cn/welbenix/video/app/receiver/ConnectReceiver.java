/*
 * Listens for Wi-Fi and connectivity broadcasts and mirrors the result into process-wide flags
 * held by BaseConfig: whether the network is available and whether the link is mobile data. Wi-Fi
 * enable-state changes are only logged. Wi-Fi network-state broadcasts and general connectivity
 * broadcasts both write the availability flag, so whichever arrives last decides its value. A
 * connected mobile link also sets the CampaignTimer singleton's pause flag to false.
 */
package cn.welbenix.video.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.util.Log;

import cn.welbenix.base.config.BaseConfig;
import cn.welbenix.video.helper.recommend.CampaignTimer;

/**
 * 网络状态的广播接收器
 */
public class ConnectReceiver extends BroadcastReceiver {

    /**
     * Log tag is the fully qualified class name, shared by every log call below.
     */
    private static final String connectLogTag = ConnectReceiver.class.getName();
    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // Falls back to 0 when the extra is absent; the value is only logged and nothing else
            // reads it.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_NEW_STATE, 0);
            Log.i(connectLogTag, "wifiState = " + wifiState);
        }
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // An intent without network info is ignored, and the network flag keeps its old value.
            if (null != parcelableExtra) {
                // The cast assumes the extra is a NetworkInfo; any other Parcelable type would
                // throw ClassCastException.
                NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                NetworkInfo.State state = networkInfo.getState();
                // Only CONNECTED counts; CONNECTING, SUSPENDED, DISCONNECTED and UNKNOWN all clear
                // the flag.
                boolean isConnected = state == NetworkInfo.State.CONNECTED;
                Log.i(connectLogTag, "isConnected:" + isConnected);
                if (isConnected) {
                    BaseConfig.setNetworkAvailable(true);
                } else {
                    BaseConfig.setNetworkAvailable(false);
                }
            }
        }
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {

            // A null info leaves network availability, the mobile flag and the timer untouched.
            NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (null != info) {

                // Both checks must pass: a CONNECTED info whose isAvailable() is false takes the
                // else branch and clears availability.
                if (NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable()) {
                    // Only a mobile connection resumes CampaignTimer and sets the mobile flag to
                    // true. Any other connected type sets it to false and leaves the timer alone.
                    if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        Log.i(connectLogTag, describeNetworkType(info.getType()) + "连上");
                        // The pause flag is written directly on the shared singleton; a disconnect
                        // does not set it back.
                        CampaignTimer.getInstance().isPaused = false;
                        BaseConfig.setMobileNetwork(true);
                    }else{
                        BaseConfig.setMobileNetwork(false);
                    }
                    BaseConfig.setNetworkAvailable(true);
                } else {
                    // For types other than Wi-Fi and mobile the description is empty, so the log
                    // reads just 断开.
                    Log.i(connectLogTag, describeNetworkType(info.getType()) + "断开");
                    BaseConfig.setNetworkAvailable(false);
                }
            }
        }
    }


    /**
     * 返回网络类型的描述
     * @param networkType
     * @return
     */
    private String describeNetworkType(int networkType) {
        String description = "";

        switch (networkType) {
            case ConnectivityManager.TYPE_WIFI:
                description = "WIFI网络";
                break;
            case ConnectivityManager.TYPE_MOBILE:
                description = "网络数据";
                break;
        }
        return description;
    }
}
