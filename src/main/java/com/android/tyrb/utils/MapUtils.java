/*
 * Looks up a map value and returns an empty string when the key is missing or its value is null.
 */
package com.android.tyrb.utils;

import java.util.Map;

public class MapUtils {

    /**
     * 取Map中的字符串，没有该key时返回空字符串
     */
    public static String getString(Map<String, String> map, String key) {
        String value = map.get(key);
        return value == null ? "" : value;
    }
}
