/*
 * Tells the server that the user finished reading an article, which raises its read count, and
 * passes the outcome to a RequestCallback. The call is made on the IO scheduler and answered on
 * the main thread. Success is decided by the BaseBean's own success flag, not by the HTTP result
 * alone. A reply that arrives but is not successful goes to onFail with the server's message.
 */
package com.android.tyrb.home.present;

import com.android.tyrb.base.BaseBean;
import com.android.tyrb.network.HttpService;
import com.android.tyrb.welcome.callback.RequestCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * description:增加稿件阅读量(结束阅读文章)
 */
public class ReadArticlePresent {

    public void readArticle(int aid, int userID, String userIDSign, int type, final RequestCallback<BaseBean> callback) {
        HttpService.getInstance()
                .readArticle(aid, userID, userIDSign, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        if (!d.isDisposed()) {

                        }
                    }

                    @Override
                    public void onNext(@NonNull BaseBean bean) {
                        if (bean.isSuccess()) {
                            callback.onSuccess(bean);
                        } else {
                            callback.onFail(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Network and parse errors pass on the exception message, which can be
                        // null.
                        callback.onFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
