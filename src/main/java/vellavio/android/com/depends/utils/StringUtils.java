/*
 * Null and emptiness checks for strings; isBlank trims whitespace before checking, and isNotNull
 * also rejects the literal text "null".
 */
package vellavio.android.com.depends.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null、空串或只有空白字符时为 true
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * null 或空串时为 true
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 非 null、非空串，且不是字符串 "null"
     */
    public static boolean isNotNull(String str) {
        return !isEmpty(str) && !"null".equals(str);
    }
}
