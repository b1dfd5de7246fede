package com.android.tyrb.home.bean;

import com.android.tyrb.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of getCityMedia: environment data of the cities of a region. The list goes into an
 * EnvironArticle row of the home list, so its entries are Serializable like that row.
 */
public class CityMedia extends BaseBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One city's entry. The app reads no single value of it, it only passes the entries on.
     */
    public static class ListBean implements Serializable {
    }
}
