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
                        callback.onSuccess(articleDetail);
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
