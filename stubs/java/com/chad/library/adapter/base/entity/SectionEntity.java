/*
 * Stands in for BaseRecyclerViewAdapterHelper's SectionEntity (com.chad.library.adapter.base.entity),
 * which no registry serves for the support library: an item of a BaseSectionQuickAdapter list that is
 * either a section head (isHeader, with its header text) or a plain row.
 */
package com.chad.library.adapter.base.entity;

import java.io.Serializable;

public abstract class SectionEntity<T> implements Serializable {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
