/*
 * Carries a list of media-account entries as one item of a multi-layout list, reusing the news
 * list item type and reporting its layout type through getItemType.
 */
package com.android.tyrb.workenum.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

//为加关注多布局
public class WeMediaRecommendBean extends MediaNewsListBean.ListBean implements MultiItemEntity {


    private List<MediaListBean.ListBean> data;
    /**
     * Static, so setItemType on any instance sets the type that every instance returns.
     */
    private static int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setData(List<MediaListBean.ListBean> data) {
        this.data = data;
    }

    public List<MediaListBean.ListBean> getData() {
        return data;
    }

    @Override
    public void setItemType(int itemType) {
        WeMediaRecommendBean.itemType = itemType;
    }

}
