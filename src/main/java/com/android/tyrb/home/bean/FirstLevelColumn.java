/*
 * Holds a parsed getColumns reply: the parent ColumnBean and its child columns, which compare by
 * column ID as ColumnsBean defines.
 */
package com.android.tyrb.home.bean;

import java.util.List;

/**
 * Reply of getColumns: a column and its child columns.
 */
public class FirstLevelColumn {

    private ColumnBean column;
    /**
     * Null when the reply has no columns field.
     */
    private List<ColumnsBean> columns;

    public ColumnBean getColumn() {
        return column;
    }

    public void setColumn(ColumnBean column) {
        this.column = column;
    }

    public List<ColumnsBean> getColumns() {
        return columns;
    }

    public void setColumns(List<ColumnsBean> columns) {
        this.columns = columns;
    }
}
