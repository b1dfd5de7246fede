/*
 * Requests the site configuration through HttpService on an IO thread and delivers the outcome to
 * a RequestCallback on the Android main thread. A config counts as success only when it carries a
 * city list. A missing list or a network error gives the callback a failure message instead.
 */
package com.android.tyrb.home.present;

import com.android.tyrb.home.bean.SiteConfig;
import com.android.tyrb.network.HttpService;
import com.android.tyrb.welcome.callback.RequestCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * description:获取城市列表
 */

public class GetSiteConfigPresent {

    public void getSiteConfig(final RequestCallback<SiteConfig> callback) {
      HttpService.getInstance().getSiteConfig().
              subscribeOn(Schedulers.io()).
              observeOn(AndroidSchedulers.mainThread()).
              subscribe(new Observer<SiteConfig>() {
                  @Override
                  public void onSubscribe(Disposable d) {
                      if (!d.isDisposed()) {
                      }
                  }

                  @Override
                  public void onNext(SiteConfig bean) {
                      // When the emitted bean is null, neither onSuccess nor onFail is called, so
                      // the caller gets no answer for this request.
                      if (bean != null) {

                          ArrayList<SiteConfig.City> citys = bean.getCitys();

                          // An empty but non-null city list still counts as success; only a
                          // missing list fails.
                          if (citys != null) {
                              callback.onSuccess(bean);
                          } else {
                              callback.onFail("获取城市列表失败!!");
                          }
                      }
                  }

                  @Override
                  public void onError(Throwable e) {
                      callback.onFail(e.getMessage());
                  }

                  @Override
                  public void onComplete() {

                  }
              });
  }
}
