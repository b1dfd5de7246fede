/*
 * Static helpers that take a ready URL and sign the user ID and push device token with MD5 over
 * the value plus app_key. They replace all WebView cookies with these four values and return the
 * URL after passing it through ActivityUtils.getUrlAndCurrentTime. getLinkNewsUrl calls getUrl,
 * which calls setCookie; being static, they can be called without an activity instance.
 */
package com.android.tyrb.base;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.android.tyrb.ActivityUtils;
import com.android.tyrb.umeng.UmengPushHelper;
import com.just.agentweb.AgentWeb;

import vellavio.android.com.depends.utils.Loger;
import vellavio.android.com.depends.utils.MD5Util;

/**
 * 将用户及设备参数封装成cookies，供详情页url加载使用
 */
public abstract class WebViewBaseActivity extends BaseActivity {
    public static final String app_key = "APP_KEY_PLACEHOLDER";

    private double downLenght = 0.0, upLenght = 0.0;
    public String[] allFontSizeDes = new String[]{"小", "中", "大", "超大"};
    public String[] allFontSize = new String[]{"sm", "md", "lg", "hg"};

    public abstract AgentWeb getWebView();

    public static String getLinkNewsUrl(String url, int userID) {
        return getUrl(url, userID);
    }

    protected static String getUrl(String url, int userID) {
        String deviceSign;
        String useridsign = "";
        // A userID of 0 means no signed-in user and gives an empty userIDSign cookie.
        if (userID != 0) {
            useridsign = MD5Util.md5(userID + app_key);
        }
        String deviceID = UmengPushHelper.getAppToken();
        // Without a push token, both device cookies are sent empty.
        if (!TextUtils.isEmpty(deviceID)) {
            deviceSign = MD5Util.md5(deviceID + app_key);
        } else {
            deviceSign = "";
        }

        return setCookie(url, userID, useridsign, deviceID, deviceSign);
    }

    /**
     * @param url          原始的url
     * @return 返回最终加载的url
     */
    public static String setCookie(String url, int userID, String userSign, String deviceID, String deviceIDsign) {
        //需要将cookies同步
        CookieManager cookieManager = CookieManager.getInstance();
        //允许cookies
        cookieManager.setAcceptCookie(true);
        /*
         * 先清空本地所有cookie，然后重新加入cookie。
         */
        cookieManager.removeSessionCookie();// 移除
        // Clearing all cookies first leaves only these four for the page, so values from a
        // previous user do not carry over.
        cookieManager.removeAllCookie();
        cookieManager.setCookie(url, "userID=" + userID);
        cookieManager.setCookie(url, "userIDSign=" + userSign);
        cookieManager.setCookie(url, "deviceID=" + deviceID);
        cookieManager.setCookie(url, "deviceSign=" + deviceIDsign);
        Loger.e("123", "---------userID=" + userID);
        Loger.e("123", "---------deviceID=" + deviceID);

        // 同步cookie
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // flush on API 21 and later, or CookieSyncManager below that, persists the cookies
            // before the URL is returned.
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }

        Loger.e("123", "--------加载的url为-------" + ActivityUtils.getUrlAndCurrentTime(url));
        // The caller gets the URL after ActivityUtils.getUrlAndCurrentTime, while the cookies stay
        // set on the original url.
        return ActivityUtils.getUrlAndCurrentTime(url);
    }

}
