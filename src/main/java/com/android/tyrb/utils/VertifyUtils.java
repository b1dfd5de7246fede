/*
 * Static helpers with no shared fields: dp-to-pixel conversion and regex checks for mobile
 * numbers, whitespace-free addresses and emails. It also masks a phone number, takes a file
 * extension and tests it against a download list. isShowHelp keeps a help-screen flag and the last
 * install time in the "helpMsg" preferences, and checkPermission asks the package manager about
 * this app's own package.
 */
package com.android.tyrb.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vellavio.android.com.depends.DependsApplication;

public class VertifyUtils {
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context cxt, float dpValue) {
        final float scale = cxt.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5, which truncates to 28.
        return (int) (dpValue * scale + 0.5f);
    }

    // 验证手机号
    public static boolean IsMobileFormat(String mobiles) {

        // Exactly 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more digits;
        // "13812345678" matches and "12812345678" does not.
        String telRegex = "^[1][34578]\\d{9}$";
        if (StringUtils.isBlank(mobiles)) {
            return false;
        } else {
            return mobiles.matches(telRegex);
        }
    }

    // 验证地址不含空白字符
    public static boolean isAddressFormat(String address) {

        // Needs one or more characters with no whitespace anywhere; null and empty strings are
        // rejected before the match.
        String addressRegex = "^[^\\s]+$";
        if (TextUtils.isEmpty(address)) {
            return false;
        } else {
            return address.matches(addressRegex);
        }
    }


    // 手机号转换
    public static String conversionMobile(String mobile) {
        if (IsMobileFormat(mobile)) {
            // Keeps the first three and last four digits: "13812345678" becomes "138****5678".
            // Input that fails the format check, null included, is returned unchanged.
            return mobile.substring(0, 3) + "****"
                    + mobile.substring(7);
        }
        return mobile;
    }

    /**
     * 判断是否显示帮助界面
     */
    public static boolean isShowHelp(Context context, boolean isUpdatePkgShow) {

        SharedPreferences helpMsg = context.getSharedPreferences(
                "helpMsg", Context.MODE_PRIVATE);
        // Defaults to true, so the first call on a fresh install reports that help should show.
        boolean isShowHelp = helpMsg.getBoolean("isShowHelp", true);
        SharedPreferences.Editor editor = helpMsg.edit();
        if (isUpdatePkgShow) {// 更新包时，是否显示引导页

            String appFile;
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo appInfo = pm.getApplicationInfo(
                        context.getPackageName(), 0);
                appFile = appInfo.sourceDir;
                // The modification time of the installed package file stands in for the install or
                // update time; a value newer than the stored one means a new install or an update.
                long last_installed_time = new File(appFile).lastModified();// 程序安装时间

                long last_installed_time_temp = helpMsg.getLong(
                        "last_installed_time", 0);
                Loger.i("AAA",
                        "AAA----last_installed_time_temp:"
                                + last_installed_time_temp);

                if (last_installed_time > last_installed_time_temp) {
                    isShowHelp = true;
                    editor.putLong("last_installed_time",
                            last_installed_time);
                } else {
                    isShowHelp = false;
                }

            } catch (PackageManager.NameNotFoundException e) {
                isShowHelp = false;
                e.printStackTrace();
            }
        }

        // The flag is cleared on every call, so without isUpdatePkgShow help is reported only
        // once. apply saves asynchronously.
        editor.putBoolean("isShowHelp", false);
        editor.apply();

        return isShowHelp;

    }



    /**
     * 验证邮箱地址是否合法
     */
    public static boolean EmailFormat(String str) {
        Pattern pattern = Pattern
                .compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        // matches() must cover the whole string; a null str throws here.
        Matcher mc = pattern.matcher(str);
        return mc.matches();
    }


    /**
     * 获取下载的文件格式
     */
    public static String getURLExtensionName(String filename) {
        // Returns the text after the last dot, so "a/b.tar.gz" gives "gz". Input with no dot or
        // ending in a dot comes back unchanged, and null comes back as null.
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return filename;
    }

    /**
     * 根据下载文件格式，判断是否需要下载
     */
    public static boolean isDownloadFile(String checkEndSuffix) {
        boolean result = false;
        // Matching is exact and case-sensitive; only all-lowercase and all-uppercase forms are
        // listed, so "Apk" returns false.
        String nomalEndSuffix = "apk|APK|zip|ZIP|rar|RAR|txt|TXT|doc|DOC|docs|DOCS|docx|DOCX|xlsx|XLSX|ppt|PPT|pptx|PPTX|mp4|MP4|mp3|MP3|png|PNG|jpg|JPG|gif|GIF";
        String[] nomalEndSuffixArray = nomalEndSuffix.split("\\|");
        if (nomalEndSuffixArray.length > 0) {
            for (String endSuffix : nomalEndSuffixArray) {
                if (endSuffix.equals(checkEndSuffix)) {
                    return true;
                }
            }
        }
        return result;
    }

    /**
     * 判断是否有当前权限
     */
    public static boolean checkPermission(String permission) {
        boolean result = false;
        PackageManager pm = DependsApplication.getInstance().getPackageManager();
        // Checks the permission against this app's own package name; only PERMISSION_GRANTED
        // counts as true.
        boolean hasPermission = (PackageManager.PERMISSION_GRANTED == pm.checkPermission(
                permission, DependsApplication.getInstance().getPackageName()));
        if (hasPermission) {
            result = true;
        }

        return result;
    }

}
