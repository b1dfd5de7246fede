/*
 * Callback with a single notification, onScrollLeft.
 */
package com.android.tyrb.home.listener;

public interface ScrollFirstTabListener {
    void onScrollLeft();
}
