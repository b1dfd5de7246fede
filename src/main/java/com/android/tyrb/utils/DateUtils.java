/*
 * Formats article times for lists: both public methods go through formatTime, which parses the
 * text with the inherited getDate and prints the result in the given pattern.
 */
package com.android.tyrb.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 稿件列表的时间显示，解析和相对时间沿用依赖库的 vellavio.android.com.depends.utils.DateUtils
 */
public class DateUtils extends vellavio.android.com.depends.utils.DateUtils {

    /**
     * yyyy-MM-dd HH:mm，无法识别时原样返回(null时为空串)
     */
    public static String format_normal(String time) {
        return formatTime(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * MM-dd HH:mm，无法识别时原样返回(null时为空串)
     */
    public static String setDate_MD_HM(String time) {
        return formatTime(time, "MM-dd HH:mm");
    }

    private static String formatTime(String time, String pattern) {
        Date date = getDate(time);
        // When parsing fails, the input is shown as it is, and null becomes an empty string so no
        // null reaches the view.
        if (date == null) {
            return time == null ? "" : time;
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
