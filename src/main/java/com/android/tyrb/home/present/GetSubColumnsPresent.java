/*
 * Loads the sub-columns of a column through HttpService, running the request on an IO thread and
 * answering a RequestCallback on the main thread. A reply is passed on only when it holds both the
 * column and at least one list entry. Anything else is reported as having no more manuscripts.
 */
package com.android.tyrb.home.present;

import com.android.tyrb.home.bean.AllColumnMessage;
import com.android.tyrb.home.bean.ColumnBean;
import com.android.tyrb.home.bean.SubColumns;
import com.android.tyrb.network.HttpService;
import com.android.tyrb.welcome.callback.RequestCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * description:获取子栏目列表
 */

public class GetSubColumnsPresent {

  public void getSubColumns(int cid,int type,String order, final RequestCallback<SubColumns> callback) {

      HttpService.getInstance().getSubColumns(cid,type,order).
              subscribeOn(Schedulers.io()).
              observeOn(AndroidSchedulers.mainThread()).
              subscribe(new Observer<SubColumns>() {
                  @Override
                  public void onSubscribe(Disposable d) {
                      if (!d.isDisposed()) {
                      }
                  }

                  @Override
                  public void onNext(SubColumns bean) {
                      ColumnBean column = bean.getColumn();
                      List<AllColumnMessage> list = bean.getList();
                      // Example: a reply with a column but a list of size 0 fails with the
                      // no-more-manuscripts message, and so does one whose list or column is null.
                      if (column != null && list != null && list.size() > 0) {
                          callback.onSuccess(bean);
                      } else {
                          callback.onFail("没有更多稿件了！！！");
                      }
                  }

                  @Override
                  public void onError(Throwable e) {
                      // The failure text is the throwable's own message, which may be null, with
                      // no fixed fallback.
                      callback.onFail(e.getMessage());
                  }

                  @Override
                  public void onComplete() {

                  }
              });



  }

}
