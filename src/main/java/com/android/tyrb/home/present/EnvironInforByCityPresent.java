/*
 * Fetches environment media information for a city name and reports it on the main thread. A
 * response counts as successful only when its success flag is true and its list is non-null. On
 * success, the response is cached as JSON before the callback runs. Every other response and every
 * error is reported through onFail.
 */
package com.android.tyrb.home.present;

import com.android.tyrb.ReadApplication;
import com.android.tyrb.helper.cache.ACache;
import com.android.tyrb.home.bean.CityMedia;
import com.android.tyrb.network.HttpService;
import com.android.tyrb.welcome.callback.RequestCallback;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class EnvironInforByCityPresent {

    /**
     * cityName is passed to HttpService.getCityMedia as given; the request runs on the io
     * scheduler.
     */
    public void getEnvironInforByCity(String cityName,final RequestCallback<CityMedia> callback){

        HttpService.getInstance()
                .getCityMedia(cityName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CityMedia>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        if (!d.isDisposed()) {

                        }
                    }

                    @Override
                    public void onNext(@NonNull CityMedia cityMedia) {

                        // Both conditions are required. For example, a response with success true
                        // but a null list is reported as a failure and is not cached.
                        if (cityMedia.isSuccess()&&cityMedia.getList()!=null){
                            // The whole response is serialized with Gson and stored in ACache
                            // under a fixed key before the callback runs, so the cache already
                            // holds this response when onSuccess is called.
                            ACache.get(ReadApplication.getInstance()).put("file_name_EnvironInfor_cache", new Gson().toJson(cityMedia));
                            callback.onSuccess(cityMedia);
                        }else{
                            callback.onFail("cityMedia请求失败!!");

                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Errors skip the cache, so any earlier cached value stays as it was.
                        callback.onFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
