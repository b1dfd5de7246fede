/*
 * Reports when the app as a whole moves to the foreground or background by counting started
 * Activities. init creates one instance per process and registers it for lifecycle callbacks; the
 * single listener set afterwards receives the switches. onActivityStarted raises the count and
 * fires the foreground event on the step from 0 to 1, and onActivityStopped lowers it and fires
 * the background event on the step from 1 to 0. The other callbacks do nothing.
 */
package vellavio.android.com.depends.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 监听应用前后台切换：可见的Activity数从0变1为切到前台，从1变0为切到后台
 */
public class BaseTaskSwitch implements Application.ActivityLifecycleCallbacks {
    private static BaseTaskSwitch instance;
    /**
     * Activities started and not yet stopped; moving from one screen to another goes 1, 2, 1,
     * because the new one starts before the old one stops, so no switch is reported.
     */
    private int mStartedCount = 0;
    private OnTaskSwitchListener mOnTaskSwitchListener;

    /**
     * Registers once per process; later calls return the same instance.
     */
    public static BaseTaskSwitch init(Application application) {
        if (instance == null) {
            instance = new BaseTaskSwitch();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public void setOnTaskSwitchListener(OnTaskSwitchListener listener) {
        mOnTaskSwitchListener = listener;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (mStartedCount++ == 0 && mOnTaskSwitchListener != null) {
            mOnTaskSwitchListener.onTaskSwitchToForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--mStartedCount == 0 && mOnTaskSwitchListener != null) {
            mOnTaskSwitchListener.onTaskSwitchToBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public interface OnTaskSwitchListener {
        void onTaskSwitchToForeground();

        void onTaskSwitchToBackground();
    }
}
