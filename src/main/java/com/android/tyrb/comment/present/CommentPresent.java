/*
 * Sends comment requests through the HttpService singleton and reports each reply to a callback
 * supplied by the caller. Every request runs on the RxJava io scheduler, and its events are
 * delivered on the Android main thread, so callbacks may update views. postComment brackets a
 * submission with a progress dialog. getCommentList sends each result to the refresh or load-more
 * side of its callback, chosen by the refresh flag. getHotCommentList reports a single success or
 * failure. The class keeps no fields, so one instance can run several requests.
 */
package com.android.tyrb.comment.present;

import com.android.tyrb.comment.bean.CommentListBean;
import com.android.tyrb.comment.bean.SubmitCommentBean;
import com.android.tyrb.network.HttpService;
import com.android.tyrb.welcome.callback.RefreshLoadMoreCallback;
import com.android.tyrb.welcome.callback.RequestCallback;
import com.android.tyrb.welcome.callback.ShowStatusCallBack;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CommentPresent {

    /**
     * A reply reaches onSuccess only when isSuccess() is true. Otherwise onFail gets a fixed
     * message rather than any server text, while request errors pass the exception message.
     */
    public void postComment(int sid, int rootID, int type, int parentID, int userID, String userName, String content, ShowStatusCallBack<SubmitCommentBean> callBack) {
        HttpService.getInstance().submitComment(sid, rootID, type, parentID, userID, userName, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SubmitCommentBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The progress dialog opens only for a subscription that is still live.
                        if (!d.isDisposed()) {
                            callBack.showDialog("正在提交,请稍等!!");
                        }
                    }

                    @Override
                    public void onNext(SubmitCommentBean bean) {
                        if (bean.isSuccess()) {
                            callBack.onSuccess(bean);
                        } else {
                            callBack.onFail("submitComment!!失败");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava never calls onComplete after onError, so this path must dismiss
                        // the dialog itself, and it does so before onFail.
                        callBack.disMissDialog();
                        callBack.onFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // onComplete dismisses the dialog, as onError does. It runs after onNext, so the
                        // success and fail callbacks run while the dialog is still showing.
                        callBack.disMissDialog();
                    }
                });
    }

    /**
     * lastFileID and rowNumber are passed to the server unchanged. refresh only decides which
     * callback pair hears the result: onSuccess and onFail for a reload, or loadMore and
     * loadMoreFail for an appended page.
     */
    public void getCommentList(int rootID, int type, int lastFileID, int rowNumber,boolean refresh,RefreshLoadMoreCallback< CommentListBean> callback) {
        HttpService.getInstance().getCommentList(rootID,type,lastFileID,rowNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommentListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (!d.isDisposed()) {
                        }
                    }

                    @Override
                    public void onNext(CommentListBean bean) {
                        List<CommentListBean.ListBean> list = bean.getList();
                        // Failure needs both a false isSuccess() and a null list. A false flag
                        // with a non-null list, even an empty one, still counts as data, and so
                        // does a true flag with a null list, so receivers must check the list for
                        // null themselves.
                        if (!bean.isSuccess()&&list == null) {
                            if (refresh) {
                                callback.onFail("getCommentList!!失败");
                            }else {
                                callback.loadMoreFail("getCommentList!!失败");
                            }

                        } else {
                            if (refresh) {

                                callback.onSuccess(bean);
                            }else {
                                callback.loadMore(bean);
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from the request follow the same refresh split and pass the
                        // throwable's message.
                        if (refresh) {
                            callback.onFail(e.getMessage());
                        }else {
                            callback.loadMoreFail(e.getMessage());
                        }

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     *  获取最热回帖列表getHotCommentList
     */
    public void getHotCommentList(int rootID, int type,RequestCallback<CommentListBean> callback) {
        // There is no dialog and no paging here. The failure rule matches getCommentList, so a
        // successful reply with a null list still reaches onSuccess.
        HttpService.getInstance().getHotCommentList(rootID,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommentListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (!d.isDisposed()) {
                        }
                    }

                    @Override
                    public void onNext(CommentListBean bean) {
                        List<CommentListBean.ListBean> list = bean.getList();
                        if (!bean.isSuccess()&&list == null) {
                            callback.onFail("getHotCommentList!!失败");

                        } else {
                            callback.onSuccess(bean);

                        }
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
