/*
 * Opens the content that a link names by type and numeric id. Live and column ids go straight to
 * their activities. Any other type is fetched as an article detail, turned into an Article and
 * routed by ArticleRouteListener. The singleton keeps no state between calls.
 */
package com.android.tyrb.umeng;

import android.app.Activity;
import android.text.TextUtils;

import com.android.tyrb.ActivityUtils;
import com.android.tyrb.home.bean.Article;
import com.android.tyrb.home.bean.ArticleDetail;
import com.android.tyrb.home.listener.ArticleRouteListener;
import com.android.tyrb.home.present.ArticleDetailPresent;
import com.android.tyrb.utils.Loger;
import com.android.tyrb.welcome.callback.RequestCallback;

/**
 * H5页面(JS)或外部链接唤起App时打开对应内容：链接带 view(内容类型) 和 id 两个参数
 */
public class JsOpenAppHelper {
    private static volatile JsOpenAppHelper instance;

    private JsOpenAppHelper() {
    }

    public static JsOpenAppHelper getInstance() {
        if (instance == null) {
            synchronized (JsOpenAppHelper.class) {
                if (instance == null) {
                    instance = new JsOpenAppHelper();
                }
            }
        }
        return instance;
    }

    /**
     * @param view 内容类型：live 直播，column 栏目，其他为稿件
     * @param id   内容ID
     */
    public void getArticle(Activity activity, String view, String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        int contentId;
        try {
            // Non-numeric ids and ids outside the int range, such as "12a" or "3000000000", are
            // logged and dropped.
            contentId = Integer.parseInt(id);
        } catch (NumberFormatException e) {
            Loger.e("123", "JsOpenAppHelper---内容ID无效----" + id);
            return;
        }
        // The comparison is case-sensitive, and a null view is treated as an article: "Live" or
        // null both take the article branch.
        if ("live".equals(view)) {
            ActivityUtils.routeLiveDetailsActivity(activity, contentId);
        } else if ("column".equals(view)) {
            ActivityUtils.routeColumnsActivity(activity, false, contentId);
        } else {
            //根据articleID获取文章数据后按稿件类型跳转
            new ArticleDetailPresent().getArticleDetail(contentId, new RequestCallback<ArticleDetail>() {
                @Override
                public void onSuccess(ArticleDetail articleDetail) {
                    // Only the fields copied below are set; all other Article fields keep their
                    // defaults.
                    Article article = new Article();
                    article.setFileID(articleDetail.getFileID());
                    article.setColumnID(articleDetail.getColumnID());
                    article.setAbstractX(articleDetail.getAbstractX());
                    article.setArticleType(articleDetail.getArticleType());
                    article.setCountDiscuss(articleDetail.getCountDiscuss());
                    article.setPic1(articleDetail.getPic1());
                    article.setPic2(articleDetail.getPic2());
                    article.setPic3(articleDetail.getPic3());
                    article.setTitle(articleDetail.getTitle());
                    new ArticleRouteListener(article).onClick(activity);
                }

                @Override
                public void onFail(String errorMsg) {
                    // A failed fetch is only logged, so the user sees nothing happen.
                    Loger.e("123", "JsOpenAppHelper---获取稿件失败----" + errorMsg);
                }
            });
        }
    }
}
