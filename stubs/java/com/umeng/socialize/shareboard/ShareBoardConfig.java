/*
 * Stand-in for the Umeng share / third-party sign-in SDK (com.umeng.socialize), which no registry serves.
 * No real share or sign-in happens: it only has the members the app calls.
 */
package com.umeng.socialize.shareboard;

/**
 * Share board look. The stand-in board is a plain list, so the shape is only kept.
 */
public class ShareBoardConfig {
    public static final int BG_SHAPE_CIRCULAR = 1;

    private int menuItemBackgroundShape;

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        this.menuItemBackgroundShape = shape;
        return this;
    }
}
