/*
 * Runs article searches through HttpService and feeds the result pages to a
 * RefreshLoadMoreCallback, with the request on an IO thread and the answer on the main thread. The
 * refresh flag routes each outcome: true goes to onSuccess or onFail for a fresh list, and false
 * goes to loadMore or loadMoreFail for the next page. searchKeyWord keeps its subscription in
 * mSearch and disposes the previous one when a new keyword search subscribes. searchAll keeps no
 * such handle, so nothing here cancels its requests.
 */
package com.android.tyrb.home.present;

import com.android.tyrb.home.bean.AllColumnMessage;
import com.android.tyrb.home.bean.Article;
import com.android.tyrb.network.HttpService;
import com.android.tyrb.welcome.callback.RefreshLoadMoreCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * description:搜索列表
 */

public class SearchArticlesPresent {

  /** The keyword search still being answered: a new one replaces it, so an older answer can't fill the list last. */
  private Disposable mSearch;

  /**
   * Searches by site ID and keyword, passing rowNumber to the request unchanged; refresh decides
   * which callback pair answers.
   */
  public void searchAll(final int sid, final String keyword,final int rowNumber,final boolean refresh, final RefreshLoadMoreCallback<AllColumnMessage> callback) {

    HttpService.getInstance().searchAll(sid,keyword,rowNumber).
            subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread()).
            subscribe(new Observer<AllColumnMessage>() {
              @Override
              public void onSubscribe(Disposable d) {
                if (!d.isDisposed()) {
                }
              }

              @Override
              public void onNext(AllColumnMessage bean) {
                List<Article> list = bean.getList();
                bean.getSubColumns();
                // Example: with refresh false and a list of size 0, loadMoreFail receives the
                // no-more-manuscripts message; with refresh true the same reply goes to onFail.
                if (list != null && list.size() > 0) {
                  if(refresh){
                    callback.onSuccess(bean);
                  }else {
                    callback.loadMore(bean);
                  }
                } else {
                  if(refresh){
                    callback.onFail("没有更多稿件了！！！");
                  }else {
                    callback.loadMoreFail("没有更多稿件了！！！");
                  }
                }
              }

              @Override
              public void onError(Throwable e) {
                // Errors follow the same refresh split as empty results, so a failed page load
                // reaches loadMoreFail and never onFail.
                if(refresh){
                  callback.onFail(e.getMessage());
                }else {
                  callback.loadMoreFail(e.getMessage());
                }
              }

              @Override
              public void onComplete() {

              }
            });

  }

  /**
   * Searches by keyword within a column and site, asking for page pageNumber with pageSize items
   * per page.
   */
  public void searchKeyWord(final String keyword,final int columnID,final int siteID,final int pageNumber, final int pageSize,final boolean refresh, final RefreshLoadMoreCallback<AllColumnMessage> callback) {

    HttpService.getInstance().searchKeyWord(keyword,columnID,siteID,pageNumber,pageSize).
            subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread()).
            subscribe(new Observer<AllColumnMessage>() {
              @Override
              public void onSubscribe(Disposable d) {
                if (!d.isDisposed()) {
                  // The old handle is disposed before it is overwritten. If that search had
                  // already finished, disposing it again has no effect.
                  if (mSearch != null) {
                    mSearch.dispose();
                  }
                  mSearch = d;
                }
              }

              @Override
              public void onNext(AllColumnMessage bean) {
                List<Article> list = bean.getList();
                bean.getSubColumns();
                if (list != null && list.size() > 0) {
                  if(refresh){
                    callback.onSuccess(bean);
                  }else {
                    callback.loadMore(bean);
                  }
                } else {
                  if(refresh){
                    callback.onFail("没有更多稿件了！！！");
                  }else {
                    callback.loadMoreFail("没有更多稿件了！！！");
                  }
                }
              }

              @Override
              public void onError(Throwable e) {
                // As in searchAll, an error while loading more goes to loadMoreFail, not onFail.
                if(refresh){
                  callback.onFail(e.getMessage());
                }else {
                  callback.loadMoreFail(e.getMessage());
                }
              }

              @Override
              public void onComplete() {

              }
            });

  }
}
