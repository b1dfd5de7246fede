/*
 * Stands in for Umeng analytics' MobclickAgent (com.umeng.analytics) and sends nothing: the served
 * SDK would report to Umeng's servers. It keeps the page sessions locally: onResume starts one for
 * the context's class, onPause ends it and logs how long it lasted.
 */
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static final Map<String, Long> sResumedAt = new HashMap<>();

    public static void onResume(Context context) {
        sResumedAt.put(context.getClass().getName(), SystemClock.elapsedRealtime());
    }

    public static void onPause(Context context) {
        String page = context.getClass().getName();
        Long resumedAt = sResumedAt.remove(page);
        if (resumedAt != null) {
            Log.d(TAG, page + " shown for " + (SystemClock.elapsedRealtime() - resumedAt) + " ms");
        }
    }
}
