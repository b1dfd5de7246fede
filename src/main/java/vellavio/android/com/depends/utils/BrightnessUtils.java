/*
 * Dims or restores an Activity's window by writing its alpha into the window attributes; the
 * change applies only once setAttributes is called.
 */
package vellavio.android.com.depends.utils;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 屏幕亮度（夜间模式用窗口透明度调暗）
 */
public class BrightnessUtils {

    /**
     * 设置窗口透明度，1.0f 为正常，0.5f 为调暗
     */
    public static void setBackgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
}
