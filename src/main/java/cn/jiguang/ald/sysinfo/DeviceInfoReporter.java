/*
 * Collects seven device attributes into a string map and reports them only when they differ from
 * the last set that was reported. The last set is kept in a static cache, which is seeded once
 * from SharedPreferences on the first report in a process. A changed set replaces the cache, is
 * written back to the same preferences file, and is sent through ReportSender as JSON with two
 * extra fields. saveValue and loadValue store and read a single separate string in that same file.
 * Preference file names, keys and messages come from a string table decoded when the class loads.
 */
package cn.jiguang.ald.sysinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import cn.jiguang.ald.core.config.SdkConfig;
import cn.jiguang.ald.core.report.ReportSender;
import cn.jiguang.ald.log.Logger;
import cn.jiguang.ald.util.DeviceUtils;
import cn.jiguang.ald.util.StringUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoReporter {
    private static final String TAG;
    /**
     * Holds the last reported map for this process; it stays null until the first reportDeviceInfo
     * call that passes the config check.
     */
    private static Map<String, String> cachedInfo;
    private static final String[] strings;

    static {
        TAG = "";
        // Fourteen slots: the default branch fills slot 0, states 0 to 11 fill slots 1 to 12, and
        // state 12 fills slot 13 and stops the loop.
        String[] decoded = new String[14];
        String encoded = "";
        int state = -1;
        int slot = 0;
        // Decodes the XOR-encoded string table one entry at a time
        decode:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos;
            int pending;
            if (length <= 1) {
                pos = 0;
                pending = 1;
            } else {
                pos = 0;
                pending = 0;
            }
            while (true) {
                if (pending != 0) {
                    int keyIndex = pos;
                    while (true) {
                        char ch = chars[pos];
                        int key;
                        // This works like the decoder in AppInfoCollector but uses its own
                        // five-key cycle, again selected by index mod 5.
                        switch (keyIndex % 5) {
                            case 0:
                                key = 35;
                                break;
                            case 1:
                                key = 103;
                                break;
                            case 2:
                                key = 1;
                                break;
                            case 3:
                                key = 72;
                                break;
                            default:
                                key = 22;
                                break;
                        }
                        chars[pos] = (char) (ch ^ key);
                        keyIndex++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = keyIndex;
                    pending = 0;
                    continue;
                }
                if (length <= pos) {
                    String value = new String(chars).intern();
                    switch (state) {
                        case 0:
                            decoded[slot] = value;
                            encoded = "";
                            state = 1;
                            slot = 2;
                            break;
                        case 1:
                            decoded[slot] = value;
                            encoded = "";
                            state = 2;
                            slot = 3;
                            break;
                        case 2:
                            decoded[slot] = value;
                            encoded = "";
                            state = 3;
                            slot = 4;
                            break;
                        case 3:
                            decoded[slot] = value;
                            encoded = "";
                            state = 4;
                            slot = 5;
                            break;
                        case 4:
                            decoded[slot] = value;
                            encoded = "";
                            state = 5;
                            slot = 6;
                            break;
                        case 5:
                            decoded[slot] = value;
                            encoded = "";
                            state = 6;
                            slot = 7;
                            break;
                        case 6:
                            decoded[slot] = value;
                            encoded = "";
                            state = 7;
                            slot = 8;
                            break;
                        case 7:
                            decoded[slot] = value;
                            encoded = "";
                            state = 8;
                            slot = 9;
                            break;
                        case 8:
                            decoded[slot] = value;
                            encoded = "";
                            state = 9;
                            slot = 10;
                            break;
                        case 9:
                            decoded[slot] = value;
                            encoded = "";
                            state = 10;
                            slot = 11;
                            break;
                        case 10:
                            decoded[slot] = value;
                            encoded = "";
                            state = 11;
                            slot = 12;
                            break;
                        case 11:
                            decoded[slot] = value;
                            encoded = "";
                            slot = 13;
                            state = 12;
                            break;
                        case 12:
                            decoded[slot] = value;
                            // This is the only exit from the decode loop, reached after slot 13 is
                            // filled.
                            break decode;
                        default:
                            decoded[slot] = value;
                            encoded = "";
                            state = 0;
                            slot = 1;
                            break;
                    }
                    break;
                }
                pending = 1;
            }
        }
        strings = decoded;
    }

    /**
     * The seven values start as null. If an exception stops the try block partway, the values read
     * before the failure are kept and the rest end up as empty entries.
     */
    public static Map<String, String> collectDeviceInfo(Context context) {
        Map<String, String> hashMap = new HashMap<>();
        String systemInfo = null;
        String deviceInfo = null;
        String displayMetric = null;
        String osVersion = null;
        String model = null;
        String locale = null;
        String timeZone = null;
        try {
            systemInfo = DeviceUtils.getSystemInfo();
            deviceInfo = DeviceUtils.getDeviceInfo(context);
            // The display metric is formatted with the pattern in slot 13 so that its text stays
            // the same between runs and can be compared.
            displayMetric = new DecimalFormat(strings[13]).format(DeviceUtils.getDisplayMetric(context));
            osVersion = "" + Build.VERSION.RELEASE;
            model = Build.MODEL;
            locale = context.getResources().getConfiguration().locale.toString();
            // getRawOffset is in milliseconds, and integer division by 3600000 gives whole hours
            // truncated toward zero. For example, +5:30 (19800000 ms) becomes 5 and -3:30 becomes
            // -3. Daylight saving is not part of the raw offset.
            long rawOffset = TimeZone.getDefault().getRawOffset() / 3600000;
            if (rawOffset > 0) {
                timeZone = new StringBuilder("").append(rawOffset).toString();
            } else if (rawOffset < 0) {
                timeZone = new StringBuilder("").append(rawOffset).toString();
            } else {
                timeZone = new StringBuilder().append(rawOffset).toString();
            }
        } catch (Exception e) {
            Logger.warn(TAG, e.getMessage());
        }
        // Every key is put whether or not collection failed, so the map always holds the same
        // seven keys; this lets reportDeviceInfo compare whole maps with equals.
        hashMap.put(strings[12], StringUtils.isEmpty(systemInfo) ? "" : systemInfo);
        hashMap.put(strings[10], StringUtils.isEmpty(deviceInfo) ? "" : deviceInfo);
        hashMap.put(strings[8], StringUtils.isEmpty(osVersion) ? "" : osVersion);
        hashMap.put(strings[3], StringUtils.isEmpty(locale) ? "" : locale);
        hashMap.put(strings[9], StringUtils.isEmpty(timeZone) ? "" : timeZone);
        hashMap.put(strings[2], StringUtils.isEmpty(model) ? "" : model);
        hashMap.put(strings[11], StringUtils.isEmpty(displayMetric) ? "" : displayMetric);
        return hashMap;
    }

    /**
     * Stores one string under key 0 in the preferences file named by slot 1; mode 0 is
     * MODE_PRIVATE, and commit writes the change synchronously.
     */
    public static void saveValue(Context context, String str) {
        SharedPreferences.Editor edit = context.getSharedPreferences(strings[1], 0).edit();
        edit.putString(strings[0], str);
        edit.commit();
    }

    /**
     * Writes each map entry as its own preference under the same keys that reportDeviceInfo reads
     * back when seeding the cache; a null or empty map writes nothing.
     */
    private static void saveInfo(Context context, Map<String, String> map) {
        if (map == null) {
            return;
        }
        Set<String> keySet = map.keySet();
        if (keySet != null) {
            if (keySet.size() <= 0) {
                return;
            }
            SharedPreferences.Editor edit = context.getSharedPreferences(strings[1], 0).edit();
            for (String str : keySet) {
                edit.putString(str, map.get(str));
            }
            edit.commit();
        }
    }

    /**
     * Returns null until saveValue has stored a value.
     */
    public static String loadValue(Context context) {
        return context.getSharedPreferences(strings[1], 0).getString(strings[0], null);
    }

    public static void reportDeviceInfo(Context context) {
        Logger.debug(TAG, strings[5]);
        // When reporting is disabled, nothing is collected, cached or sent.
        if (SdkConfig.isDeviceReportEnabled()) {
            Map<String, String> deviceInfo = collectDeviceInfo(context);
            // collectDeviceInfo always returns a non-null map with seven entries, so these checks
            // pass whenever that method returns.
            if (deviceInfo != null) {
                if (!deviceInfo.isEmpty()) {
                    boolean changed;
                    // The cache is seeded from preferences only once per process. Keys that were
                    // never saved become empty, so on a first-ever run the collected values are
                    // compared against a map of seven empty values.
                    if (cachedInfo == null) {
                        // Load the last reported values from preferences
                        Map<String, String> stored = new HashMap<>();
                        SharedPreferences sharedPreferences = context.getSharedPreferences(strings[1], 0);
                        String storedSystemInfo = sharedPreferences.getString(strings[12], null);
                        String storedDeviceInfo = sharedPreferences.getString(strings[10], null);
                        String storedLocale = sharedPreferences.getString(strings[3], null);
                        String storedOsVersion = sharedPreferences.getString(strings[8], null);
                        String storedTimeZone = sharedPreferences.getString(strings[9], null);
                        String storedModel = sharedPreferences.getString(strings[2], null);
                        String storedDisplayMetric = sharedPreferences.getString(strings[11], null);
                        stored.put(strings[12], StringUtils.isEmpty(storedSystemInfo) ? "" : storedSystemInfo);
                        stored.put(strings[10], StringUtils.isEmpty(storedDeviceInfo) ? "" : storedDeviceInfo);
                        stored.put(strings[8], StringUtils.isEmpty(storedOsVersion) ? "" : storedOsVersion);
                        stored.put(strings[3], StringUtils.isEmpty(storedLocale) ? "" : storedLocale);
                        stored.put(strings[9], StringUtils.isEmpty(storedTimeZone) ? "" : storedTimeZone);
                        stored.put(strings[2], StringUtils.isEmpty(storedModel) ? "" : storedModel);
                        stored.put(strings[11], StringUtils.isEmpty(storedDisplayMetric) ? "" : storedDisplayMetric);
                        cachedInfo = stored;
                    }
                    Map<String, String> previous = cachedInfo;
                    // Because both maps hold the same seven keys, equals fails as soon as any
                    // single value differs; for example, a locale change alone triggers a new
                    // report.
                    if (previous == null || previous.isEmpty() || !deviceInfo.equals(previous)) {
                        changed = true;
                    } else {
                        changed = false;
                    }
                    if (changed) {
                        // The cache and preferences are updated before sending, so if building the
                        // JSON fails these values are not sent again until something changes.
                        cachedInfo = deviceInfo;
                        saveInfo(context, deviceInfo);
                        try {
                            // The JSONObject takes the seven map entries, then gets two extra
                            // fields: the config's report parameter under key 7 and the constant
                            // in slot 6 under key 4.
                            JSONObject json = new JSONObject(deviceInfo);
                            json.put(strings[7], SdkConfig.getReportParam());
                            json.put(strings[4], strings[6]);
                            ReportSender.send(context, json);
                        } catch (JSONException e) {
                            Logger.warn(TAG, e.getMessage());
                        }
                    }
                }
            }
        }
    }
}
