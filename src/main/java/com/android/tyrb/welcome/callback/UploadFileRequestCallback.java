/*
 * Upload callback whose results and failures carry the caller's request code.
 */
package com.android.tyrb.welcome.callback;

/**
 * 描述：上传服务调用接口
 */
public interface UploadFileRequestCallback<T> {

    void onSuccess(int requestCode, T result);

    void onFail(int requestCode, String msg);
}
