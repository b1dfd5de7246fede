/*
 * Receives a download's total size at start, integer progress updates, or a failure message.
 */
package com.android.tyrb.network.interceptor;

public interface DownLoadListener {
    void onStart(long totalSize);
    void onProgress(int progress);
    void onFail(String errMsg);
}
