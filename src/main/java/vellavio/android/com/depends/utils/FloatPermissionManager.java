/*
 * Checks whether the app may draw overlay windows and, if not, opens the system screen where the
 * user grants it. One instance is created lazily with double-checked locking; volatile on the
 * field makes the finished object visible to other threads.
 */
package vellavio.android.com.depends.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 悬浮窗权限
 */
public class FloatPermissionManager {
    private static volatile FloatPermissionManager instance;

    private FloatPermissionManager() {
    }

    public static FloatPermissionManager getInstance() {
        if (instance == null) {
            synchronized (FloatPermissionManager.class) {
                if (instance == null) {
                    instance = new FloatPermissionManager();
                }
            }
        }
        return instance;
    }

    /**
     * 有悬浮窗权限时返回 true；没有时打开系统的授权页面并返回 false
     */
    public boolean applyFloatWindow(Context context) {
        // Before Android 6.0 the permission comes with installation, so no check is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)) {
            return true;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        if (!(context instanceof Activity)) {
            // Starting an Activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return false;
    }
}
