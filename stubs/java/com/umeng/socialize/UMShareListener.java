/*
 * Stand-in for the Umeng share / third-party sign-in SDK (com.umeng.socialize), which no registry serves.
 * No real share or sign-in happens: it only has the members the app calls.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Share callbacks.
 */
public interface UMShareListener {
    void onStart(SHARE_MEDIA share_media);

    void onResult(SHARE_MEDIA share_media);

    void onError(SHARE_MEDIA share_media, Throwable throwable);

    void onCancel(SHARE_MEDIA share_media);
}
