/*
 * Two-level column tree: a root ColumnBean plus a list of ColumnsBeanX children, each with its own
 * ColumnBean and a list of leaf ColumnBeans. Lists are stored by reference and stay null until
 * set.
 */
package com.android.tyrb.home.bean;

import java.util.List;

public class SunColumnBean {

    private ColumnBean column;
    private List<ColumnsBeanX> columns;

    public ColumnBean getColumn() {
        return column;
    }

    public void setColumn(ColumnBean column) {
        this.column = column;
    }

    public List<ColumnsBeanX> getColumns() {
        return columns;
    }

    public void setColumns(List<ColumnsBeanX> columns) {
        this.columns = columns;
    }

    /**
     * Middle level of the tree; its leaves are ColumnBeans, which have no child list, so nesting
     * stops here.
     */
    public static class ColumnsBeanX {

        private ColumnBean column;
        private List<ColumnBean> columns;

        public ColumnBean getColumn() {
            return column;
        }

        public void setColumn(ColumnBean column) {
            this.column = column;
        }

        public List<ColumnBean> getColumns() {
            return columns;
        }

        public void setColumns(List<ColumnBean> columns) {
            this.columns = columns;
        }
    }
}
