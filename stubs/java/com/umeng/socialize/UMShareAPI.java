/*
 * Stand-in for the Umeng share / third-party sign-in SDK (com.umeng.socialize), which no registry serves.
 * No real share or sign-in happens: it only has the members the app calls.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in entry. getPlatformInfo answers at once with a fixed stand-in test account for the
 * platform: onStart, then (on the main looper) onComplete with its profile.
 */
public class UMShareAPI {
    /**
     * The action code Umeng reports for a profile request.
     */
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        final Map<String, String> data = testAccount(platform);
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(platform, ACTION_GET_PROFILE, data));
    }

    /**
     * No sign-in or share page of another app is ever opened, so there is no result to pass on.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * The fixed stand-in account of a platform, e.g. uid "standin-qq-0001", name "QQ测试用户(stand-in)".
     */
    private static Map<String, String> testAccount(SHARE_MEDIA platform) {
        String key = platform.getName();
        Map<String, String> data = new HashMap<>();
        data.put("uid", "standin-" + key + "-0001");
        data.put("name", platform.getShowWord() + "测试用户(stand-in)");
        data.put("iconurl", "http://api.news.example/standin/avatar_" + key + ".png");
        return data;
    }
}
