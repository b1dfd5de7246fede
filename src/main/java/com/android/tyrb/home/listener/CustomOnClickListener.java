/*
 * View click listener that opens the screen for an article's type, with the same mapping as
 * ArticleRouteListener. Image articles (type 1) are opened only when all three picture URLs are
 * non-empty. The picture URLs are captured once in the constructor, while the type is read from
 * the article on every click.
 */
package com.android.tyrb.home.listener;

import android.text.TextUtils;
import android.view.View;

import com.android.tyrb.ActivityUtils;
import com.android.tyrb.home.bean.Article;
import com.android.tyrb.utils.Loger;

public class CustomOnClickListener implements View.OnClickListener {
    private String mArticleUrl;
    private String mVideoUrl;
    private int mColumnID;
    private String mColumnName;
    private String pic1;
    private String pic2;
    private String pic3;
    private Article mArticle;
    private int mArticleType;

    /**
     * Copies the three picture URLs now, so the type-1 check in onClick uses their values at
     * construction time.
     */
    public CustomOnClickListener(Article mArticle) {
        this.mArticle = mArticle;
        this.pic1 = mArticle.getPic1();
        this.pic2 = mArticle.getPic2();
        this.pic3 = mArticle.getPic3();
    }

    @Override
    public void onClick(View v) {
        switch (mArticle.getArticleType()) {
            case 0:
                // Each type-0 click is logged at error level under tag "123" before routing.
                Loger.e("123", "--------跳转普通稿件---------");
                ActivityUtils.routeNewsDetailsActivity(v.getContext(), mArticle);
                break;
            case 1:
                // TextUtils.isEmpty treats both null and "" as empty, so one missing picture makes
                // a type-1 click do nothing.
                if (!TextUtils.isEmpty(pic1) && !TextUtils.isEmpty(pic2) && !TextUtils.isEmpty(pic3)) {
                    ActivityUtils.routeImageActivity(v.getContext(), mArticle);
                }
                break;
            case 2:
                ActivityUtils.routeNewsDetailsActivity(v.getContext(), mArticle);
                break;
            case 3:
                ActivityUtils.routeNewsDetailsActivity(v.getContext(), mArticle);
                break;
            case 4:
                ActivityUtils.routeSpecialActivity(v.getContext(), mArticle, false);
                break;
        }

    }
}
