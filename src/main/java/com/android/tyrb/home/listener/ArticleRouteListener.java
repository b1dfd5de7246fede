/*
 * Opens the screen that matches an article's type when given an Activity. Types 0, 2 and 3 open
 * the news detail screen, 1 opens the image screen, 4 opens the special screen, and any other
 * value does nothing.
 */
package com.android.tyrb.home.listener;

import android.app.Activity;

import com.android.tyrb.ActivityUtils;
import com.android.tyrb.home.bean.Article;

public class ArticleRouteListener {
    private Article mArticle;

    /**
     * Keeps the article reference; its type is read only when onClick runs.
     */
    public ArticleRouteListener(Article mArticle) {
        this.mArticle = mArticle;
    }

    public void onClick(Activity context) {
        switch (mArticle.getArticleType()) {
            case 0:
                ActivityUtils.routeNewsDetailsActivity(context, mArticle);
                break;
            case 1:
                ActivityUtils.routeImageActivity(context, mArticle);
                break;
            case 2:
                ActivityUtils.routeNewsDetailsActivity(context, mArticle);
                break;
            case 3:
                ActivityUtils.routeNewsDetailsActivity(context, mArticle);
                break;
            case 4:
                // The false flag is passed through to ActivityUtils unchanged, the same value
                // every listener in this package uses for type 4.
                ActivityUtils.routeSpecialActivity(context, mArticle, false);
                break;

        }

    }
}
