/*
 * Article subtype that only overrides the item type, returning 13.
 */
package com.android.tyrb.home.bean;

public class Article_4 extends Article {
    @Override
    public int getItemType() {
        return 13;
    }
}
