/*
 * Callback for a praise tap that carries the list position and the tapped article.
 */
package com.android.tyrb.greenhouse.listener;

import com.android.tyrb.home.bean.Article;

public interface PraiseClickListener {
    void praiseClick(int position, Article article);
}
