/*
 * Callback that receives an Article_5 and a sub-column number.
 */
package com.android.tyrb.home.listener;

import com.android.tyrb.home.bean.Article_5;

public interface SpecialLoadMoreClickListener {
    void OnSpecialLoadMoreClickListener(Article_5 mArticle_5, int mSubColumn);
}
