package com.android.tyrb.viewutils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载进度框，同一时间只显示一个
 */
public class ProgressUtils {
    private static ProgressDialog mProgressDialog;

    public static void showProgressDialog(Context context, String msg) {
        dismissProgressDialog();
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage(msg);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    public static void dismissProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
        }
    }
}
