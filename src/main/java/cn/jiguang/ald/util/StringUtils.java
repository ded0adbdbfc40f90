/*
 * Returns true for a null or zero-length string; whitespace counts as content.
 */
package cn.jiguang.ald.util;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
