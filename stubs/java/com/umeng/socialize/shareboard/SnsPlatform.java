/*
 * Stand-in for the Umeng share / third-party sign-in SDK (com.umeng.socialize), which no registry serves.
 * No real share or sign-in happens: it only has the members the app calls.
 */
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * One entry of the share board: a platform, or a custom button (then mPlatform is null).
 */
public class SnsPlatform {
    /**
     * The button's keyword; for a platform its key (SHARE_MEDIA.getName()).
     */
    public String mKeyword;
    /**
     * The name shown on the board.
     */
    public String mShowWord;
    public SHARE_MEDIA mPlatform;
}
