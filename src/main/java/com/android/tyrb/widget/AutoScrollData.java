/*
 * Declares the two text lookups, an info text and a title, for one data item.
 */
package com.android.tyrb.widget;

public interface AutoScrollData <T> {

  String getTextInfo(T data);

  String getTextTitle(T data);
}
