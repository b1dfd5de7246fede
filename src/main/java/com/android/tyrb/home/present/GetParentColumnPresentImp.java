/*
 * Fetches the parent column for a column id and hands the response to the callback on the Android
 * main thread. The request runs on the io scheduler. The response is not checked, and only stream
 * errors reach onFail.
 */
package com.android.tyrb.home.present;

import com.android.tyrb.home.bean.ParentColumn;
import com.android.tyrb.home.inter.GetParentColumnPresent;
import com.android.tyrb.network.HttpService;
import com.android.tyrb.welcome.callback.RequestCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GetParentColumnPresentImp implements GetParentColumnPresent {
    @Override
    public void getParentColumnPresent(int cid, final RequestCallback<ParentColumn> callback) {
        HttpService.getInstance()
                .getColumn(cid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ParentColumn>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        if (!d.isDisposed()) {

                        }
                    }

                    @Override
                    public void onNext(@NonNull ParentColumn parentColumn) {
                        // Whatever the server returns is passed on with no success or null-field
                        // check.
                        callback.onSuccess(parentColumn);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The failure message is the Throwable's message, which can be null.
                        callback.onFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
