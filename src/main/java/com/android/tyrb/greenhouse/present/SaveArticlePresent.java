/*
 * Sends article-publish and file-upload requests through the shared HttpService. Each request runs
 * on the IO scheduler and delivers its result on the Android main thread. Each method subscribes
 * an anonymous Observer that turns the response's success flag into either a success or a failure
 * call on the supplied callback. Publishing also drives a progress dialog through the callback: it
 * is shown on subscription and dismissed on completion or error. Uploads echo the caller's
 * position with every outcome so the caller can match the result to its item.
 */
package com.android.tyrb.greenhouse.present;

import com.android.tyrb.ReadApplication;
import com.android.tyrb.greenhouse.bean.ImageBean;
import com.android.tyrb.greenhouse.bean.PublishVideoBean;
import com.android.tyrb.greenhouse.bean.SaveAppArticleBean;
import com.android.tyrb.greenhouse.bean.UploadFileBean;
import com.android.tyrb.network.HttpService;
import com.android.tyrb.welcome.callback.ShowStatusCallBack;
import com.android.tyrb.welcome.callback.UploadFileRequestCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class SaveArticlePresent {


    /**
     * 发布文章
     *
     * @param callBack
     */
    public void saveAppArticlePrent(int columnId, String title,
                                    int userId, String userIDSign, String columnName, String content,
                                    String headImg, int type, ArrayList<ImageBean> imageList, ArrayList<PublishVideoBean> videoList,
                                    String logInfo, String latInfo, String logAddress, String lontitude, String latitude, ShowStatusCallBack<SaveAppArticleBean> callBack) {
        // The lontitude and latitude parameters are not forwarded; the longitude and latitude held
        // on the ReadApplication instance are sent instead, turned into strings by appending an
        // empty string.
        HttpService.getInstance().
                saveArticle(columnId, title, userId, userIDSign, columnName, content, headImg, type, imageList, videoList, logInfo, latInfo, logAddress, ReadApplication.getInstance().longitude + "", ReadApplication.getInstance().latitude + "").
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<SaveAppArticleBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The waiting dialog appears as soon as the subscription starts, before
                        // any network result arrives.
                        if (!d.isDisposed()) {
                            callBack.showDialog("正在上传!!请稍等...");
                        }
                    }

                    @Override
                    public void onNext(SaveAppArticleBean bean) {
                        // A response that arrives but is not flagged successful is reported as a
                        // failure with the server's own message, and the dialog is then closed by
                        // onComplete.
                        if (bean.isSuccess()) {
                            callBack.onSuccess(bean);
                        } else {
                            callBack.onFail(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onFail(e.getMessage());
                        // onComplete is not called after onError in RxJava, so the dialog must be
                        // dismissed here as well or it would stay on screen.
                        callBack.disMissDialog();
                    }

                    @Override
                    public void onComplete() {
                        callBack.disMissDialog();
                    }
                });
    }

    /**
     * 提交文件
     *
     * @param sid
     * @param fileName
     */
    public void uploadFile(int sid, String fileName, int position, int type, UploadFileRequestCallback<UploadFileBean> callback) {
        // The position argument is not sent to the server; it is only handed back to the callback
        // so the caller knows which item this upload belongs to.
        HttpService.getInstance().
                uploadFile(sid, fileName, type).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<UploadFileBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (!d.isDisposed()) {

                        }
                    }

                    @Override
                    public void onNext(UploadFileBean bean) {
                        if (bean.isSuccess()) {
                            callback.onSuccess(position, bean);
                        } else {
                            // A response not flagged successful is reported with an empty message,
                            // unlike onError, which passes the exception's message.
                            callback.onFail(position, "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFail(position, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }


                });
    }
}
