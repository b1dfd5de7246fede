/*
 * Connects an Activity to UpdateService so it can follow an APK download and start installing the
 * result. Once connected, it hands the progress listener to the service and registers a success
 * listener. That listener runs the installer on the UI thread and, when the unknown-sources
 * permission is missing, shows a dialog leading to that settings screen. When the service stops
 * the update, the connection unbinds itself.
 */
package com.android.tyrb.home.services;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;
import android.provider.Settings;

import com.android.tyrb.home.inter.UpdateVersionProgress;
import com.android.tyrb.home.utils.InstallApkUtils;
import com.android.tyrb.home.view.TipDialog;

import java.io.File;

/**
 * description:下载服务连接
 */

public class DownServiceConnection implements ServiceConnection {

    private Activity mActivity;
    private UpdateService mService;
    private File mInstallApkFile;
    private UpdateVersionProgress mListener;

    public DownServiceConnection(Activity context, UpdateVersionProgress listener) {

        this.mActivity = context;
        this.mListener = listener;
    }

    /**
     * 服务已连接
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast needs the service's DownBinder; getService also stores mListener in the service
        // so progress can be reported to it.
        UpdateService.DownBinder myServiece = (UpdateService.DownBinder) service;
        mService = myServiece.getService(mListener);
        mService.setmOnDownLoadSuccessListener(new UpdateService.OnDownLoadSuccessListener() {
            @Override
            public void onSuccess(File file) {
                // called on the download's thread: the install prompt is shown on the UI thread
                mActivity.runOnUiThread(() -> InstallApkUtils.installApkO(mActivity, file, new InstallApkUtils.OnResultListener() {
                    @Override
                    public void onNeedOpenUnKnow(File file) {
                        // Records the file whose installation was blocked by the missing
                        // permission.
                        mInstallApkFile = file;
                        TipDialog.newInstance(mActivity)
                                .setTitle("提示")
                                .setContent("安装应用需要打开安装未知来源应用权限，请去设置中开启权限")
                                .setOnConfirmListener(new TipDialog.OnConfirmListener() {
                                    @Override
                                    public void onConfirm(TipDialog mTipDialog) {
                                        Uri packageUri = Uri.parse("package:" + mActivity.getPackageName());
                                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                                        // Request code 10086 identifies this settings screen in
                                        // the activity's onActivityResult.
                                        mActivity.startActivityForResult(intent, 10086);
                                        mTipDialog.dismiss();
                                    }
                                })
                                .build();
                    }
                }));
            }

            @Override
            public void onCancel() {
                // A failure, an unknown file length and a finished download all end in stopUpdate,
                // which calls onCancel, so the activity also unbinds after success. unbindService
                // throws when the connection is not bound, and that exception is ignored here.
                try {
                    mActivity.unbindService(DownServiceConnection.this);
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
