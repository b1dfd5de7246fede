/*
 * Generic callback that receives a request's parsed result or its failure message.
 */
package com.android.tyrb.welcome.callback;

/**
 * 描述：网络请求回调接口
 */
public interface RequestCallback<T>{

    void onSuccess(T result);

    void onFail(String msg);

}
