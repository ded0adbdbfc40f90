/*
 * Static entry points around one shared readiness flag. submit queues a ReadyCheckTask on the
 * shared thread pool, which later sets state. isReady and isFailed only read that flag. start2
 * launches an InitThread. The decoded string table is package-visible so ReadyCheckTask can use it
 * for its file name and log texts.
 */
package cn.jiguang.ald.startup;

import android.content.Context;

import cn.jiguang.ald.core.thread.ThreadPool;

public final class ServiceStarter {
    // -1 while unchecked, 0 when not ready, 1 when ready
    public static int state = -1;
    /**
     * Package-private rather than private so ReadyCheckTask can read the file name and log texts
     * from it.
     */
    static final String[] strings;

    // Strings are kept XOR-encoded and decoded once when the class loads.
    static {
        String[] encoded = {"", "", "", "", ""};
        strings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            strings[index] = decode(encoded[index]);
        }
    }

    /**
     * Same scheme as the other classes, with its own five keys: position 12 gives 12 % 5 = 2 and
     * uses the third key.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 60;
                    break;
                case 1:
                    key = 72;
                    break;
                case 2:
                    key = 25;
                    break;
                case 3:
                    key = 40;
                    break;
                default:
                    key = 2;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    public static void start2(Context context) {
        // Each call creates and starts a new InitThread, so two calls start two threads.
        new InitThread(context).start();
    }

    public static boolean isFailed() {
        // While the state is still -1, both this method and isReady return false, so callers must
        // treat that case as pending.
        return state == 0;
    }

    public static void submit() {
        // Returns at once, and the state changes later on a pool thread; each call queues one more
        // check.
        ThreadPool.getInstance().execute(new ReadyCheckTask());
    }

    public static boolean isReady() {
        return state == 1;
    }
}
