/*
 * Null and length checks: a non-CharSequence is empty only when null, so isEmpty(0) is false.
 */
package cn.welbenix.base.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null 或空字符序列为空；其他对象只在 null 时为空
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        return false;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }
}
