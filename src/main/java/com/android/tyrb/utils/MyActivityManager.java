/*
 * Tracks the activity that resumed most recently. The single instance must be registered as the
 * application's activity lifecycle callbacks. On every resume, onActivityResumed replaces a weak
 * reference, and getCurrentActivity reads it back. Because the reference is weak, this singleton
 * does not keep a finished activity from being collected.
 */
package com.android.tyrb.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * 记录当前显示(最近一次onResume)的Activity，需在Application中注册为生命周期回调
 */
public class MyActivityManager implements Application.ActivityLifecycleCallbacks {
    private static final MyActivityManager sInstance = new MyActivityManager();
    /**
     * Written only on resume, so a paused or destroyed activity is still returned until it is
     * collected or another activity resumes.
     */
    private WeakReference<Activity> sCurrentActivityWeakRef;

    private MyActivityManager() {
    }

    public static MyActivityManager getInstance() {
        return sInstance;
    }

    /**
     * @return 当前Activity，还没有Activity显示过或它已被回收时为null
     */
    public Activity getCurrentActivity() {
        return sCurrentActivityWeakRef == null ? null : sCurrentActivityWeakRef.get();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        sCurrentActivityWeakRef = new WeakReference<>(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
