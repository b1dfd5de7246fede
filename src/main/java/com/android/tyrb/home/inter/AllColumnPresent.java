/*
 * Contract for loading one page of a column's articles, with the boolean choosing whether results
 * arrive as a refresh or as a load-more on the callback.
 */
package com.android.tyrb.home.inter;

import com.android.tyrb.home.bean.AllColumnMessage;
import com.android.tyrb.welcome.callback.RefreshLoadMoreCallback;

public interface AllColumnPresent {
    void getArticleList(int cid, String orderby, int rowNumber, int lastFileID, boolean isRefresh,
                        RefreshLoadMoreCallback<AllColumnMessage> callback);
}
