package com.android.tyrb.greenhouse.bean;

import com.android.tyrb.base.BaseBean;

/**
 * Reply of appSaveArticle: the ID the new article got.
 */
public class SaveAppArticleBean extends BaseBean {

    private int articleID;

    public int getArticleID() {
        return articleID;
    }

    public void setArticleID(int articleID) {
        this.articleID = articleID;
    }
}
