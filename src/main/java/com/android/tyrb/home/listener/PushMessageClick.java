/*
 * Routes a pushed article to its detail screen from any Context, using the same decision steps as
 * NewsAdapterClickListener.onItemClick. Because everything is read into locals, no state is kept
 * between calls. A null context or a null article makes the call return without doing anything.
 */
package com.android.tyrb.home.listener;

import android.content.Context;

import com.android.tyrb.ActivityUtils;
import com.android.tyrb.home.bean.Article;
import com.android.tyrb.home.bean.BannerArticleSpecial;
import com.android.tyrb.home.bean.BannerArticleVideo;
import com.android.tyrb.home.bean.EnvironArticle;
import com.android.tyrb.utils.Loger;

public class PushMessageClick {
    public void clickRoute(Context context, Article mArticle) {
        // Guards against both nulls, since every branch below needs the article and the routes
        // need a context.
        if (context == null || mArticle == null) {
            return;
        }
        int mArticleFileID = mArticle.getFileID();
        int mArticleType = mArticle.getArticleType();
        String mArticleUrl = mArticle.getArticleUrl();
        String mVideoUrl = mArticle.getVideoUrl();
        int mColumnID = mArticle.getColumnID();
        String mColumnName = mArticle.getColumnName();
        String pic1 = mArticle.getPic1();
        String pic2 = mArticle.getPic2();
        String pic3 = mArticle.getPic3();

        // Read before the instanceof checks, but consulted only for articles that pass them and
        // have a non-zero file ID.
        int type = mArticle.getType();
        // Environ articles are logged and ignored, as are the banner subclasses in the next
        // branch.
        if (mArticle instanceof EnvironArticle) {
            Loger.e("123", "-----Article_1------跳转环境号");
            return;

        } else if (mArticle instanceof BannerArticleVideo || mArticle instanceof BannerArticleSpecial) {

        } else {
            // A file ID of 0 ends the call with no navigation.
            if (mArticleFileID == 0) {

            } else {

                // Type 2 wins over the article type and routes with the file ID only; otherwise
                // types 0 and 2 open news detail, 1 image, 3 link detail, 4 special, and anything
                // else does nothing.
                if (type == 2) {
                    ActivityUtils.routeWorkerNumNewsDetailsActivity(context, mArticle.getFileID());
                } else {
                    switch (mArticleType) {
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
                            ActivityUtils.routeNewsLinkDetailsActivity(context, mArticle);
                            break;
                        case 4:
                            ActivityUtils.routeSpecialActivity(context, mArticle, false);
                            break;
                    }
                }

            }
        }
    }
}
