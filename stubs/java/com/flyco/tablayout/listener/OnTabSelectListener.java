/*
 * Stands in for FlycoTabLayout's OnTabSelectListener (com.flyco.tablayout.listener), which no registry
 * serves for the support library: told when a tab of a SlidingTabLayout is tapped, either a new tab
 * (onTabSelect) or the one already current (onTabReselect).
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
