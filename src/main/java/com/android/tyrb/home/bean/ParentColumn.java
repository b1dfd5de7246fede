package com.android.tyrb.home.bean;

/**
 * Reply of getColumn: the ID of the column's parent column.
 */
public class ParentColumn {

    /**
     * parentID : 3000
     */

    private int parentID;

    public int getParentID() {
        return parentID;
    }

    public void setParentID(int parentID) {
        this.parentID = parentID;
    }
}
