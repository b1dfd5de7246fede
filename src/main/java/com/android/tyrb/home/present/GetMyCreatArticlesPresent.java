/*
 * Pages through the articles a user has created, reporting on the main thread. The request runs on
 * the io scheduler. The refresh flag chooses between the refresh callbacks (onSuccess, onFail) and
 * the load-more callbacks (loadMore, loadMoreFail). Unlike the collect list, the server's success
 * flag decides the outcome, and on failure the server's own message is passed on.
 */
package com.android.tyrb.home.present;

import com.android.tyrb.home.bean.MyCollectArticleBean;
import com.android.tyrb.network.HttpService;
import com.android.tyrb.welcome.callback.RefreshLoadMoreCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GetMyCreatArticlesPresent {
    /**
     * The caller chooses pagesize, while CollectPresent.getMyCollect fixes its page size at 20.
     */
    public void getMyCreatArticles(int uid, int rowNum, int pagesize, final boolean refresh, final RefreshLoadMoreCallback<MyCollectArticleBean> callback) {
        HttpService.getInstance()
                .getMyCreatArticles(uid, rowNum, pagesize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyCollectArticleBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        if (!d.isDisposed()) {

                        }
                    }

                    @Override
                    public void onNext(@NonNull MyCollectArticleBean mySubArticlesBean) {
                        // A successful response is delivered even when its list is empty, so the
                        // caller must detect the end of paging from the list itself.
                        if (mySubArticlesBean.isSuccess()) {
                            if (refresh) {
                                callback.onSuccess(mySubArticlesBean);
                            } else {
                                callback.loadMore(mySubArticlesBean);
                            }
                        } else {
                            if (refresh) {
                                // The server-provided message is forwarded as it is and may be
                                // null or empty.
                                callback.onFail(mySubArticlesBean.getMsg());
                            } else {
                                callback.loadMoreFail(mySubArticlesBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Errors use the same refresh split, with the Throwable's message.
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
