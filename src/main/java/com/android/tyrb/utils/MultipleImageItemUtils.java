/*
 * Sizes the pictures in multi-image list rows from the screen width. getImageViewWidth converts a
 * dp margin to pixels, subtracts it from the display width and splits the rest evenly.
 * getImageViewHeight derives a height from that width and a width/height ratio. The other methods
 * give the display size with or without system bars.
 */
package com.android.tyrb.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * 列表多图条目的图片尺寸计算
 */
public class MultipleImageItemUtils {

    /**
     * 屏幕宽度(不含系统栏)
     */
    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度(不含系统栏)
     */
    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 屏幕实际宽度(含系统栏)
     */
    public static int getRealWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * 屏幕实际高度(含系统栏)
     */
    public static int getRealHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * 一行count张图时每张图的宽度
     *
     * @param count    一行的图片数
     * @param marginDp 这一行除图片外的边距、间隔之和(dp)
     */
    public static int getImageViewWidth(Activity activity, int count, int marginDp) {
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginDp,
                activity.getResources().getDisplayMetrics());
        // Integer division drops leftover pixels: a width of 1080 with a 30 px margin and a count
        // of 3 gives 350. A count of 0 throws ArithmeticException.
        return (getScreenWidth(activity) - margin) / count;
    }

    /**
     * 按宽高比(宽/高)计算图片高度
     */
    public static int getImageViewHeight(int width, float ratio) {
        // The cast truncates: a width of 350 at a ratio of 1.5 gives 233.
        return (int) (width / ratio);
    }
}
