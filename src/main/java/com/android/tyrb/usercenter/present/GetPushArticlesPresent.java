/*
 * Requests one page of pushed articles from HttpService on an IO thread and reports the result on
 * the Android main thread to a RefreshLoadMoreCallback. The refresh flag chooses the callback
 * pair: onSuccess and onFail for a first load, loadMore and loadMoreFail for a further page. Each
 * request ends in exactly one success call or one failure call on the caller's list.
 */
package com.android.tyrb.usercenter.present;

import com.android.tyrb.home.bean.Article;
import com.android.tyrb.home.bean.MyCollectArticleBean;
import com.android.tyrb.network.HttpService;
import com.android.tyrb.welcome.callback.RefreshLoadMoreCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class GetPushArticlesPresent{

    /**
     * rowNum and pagesize go to the request unchanged. refresh does not change the request; it
     * only chooses which callbacks are used.
     */
    public void getPushArticles(int rowNum, int pagesize, boolean refresh, final RefreshLoadMoreCallback<MyCollectArticleBean> callback) {

        HttpService.getInstance().getPushArticles(rowNum,pagesize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MyCollectArticleBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (!d.isDisposed()) {
                }
            }

            @Override
            public void onNext(MyCollectArticleBean bean) {

                ArrayList<Article> list = bean.getList();

                // A null or empty list is treated as a failure with a fixed message, never as an
                // empty success. For example, refresh=false with zero rows returned calls
                // loadMoreFail, not loadMore.
                if (list != null && list.size() > 0) {
                    if (refresh) {
                        callback.onSuccess(bean);
                    } else {
                        callback.loadMore(bean);
                    }
                } else {
                    if (refresh) {
                        callback.onFail("没有更多稿件了！！！");
                    } else {
                        callback.loadMoreFail("没有更多稿件了！！！");
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                // Network and parse errors go through the same refresh switch and pass
                // e.getMessage(), which may be null.
                if (refresh) {
                    callback.onFail(e.getMessage());
                } else {
                    callback.loadMoreFail(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
