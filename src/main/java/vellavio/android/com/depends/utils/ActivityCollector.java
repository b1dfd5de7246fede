/*
 * Tracks the app's live Activities so they can all be closed at once. init registers lifecycle
 * callbacks that add each Activity when it is created and remove it when it is destroyed; it has
 * to run before any Activity is created, or earlier ones are never listed. Calling init twice
 * registers two callbacks and lists each Activity twice. finishAll finishes every listed Activity
 * that is not already finishing and empties the list; killMyPid then ends the process.
 */
package vellavio.android.com.depends.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录所有打开的Activity，用于一次性关闭
 */
public class ActivityCollector {
    private static final List<Activity> activities = new ArrayList<>();

    /**
     * Registers lifecycle callbacks so every Activity is recorded from create to destroy.
     */
    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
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
                activities.remove(activity);
            }
        });
    }

    /**
     * 关闭所有Activity
     */
    public static void finishAll() {
        // Looping over a copy keeps the iteration apart from removals made by onActivityDestroyed.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clears at once instead of waiting for each onActivityDestroyed; later removals find
        // nothing and do nothing.
        activities.clear();
    }

    /**
     * 结束当前进程
     */
    public static void killMyPid() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
