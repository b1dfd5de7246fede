/*
 * Article subtype with item type 14 that carries a nested article list plus three integer fields,
 * each reachable directly as a public field or through its accessors.
 */
package com.android.tyrb.home.bean;

import java.util.ArrayList;

public class Article_5 extends Article {
    public int intTag;
    public int lastFileid;
    public int rowNum;
    public ArrayList<Article> articleList;

    /**
     * Starts with an empty list, so setList can append straight away.
     */
    public Article_5() {
        articleList = new ArrayList<>();
    }

    public ArrayList<Article> getList() {
        return articleList;
    }

    /**
     * Appends rather than replaces: calling it with [a] then [b] leaves [a, b], and a null
     * argument makes addAll throw NullPointerException.
     */
    public void setList(ArrayList<Article> list) {
        this.articleList.addAll(list);
    }

    public int getRowNum() {
        return rowNum;
    }

    public void setRowNum(int rowNum) {
        this.rowNum = rowNum;
    }

    public int getLastFileid() {
        return lastFileid;
    }

    public void setLastFileid(int lastFileid) {
        this.lastFileid = lastFileid;
    }

    @Override
    public int getItemType() {
        return 14;
    }

    public int getIntTag() {
        return intTag;
    }

    public void setIntTag(int intTag) {
        this.intTag = intTag;
    }
}
