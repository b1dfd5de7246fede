/*
 * Singleton that reads a list of text segments aloud with Android TextToSpeech, one segment per
 * speak call. speak stores the segments and a start index and creates the engine if there is none;
 * if the engine is not ready yet, the request is marked pending and played from the init callback.
 * Each segment is queued with its index as the utterance id. When it ends, the main thread
 * publishes index + 1 in PlayerView.voice_index and calls playOver. mCurrentIndex changes only in
 * speak, so the next segment plays only when speak is called again. pause and stop halt the
 * engine, resume replays the current segment from its start, and release shuts the engine down.
 */
package com.android.tyrb.speechutils;

import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.android.tyrb.ReadApplication;
import com.android.tyrb.utils.Loger;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 语音合成：用系统TextToSpeech逐段朗读文章(段落由PlayerView拆好)。
 * 每段读完把PlayerView.voice_index移到下一段并回调PlayProgressListener.playOver()。
 */
public class TTSUtils {
    private static volatile TTSUtils instance;

    private TextToSpeech mTts;
    private boolean isInitSuccess = false;
    private int mVoicePerson = 0;//声音风格 0:男声 1:女声
    private ArrayList<String> mVoiceList = new ArrayList<>();
    private int mCurrentIndex = 0;//正在朗读的段落
    private boolean isPaused = false;
    private boolean isSpeakPending = false;//引擎初始化完成后再朗读
    private PlayProgressListener mPlayProgressListener;
    /**
     * Engine callbacks arrive off the main thread; posting them through this main-looper handler
     * keeps state changes and listener calls on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private TTSUtils() {
    }

    public static TTSUtils getInstance() {
        if (instance == null) {
            synchronized (TTSUtils.class) {
                if (instance == null) {
                    instance = new TTSUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化语音引擎并设置声音风格
     *
     * @param voicePerson 0:男声 1:女声
     */
    public void init(int voicePerson) {
        mVoicePerson = voicePerson;
        // The engine is created only once. A later call on a ready engine only changes the pitch.
        // A call while the engine is still starting just stores voicePerson, and the success
        // callback applies it.
        if (mTts == null) {
            isInitSuccess = false;
            mTts = new TextToSpeech(ReadApplication.getInstance(), status -> {
                if (status == TextToSpeech.SUCCESS) {
                    isInitSuccess = true;
                    mTts.setLanguage(Locale.CHINA);
                    setVoicePerson();
                    if (isSpeakPending) {
                        isSpeakPending = false;
                        speakCurrent();
                    }
                } else {
                    Loger.e("123", "TTS初始化失败-------" + status);
                    // After release, mTts is null and the pending flag is cleared, so the waiting
                    // request is dropped and the next speak builds a new engine.
                    mHandler.post(this::release);
                }
            });
            mTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                    mHandler.post(() -> {
                        if (mPlayProgressListener != null) {
                            mPlayProgressListener.startPlay();
                        }
                    });
                }

                @Override
                public void onDone(String utteranceId) {
                    mHandler.post(() -> onSpeakDone(utteranceId));
                }

                @Override
                public void onError(String utteranceId) {
                    Loger.e("123", "TTS朗读出错-------" + utteranceId);
                    // An error is handled like a finished segment, so the listener still gets
                    // playOver and can move on.
                    mHandler.post(() -> onSpeakDone(utteranceId));
                }
            });
        } else if (isInitSuccess) {
            setVoicePerson();
        }
    }

    private void setVoicePerson() {
        // Voice style only changes the pitch: 0 gives 0.8, and any other value gives 1.2.
        mTts.setPitch(mVoicePerson == 0 ? 0.8f : 1.2f);
    }

    /**
     * 从第index段开始朗读
     *
     * @param list        拆分好的段落
     * @param content     全文
     * @param voicePerson 声音风格
     * @param index       段落下标，小于0时从头开始
     */
    public void speak(ArrayList<String> list, String content, int voicePerson, int index) {
        // With a null or empty list, the whole content is spoken as a single segment.
        if (list == null || list.size() == 0) {
            list = new ArrayList<>();
            list.add(content);
        }
        mVoiceList = list;
        mCurrentIndex = index < 0 ? 0 : index;
        // A changed voice goes through init, which on an existing, ready engine only updates the
        // pitch.
        if (mTts == null || mVoicePerson != voicePerson) {
            init(voicePerson);
        }
        isPaused = false;
        if (isInitSuccess) {
            speakCurrent();
        } else {
            isSpeakPending = true;
        }
    }

    private void speakCurrent() {
        // An index past the end speaks nothing and fires no callback, so playOver is never called
        // for it.
        if (mCurrentIndex >= mVoiceList.size()) {
            return;
        }
        PlayerView.voice_index = mCurrentIndex;
        // QUEUE_FLUSH drops anything still queued. The utterance id is the index as text, which
        // onSpeakDone compares against.
        mTts.speak(mVoiceList.get(mCurrentIndex), TextToSpeech.QUEUE_FLUSH, null, String.valueOf(mCurrentIndex));
    }

    /**
     * 一段读完：移到下一段，交给监听决定继续读还是结束
     */
    private void onSpeakDone(String utteranceId) {
        // Ignores completions that arrive while paused, and stale ones: for example, segment 2
        // ending after speak has already moved mCurrentIndex to 5.
        if (isPaused || !String.valueOf(mCurrentIndex).equals(utteranceId)) {
            return;
        }
        PlayerView.voice_index = mCurrentIndex + 1;
        if (mPlayProgressListener != null) {
            mPlayProgressListener.playOver();
        }
    }

    /**
     * 暂停：停止朗读，恢复时从当前段落重新读
     */
    public void pause() {
        isPaused = true;
        isSpeakPending = false;
        if (mTts != null) {
            mTts.stop();
        }
    }

    /**
     * 继续播放
     */
    public void resume() {
        // Acts only after pause. stop clears isPaused, so resume after stop does nothing.
        if (!isPaused) {
            return;
        }
        isPaused = false;
        if (isInitSuccess) {
            speakCurrent();
        } else {
            isSpeakPending = true;
        }
    }

    public void stop() {
        isPaused = false;
        isSpeakPending = false;
        if (mTts != null) {
            mTts.stop();
        }
    }

    /**
     * 释放语音引擎
     */
    public void release() {
        // After release, the next speak starts the whole setup again.
        stop();
        if (mTts != null) {
            mTts.shutdown();
            mTts = null;
        }
        isInitSuccess = false;
    }

    public void setPlayProgressListener(PlayProgressListener listener) {
        mPlayProgressListener = listener;
    }

    /**
     * 播放进度监听
     */
    public interface PlayProgressListener {
        /**
         * 开始朗读一段
         */
        void startPlay();

        /**
         * 一段读完
         */
        void playOver();
    }
}
