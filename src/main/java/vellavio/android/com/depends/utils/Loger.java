/*
 * Forwards error and info messages to Log only while isDebug is true; the field starts from the
 * build flag and is public, so it can be switched at run time.
 */
package vellavio.android.com.depends.utils;

import android.util.Log;

import vellavio.android.com.depends.BuildConfig;

/**
 * 日志工具，只在 LOG_DEBUG 打开时输出
 */
public class Loger {
    public static boolean isDebug = BuildConfig.LOG_DEBUG;

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }
}
