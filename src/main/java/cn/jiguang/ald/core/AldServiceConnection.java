/*
 * Receives Android bind callbacks for a remote service and keeps the resulting interface in the
 * static field ServiceClient.remoteService, which PreferenceUtil reads to tell whether the service
 * is bound. A connect sets that field from the binder and a disconnect clears it to null, and both
 * log the component name under the tag in strings[1].
 */
package cn.jiguang.ald.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.jiguang.ald.log.Logger;
import cn.jiguang.ald.remote.RemoteServiceStub;

final class AldServiceConnection implements ServiceConnection {
    /**
     * Four log texts filled once by the static block; index 1 is the log tag and the others are
     * message prefixes.
     */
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
                        mask = 99;
                        break;
                    case 1:
                        mask = 108;
                        break;
                    case 2:
                        mask = 10;
                        break;
                    case 3:
                        mask = 58;
                        break;
                    default:
                        mask = 101;
                        break;
                }
                // The mask cycles with position modulo 5, so position 7 gives 7 % 5 = 2 and mask
                // 10, while positions 0, 5 and 10 all use 99.
                chars[position] = (char) (chars[position] ^ mask);
                position++;
            } while (position < chars.length);
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Logger.debug(strings[1], new StringBuilder(strings[2]).append(componentName.toString()).toString());
        Logger.info(strings[1], strings[0]);
        // asInterface turns the raw binder into the remote interface; this runs after the logging,
        // so the field changes only once the connect has been logged.
        ServiceClient.remoteService = RemoteServiceStub.asInterface(iBinder);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        Logger.debug(strings[1], new StringBuilder(strings[3]).append(componentName.toString()).toString());
        // With the field null, PreferenceUtil fetches its SharedPreferences again on every access
        // until the next connect.
        ServiceClient.remoteService = null;
    }
}
