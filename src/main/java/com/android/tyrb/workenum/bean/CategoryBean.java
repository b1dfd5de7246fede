package com.android.tyrb.workenum.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of media/catalogTree: the media categories with their sub categories. A category goes
 * into a Bundle, so the entries are Serializable.
 */
public class CategoryBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        /**
         * catalogID : 1
         * catalogName : 分类
         * children : []
         */

        private int catalogID;
        private String catalogName;
        private List<ChildrenBean> children;

        public int getCatalogID() {
            return catalogID;
        }

        public void setCatalogID(int catalogID) {
            this.catalogID = catalogID;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public void setCatalogName(String catalogName) {
            this.catalogName = catalogName;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }

        public static class ChildrenBean implements Serializable {

            private int catalogID;
            private String catalogName;

            public int getCatalogID() {
                return catalogID;
            }

            public void setCatalogID(int catalogID) {
                this.catalogID = catalogID;
            }

            public String getCatalogName() {
                return catalogName;
            }

            public void setCatalogName(String catalogName) {
                this.catalogName = catalogName;
            }
        }
    }
}
