/*
 * Keeps process-wide app state in static fields behind plain getters and setters: device details,
 * network flags, login and profile data, server URLs, location, the app context, and weak
 * references to the top and main activities. Nothing is synchronized or persisted here, so values
 * last only as long as the process, and writes from several threads are not coordinated. A few
 * accessors do more than read a field: setDeviceImei ignores empty input, getMd5DeviceKey returns
 * "" for an empty key, and the activity getters return null once the activity is gone.
 */
package cn.welbenix.base.config;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import cn.welbenix.base.utils.Md5Util;
import cn.welbenix.base.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BaseConfig {

    /**
     * The device description strings start empty, not null, so callers can concatenate or compare
     * them before any setter runs.
     */
    private static String deviceImei = "";
    private static String deviceModel = "";
    private static String deviceOs = "";
    private static String deviceVersion = "";
    private static String deviceResolution = "";
    /**
     * regionCode and pushToken have no initializer and read as null until set.
     */
    private static String regionCode;
    private static String pushToken;
    private static String channel = "";
    private static boolean networkAvailable = false;
    private static boolean updateRequired = false;
    private static boolean mobileNetwork = false;
    private static boolean privacyAccepted = false;
    /**
     * Unlike the explicitly initialized flags around it, this one, logEnabled, notifyEnabled,
     * wifiOnly, initialized and legacyMode rely on the Java default of false.
     */
    private static boolean inBackground;
    private static boolean loggedIn = false;
    private static boolean logEnabled;
    private static boolean notifyEnabled;
    private static boolean firstLaunch = false;
    private static boolean wifiOnly;
    /**
     * The only flag whose default is true.
     */
    private static boolean autoRefresh = true;
    private static boolean initialized;
    private static boolean legacyMode;

    private static int versionCode = 0;
    /**
     * Starts at -1, so a caller can tell "never set" apart from any type code a setter stores,
     * provided the codes are non-negative.
     */
    private static int networkType = -1;
    /**
     * A plain stored count; nothing here increments or decrements it, so callers must write the
     * new value through setActiveCount.
     */
    private static int activeCount = 0;

    private static String userToken = "";
    /**
     * AppBroadCastReceiver compares this with "1" to decide between switching live mode and
     * running the logout callback; the default "0" takes the logout path.
     */
    private static String appType = "0";  //应用类型，1为直播
    private static String cityCode = "";
    private static String cityName = "";
    /**
     * nickName, avatar, sex and phone start as null, unlike the empty-string fields
     * around them.
     */
    private static String nickName;
    private static String avatar;
    private static String sex;
    private static String deviceKey = "";
    private static String ipAddress = "";
    private static String phone;
    private static String phoneNumber = "";
    private static String email = "";
    private static String deviceToken = "";
    private static String serverUrl = "";
    private static String imageUrl = "";
    private static String videoUrl = "";
    private static String h5Url = "";
    private static String language = "";
    /**
     * Stored as strings, not numbers, and returned exactly as set.
     */
    private static String latitude = "0";
    private static String longitude = "0";

    /**
     * Null until setSearchHistory is called.
     */
    private static ArrayList<String> searchHistory;

    /**
     * Primitive long, so it reads as 0 before setLoginUserId is ever called.
     */
    private static long userId;

    /**
     * Like activeCount, changed only by explicit set calls.
     */
    private static int retryCount = 0;

    /**
     * Weak references let an activity be garbage-collected even though it is stored in a static
     * field; the getters therefore may return null.
     */
    private static WeakReference<Activity> topActivity;
    private static WeakReference<Activity> mainActivity;

    /**
     * Written by both setAppContext and setContext and read by both getAppContext and getContext,
     * so the two pairs are interchangeable.
     */
    private static Context appContext;

    public static String getCityName() {
        return cityName;
    }

    public static void setCityName(String cityName) {
        BaseConfig.cityName = cityName;
    }

    public static String getRegionCode() {
        return regionCode;
    }

    public static void setRegionCode(String regionCode) {
        BaseConfig.regionCode = regionCode;
    }

    public static String getPushToken() {
        return pushToken;
    }

    public static void setPushToken(String pushToken) {
        BaseConfig.pushToken = pushToken;
    }

    public static boolean isNotifyEnabled() {
        return notifyEnabled;
    }

    public static void setNotifyEnabled(boolean notifyEnabled) {
        BaseConfig.notifyEnabled = notifyEnabled;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void setLogEnabled(boolean logEnabled) {
        BaseConfig.logEnabled = logEnabled;
    }

    public static void setInBackground(boolean inBackground) {
        BaseConfig.inBackground = inBackground;
    }

    public static boolean isInBackground() {
        return inBackground;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes the shared history.
     */
    public static ArrayList<String> getSearchHistory() {
        return searchHistory;
    }

    public static void setSearchHistory(ArrayList<String> searchHistory) {
        BaseConfig.searchHistory = searchHistory;
    }

    public static String getUserToken() {
        return userToken;
    }

    public static void setUserToken(String userToken) {
        BaseConfig.userToken = userToken;
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public static void setLoggedIn(boolean loggedIn) {
        BaseConfig.loggedIn = loggedIn;
    }

    public static boolean isUpdateRequired() {
        return updateRequired;
    }

    public static void setUpdateRequired(boolean updateRequired) {
        BaseConfig.updateRequired = updateRequired;
    }

    public static boolean isMobileNetwork() {
        return mobileNetwork;
    }

    /**
     * Latitude and longitude of the last fix, as strings; "0" while none is stored, which callers
     * read as unknown.
     */
    public static String getLatitude() {
        return latitude;
    }

    public static String getLongitude() {
        return longitude;
    }

    public static void setMobileNetwork(boolean mobileNetwork) {
        BaseConfig.mobileNetwork = mobileNetwork;
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Same field as getAppContext.
     */
    public static Context getContext() {
        return appContext;
    }

    /**
     * The screen in front, or null (see getTopActivity).
     */
    public static Context getCurrentContext() {
        return getTopActivity();
    }

    public static String getCityCode() {
        return cityCode;
    }

    public static void setCityCode(String cityCode) {
        BaseConfig.cityCode = cityCode;
    }

    @Deprecated
    public static boolean isLegacyMode() {
        return legacyMode;
    }

    public static void setLegacyMode(boolean legacyMode) {
        BaseConfig.legacyMode = legacyMode;
    }

    public static boolean isWifiOnly() {
        return wifiOnly;
    }

    public static void setWifiOnly(boolean wifiOnly) {
        BaseConfig.wifiOnly = wifiOnly;
    }

    public static boolean isAutoRefresh() {
        return autoRefresh;
    }

    public static void setAutoRefresh(boolean autoRefresh) {
        BaseConfig.autoRefresh = autoRefresh;
    }

    /**
     * Overwrites the same field as setAppContext; whichever runs last wins.
     */
    public static void setContext(Context context) {
        appContext = context;
    }

    public static Activity getTopActivity() {
        // Null when setTopActivity has never run; otherwise get() may still return null if the
        // activity was collected.
        if (topActivity != null) {
            return topActivity.get();
        }
        return null;
    }

    public static void setTopActivity(Activity activity) {
        // Passing null also makes getTopActivity return null, since the new reference is empty.
        topActivity = new WeakReference<>(activity);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setLoginUserId(long id) {
        userId = id;
    }

    /**
     * The signed-in user's id; 0 for a guest.
     */
    public static long getUserId() {
        return userId;
    }

    public static String getNickName() {
        return nickName;
    }

    public static void setNickName(String nick) {
        nickName = nick;
    }

    public static String getAvatar() {
        return avatar;
    }

    public static void setAvatar(String avatar) {
        BaseConfig.avatar = avatar;
    }

    public static String getSex() {
        return sex;
    }

    public static void setSex(String sex) {
        BaseConfig.sex = sex;
    }

    public static String getDeviceKey() {
        return deviceKey;
    }

    public static void setDeviceKey(String key) {
        deviceKey = key;
    }

    public static String getMd5DeviceKey() {
        // An empty or null key short-circuits to "" without calling Md5Util.
        if (StringUtils.isEmpty(deviceKey))
            return "";
        // Only a non-empty key reaches the salted hash.
        return Md5Util.encryptWithSalt(deviceKey);
    }

    public static String getIpAddress() {
        return ipAddress;
    }

    public static void setIpAddress(String ip) {
        ipAddress = ip;
    }

    public static String getPhone() {
        return phone;
    }

    public static void setPhone(String phone) {
        BaseConfig.phone = phone;
    }

    public static void setInitialized(boolean init) {
        initialized = init;
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    public static String getImageUrl() {
        return imageUrl;
    }

    public static void setImageUrl(String url) {
        imageUrl = url;
    }

    public static String getVideoUrl() {
        return videoUrl;
    }

    public static void setVideoUrl(String url) {
        videoUrl = url;
    }

    public static String getH5Url() {
        return h5Url;
    }

    public static void setH5Url(String url) {
        h5Url = url;
    }

    public static String getDeviceImei() {
        return deviceImei;
    }

    public static void setDeviceImei(String imei) {
        // Null or empty input is ignored, so an earlier IMEI survives; for example,
        // setDeviceImei("") after setDeviceImei("abc") leaves "abc".
        if (!TextUtils.isEmpty(imei)) {
            deviceImei = imei;
        }
    }

    public static String getDeviceModel() {
        return deviceModel;
    }

    public static void setDeviceModel(String model) {
        deviceModel = model;
    }

    public static String getDeviceOs() {
        return deviceOs;
    }

    public static void setDeviceOs(String os) {
        deviceOs = os;
    }

    public static String getDeviceVersion() {
        return deviceVersion;
    }

    public static void setDeviceVersion(String version) {
        deviceVersion = version;
    }

    public static String getDeviceResolution() {
        return deviceResolution;
    }

    public static void setDeviceResolution(String resolution) {
        deviceResolution = resolution;
    }

    /**
     * The network flag under its earlier name, which callers outside the app still use.
     */
    public static boolean isDebugMode() {
        // Reads networkAvailable, the same flag isNetworkAvailable returns; there is no separate
        // debug field.
        return networkAvailable;
    }

    /**
     * Whether a network is connected (set by the connectivity receiver).
     */
    public static boolean isNetworkAvailable() {
        return networkAvailable;
    }

    public static void setNetworkAvailable(boolean available) {
        networkAvailable = available;
    }

    public static String getLanguage() {
        return language;
    }

    public static void setLanguage(String lang) {
        language = lang;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static void setVersionCode(int code) {
        versionCode = code;
    }

    public static String getChannel() {
        return channel;
    }

    public static void setChannel(String ch) {
        channel = ch;
    }

    public static int getNetworkType() {
        return networkType;
    }

    public static void setNetworkType(int type) {
        networkType = type;
    }

    public static String getAndroidId(Context context) {
        // Needs a non-null context, since its content resolver is used for the lookup.
        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isFirstLaunch() {
        return firstLaunch;
    }

    public static void setFirstLaunch(boolean first) {
        firstLaunch = first;
    }

    public static int getActiveCount() {
        return activeCount;
    }

    public static void setActiveCount(int count) {
        activeCount = count;
    }

    public static int getRetryCount() {
        return retryCount;
    }

    public static void setRetryCount(int count) {
        retryCount = count;
    }

    public static String getAppType() {
        return appType;
    }

    public static void setAppType(String type) {
        appType = type;
    }

    /**
     * Sent to the server as the appId header: the application type above.
     */
    public static String getAppId() {
        // Returns the same field as getAppType, so it is "0" by default and changes whenever
        // setAppType does.
        return appType;
    }

    public static boolean isPrivacyAccepted() {
        return privacyAccepted;
    }

    public static void setPrivacyAccepted(boolean accepted) {
        privacyAccepted = accepted;
    }

    public static String getPhoneNumber() {
        return phoneNumber;
    }

    public static void setPhoneNumber(String number) {
        phoneNumber = number;
    }

    public static String getEmail() {
        return email;
    }

    public static void setEmail(String em) {
        email = em;
    }

    public static Activity getMainActivity() {
        // Follows the same null rules as getTopActivity, for the reference stored by
        // setMainActivity.
        if (mainActivity != null) {
            return mainActivity.get();
        }
        return null;
    }

    public static void setMainActivity(Activity activity) {
        mainActivity = new WeakReference<>(activity);
    }
}
