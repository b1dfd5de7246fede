/*
 * Shares a poster bitmap straight to one platform. init stores the activity, share info and
 * platform on the singleton. share then saves the bitmap as a file, puts its path in the share
 * info as the image and hands it to UmengShareUtils with that platform. init has to come first,
 * because share reads those three fields.
 */
package com.android.tyrb.umeng;

import android.app.Activity;
import android.graphics.Bitmap;

import com.umeng.socialize.bean.SHARE_MEDIA;

import vellavio.android.com.depends.share.ShareInfoBean;
import vellavio.android.com.depends.share.UmengShareUtils;
import vellavio.android.com.depends.utils.VideoUtils;

/**
 * 海报分享：把海报图片存成文件作为分享图，直接分享到指定平台(经 UmengShareUtils)
 */
public class ShareHelper {
    private static volatile ShareHelper instance;

    private Activity mActivity;
    private ShareInfoBean mShareBean;
    private SHARE_MEDIA mPlatform;

    private ShareHelper() {
    }

    public static ShareHelper getInstance() {
        if (instance == null) {
            synchronized (ShareHelper.class) {
                if (instance == null) {
                    instance = new ShareHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the singleton so a call can be chained as init(...).share(bitmap). The stored
     * Activity stays referenced after sharing.
     */
    public ShareHelper init(Activity activity, ShareInfoBean shareBean, SHARE_MEDIA platform) {
        mActivity = activity;
        mShareBean = shareBean;
        mPlatform = platform;
        return this;
    }

    public void share(Bitmap bitmap) {
        // No poster is drawn before the page is laid out; PosterActivity has said so.
        if (bitmap == null) {
            return;
        }
        // The timestamp gives each saved poster its own file name. The caller's ShareInfoBean is
        // changed in place, so its imageUrl now holds the value returned by saveBitmap.
        mShareBean.imageUrl = VideoUtils.saveBitmap(bitmap, "poster_" + System.currentTimeMillis());
        UmengShareUtils shareUtils = UmengShareUtils.getInstance();
        shareUtils.setPlatform(mPlatform);
        shareUtils.shareTo(mActivity, mShareBean);
        //其他页面的分享仍然先弹出分享面板
        shareUtils.setPlatform(null);
    }
}
