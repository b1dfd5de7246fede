/*
 * Turns server time strings into display text. getDate parses digit-only epoch values or one of
 * three date patterns; IsTime, setData and transRelativeTime each call it and fall back to the
 * input itself, or an empty string for null, when it returns null. Calendar-day comparisons go
 * through dayDiff, and each output is formatted with a fresh SimpleDateFormat in the China locale.
 */
package vellavio.android.com.depends.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示工具。服务器时间为 "yyyy-MM-dd HH:mm:ss" 形式的字符串（也接受不带秒或只有日期的形式，以及毫秒数）。
 */
public class DateUtils {
    /**
     * Tried from longest to shortest because parse accepts a matching prefix: tried first,
     * yyyy-MM-dd would take a full timestamp and drop its time.
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * 把服务器时间字符串转为Date，无法识别时返回 null
     */
    public static Date getDate(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        time = time.trim();
        // Only 10 to 13 digits count as an epoch value; 11 or 12 digits are read as milliseconds,
        // like 13.
        if (time.matches("\\d{10,13}")) {
            long value = Long.parseLong(time);
            // 10 digits are seconds, 13 are milliseconds.
            return new Date(time.length() == 10 ? value * 1000 : value);
        }
        for (String pattern : PATTERNS) {
            try {
                // A new formatter per call avoids sharing SimpleDateFormat, which is not
                // thread-safe; a ParseException moves on to the next pattern.
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /**
     * 格式化为 yyyy-MM-dd，null 时为空串
     */
    public static String format_1(Date date) {
        return date == null ? "" : format(date, "yyyy-MM-dd");
    }

    /**
     * 直播开播时间：今天 HH:mm / 明天 HH:mm / MM月dd日 HH:mm（非今年带年份）
     */
    public static String IsTime(String time) {
        Date date = getDate(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        Calendar now = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // For example, a time tomorrow at 09:00 gives 1 and so "明天 09:00"; a time yesterday gives
        // -1 and falls through to the date forms.
        int dayDiff = dayDiff(now, cal);
        if (dayDiff == 0) {
            return "今天 " + format(date, "HH:mm");
        } else if (dayDiff == 1) {
            return "明天 " + format(date, "HH:mm");
        } else if (now.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
            return format(date, "MM月dd日 HH:mm");
        }
        return format(date, "yyyy年MM月dd日 HH:mm");
    }

    /**
     * 直播消息时间：今天只显示 HH:mm，否则 MM-dd HH:mm（非今年带年份）
     */
    public static String setData(String time) {
        Date date = getDate(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        Calendar now = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        if (dayDiff(now, cal) == 0) {
            return format(date, "HH:mm");
        } else if (now.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
            return format(date, "MM-dd HH:mm");
        }
        return format(date, "yyyy-MM-dd HH:mm");
    }

    /**
     * 相对时间：刚刚 / N分钟前 / N小时前 / N天前（30天内），更早为 yyyy-MM-dd
     */
    public static String transRelativeTime(String time) {
        Date date = getDate(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        // Future times give negative seconds, which are below 60 and so show as 刚刚; 7200 seconds
        // gives 2小时前.
        long seconds = (System.currentTimeMillis() - date.getTime()) / 1000;
        if (seconds < 60) {
            return "刚刚";
        } else if (seconds < 60 * 60) {
            return seconds / 60 + "分钟前";
        } else if (seconds < 24 * 60 * 60) {
            return seconds / (60 * 60) + "小时前";
        } else if (seconds < 30L * 24 * 60 * 60) {
            return seconds / (24 * 60 * 60) + "天前";
        }
        return format(date, "yyyy-MM-dd");
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Calendar days from base to other; 1 means other is tomorrow.
     */
    private static int dayDiff(Calendar base, Calendar other) {
        Calendar a = (Calendar) base.clone();
        Calendar b = (Calendar) other.clone();
        for (Calendar c : new Calendar[]{a, b}) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        // Rounding absorbs a one-hour daylight-saving shift, so 23 or 25 hours between two
        // midnights still counts as one day.
        return (int) Math.round((b.getTimeInMillis() - a.getTimeInMillis()) / (24 * 60 * 60 * 1000.0));
    }
}
