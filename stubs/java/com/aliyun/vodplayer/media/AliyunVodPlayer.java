/*
 * Stand-in for the Aliyun VOD player SDK's player (com.aliyun.vodplayer.media.AliyunVodPlayer). The SDK is not
 * served by any registry this build reaches. This is a plain stand-in of a video player, not a rebuilt one: it
 * holds the source and the play state (prepared/started/paused/stopped) and reports state changes to the
 * listeners on the main thread; it decodes nothing, so playback never reaches an end, a seek or a quality
 * change. Only the members the app calls.
 */
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class AliyunVodPlayer implements IAliyunVodPlayer {

    /** Error code reported when start is asked for before a source was prepared. */
    public static final int ERROR_NO_SOURCE = 4003;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private AliyunLocalSource mSource;
    private PlayerState mState = PlayerState.Idle;
    private boolean mAutoPlay;
    private boolean mCirclePlay;
    private boolean mCacheEnable;
    private String mCacheDir;
    private int mCacheMaxDuration;
    private long mCacheMaxSize;
    private boolean mFirstFrameShown;

    private OnPreparedListener mOnPreparedListener;
    private OnFirstFrameStartListener mOnFirstFrameStartListener;
    private OnErrorListener mOnErrorListener;
    private OnCompletionListener mOnCompletionListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnStoppedListener mOnStoppedListener;
    private OnChangeQualityListener mOnChangeQualityListener;

    public AliyunVodPlayer(Context context) {
    }

    @Override
    public void prepareAsync(AliyunLocalSource source) {
        mSource = source;
        mFirstFrameShown = false;
        if (source == null || TextUtils.isEmpty(source.getSource())) {
            mState = PlayerState.Idle;
            reportError(ERROR_NO_SOURCE, "no source to play");
            return;
        }
        // Prepared is set at once and onPrepared is only posted, with nothing loaded from the
        // address; the SDK player prepares the stream in the background before it reports.
        mState = PlayerState.Prepared;
        mMainHandler.post(() -> {
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared();
            }
            if (mAutoPlay) {
                start();
            }
        });
    }

    @Override
    public void start() {
        if (mSource == null || mState == PlayerState.Idle) {
            reportError(ERROR_NO_SOURCE, "start before prepare");
            return;
        }
        if (mState == PlayerState.Stopped) {
            // A stopped player plays its source again from the beginning.
            mFirstFrameShown = false;
        }
        mState = PlayerState.Started;
        if (!mFirstFrameShown) {
            mFirstFrameShown = true;
            mMainHandler.post(() -> {
                if (mOnFirstFrameStartListener != null) {
                    mOnFirstFrameStartListener.onFirstFrameStart();
                }
            });
        }
    }

    @Override
    public void pause() {
        if (mState == PlayerState.Started) {
            mState = PlayerState.Paused;
        }
    }

    @Override
    public void stop() {
        if (mState == PlayerState.Idle || mState == PlayerState.Stopped) {
            return;
        }
        mState = PlayerState.Stopped;
        mMainHandler.post(() -> {
            if (mOnStoppedListener != null) {
                mOnStoppedListener.onStopped();
            }
        });
    }

    @Override
    public void release() {
        mMainHandler.removeCallbacksAndMessages(null);
        mSource = null;
        mState = PlayerState.Idle;
        mOnPreparedListener = null;
        mOnFirstFrameStartListener = null;
        mOnErrorListener = null;
        mOnCompletionListener = null;
        mOnSeekCompleteListener = null;
        mOnStoppedListener = null;
        mOnChangeQualityListener = null;
    }

    @Override
    public PlayerState getPlayerState() {
        return mState;
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    @Override
    public void setCirclePlay(boolean circlePlay) {
        // Looping is only stored and has no effect here, since nothing ever plays to an end; the
        // SDK player starts the video again when it ends.
        mCirclePlay = circlePlay;
    }

    @Override
    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize) {
        // The cache settings are only stored and nothing is written to saveDir, whereas the SDK
        // caches the played video there within the given duration and size limits.
        mCacheEnable = enable;
        mCacheDir = saveDir;
        mCacheMaxDuration = maxDuration;
        mCacheMaxSize = maxSize;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnFirstFrameStartListener(OnFirstFrameStartListener listener) {
        mOnFirstFrameStartListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    @Override
    public void setOnStoppedListener(OnStoppedListener listener) {
        mOnStoppedListener = listener;
    }

    @Override
    public void setOnChangeQualityListener(OnChangeQualityListener listener) {
        mOnChangeQualityListener = listener;
    }

    private void reportError(int code, String msg) {
        mMainHandler.post(() -> {
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(code, 0, msg);
            }
        });
    }
}
