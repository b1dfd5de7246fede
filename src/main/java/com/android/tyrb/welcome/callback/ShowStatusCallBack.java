/*
 * Adds hooks for showing and dismissing a progress dialog around a request.
 */
package com.android.tyrb.welcome.callback;

/**
 * 描述：网络请求回调接口,添加ProgressDialog回调方法
 */
public interface ShowStatusCallBack<T> extends RequestCallback<T>{

    void showDialog(String msg);

    void disMissDialog();

}
