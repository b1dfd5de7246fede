/*
 * Article subtype with item type 10 that carries a list of CityMedia.ListBean entries, stored by
 * reference and null until set.
 */
package com.android.tyrb.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class EnvironArticle extends Article implements MultiItemEntity,Serializable {

    private List<CityMedia.ListBean> mArrayList;

    public List<CityMedia.ListBean> getArrayList() {
        return mArrayList;
    }

    public void setArrayList(List<CityMedia.ListBean> arrayList) {
        this.mArrayList = arrayList;
    }

    @Override
    public int getItemType() {
        return 10;
    }
}
