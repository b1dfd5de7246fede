package com.android.tyrb.home.bean;

import java.util.List;

/**
 * Reply of getSubColumns: a special's column and, per sub column, its column with its articles.
 */
public class SubColumns {

    private ColumnBean column;
    private List<AllColumnMessage> list;

    public ColumnBean getColumn() {
        return column;
    }

    public void setColumn(ColumnBean column) {
        this.column = column;
    }

    public List<AllColumnMessage> getList() {
        return list;
    }

    public void setList(List<AllColumnMessage> list) {
        this.list = list;
    }
}
