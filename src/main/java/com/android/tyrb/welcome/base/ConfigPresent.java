/*
 * Declares the request that fetches the app's server configuration for a session id and screen
 * size, and delivers the resulting AppConfig through a RequestCallback.
 */
package com.android.tyrb.welcome.base;

import com.android.tyrb.base.IPresent;
import com.android.tyrb.welcome.callback.RequestCallback;

import vellavio.android.com.depends.bean.AppConfig;

/**
 * 描述：Config配置处理接口类
 */
public interface ConfigPresent extends IPresent{

    void getConfig(String sid, int screenWidth, int sceenHeight, RequestCallback<AppConfig> callback);
}
