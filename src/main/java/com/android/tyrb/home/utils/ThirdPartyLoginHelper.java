/*
 * Logs a user in through QQ, WeChat or Sina Weibo using the Umeng social SDK, then signs the
 * returned profile and sends it to the app's own login endpoint. Each Login method stores the
 * caller's status callback in a static field and asks Umeng for that platform's user info, using
 * one shared listener. The listener turns the platform into a numeric type and AES-encrypts the
 * site id, user id and nickname. It then passes everything, with the callback, to
 * UserCenterPresentImp. getInstance must run before any Login call, because it is the only place
 * that builds the listener.
 */
package com.android.tyrb.home.utils;

import android.app.Activity;

import com.android.tyrb.R;
import com.android.tyrb.ReadApplication;
import com.android.tyrb.usercenter.present.UserCenterPresentImp;
import com.android.tyrb.utils.Loger;
import com.android.tyrb.welcome.callback.ShowStatusCallBack;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.security.GeneralSecurityException;
import java.util.Map;

import vellavio.android.com.depends.utils.AESCrypt;

public class ThirdPartyLoginHelper {

    /**
     * Only the most recent caller's callback is kept, so overlapping logins all report to
     * whichever caller started last.
     */
    static ShowStatusCallBack mCallBack;

    private static ThirdPartyLoginHelper instance;

    private ThirdPartyLoginHelper() {
    }

    public static ThirdPartyLoginHelper getInstance() {
        if (instance == null) {
            synchronized (ThirdPartyLoginHelper.class) {
                if (instance == null) {
                    instance = new ThirdPartyLoginHelper();
                }
            }
            // Runs outside the synchronized block, on each call that finds instance null, and
            // creates the shared listener.
            initListener();
        }
        return instance;
    }

    private static UMAuthListener umAuthListener;

    private static void initListener() {
        umAuthListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                Loger.e("123", "----------onStart----------------" + platform);
            }

            @Override
            public void onComplete(SHARE_MEDIA plat, int action, Map<String, String> data) {
                Loger.e("123", "----------onComplete-----------------" + plat);
                //只记录字段名，不记录令牌等内容
                Loger.e("123", "----------map-----------------" + (data == null ? null : data.keySet()));
                // Platform codes sent to the server are Sina 1, QQ 2 and WeChat 3; any other
                // platform stays 0.
                int type = 0;
                if (plat == SHARE_MEDIA.QQ) {
                    type = 2;
                } else if (plat == SHARE_MEDIA.WEIXIN) {
                    type = 3;
                } else if (plat == SHARE_MEDIA.SINA) {
                    type = 1;
                }
                // The site id comes from a string resource and must parse as an int for the login
                // request below.
                String sidStr = ReadApplication.getInstance().getString(R.string.post_sid);//站点id
                String userName = data.get("uid");//用户编号
                String nickName = data.get("name");//用户昵称
                String icon = data.get("iconurl");//头像
                // Plain text to encrypt: site "12", uid "abc" and name "Tom" give "12abcTom", and
                // its ciphertext becomes vpass.
                String str = sidStr + userName + nickName;
                String key = "YOUR_AES_KEY";
                String vpass = "";
                // If encryption fails, vpass stays empty and the login request is still sent.
                try {
                    vpass = AESCrypt.encrypt(key, str);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
                //请求接口
                new UserCenterPresentImp().loginByOtherEx(Integer.parseInt(sidStr), userName, type,
                        nickName, icon,vpass, 0, mCallBack);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Loger.e("123", "----------onError----------登陆失败-------" + t.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Loger.e("123", "----------onCancel----------登陆失败-------" + platform);
            }
        };
    }

    /**
     * Umeng delivers the result to umAuthListener, which is null if getInstance has never been
     * called.
     */
    public static void LoginQQ(Activity activity, ShowStatusCallBack callBack) {
        mCallBack = callBack;
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.QQ, umAuthListener);
    }

    public static void LoginWeChat(Activity activity, ShowStatusCallBack callBack) {
        mCallBack = callBack;
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, umAuthListener);
    }

    public static void LoginSina(Activity activity, ShowStatusCallBack callBack) {
        mCallBack = callBack;
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.SINA, umAuthListener);
    }

}
