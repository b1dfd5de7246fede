/*
 * Network calls for an article's collected state, collecting or uncollecting it, listing a user's
 * collected articles, and event and article statistics. Each method builds its own RxJava chain on
 * HttpService: the request runs on the io scheduler and the result is delivered to the callback on
 * the Android main thread. The methods share no state and can be called in any order. Each call
 * ends in exactly one callback method, chosen by the response's success flag, list emptiness or
 * null check, or by an error.
 */
package com.android.tyrb.home.present;

import com.android.tyrb.base.BaseBean;
import com.android.tyrb.home.bean.Article;
import com.android.tyrb.home.bean.EventBean;
import com.android.tyrb.home.bean.IsCollectBean;
import com.android.tyrb.home.bean.MyCollectArticleBean;
import com.android.tyrb.network.HttpService;
import com.android.tyrb.welcome.callback.RefreshLoadMoreCallback;
import com.android.tyrb.welcome.callback.RequestCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class CollectPresent {

    /**
     * Asks whether the article is collected for this user and channel. The caller gets the bean
     * only when isSuccess() is true.
     */
    public void getIsCollection(int fileID, int userID, int channelID, RequestCallback<IsCollectBean> callback) {
        HttpService.getInstance()
                .getIsCollection(fileID, userID, channelID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IsCollectBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        if (!d.isDisposed()) {

                        }
                    }

                    @Override
                    public void onNext(@NonNull IsCollectBean isCollectBean) {
                        // A response with isSuccess() false turns into a fixed failure message,
                        // and the bean itself is dropped.
                        if (isCollectBean.isSuccess()) {
                            callback.onSuccess(isCollectBean);
                        } else {
                            callback.onFail("获取是否收藏状态失败！！！");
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

    /**
     * operate selects the action: 0 uncollects, and any other value collects. It also chooses the
     * failure wording below.
     */
    public void collectArticle(int fileID, int userID, final int operate, int channelID, final RequestCallback<BaseBean> callback) {
        HttpService.getInstance()
                .collectArticle(fileID, userID, operate, channelID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        if (!d.isDisposed()) {

                        }
                    }

                    @Override
                    public void onNext(@NonNull BaseBean baseBean) {
                        if (baseBean.isSuccess()) {
                            callback.onSuccess(baseBean);
                        } else {
                            // For example, operate 0 yields the cancel-collect failure text, while
                            // operate 1 or any other value yields the collect failure text.
                            callback.onFail(operate == 0 ? "取消收藏失败！！" : "收藏失败!!");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The matching prefix is joined to the error message; a null message is
                        // appended as the text "null" by Java string concatenation.
                        callback.onFail((operate == 0 ? "取消收藏失败！！" : "收藏失败!!") + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Pages through the user's collected articles. rowNumber is passed to the server with a fixed
     * page size of 20.
     */
    public void getMyCollect(int userID, int rowNumber, final boolean refresh, final RefreshLoadMoreCallback<MyCollectArticleBean> callback) {
        HttpService.getInstance()
                .getMyCollect(userID, rowNumber, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyCollectArticleBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        if (!d.isDisposed()) {

                        }
                    }

                    @Override
                    public void onNext(@NonNull MyCollectArticleBean myCollectBean) {
                        ArrayList<Article> list = myCollectBean.getList();
                        // Success here means a non-empty list, not the bean's success flag. An
                        // empty page on load-more goes to loadMoreFail, so the caller can tell
                        // that paging has ended.
                        if (list != null && list.size() > 0) {
                            if (refresh) {
                                callback.onSuccess(myCollectBean);
                            } else {
                                callback.loadMore(myCollectBean);
                            }
                        } else {
                            if (refresh) {
                                callback.onFail("没有更多稿件了！！！");
                            } else {
                                callback.loadMoreFail("没有更多稿件了！！！");
                            }
                        }

                    }

                    // Errors use the same refresh split as onNext, so a failed load-more never
                    // reaches onFail.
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

    /**
     * Submits an event of the given type and status for this user and file. Any non-null EventBean
     * counts as success, without checking a success field.
     */
    public void updateEvent(int userID, int fileID, int type, int status, final RequestCallback<EventBean> callback) {
        HttpService.getInstance()
                .updateEvent(userID, fileID, type, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EventBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        if (!d.isDisposed()) {

                        }
                    }

                    @Override
                    public void onNext(@NonNull EventBean eventBean) {

                        if (eventBean != null) {
                            callback.onSuccess(eventBean);
                        } else {
                            callback.onFail("事件提交失败!!");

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

    /**
     * Fetches statistics for one article into an EventBean. The failure text refers to a like
     * count.
     */
    public void getArticleStat(int fileID, final RequestCallback<EventBean> callback) {
        HttpService.getInstance()
                .getArticleStatus(fileID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EventBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        if (!d.isDisposed()) {

                        }
                    }

                    @Override
                    public void onNext(@NonNull EventBean eventBean) {

                        // As in updateEvent, a non-null bean is passed on as it is, without
                        // checking its contents.
                        if (eventBean !=null){
                            callback.onSuccess(eventBean);
                        }else {
                            callback.onFail("获取点赞数量失败!!");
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
