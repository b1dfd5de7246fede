/*
 * Loads a page of articles from a user's subscriptions and reports it on the main thread. The
 * request runs on the io scheduler. Success means a non-null, non-empty article list. The refresh
 * flag picks onSuccess and onFail, or loadMore and loadMoreFail, for both results and errors.
 */
package com.android.tyrb.home.present;

import com.android.tyrb.home.bean.Article;
import com.android.tyrb.home.bean.MySubArticlesBean;
import com.android.tyrb.network.HttpService;
import com.android.tyrb.welcome.callback.RefreshLoadMoreCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class GetMySubScribArticlesPresent {
    /**
     * Both rowNumber and lastFileID go to the server, so for load-more the caller supplies the
     * position and the last file ID of the page it already holds.
     */
    public void getMySubScribArticles(int uid, int rowNumber, int lastFileID, int pageSize,final boolean refresh,final RefreshLoadMoreCallback<MySubArticlesBean> callback) {
        HttpService.getInstance()
                .getMySubScribArticles(uid, rowNumber, lastFileID, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MySubArticlesBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        if (!d.isDisposed()) {

                        }
                    }

                    @Override
                    public void onNext(@NonNull MySubArticlesBean mySubArticlesBean) {
                        List<Article> list = mySubArticlesBean.getList();
                        // For example, a load-more whose list comes back empty calls loadMoreFail
                        // with the fixed no-more-articles message, which marks the end of paging
                        // for the caller.
                        if (list != null && list.size() > 0) {
                            if (refresh) {
                                callback.onSuccess(mySubArticlesBean);
                            } else {
                                callback.loadMore(mySubArticlesBean);
                            }
                        } else {
                            if (refresh) {
                                callback.onFail("没有更多稿件了！！！");
                            } else {
                                callback.loadMoreFail("没有更多稿件了！！！");
                            }

                        }

                    }

                    // Errors follow the same refresh split as empty results, but carry the
                    // Throwable's message, which may be null.
                    @Override
                    public void onError(@NonNull Throwable e) {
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
