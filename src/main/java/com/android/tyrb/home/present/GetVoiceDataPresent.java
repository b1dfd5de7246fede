/*
 * Fetches the voice data for a manuscript through HttpService, running the request on an IO thread
 * and answering a RequestCallback on the main thread. One entry point names the manuscript by
 * article and column IDs, the other by a single link ID. Both handle the reply the same way: a
 * non-null bean goes to onSuccess, and a null bean or an error goes to onFail.
 */
package com.android.tyrb.home.present;

import com.android.tyrb.home.bean.VoiceBean;
import com.android.tyrb.network.HttpService;
import com.android.tyrb.welcome.callback.RequestCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * description:获取语音文件
 */

public class GetVoiceDataPresent {
  /**
   * Looks the voice file up by the pair of article ID and column ID.
   */
  public void getVoiceData(int aid,int cid,final RequestCallback<VoiceBean> callback) {

    HttpService.getInstance().getVoicebean(aid,cid).
            subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread()).
            subscribe(new Observer<VoiceBean>() {
              @Override
              public void onSubscribe(Disposable d) {
                if (!d.isDisposed()) {
                }
              }

              @Override
              public void onNext(VoiceBean bean) {
                if (bean != null) {
                  callback.onSuccess(bean);
                }else {
                  callback.onFail("获取稿件语音文件失败！！！");
                }
              }

              @Override
              public void onError(Throwable e) {
                // The error text is whatever the throwable reports, without the fixed message used
                // for a null bean.
                callback.onFail(e.getMessage());
              }

              @Override
              public void onComplete() {

              }
            });
  }


  /**
   * Same flow as getVoiceData, but the request names the item by one ID alone.
   */
  public void getLinkVoiceData(int id,final RequestCallback<VoiceBean> callback) {

    HttpService.getInstance().getLinkVoicebean(id).
            subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread()).
            subscribe(new Observer<VoiceBean>() {
              @Override
              public void onSubscribe(Disposable d) {
                if (!d.isDisposed()) {
                }
              }

              @Override
              public void onNext(VoiceBean bean) {
                if (bean != null) {
                  callback.onSuccess(bean);
                }else {
                  callback.onFail("获取稿件语音文件失败！！！");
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
