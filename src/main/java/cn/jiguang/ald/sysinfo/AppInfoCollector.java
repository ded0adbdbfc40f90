/*
 * Gathers the label, package name, version name and version code of each package the
 * PackageManager lists as installed, and can turn that list into a JSON array; it also reads the
 * permissions this app requests. getInstalledAppsJson builds on getInstalledApps, so both share
 * its per-package error handling. A string table built once when the class loads supplies every
 * log tag, log message and JSON key used here. A failure on one package is logged and skipped, so
 * the other packages still appear in the result.
 */
package cn.jiguang.ald.sysinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.jiguang.ald.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppInfoCollector {
    /**
     * Filled once by the static initializer and only read afterwards; index 4 serves as the log
     * tag, and indexes 0 to 3 serve as the JSON keys.
     */
    private static final String[] strings;

    static {
        // Eight slots are filled in order. The starting state of -1 falls to the default branch
        // and fills slot 0, then states 0 to 6 fill slots 1 to 7, and state 6 ends the loop.
        String[] decoded = new String[8];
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
            // A string of at most one char goes straight to the XOR step; longer strings first
            // pass the bounds check, and the loop then alternates between the check and XORing one
            // char.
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
                        // The key is picked by the char's index mod 5, so the five keys repeat
                        // every five chars; for example, index 7 gives 7 % 5 = 2 and uses 16.
                        switch (keyIndex % 5) {
                            case 0:
                                key = 125;
                                break;
                            case 1:
                                key = 71;
                                break;
                            case 2:
                                key = 16;
                                break;
                            case 3:
                                key = 6;
                                break;
                            default:
                                key = 85;
                                break;
                        }
                        chars[pos] = (char) (ch ^ key);
                        keyIndex++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    // Moves the cursor one char forward, so the next bounds check decides whether
                    // the whole entry has been decoded.
                    pos = keyIndex;
                    pending = 0;
                    continue;
                }
                if (length <= pos) {
                    // Interning lets equal decoded entries share one String instance.
                    String value = new String(chars).intern();
                    // The state records which slot receives the value just decoded and sets the
                    // state and slot for the next entry; each case except the last resets the
                    // input before the next pass.
                    switch (state) {
                        case 0:
                            decoded[slot] = value;
                            encoded = "";
                            slot = 2;
                            state = 1;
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
                            slot = 7;
                            encoded = "";
                            state = 6;
                            break;
                        case 6:
                            decoded[slot] = value;
                            // Leaving the labelled loop here is the only way decoding ends, once
                            // the final slot is filled.
                            break decode;
                        default:
                            decoded[slot] = value;
                            encoded = "";
                            state = 0;
                            slot = 1;
                            break;
                    }
                    // Leaves only the inner loop, so the outer loop converts the next input to
                    // chars and decodes the next entry.
                    break;
                }
                pending = 1;
            }
        }
        strings = decoded;
    }

    public static ArrayList<AppInfo> getInstalledApps(Context context, boolean flag) {
        ArrayList<AppInfo> arrayList = new ArrayList<>();
        try {
            // Flags of 0 ask for basic PackageInfo only, which already holds the name and version
            // fields read below.
            List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
            int i = 0;
            while (i < installedPackages.size()) {
                // This inner try keeps a failure on one package, such as an exception while
                // loading its label, from dropping the packages already read or still to come.
                try {
                    PackageInfo packageInfo = installedPackages.get(i);
                    AppInfo appInfo = new AppInfo();
                    appInfo.label = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
                    appInfo.packageName = packageInfo.packageName;
                    appInfo.versionName = packageInfo.versionName;
                    appInfo.versionCode = packageInfo.versionCode;
                    arrayList.add(appInfo);
                } catch (Exception e) {
                    Logger.debug(strings[4], new StringBuilder(strings[7]).append(e.getMessage()).toString());
                }
                i++;
            }
        } catch (IndexOutOfBoundsException e) {
            Logger.debug(strings[4], strings[6]);
        } catch (Exception e) {
            Logger.debug(strings[4], strings[5]);
        }
        // The result is never null: it is empty if the query failed and may be partial if it
        // failed partway.
        return arrayList;
    }

    /**
     * Returns the permission names this app declares, or null if the package lookup fails.
     */
    public static String[] getRequestedPermissions(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Flag 4096 is PackageManager.GET_PERMISSIONS, which is required for
            // requestedPermissions to be filled; the field itself can be null for an app that
            // requests none.
            return packageManager.getPackageInfo(context.getPackageName(), 4096).requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(strings[4], "", e);
            return null;
        }
    }

    public static JSONArray getInstalledAppsJson(Context context) {
        // Each app becomes one JSON object, kept in the same order as the list from
        // getInstalledApps.
        ArrayList<AppInfo> installedApps = getInstalledApps(context, true);
        JSONArray array = new JSONArray();
        try {
            for (AppInfo appInfo : installedApps) {
                JSONObject json = new JSONObject();
                // The four fields are stored under table keys 0, 3, 2 and 1, in that order.
                json.put(strings[0], appInfo.label);
                json.put(strings[3], appInfo.packageName);
                json.put(strings[2], appInfo.versionName);
                json.put(strings[1], appInfo.versionCode);
                array.put(json);
            }
        } catch (JSONException e) {
            // Entries that fail to serialize end the list early
        }
        return array;
    }
}
