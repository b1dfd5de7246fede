/*
 * Holds no state; its init only calls UMShareAPI.get with the application so that the share API is
 * set up with that context.
 */
package com.android.tyrb.umeng;

import android.app.Application;

import com.umeng.socialize.UMShareAPI;

/**
 * 友盟分享及第三方登录的初始化
 */
public class UmengShareHelper {
    private static volatile UmengShareHelper instance;

    private UmengShareHelper() {
    }

    public static UmengShareHelper getInstance() {
        if (instance == null) {
            synchronized (UmengShareHelper.class) {
                if (instance == null) {
                    instance = new UmengShareHelper();
                }
            }
        }
        return instance;
    }

    public void init(Application application) {
        UMShareAPI.get(application);
    }
}
