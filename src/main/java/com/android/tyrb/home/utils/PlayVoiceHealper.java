/*
 * Shows a floating player and connects it to the text-to-speech singleton so an article's voice
 * content can be played, paused, resumed, spoken segment by segment and advanced to the next
 * article. initSpeechUtility registers the speech engine, then builds a click listener and a
 * progress listener that both act on the static playerView. It then replaces any player already on
 * screen and passes the bean to the new one. Playback state lives in PlayerView's static fields
 * (voiceList, voice_index, PLAY_OVER, NEXT_LIST_VOICE), and the listeners read these to decide
 * whether to start speech or resume it.
 */
package com.android.tyrb.home.utils;

import android.app.Activity;
import android.util.Log;

import com.android.tyrb.ReadApplication;
import com.android.tyrb.home.bean.VoiceBean;
import com.android.tyrb.home.present.GetVoiceDataPresent;
import com.android.tyrb.home.view.LinkWebViewActivity;
import com.android.tyrb.speechutils.PlayerView;
import com.android.tyrb.speechutils.TTSUtils;
import com.android.tyrb.utils.Loger;
import com.android.tyrb.welcome.callback.RequestCallback;
import com.google.gson.Gson;
import com.iflytek.cloud.SpeechUtility;

import vellavio.android.com.depends.utils.ToastUtils;

public class PlayVoiceHealper {
    /**
     * Shared across calls: only one player popup is kept, and both listeners act on the newest
     * one.
     */
    private static PlayerView playerView;
    private static PlayerView.PlayerViewClickListener playerViewClickListener;
    //播放完成 的下一文件的对象
    public static VoiceBean nextVoiceBean;

    public static void init(Activity context, VoiceBean bean) {
        initSpeechUtility(context, bean);
    }

    /**
     * 初始化Tts 并开始播放逻辑
     *
     * @param context
     */
    public static void initSpeechUtility(final Activity context, final VoiceBean bean) {
        // Registers the speech engine with the application context before the listeners below make
        // any TTSUtils call.
        SpeechUtility.createUtility(ReadApplication.getInstance(), "appid=YOUR_IFLYTEK_APP_ID");
        playerViewClickListener = new PlayerView.PlayerViewClickListener() {
            @Override
            public void playVoice(VoiceBean voiceBean, int index) {
                // New speech starts only after playback has finished or when moving on to the next
                // segment; in every other case the tap resumes a paused utterance.
                if (playerView.PLAY_OVER || playerView.NEXT_LIST_VOICE) {
                    TTSUtils.getInstance().init(PlayerView.voicePersonValue);
                    // Re-initialised with the selected voice each time, so a change of voice
                    // applies from the next segment.
                    TTSUtils.getInstance().speak(PlayerView.voiceList, voiceBean.getContent(), PlayerView.voicePersonValue, index);
                } else {
                    TTSUtils.getInstance().resume();//继续播放
                    Log.e("123", "暂停恢复-------------------");
                }
            }

            @Override
            public void pauseVoice() {
                TTSUtils.getInstance().pause();
                Log.e("123", "暂停-------------------");
            }

            @Override
            public void nextVoice(final VoiceBean voiceBean) {
                // A next-article id of -1 means there is no following article, so the user only
                // gets a toast.
                if (voiceBean.getNextArticleID() == -1) {
                    ToastUtils.showShort(context, "没有下一曲");
                } else {
                    // Setting the index to -1 makes the next article start from its first segment.
                    PlayerView.voice_index = -1;//恢复到下一曲的开头
                    // Link pages fetch the next article by its id alone, while other screens also
                    // pass the column id. On success the fetched bean goes to the current player;
                    // a failure is only logged.
                    if (context instanceof LinkWebViewActivity) {
                        new GetVoiceDataPresent().getLinkVoiceData(voiceBean.getNextArticleID(), new RequestCallback<VoiceBean>() {
                            @Override
                            public void onSuccess(VoiceBean data) {
                                String s = new Gson().toJson(data);
                                Loger.e("123", "----------获取语音文件成功----" + s);
                                playerView.setBean(data);
                            }

                            @Override
                            public void onFail(String msg) {
                                Loger.e("123", "----------获取语音文件失败");
                            }
                        });
                    } else {
                        new GetVoiceDataPresent().getVoiceData(voiceBean.getNextArticleID(), voiceBean.getColumnID(), new RequestCallback<VoiceBean>() {
                            @Override
                            public void onSuccess(VoiceBean data) {
                                String s = new Gson().toJson(data);
                                Loger.e("123", "----------获取语音文件成功----" + s);
                                playerView.setBean(data);
                            }

                            @Override
                            public void onFail(String msg) {
                                Loger.e("123", "----------获取语音文件失败");
                            }
                        });
                    }
                }
            }

            @Override
            public void showTimer(Activity context) {
                playerView.showBottomDialog(context);
            }

            @Override
            public void close() {
                TTSUtils.getInstance().release();//清理全局
            }

            @Override
            public void selectPersonVoice(Activity context, VoiceBean bean) {
                if (context != null) {
                    playerView.showPersonVoiceDialog(context, bean);
                }
            }
        };
        //设置播放进度监听
        TTSUtils.getInstance().setPlayProgressListener(new TTSUtils.PlayProgressListener() {
            @Override
            public void startPlay() {

            }

            @Override
            public void playOver() {
                // When the index equals the list size every segment has been spoken, so the player
                // is told playback is over. Otherwise the flag makes playVoice start speech on the
                // segment at voice_index instead of resuming.
                if (playerView.voice_index == PlayerView.voiceList.size()) {
                    playerView.playOver();
                    Log.e("123", "播放完成========================");
                } else {
                    playerView.NEXT_LIST_VOICE = true;
                    Log.e("123", "播放content的下一个内容=======" + playerView.voice_index);
                    playerViewClickListener.playVoice(playerView.voiceBean, playerView.voice_index);
                }
            }
        });
        // Hides the previous popup before it is replaced, so two players are not left on screen.
        if (playerView != null) {
            playerView.hidePopupWindow();
        }
        playerView = new PlayerView(context, playerViewClickListener);
        playerView.showPopupWindow();
        playerView.setBean(bean);
    }

    /**
     * Instance method that acts on the static player, so it throws if init has never run.
     */
    public void hidePlayerview() {
        playerView.hidePopupWindow();
    }
}
