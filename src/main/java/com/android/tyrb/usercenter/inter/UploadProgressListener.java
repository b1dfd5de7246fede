/*
 * Single-method callback whose implementers receive an int progress value from upload code.
 */
package com.android.tyrb.usercenter.inter;

/**
 * @Description: 上传把文件的进度传给UI界面，用于进度条的显示
 */
public interface UploadProgressListener {
    void returnProgressGoTOUI(int progress);
}
