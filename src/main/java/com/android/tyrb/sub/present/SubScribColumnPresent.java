/*
 * Sends a user's column-subscription requests: list the subscribed columns, subscribe to one, and
 * unsubscribe from one. Each method runs the HttpService observable on the RxJava IO scheduler,
 * then switches to the Android main thread. It passes the response to callback.onSuccess, or the
 * error's message to callback.onFail. The class holds no state, and the Disposable is never
 * stored, so a request cannot be cancelled from here once it has started.
 */
package com.android.tyrb.sub.present;

import com.android.tyrb.home.bean.MySubColumns;
import com.android.tyrb.network.HttpService;
import com.android.tyrb.welcome.callback.RequestCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SubScribColumnPresent {

    /**
     * Fetches the columns that user uid subscribes to. onFail can receive null, because
     * Throwable.getMessage may return null.
     */
    public void getMySubColumns(int uid, final RequestCallback<MySubColumns> callback){
        HttpService.getInstance().getMySubColumns(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MySubColumns>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (!d.isDisposed()){}
                    }

                    @Override
                    public void onNext(MySubColumns bean) {
                        callback.onSuccess(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFail(e.getMessage());
                    }

                    // Completion needs no handling, since onNext has already delivered the result.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Subscribes user uid to column cid; the callback receives the MySubColumns the server
     * returns.
     */
    public void subScribColumn(int uid, int cid,final RequestCallback<MySubColumns> callback){
        HttpService.getInstance().subScribColumn(uid,cid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MySubColumns>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (!d.isDisposed()){}
                    }

                    @Override
                    public void onNext(MySubColumns bean) {
                        callback.onSuccess(bean);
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

    /**
     * Unsubscribes user uid from column cid and reports through the callback the same way as
     * subScribColumn.
     */
    public void unSubScribColumn(int uid, int cid,final RequestCallback<MySubColumns> callback){
        HttpService.getInstance().unSubScribColumn(uid,cid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MySubColumns>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (!d.isDisposed()){}
                    }

                    @Override
                    public void onNext(MySubColumns bean) {
                        callback.onSuccess(bean);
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
