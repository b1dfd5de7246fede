/*
 * Callback for a follow-button press, carrying media ID, state and position.
 */
package com.android.tyrb.workenum.inter;

/**
 * @content 点击+  关注
 */
public interface ClickAddFollowListener {
    void onClickAddFollow(int mediaID, int state, int position);
}
