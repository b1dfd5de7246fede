package com.android.tyrb.home.bean;

import java.util.List;

/**
 * Reply of getMySubColumns / subScribColumn / unSubScribColumn: the user's subscribed columns.
 */
public class MySubColumns {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One subscribed column.
     */
    public static class ListBean {

        private int columnID;

        public int getColumnID() {
            return columnID;
        }
    }
}
