/*
 * Registers the device with Umeng push and exposes the registration id. init starts registration,
 * and its callback only logs the result. getAppToken asks PushAgent for the id on every call and
 * caches nothing.
 */
package com.android.tyrb.umeng;

import android.app.Application;

import com.android.tyrb.ReadApplication;
import com.android.tyrb.utils.Loger;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

/**
 * 友盟推送：注册设备，设备token用于详情页cookie(deviceID)
 */
public class UmengPushHelper {
    private static volatile UmengPushHelper instance;

    private UmengPushHelper() {
    }

    public static UmengPushHelper getInstance() {
        if (instance == null) {
            synchronized (UmengPushHelper.class) {
                if (instance == null) {
                    instance = new UmengPushHelper();
                }
            }
        }
        return instance;
    }

    public void init(Application application) {
        // Registration is asynchronous. Success and failure are only logged, so callers learn the
        // token only through getAppToken.
        PushAgent.getInstance(application).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Loger.e("123", "友盟推送注册成功-----deviceToken-----" + deviceToken);
            }

            @Override
            public void onFailure(String errorCode, String errorDesc) {
                Loger.e("123", "友盟推送注册失败-----" + errorCode + "-----" + errorDesc);
            }
        });
    }

    /**
     * 设备token，注册成功前为空串
     */
    public static String getAppToken() {
        // Static and bound to the application instance, so it can be called without the helper
        // instance.
        return PushAgent.getInstance(ReadApplication.getInstance()).getRegistrationId();
    }
}
