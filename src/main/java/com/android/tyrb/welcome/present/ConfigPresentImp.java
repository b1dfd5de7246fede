/*
 * Fetches the server configuration, caches it and reports the result to a RequestCallback. The
 * HTTP observable runs off the main thread and delivers to the main thread. A successful AppConfig
 * is serialized to JSON and stored in two places, and the web base URL is pushed to the
 * application before the caller is notified. A server-reported failure, or any stream error, goes
 * to onFail instead.
 */
package com.android.tyrb.welcome.present;

import com.android.tyrb.ReadApplication;
import com.android.tyrb.helper.cache.ACache;
import com.android.tyrb.network.HttpService;
import com.android.tyrb.welcome.base.ConfigPresent;
import com.android.tyrb.welcome.callback.RequestCallback;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import vellavio.android.com.depends.bean.AppConfig;
import vellavio.android.com.live.player_aliba.utils.SharedPreferencesUtil;

/**
 * 描述：配置信息实现类
 */
public class ConfigPresentImp implements ConfigPresent {
    @Override
    public void getConfig(String sid, int screenWidth, int sceenHeight, final RequestCallback<AppConfig> callback) {
        // The request runs on the IO scheduler and results arrive on the main thread, so callbacks
        // may touch views directly.
        HttpService.getInstance().getServerConfiguration(sid, screenWidth, sceenHeight)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AppConfig>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (!d.isDisposed()) {
                        }
                    }

                    @Override
                    public void onNext(AppConfig bean) {
                        // Only a bean flagged as successful is cached; otherwise the server's own
                        // message is passed to onFail and no cached copy is changed.
                        if (bean.isSuccess()) {
                            String config = new Gson().toJson(bean);
                            ACache.get(ReadApplication.getInstance()).put("cache_config", config);

                            // The same JSON is stored again in shared preferences under the name
                            // "cache_config", next to the ACache entry above.
                            SharedPreferencesUtil.newInstance(ReadApplication.getInstance(), "cache_config");
                            SharedPreferencesUtil.saveString("cache_config", config);
                            ReadApplication.getInstance().setShareBaseUrl(bean.getWebUrl());
                            // The config is cached before the callback, so code inside it (the
                            // update dialog) reads the new cached copy.
                            callback.onSuccess(bean);
                        } else {
                            callback.onFail(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing errors end up here, and Throwable.getMessage may be
                        // null, so onFail can receive null.
                        callback.onFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
