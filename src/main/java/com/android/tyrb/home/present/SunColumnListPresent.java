/*
 * Fetches the child columns of a parent column ID through HttpService, requesting on an IO thread
 * and answering a RequestCallback on the main thread. Unlike the checks applied to other replies,
 * every emitted bean is forwarded to onSuccess without looking at its contents. Only an error
 * reaches onFail.
 */
package com.android.tyrb.home.present;

import com.android.tyrb.home.bean.SunColumnBean;
import com.android.tyrb.network.HttpService;
import com.android.tyrb.welcome.callback.RequestCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * description:通过父栏目ID获取子栏目列表
 */

public class SunColumnListPresent {
  public void getSunColumnList(int cid,final RequestCallback<SunColumnBean> callback) {

      HttpService.getInstance().getSunColumnList(cid).
              subscribeOn(Schedulers.io()).
              observeOn(AndroidSchedulers.mainThread()).
              subscribe(new Observer<SunColumnBean>() {
                  @Override
                  public void onSubscribe(Disposable d) {
                      if (!d.isDisposed()) {
                      }
                  }

                  @Override
                  public void onNext(SunColumnBean bean) {

                    bean.getColumn();
                    bean.getColumns();
                    // Success is reported even when the bean's column or column list is null or
                    // empty, so the caller has to check them itself.
                    callback.onSuccess(bean);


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
