/*
 * Extends the request callback with results and failures for loading further pages.
 */
package com.android.tyrb.welcome.callback;

/**
 * 描述：下拉刷新与上拉加载更多回调方法
 */
public interface RefreshLoadMoreCallback<T> extends RequestCallback<T>{

    void loadMore(T data);

    void loadMoreFail(String msg);
}
