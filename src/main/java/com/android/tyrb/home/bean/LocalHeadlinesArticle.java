/*
 * Article subtype with item type 10 that carries a list of articles, kept by reference and null
 * until setArrayList is called.
 */
package com.android.tyrb.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class LocalHeadlinesArticle extends Article implements MultiItemEntity,Serializable {

    private List<Article> mArrayList;

    public List<Article> getArrayList() {
        return mArrayList;
    }

    public void setArrayList(List<Article> arrayList) {
        this.mArrayList = arrayList;
    }

    @Override
    public int getItemType() {
        return 10;
    }
}
