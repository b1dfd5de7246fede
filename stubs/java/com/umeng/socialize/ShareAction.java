/*
 * Stand-in for the Umeng share / third-party sign-in SDK (com.umeng.socialize), which no registry serves.
 * No real share or sign-in happens: it only has the members the app calls.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one share. The share board is a plain list dialog of the platform names given; share()
 * sends nothing anywhere and reports onStart, then (on the main looper) onResult to the callback.
 */
public class ShareAction {
    private static final String TAG = "UmengStandIn";

    private final Activity activity;
    private final List<SnsPlatform> boardItems = new ArrayList<>();
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener callback;
    private ShareBoardlistener boardListener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        for (SHARE_MEDIA media : list) {
            SnsPlatform item = new SnsPlatform();
            item.mKeyword = media.getName();
            item.mShowWord = media.getShowWord();
            item.mPlatform = media;
            boardItems.add(item);
        }
        return this;
    }

    /**
     * A custom board button; its icons are not shown by the stand-in board.
     */
    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        SnsPlatform item = new SnsPlatform();
        item.mKeyword = keyword;
        item.mShowWord = showWord;
        boardItems.add(item);
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Shows the board. A tapped entry goes to the board listener if one is set, otherwise a
     * platform entry is shared at once.
     */
    public void open(ShareBoardConfig config) {
        String[] names = new String[boardItems.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = boardItems.get(i).mShowWord;
        }
        new AlertDialog.Builder(activity)
                .setItems(names, (dialog, which) -> {
                    SnsPlatform item = boardItems.get(which);
                    if (boardListener != null) {
                        boardListener.onclick(item, item.mPlatform);
                    } else if (item.mPlatform != null) {
                        setPlatform(item.mPlatform).share();
                    }
                })
                .show();
    }

    public void share() {
        Log.i(TAG, "stand-in share to " + platform + ": "
                + web + " (nothing is sent)");
        if (callback == null) {
            return;
        }
        final UMShareListener listener = callback;
        final SHARE_MEDIA media = platform;
        listener.onStart(media);
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(media));
    }
}
