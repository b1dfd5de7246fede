/*
 * Opens the system installer for a downloaded APK file. installApkO checks the install permission
 * first on Android 8.0 and above and otherwise hands the file back to the listener. installApk
 * builds the ACTION_VIEW intent and picks a content URI or a file URI by API level.
 */
package com.android.tyrb.home.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 安装下载好的apk
 */
public class InstallApkUtils {

    /**
     * Android 8.0以上需要"安装未知应用"权限，没有权限时交给listener去引导用户开启
     */
    public static void installApkO(Activity activity, File file, OnResultListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Without the permission, the listener gets the file so it can start the install again
            // once the user allows it.
            if (activity.getPackageManager().canRequestPackageInstalls()) {
                installApk(activity, file);
            } else {
                listener.onNeedOpenUnKnow(file);
            }
        } else {
            installApk(activity, file);
        }
    }

    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        //如果在Android7.0以上,使用FileProvider获取Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7.0, file URIs may not be passed to other apps, so a FileProvider
            // content URI is used. The authority must match a provider declared for the app, or
            // getUriForFile throws.
            uri = FileProvider.getUriForFile(context, "com.tyrb.news.cameraProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public interface OnResultListener {
        /**
         * 需要打开"安装未知应用"权限
         */
        void onNeedOpenUnKnow(File file);
    }
}
