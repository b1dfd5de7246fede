/*
 * Item click listener for a BaseQuickAdapter list that opens the screen matching the clicked
 * article. onItemClick first calls getMessage, which copies the article at the clicked position
 * and its file ID, article type and type into fields. The routing branches then read only those
 * fields. Environ articles and video or special banners are never opened, and neither is any item
 * whose file ID is 0. Among the rest, type 2 goes to the worker-number detail screen. All others
 * are routed by article type, where type 3 opens the link detail screen rather than the news
 * detail screen.
 */
package com.android.tyrb.home.listener;

import android.view.View;

import com.android.tyrb.ActivityUtils;
import com.android.tyrb.home.bean.Article;
import com.android.tyrb.home.bean.BannerArticleSpecial;
import com.android.tyrb.home.bean.BannerArticleVideo;
import com.android.tyrb.home.bean.EnvironArticle;
import com.android.tyrb.utils.Loger;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

public class NewsAdapterClickListener implements BaseQuickAdapter.OnItemClickListener {
    private int mArticleFileID;
    private int mArticleType;

    /**
     * Value of Article.getType(); 2 overrides the article-type switch and routes by file ID alone.
     */
    private int type;
    private Article mArticle;
    /**
     * The adapter's backing list, held by reference, so items added to it later are still found by
     * position.
     */
    private ArrayList<Article> mData;

    public NewsAdapterClickListener(ArrayList<Article> mPIRollMessageList) {
        this.mData = mPIRollMessageList;
    }

    /**
     * position must be a valid index into mData. If the list is null or empty, nothing is assigned
     * and the fields keep the previous click's values; before any click they are null and 0.
     */
    private void getMessage(int position) {
        if (mData != null && mData.size() > 0) {
            mArticle = mData.get(position);

            mArticleFileID = mArticle.getFileID();
            mArticleType = mArticle.getArticleType();
            String mArticleUrl = mArticle.getArticleUrl();
            String mVideoUrl = mArticle.getVideoUrl();
            int mColumnID = mArticle.getColumnID();
            String mColumnName = mArticle.getColumnName();
            String pic1 = mArticle.getPic1();
            String pic2 = mArticle.getPic2();
            String pic3 = mArticle.getPic3();

            type = mArticle.getType();
        }

    }

    /**
     * 按稿件类型跳转到对应的详情页面，环境号、视频和专题横幅以及无稿件ID的条目不跳转
     */

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Must run first, because every branch below reads only the fields this call fills.
        getMessage(position);
        // Environ articles are only logged; the early return skips all navigation.
        if (mArticle instanceof EnvironArticle) {
            Loger.e("123", "-----Article_1------跳转环境号");
            return;

        } else if (mArticle instanceof BannerArticleVideo || mArticle instanceof BannerArticleSpecial) {

        } else {
            // Items with file ID 0 are not opened. This also covers the first click on an empty
            // list, where the field is still 0.
            if (mArticleFileID == 0) {

            } else {

                // The type check comes before the article-type switch. For example, an item with
                // type 2 and article type 1 opens the worker-number detail screen, not the image
                // screen.
                if (type == 2) {
                    ActivityUtils.routeWorkerNumNewsDetailsActivity(view.getContext(), mArticle.getFileID());
                } else {
                    switch (mArticleType) {
                        case 0:
                            ActivityUtils.routeNewsDetailsActivity(view.getContext(), mArticle);
                            break;
                        case 1:
                            ActivityUtils.routeImageActivity(view.getContext(), mArticle);
                            break;
                        case 2:
                            ActivityUtils.routeNewsDetailsActivity(view.getContext(), mArticle);
                            break;
                        case 3:
                            // Type 3 opens the link detail screen here, while ArticleRouteListener
                            // and CustomOnClickListener send type 3 to the news detail screen.
                            ActivityUtils.routeNewsLinkDetailsActivity(view.getContext(), mArticle);
                            break;
                        case 4:
                            ActivityUtils.routeSpecialActivity(view.getContext(), mArticle, false);
                            break;
                    }
                }

            }
        }

    }
}
