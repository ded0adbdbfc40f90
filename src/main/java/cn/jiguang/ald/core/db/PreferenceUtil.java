/*
 * Static helpers that read and write int, long, boolean and String values in a single
 * SharedPreferences file named by strings[3]. Each call checks that the context is non-null, makes
 * sure the shared preferences object is open, and then reads a value or applies an edit. With a
 * null context a read returns the caller's default and a write is dropped, with both an error and
 * a warning logged. The cached preferences object is static and is fetched again whenever
 * ServiceClient.remoteService is null.
 */
package cn.jiguang.ald.core.db;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jiguang.ald.core.ServiceClient;
import cn.jiguang.ald.log.Logger;

public final class PreferenceUtil {
    /**
     * Null until the first access with a valid context; it may be replaced on later calls by
     * initPreferences.
     */
    private static SharedPreferences preferences = null;
    private static final String[] strings;

    static {
        // Decodes the obfuscated string table by XOR with a repeating five-value mask
        String[] encoded = { "", "", "", "" };
        String[] decoded = new String[4];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int position = 0;
            do {
                int mask;
                switch (position % 5) {
                    case 0:
                        mask = 29;
                        break;
                    case 1:
                        mask = 73;
                        break;
                    case 2:
                        mask = 88;
                        break;
                    case 3:
                        mask = 91;
                        break;
                    default:
                        mask = 41;
                        break;
                }
                chars[position] = (char) (chars[position] ^ mask);
                position++;
            } while (position < chars.length);
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
    }

    public static void putInt(Context context, String str, int i) {
        if (checkContext(context)) {
            initPreferences(context);
            SharedPreferences.Editor edit = preferences.edit();
            edit.putInt(str, i);
            // apply saves in the background and gives no success result, so a failed write cannot
            // be seen here.
            edit.apply();
            return;
        }
        Logger.warn(strings[1], strings[0]);
    }

    public static void putLong(Context context, String str, long j) {
        if (checkContext(context)) {
            initPreferences(context);
            SharedPreferences.Editor edit = preferences.edit();
            edit.putLong(str, j);
            edit.apply();
            return;
        }
        Logger.warn(strings[1], strings[0]);
    }

    /**
     * Logs an error for a null context, and each caller then logs its own warning, so one null
     * context gives two log lines.
     */
    private static boolean checkContext(Context context) {
        if (context == null) {
            Logger.error(strings[1], strings[2]);
            return false;
        }
        return true;
    }

    public static int getInt(Context context, String str, int i) {
        if (checkContext(context)) {
            initPreferences(context);
            // Returns the default when the key is absent.
            return preferences.getInt(str, i);
        }
        Logger.warn(strings[1], strings[0]);
        return i;
    }

    // Mode 4 is Context.MODE_MULTI_PROCESS; the file is reopened while no remote service is bound
    private static void initPreferences(Context context) {
        // Example: when the object is cached and the remote service is bound, it is reused; when
        // it is cached but the service is null, the file is fetched again on every call.
        if (preferences != null) {
            if (ServiceClient.remoteService == null) {
                preferences = context.getSharedPreferences(strings[3], 4);
            }
        } else {
            preferences = context.getSharedPreferences(strings[3], 4);
        }
    }

    public static boolean getBoolean(Context context, String str, boolean z) {
        if (checkContext(context)) {
            initPreferences(context);
            return preferences.getBoolean(str, z);
        }
        Logger.warn(strings[1], strings[0]);
        return z;
    }

    public static void putBoolean(Context context, String str, boolean z) {
        if (checkContext(context)) {
            initPreferences(context);
            SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean(str, z);
            edit.apply();
            return;
        }
        Logger.warn(strings[1], strings[0]);
    }

    public static long getLong(Context context, String str, long j) {
        if (checkContext(context)) {
            initPreferences(context);
            return preferences.getLong(str, j);
        }
        Logger.warn(strings[1], strings[0]);
        return j;
    }

    public static String getString(Context context, String str, String str2) {
        if (checkContext(context)) {
            initPreferences(context);
            // The default, which may itself be null, comes back when the key is absent.
            return preferences.getString(str, str2);
        }
        Logger.warn(strings[1], strings[0]);
        return str2;
    }

    public static void putString(Context context, String str, String str2) {
        if (checkContext(context)) {
            initPreferences(context);
            SharedPreferences.Editor edit = preferences.edit();
            edit.putString(str, str2);
            edit.apply();
            return;
        }
        Logger.warn(strings[1], strings[0]);
    }
}
