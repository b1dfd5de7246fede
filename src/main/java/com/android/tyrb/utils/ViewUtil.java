/*
 * Debounces clicks with one static timestamp shared by every caller across the app.
 */
package com.android.tyrb.utils;

public class ViewUtil {


    private static long lastClickTime;
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        Loger.e("ViewUtil: ","time: " + time + " timeD: " + timeD + " lastClickTime: " + lastClickTime);
        // Rejected clicks leave lastClickTime unchanged, so the 500 ms window counts from the last
        // accepted click. With a click accepted at 1000, a call at 1300 returns true and one at
        // 1600 is accepted. A gap of 0 or less is never treated as a fast click.
        if ( 0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }



}
