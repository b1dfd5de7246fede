/*
 * Loads one page of a column's articles through HttpService and reports it on the main thread. The
 * request runs on the RxJava io scheduler, and observeOn moves every callback to the Android main
 * thread. The refresh flag picks the callback pair: onSuccess and onFail for a refresh, loadMore
 * and loadMoreFail otherwise. A response whose list is null or empty is reported as a failure with
 * a fixed no-more-articles message.
 */
package com.android.tyrb.home.present;

import com.android.tyrb.home.bean.AllColumnMessage;
import com.android.tyrb.home.bean.Article;
import com.android.tyrb.home.inter.AllColumnPresent;
import com.android.tyrb.network.HttpService;
import com.android.tyrb.welcome.callback.RefreshLoadMoreCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AllColumnPresentImp implements AllColumnPresent {
    /**
     * The interface's lastFileID arrives as fileID, and HttpService takes the arguments in the
     * order cid, rowNumber, fileID, orderby.
     */
    @Override
    public void getArticleList(int cid, String orderby, int rowNumber, int fileID, boolean refresh,
                               RefreshLoadMoreCallback<AllColumnMessage> callback) {
        HttpService.getInstance()
                .getArticles(cid, rowNumber, fileID, orderby)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AllColumnMessage>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        if (!d.isDisposed()) {

                        }
                    }

                    @Override
                    public void onNext(@NonNull AllColumnMessage allColumnMessage) {
                        // Only the article list decides success; the sub-column getter result is
                        // not used.
                        List<Article> list = allColumnMessage.getList();
                        allColumnMessage.getSubColumns();
                        // For example, a refresh that returns 0 articles calls onFail, and a
                        // load-more that returns 0 calls loadMoreFail, each with the same fixed
                        // message.
                        if (list != null && list.size() > 0) {

                            if (refresh) {
                                callback.onSuccess(allColumnMessage);
                            } else {
                                callback.loadMore(allColumnMessage);
                            }
                        } else {
                            if (refresh) {
                                callback.onFail("没有更多稿件！！");
                            } else {
                                callback.loadMoreFail("没有更多稿件！！");
                            }
                        }


                    }

                    // Network or parse errors follow the same refresh split. The message may be
                    // null, because Throwable.getMessage can return null.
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
