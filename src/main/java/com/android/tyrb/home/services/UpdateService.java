/*
 * Downloads a new APK from a URL given at bind time, showing progress in an ongoing notification
 * and passing it to a progress listener. Binding does all the work: onBind builds the
 * notification, deletes any old APK, starts the download and returns a DownBinder, through which
 * the client registers its UpdateVersionProgress. Every end of the download goes through
 * stopUpdate, which removes the notification and calls the success listener's onCancel.
 */
package com.android.tyrb.home.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.android.tyrb.R;
import com.android.tyrb.home.broadcast.DownReceiver;
import com.android.tyrb.home.inter.UpdateVersionProgress;
import com.android.tyrb.network.download.DownLoadUtils;
import com.android.tyrb.network.interceptor.DownLoadListener;
import com.android.tyrb.utils.Loger;

import java.io.File;

/**
 * description:更新服务，通过binder实现调用者与Service的交互
 */


public class UpdateService extends Service {

    //文件网络地址
    private String mUrl;
    private  File mApkFile;
    /**
     * One ID is used to post, refresh and cancel the notification, so all three act on the same
     * entry.
     */
    private  int notificationId = 1234;
    private NotificationManager nm;
    private Notification.Builder mBuilder;
    private RemoteViews views;

    public String CHANNEL_ID = "123456";
    public String CHANNEL_NAME = "com.tyrb.news";
    OnDownLoadSuccessListener mOnDownLoadSuccessListener;
    private UpdateVersionProgress mListener;


    /**
     * Holds -1 until onStart supplies the file length; a progress callback that still sees -1
     * stops the update.
     */
    private long FILE_LENGTH = -1;
    /**
     * Time and percentage of the last notification refresh, used to throttle refreshes.
     */
    private long mHistoryTIME = 0;
    private long mHistoryPOSTION = 0;

    /**
     * 通过binder实现调用者client与Service之间的通信
     */

    public class DownBinder extends Binder {
        /**
         * Called by the connection after binding. Progress reported before this call finds
         * mListener null, and the listener steps are skipped.
         */
        public UpdateService getService(UpdateVersionProgress listener) {
            mListener = listener;
            return  UpdateService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The binding intent must carry the download address in the "url" extra.
        mUrl = intent.getStringExtra("url");
        //1.新建通知
      initNotification();
      DownLoadUtils downLoadUtils = DownLoadUtils.getInstance(new DownLoadListener() {
          @Override
          public void onStart(long length) {
               FILE_LENGTH = length;
               mHistoryPOSTION = 0;
               mHistoryTIME = 0;
          }

          @Override
          public void onProgress(int progress) {

              if (FILE_LENGTH == -1) {
                  stopUpdate();
              } else {
                  long currentTIME = System.currentTimeMillis();
                  // Example: after a refresh at 40% at time T, a 45% callback at T+1500 ms is
                  // skipped and a 46% one at T+2100 ms is shown. Because mHistoryTIME starts at 0,
                  // the first callback above 0% always refreshes.
                  if ((currentTIME - mHistoryTIME >= 2000) && progress > mHistoryPOSTION) {
                      views.setTextViewText(R.id.tvProcess, "已下载" + progress + "%");
                      views.setProgressBar(R.id.pbDownload, 100, progress, false);
                      if (Build.VERSION.SDK_INT >= 24) {
                          mBuilder.setCustomBigContentView(views);
                      } else {
                          mBuilder.setContent(views);
                      }
                      nm.notify(notificationId, mBuilder.build());
                      mHistoryTIME = System.currentTimeMillis();
                      mHistoryPOSTION = progress;
                  }

                  // The dialog listener receives every progress value, without the notification's
                  // throttling.
                  if(mListener!=null){
                      mListener.setDialogProgress(progress);
                  }

                  //下载完成
                  if (progress == 100) {
                      // At 100% the APK goes to both the install listener and the success listener
                      // before stopUpdate removes the notification and triggers onCancel.
                      if (mListener != null) {
                          mListener.installAPK(mApkFile);
                      }
                      if (mOnDownLoadSuccessListener != null) {
                          mOnDownLoadSuccessListener.onSuccess(mApkFile);
                      }
                      stopUpdate();
                  }
              }

          }

          @Override
          public void onFail(String message) {
              Loger.e("123", "------------下载错误-----" + message);
              stopUpdate();
              // A failed download removes the partly written file.
              if (mApkFile != null) {
                  mApkFile.delete();
              }
          }
      });


        // The APK always takes the same name in the download directory. Any earlier copy is
        // deleted first, so the new download writes into a fresh file.
        String apkPath = downLoadUtils.getApkPath();
        mApkFile = new File(apkPath, "VELLAVIO.apk");
        if (mApkFile.exists()) {
            mApkFile.delete();
        }
        Loger.e("123", "-------------mApkFile.delete------------" + mApkFile.exists());

        // The download starts before the binder is returned, so it begins as soon as the client
        // binds.
        DownLoadUtils.download(mUrl, mApkFile,null);
        return new DownBinder();
    }



    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    public  void setmOnDownLoadSuccessListener(OnDownLoadSuccessListener listener){
        this.mOnDownLoadSuccessListener = listener;
    }

    /**
     * onSuccess receives the finished APK; onCancel fires on every stopUpdate call, including the
     * one after success.
     */
    public interface OnDownLoadSuccessListener{
        void onSuccess(File file);
        void onCancel();
    }

    private void initNotification() {
        nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mBuilder = new Notification.Builder(this);
        //创建渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8.0 a notification must name a channel, so the channel is created and
            // set on the builder.
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            nm.createNotificationChannel(notificationChannel);
            mBuilder.setChannelId(CHANNEL_ID);
        }
        //点击和删除按钮的功能
        Intent intent = new Intent(UpdateService.this, DownReceiver.class);

        intent.setAction("notification_cancel");
        // Tapping or deleting the notification sends the notification_cancel broadcast to
        // DownReceiver.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(UpdateService.this, 0, intent, 0);
        //自定义布局
        views = new RemoteViews(getPackageName(), R.layout.update);


        mBuilder.setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_launcher)
                .setOngoing(true)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), android.R.drawable.stat_sys_download))
                .setContentIntent(pendingIntent)
                .setDeleteIntent(pendingIntent);
        //android7.0也就是api24后进行修改
        if (Build.VERSION.SDK_INT >= 24)
            mBuilder.setCustomBigContentView(views);
        else
            mBuilder.setContent(views);
        // build() exists from API 16; older versions use getNotification().
        if (Build.VERSION.SDK_INT >= 16)
            nm.notify(notificationId, mBuilder.build());
        else
            nm.notify(notificationId, mBuilder.getNotification());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reached on failure, on an unknown length and on completion. The notification is cancelled
     * first, then the success listener's onCancel runs.
     */
    public void stopUpdate() {
        nm.cancel(notificationId);
        if (mOnDownLoadSuccessListener != null) {
            mOnDownLoadSuccessListener.onCancel();
        }
    }


}
