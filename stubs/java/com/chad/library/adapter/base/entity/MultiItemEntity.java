/*
 * Stands in for BaseRecyclerViewAdapterHelper's MultiItemEntity (com.chad.library.adapter.base.entity),
 * which no registry serves for the support library: a list item that names its own view type, read
 * by BaseMultiItemQuickAdapter to choose the row layout.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
