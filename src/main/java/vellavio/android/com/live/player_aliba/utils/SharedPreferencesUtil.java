/*
 * Keeps one static SharedPreferences handle shared by all callers. newInstance must run before any
 * get or save, and calling it again sends every later read and write to the new file.
 */
package vellavio.android.com.live.player_aliba.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具：先用newInstance选定文件，之后的get/save都读写这个文件
 */
public class SharedPreferencesUtil {

    private static SharedPreferences sp;

    public static void newInstance(Context context, String fileName) {
        sp = context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static void saveString(String key, String value) {
        // apply() updates the in-memory values at once and writes them to disk in the background.
        sp.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public static void saveBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
