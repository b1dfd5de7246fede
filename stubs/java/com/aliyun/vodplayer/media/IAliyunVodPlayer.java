/*
 * Stand-in for the Aliyun VOD player SDK's player interface (com.aliyun.vodplayer.media.IAliyunVodPlayer).
 * The SDK is not served by any registry this build reaches. This is a plain stand-in of a video player, not a
 * rebuilt one: it holds the source and the play state (prepared/started/paused/stopped), with no decoding.
 * Only the members the app calls.
 */
package com.aliyun.vodplayer.media;

public interface IAliyunVodPlayer {

    enum PlayerState {
        Idle, Prepared, Started, Paused, Stopped
    }

    void prepareAsync(AliyunLocalSource source);

    void start();

    void pause();

    void stop();

    void release();

    PlayerState getPlayerState();

    void setAutoPlay(boolean autoPlay);

    void setCirclePlay(boolean circlePlay);

    void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnFirstFrameStartListener(OnFirstFrameStartListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnStoppedListener(OnStoppedListener listener);

    void setOnChangeQualityListener(OnChangeQualityListener listener);

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnFirstFrameStartListener {
        void onFirstFrameStart();
    }

    interface OnErrorListener {
        void onError(int arg0, int arg1, String msg);
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface OnStoppedListener {
        void onStopped();
    }

    interface OnChangeQualityListener {
        void onChangeQualitySuccess(String finalDefinition);

        void onChangeQualityFail(int code, String msg);
    }
}
