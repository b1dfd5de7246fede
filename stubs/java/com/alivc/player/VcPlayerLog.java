/*
 * Stand-in for the Aliyun player SDK's log helper (com.alivc.player.VcPlayerLog). The SDK is not served by
 * any registry this build reaches; this plain stand-in writes to the Android log. Only the members the app calls.
 */
package com.alivc.player;

import android.util.Log;

public class VcPlayerLog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
