/*
 * Stands in for Umeng push's PushAgent (com.umeng.message) and sends nothing: the served SDK needs
 * Umeng's servers and native code. onAppStart logs the app start; register gives this install a
 * device token (a random id kept in the app's preferences) and hands it to the callback on the
 * main thread; getRegistrationId returns it (empty before register).
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class PushAgent {
    private static final String TAG = "PushAgent";
    private static final String PREFS = "stub_umeng_push";
    private static final String KEY_TOKEN = "device_token";
    private static PushAgent sInstance;

    private final SharedPreferences mPrefs;

    private PushAgent(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent(context);
        }
        return sInstance;
    }

    public void onAppStart() {
        Log.d(TAG, "app start, device token " + getRegistrationId());
    }

    public void register(final IUmengRegisterCallback callback) {
        String token = mPrefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            mPrefs.edit().putString(KEY_TOKEN, token).apply();
        }
        final String deviceToken = token;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(deviceToken));
        }
    }

    public String getRegistrationId() {
        return mPrefs.getString(KEY_TOKEN, "");
    }
}
