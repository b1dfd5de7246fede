/*
 * Closes the download notification when a broadcast with the action notification_cancel arrives.
 * The ID it cancels has to equal the one the notification was posted with, or nothing is removed.
 */
package com.android.tyrb.home.broadcast;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.tyrb.utils.Loger;

/**
 * description:下载通知的点击与删除，收到后关闭下载通知
 */
public class DownReceiver extends BroadcastReceiver {

    /**
     * UpdateService 发出的下载通知的id
     */
    private static final int NOTIFICATION_ID = 1234;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored, so the notification stays.
        if ("notification_cancel".equals(intent.getAction())) {
            Loger.e("123", "-------------关闭下载通知------------");
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(NOTIFICATION_ID);
        }
    }
}
