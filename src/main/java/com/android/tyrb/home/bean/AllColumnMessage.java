package com.android.tyrb.home.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of getArticles / searchAll / searchKeyWord: the column, its sub columns and one page of
 * its articles.
 */
public class AllColumnMessage {

    private ColumnBean column;
    private List<SubColumn> subColumns;
    private ArrayList<Article> list;

    public ColumnBean getColumn() {
        return column;
    }

    public void setColumn(ColumnBean column) {
        this.column = column;
    }

    public List<SubColumn> getSubColumns() {
        return subColumns;
    }

    public void setSubColumns(List<SubColumn> subColumns) {
        this.subColumns = subColumns;
    }

    public ArrayList<Article> getList() {
        return list;
    }

    public void setList(ArrayList<Article> list) {
        this.list = list;
    }
}
