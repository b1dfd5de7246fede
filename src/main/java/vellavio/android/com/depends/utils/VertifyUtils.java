/*
 * Static helpers that check user input (mobile number, address text, email), mask a mobile number,
 * turn dp into pixels, test a file suffix against a fixed list, test whether this app holds a
 * permission, and decide whether to show a help page. The methods do not depend on each other,
 * except that conversionMobile reuses IsMobileFormat. Only isShowHelp keeps state: it reads and
 * writes the "helpMsg" preferences file, so the same call can return a different result the next
 * time.
 */
package vellavio.android.com.depends.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vellavio.android.com.depends.DependsApplication;

/**
 * 验证类
 */

public class VertifyUtils {
    /***
     * float dp转换成px
     */
    public static int dip2px(Context context, float dpValue) {
        // Density is the pixels-per-dp factor of the current display.
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values. For
        // example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * 手机号是否合法
     *
     * @param mobiles
     * @return
     */
    public static boolean IsMobileFormat(String mobiles) {
        // Matches exactly 11 digits: a leading 1, a second digit from 3, 4, 5, 7 or 8, then nine
        // more. "13812345678" passes; "12812345678" fails on its second digit.
        String telRegex = "^[1][34578]\\d{9}$";
        if (!StringUtils.isBlank(mobiles) && mobiles.matches(telRegex))
            return true;
        else
            return false;
    }

    /**
     * 省市区是否合法
     *
     * @param address
     * @return
     */
    public static boolean isAddressFormat(String address) {
        // Accepts any non-empty string with no whitespace anywhere in it. "Guangdong Shenzhen"
        // fails because of its space.
        String addressRegex = "^[^\\s]+$";
        // TextUtils.isEmpty returns true for null, so null returns false before matches() is
        // reached.
        if (!TextUtils.isEmpty(address) && address.matches(addressRegex))
            return true;
        else
            return false;
    }

    public static String conversionMobile(String mobile) {
        String newMobile = mobile;
        if (IsMobileFormat(mobile)) {
            // Keeps the first three and last four digits, so "13812345678" becomes "138****5678".
            // Input that fails the format check, null included, is returned unchanged.
            newMobile = mobile.substring(0, 3) + "****" + mobile.substring(7);
        }
        return newMobile;
    }

    /**
     * 判断是否显示帮助页
     *
     * @param context Context
     * @param isUpdatePkgShow 程序升级后是否再次显示
     * @return true 表示显示
     */
    public static boolean isShowHelp(Context context, boolean isUpdatePkgShow) {
        boolean isShow = false;
        SharedPreferences helpMsg = context.getSharedPreferences("helpMsg", Context.MODE_PRIVATE);
        isShow = helpMsg.getBoolean("isShowHelp", true);
        SharedPreferences.Editor editor = helpMsg.edit();
        // In update mode the stored flag is ignored, and the result depends only on the APK file
        // time compared with the saved one.
        if (isUpdatePkgShow) {
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), 0);
                String appFile = appInfo.sourceDir;
                long last_installed_time = new File(appFile).lastModified(); //获取程序更新时间
                // The saved time defaults to 0, so the first update-mode call always sees a newer
                // file, returns true and stores that time.
                long last_installed_time_temp = helpMsg.getLong("last_installed_time", 0);
                Loger.i("AAA", "AAA----last_installed_time_temp:" + last_installed_time_temp);
                if (last_installed_time > last_installed_time_temp) {
                    isShow = true;
                    // The time is stored only when it is newer, so later calls return false until
                    // the installed APK file gets a later modification time.
                    editor.putLong("last_installed_time", last_installed_time);     //程序升级后首次进入
                } else {
                    isShow = false;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                isShow = false;
            }
        }
        // Runs on every path, so without update mode the help page is shown at most once.
        editor.putBoolean("isShowHelp", false);     //不管显不显示，第一次后面显示就与此值无关
        // apply() saves both edits together in the background, and the method returns without
        // waiting for the write.
        editor.apply();
        return isShow;
    }

    /**
     * 验证邮箱格式
     * true ： 邮箱格式正确；false : 邮箱格式错误
     */
    public static boolean EmailFormat(String str) {
        Pattern pattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*"); // 匹配的模式
        Matcher mc = pattern.matcher(str);
        while (mc.matches()) {
            return true;
        }
        return false;
    }


    /**
     * 获取扩展名
     *
     * @param filename
     * @return
     */
    public static String getURLExtensionName(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            // A dot must exist and must not be the last character. "video/a.mp4" gives "mp4",
            // while "file." and "readme" come back unchanged.
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        // Null, an empty string, or a name with no usable dot is returned as given.
        return filename;
    }

    /**
     * 判断是否要下载的文件格式
     */
    public static boolean isDownloadFile(String checkEndSuffix) {
        boolean isMpp = false;
        // The entries carry no leading dot, so callers pass the bare suffix, as
        // getURLExtensionName returns it.
        String normalEndSuffix = "apk|APK|"
                + "zip|ZIP|rar|RAR|"
                + "txt|TXT|"
                + "doc|DOC|docs|DOCS|docx|DOCX|"
                + "xlsx|XLSX|"
                + "ppt|PPT|pptx|PPTX|"
                + "mp4|MP4|"
                + "mp3|MP3|"
                + "png|PNG|"
                + "jpg|JPG|gif|GIF";

        String[] nomalEndSuffixArray = normalEndSuffix.split("\\|");

        if (nomalEndSuffixArray.length > 0) {
            for (String endSuffix : nomalEndSuffixArray) {
                // Comparison is exact and case-sensitive, so only the all-lower and all-upper
                // forms listed pass: "MP4" matches, "Mp4" does not.
                if (endSuffix.equals(checkEndSuffix)) {
                    isMpp = true;
                    break;
                }
            }
        }
        return isMpp;
    }

    /**
     * 检查权限
     */
    public static boolean checkPermission(String permission) {

        // Uses the application instance instead of a Context parameter, and checks whether this
        // app's own package has been granted the permission.
        PackageManager localPackageManager = DependsApplication.getInstance().getPackageManager();
        if (localPackageManager.checkPermission(permission, DependsApplication.getInstance().
                getPackageName()) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }


}
