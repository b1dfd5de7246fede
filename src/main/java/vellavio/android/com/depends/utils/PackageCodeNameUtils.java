/*
 * packageName returns the app's versionName as read from the package manager, and an empty string
 * when the lookup fails or the name is null.
 */
package vellavio.android.com.depends.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用版本信息
 */
public class PackageCodeNameUtils {

    /**
     * 当前应用的版本名（versionName），取不到时为空串
     */
    public static String packageName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
