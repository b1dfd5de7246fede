package com.android.tyrb.home.bean;

import com.android.tyrb.base.BaseBean;

import java.util.ArrayList;

/**
 * One page of articles of the user: collected, created, read or pushed articles.
 */
public class MyCollectArticleBean extends BaseBean {

    private ArrayList<Article> list;

    public ArrayList<Article> getList() {
        return list;
    }

    public void setList(ArrayList<Article> list) {
        this.list = list;
    }
}
