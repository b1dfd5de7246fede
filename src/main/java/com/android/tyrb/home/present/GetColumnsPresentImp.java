/*
 * Fetches the column structure for a column id through HttpService and passes the result to the
 * callback on the Android main thread. The request runs on the io scheduler. Any delivered
 * response counts as success, and only a stream error reaches onFail.
 */
package com.android.tyrb.home.present;

import com.android.tyrb.home.bean.FirstLevelColumn;
import com.android.tyrb.home.inter.GetColumnsPresent;
import com.android.tyrb.network.HttpService;
import com.android.tyrb.welcome.callback.RequestCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GetColumnsPresentImp implements GetColumnsPresent {
    @Override
    public void getColumns(int cid, final RequestCallback<FirstLevelColumn> callback) {
        HttpService.getInstance()
                .getColumns(cid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FirstLevelColumn>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        if (!d.isDisposed()) {

                        }
                    }

                    @Override
                    public void onNext(@NonNull FirstLevelColumn firstLevelColumn) {
                        // Both getter results are unused. The bean goes to onSuccess with no
                        // success flag or emptiness check, so the caller must handle empty columns
                        // itself.
                        firstLevelColumn.getColumn();
                        firstLevelColumn.getColumns();
                        callback.onSuccess(firstLevelColumn);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The error message may be null, because Throwable.getMessage can return
                        // null.
                        callback.onFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
