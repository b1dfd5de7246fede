/*
 * Stand-in for the Umeng share / third-party sign-in SDK (com.umeng.socialize), which no registry serves.
 * No real share or sign-in happens: it only has the members the app calls.
 */
package com.umeng.socialize.bean;

/**
 * Share / sign-in platforms, each with the name its share board shows.
 */
public enum SHARE_MEDIA {
    WEIXIN("微信"),
    WEIXIN_CIRCLE("微信朋友圈"),
    QQ("QQ"),
    QZONE("QQ空间"),
    SINA("新浪微博"),
    EMAIL("邮件"),
    SMS("短信");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    /**
     * Lower-case platform key, e.g. "weixin_circle".
     */
    public String getName() {
        return name().toLowerCase();
    }

    /**
     * The name shown on the share board.
     */
    public String getShowWord() {
        return showWord;
    }
}
