package com.android.tyrb.home.bean;

import java.io.Serializable;

/**
 * One column of a column list (getColumns "columns"). Serializable, so a list of them can go into
 * an Intent. Two entries are the same column when their column IDs are equal; the local
 * subscribed / unsubscribed lists are compared with the server's list this way.
 */
public class ColumnsBean implements Serializable {

    /**
     * columnID : 3002
     * columnName : 本地
     */

    private int columnID;
    private String columnName;

    public int getColumnID() {
        return columnID;
    }

    public void setColumnID(int columnID) {
        this.columnID = columnID;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ColumnsBean)) {
            return false;
        }
        return columnID == ((ColumnsBean) o).columnID;
    }

    @Override
    public int hashCode() {
        return columnID;
    }
}
