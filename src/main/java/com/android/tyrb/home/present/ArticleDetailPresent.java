/*
 * Fetches one article's details by ID and reports them to a RequestCallback. The request runs on
 * the RxJava IO scheduler and its result is delivered on the Android main thread, so the callback
 * may update views. A reply counts as a success only when its fileID is non-zero. A zero fileID
 * and any network or parse error both go to onFail.
 */
package com.android.tyrb.home.present;

import com.android.tyrb.home.bean.ArticleDetail;
import com.android.tyrb.network.HttpService;
import com.android.tyrb.welcome.callback.RequestCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * description:获取稿件详情
 */
public class ArticleDetailPresent {

    public void getArticleDetail(int aid, final RequestCallback<ArticleDetail> callback) {
        HttpService.getInstance()
                .getArticle(aid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArticleDetail>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        if (!d.isDisposed()) {

                        }
                    }

                    @Override
                    public void onNext(@NonNull ArticleDetail articleDetail) {
                        // A zero fileID means the server returned an empty article, for example a
                        // deleted one, so it is reported as a failure with a fixed message.
                        if (articleDetail.getFileID() != 0) {
                            callback.onSuccess(articleDetail);
                        } else {
                            callback.onFail("没有获取到稿件信息或稿件已经被删除!!");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        callback.onFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
