/*
 * Makes the two network requests behind the my-comments screen and turns their outcomes into
 * callback calls. Each request runs on the IO scheduler and is observed on the Android main
 * thread, so the callbacks may update views directly. The list request routes every outcome
 * through the refresh flag: true sends results to onSuccess or onFail, false sends them to
 * loadMore or loadMoreFail. The delete request reports either the server's success bean or its
 * message through a RequestCallback.
 */
package com.android.tyrb.user.present;

import com.android.tyrb.base.BaseBean;
import com.android.tyrb.network.HttpService;
import com.android.tyrb.user.bean.MyCommentBean;
import com.android.tyrb.welcome.callback.RefreshLoadMoreCallback;
import com.android.tyrb.welcome.callback.RequestCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MyCommentPresent {

    /**
     * userID and rowNum go to the service unchanged; refresh only selects which pair of callback
     * methods receives the outcome.
     */
    public void getMyCommentList(int userID, int rowNum, boolean refresh, RefreshLoadMoreCallback<MyCommentBean> callBack) {
         HttpService.getInstance().getMyCommentList(userID, rowNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyCommentBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if(!d.isDisposed()){}
                    }

                    @Override
                    public void onNext(MyCommentBean bean) {
                        // A result counts as usable only if it is not flagged not-found and its
                        // list is non-null and non-empty; every other case sends the same fixed
                        // no-more-comments text.
                        if (!bean.isNotFind()) {
                            List<MyCommentBean.ListBean> list = bean.getList();
                            if (null != list && list.size() > 0) {
                                // A refresh hands the whole bean to onSuccess and a load-more
                                // hands it to loadMore; the receiver decides whether to replace or
                                // append.
                                if (refresh) {
                                    callBack.onSuccess(bean);
                                } else {
                                    callBack.loadMore(bean);
                                }
                            } else {
                                if (refresh) {
                                    callBack.onFail("没有更多评论了!!");
                                } else {
                                    callBack.loadMoreFail("没有更多评论了!!");
                                }
                            }
                        } else {
                            if (refresh) {
                                callBack.onFail("没有更多评论了!!");
                            } else {
                                callBack.loadMoreFail("没有更多评论了!!");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (refresh) {
                            callBack.onFail( e.getMessage());
                        } else {
                            callBack.loadMoreFail( e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * commentId, userID, sign and des are forwarded to the service as given; none of them is
     * checked here.
     */
    public void delectMyComment(String commentId, int userID, String sign, int des,RequestCallback<BaseBean> callback) {
        HttpService.getInstance()
                .deletMyComment(commentId,userID, sign,des)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (!d.isDisposed()) {
                        }
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        // A server-side refusal is reported through onFail with the server's
                        // message, so callers handle it the same way as a transport error.
                        if (bean.isSuccess()) {
                            callback.onSuccess(bean);
                        } else {
                            callback.onFail(bean.getMsg());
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
