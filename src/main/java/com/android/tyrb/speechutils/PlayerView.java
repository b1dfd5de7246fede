/*
 * Floating text-to-speech player bar drawn as a system overlay window, plus bottom dialogs for
 * choosing the speaking voice and a timer option. showPopupWindow inflates the bar once and adds
 * it through the WindowManager. setBean then splits the item's content into chunks of at most 2048
 * characters and hands them to TTSUtils, and playOver resets the bar and asks the listener for the
 * next item. Button taps go to a PlayerViewClickListener, which decides what to play, pause or
 * close. The overlay view, window manager, shown flag, current item, chunk list, read position and
 * voice choice are static, so every PlayerView instance shares them.
 */
package com.android.tyrb.speechutils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.tyrb.HomeActivity;
import com.android.tyrb.R;
import com.android.tyrb.home.bean.VoiceBean;
import com.android.tyrb.viewutils.ToastUtils;

import java.util.ArrayList;

import vellavio.android.com.depends.utils.StatusBarUtil;

public class PlayerView {
    private static final String LOG_TAG = "WindowUtils";
    /**
     * The single overlay view. It is static, so whichever instance showed the bar, any instance
     * can hide it or change its visibility.
     */
    private static View mView = null;
    private static WindowManager mWindowManager = null;
    private static Context mContext = null;
    /**
     * True while mView is attached to the window manager. It stops showPopupWindow from adding a
     * second view and hidePopupWindow from removing a view that is not attached.
     */
    public static Boolean isShown = false;

    /**
     * Last dialog built by showPersonVoiceDialog; getDialog returns it and setDialogGone checks
     * it.
     */
    private Dialog dialog;
    /**
     * Layout inflated by this instance's setUpView. setBean reads from it, so showPopupWindow must
     * have run on this instance first.
     */
    private View view;
    private Activity context;
    private PlayerViewClickListener listener;
    private TextView mTextContent;
    /**
     * Play/pause state shared by all instances: true means the bar shows the pause icon and speech
     * counts as running, false means it shows the play icon.
     */
    private static boolean isFoucse = true;
    /**
     * Item loaded by setBean. The next button, the play button and playOver read it, and the next
     * button does nothing while it is null.
     */
    public static VoiceBean voiceBean;
    private ImageView mPersonVoice;
    /**
     * Chunks of the current content from getSplitList; each setBean call with non-empty content
     * replaces it.
     */
    public static ArrayList<String> voiceList = new ArrayList<>();
    /**
     * Read position passed to TTS speak and to playVoice; playOver resets it to -1.
     */
    public static int voice_index = -1;
    private ImageView mPlayPuse;
    /**
     * Selected voice: 0 highlights tv_nan and 1 highlights tv_nv in the voice dialog. It is also
     * passed to TTSUtils init and speak.
     */
    public static int voicePersonValue = 0;
    /**
     * Cleared when the user pauses and when playback ends.
     */
    public static boolean NEXT_LIST_VOICE = false;

    /**
     * Only stores the activity and listener; nothing is inflated until showPopupWindow runs.
     */
    public PlayerView(Activity context, PlayerViewClickListener listener) {
        this.context = context;
        this.listener = listener;
    }


    /**
     * Adds the bar only once: if isShown is already true the call does nothing, even from another
     * instance. The window manager comes from the application context, while the layout is
     * inflated from the activity.
     */
    public void showPopupWindow() {
        mContext = context.getApplicationContext();
        if (!isShown) {
            isShown = true;
            mWindowManager = (WindowManager) mContext
                    .getSystemService(Context.WINDOW_SERVICE);
            mView = setUpView(context);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            // overlay window type depends on the SDK version
            if (Build.VERSION.SDK_INT >= 26) {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            // Not focusable and not touch-modal, so the bar takes no input focus and touches
            // outside its bounds reach whatever lies underneath.
            params.flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            params.format = PixelFormat.TRANSLUCENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.TOP;
            params.x = 0;
            // With TOP gravity, y is measured from the top of the screen, so the bar sits just
            // above the navigation bar. For example, a 1920 px display with a 120 px navigation
            // height and a 60 px status bar gives y = 1740.
            params.y = context.getResources().getDisplayMetrics().heightPixels - HomeActivity.mNavigationHeight - StatusBarUtil.getStatusBarHeight(mContext);
            // Overlay window types need the draw-over-other-apps permission; without it the system
            // rejects this addView.
            mWindowManager.addView(mView, params);
        }
    }

    /**
     * Removes the shared overlay view and clears isShown. When nothing is shown the call does
     * nothing, so repeated calls are harmless.
     */
    public void hidePopupWindow() {
        if (isShown && (null != mView)) {
            mWindowManager.removeView(mView);
            isShown = false;
        }
    }


    /**
     * Hides the bar without detaching it, so isShown stays true and showPopupWindow will not add
     * another view.
     */
    public void setGone() {
        if (mView != null) {
            mView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the bar again after a 600 ms delay rather than at once; setDialogWindow calls this
     * when a dialog is dismissed.
     */
    public void setVisible() {
        if (mView != null) {
            mView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mView.setVisibility(View.VISIBLE);
                }
            }, 600);

        }
    }


    /**
     * Inflates the bar and wires each button to the listener. It also keeps mTextContent and
     * mPlayPuse so setBean and playOver can update them.
     */
    private View setUpView(final Activity context) {
        view = LayoutInflater.from(context).inflate(R.layout.window_player, null);
        ImageView mClose = view.findViewById(R.id.close);
        mTextContent = view.findViewById(R.id.text_content);
        ImageView mTimer = view.findViewById(R.id.timer);
        ImageView mNext = view.findViewById(R.id.next);
        mPlayPuse = view.findViewById(R.id.play_pause);
        mPersonVoice = view.findViewById(R.id.personvoice);

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told first, then the overlay is removed.
                listener.close();
                hidePopupWindow();
            }
        });

        mTimer.setOnClickListener(v -> listener.showTimer(context));
        mNext.setOnClickListener(v -> {
            if (voiceBean == null) {
                return;
            }
            listener.nextVoice(voiceBean);
        });
        // Toggles on isFoucse. While playing, a tap shows the play icon, pauses and clears
        // NEXT_LIST_VOICE. While paused, a tap shows the pause icon and asks the listener to
        // resume voiceBean at voice_index.
        mPlayPuse.setOnClickListener(v -> {
            if (isFoucse) {
                mPlayPuse.setImageResource(R.drawable.voice_play_1);
                isFoucse = false;
                listener.pauseVoice();
                NEXT_LIST_VOICE = false;
            } else {
                mPlayPuse.setImageResource(R.drawable.voice_pause_1);
                isFoucse = true;
                listener.playVoice(voiceBean, voice_index);
            }
        });
        mPersonVoice.setOnClickListener(v -> {
            listener.selectPersonVoice(context, voiceBean);
        });
        // The back key hides the overlay and reports the event as consumed; every other key is
        // left unhandled.
        view.setOnKeyListener(
                new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        boolean handle = false;
                        switch (keyCode) {
                            case  KeyEvent.KEYCODE_BACK:
                                hidePopupWindow();
                                handle = true;
                                break;
                            default:
                                handle = false;
                                break;
                        }
                        return handle;
                    }
                });
        return view;
    }

    /**
     * Loads an item into the bar and starts speaking it, storing the bean in the static voiceBean
     * that all instances share. Empty or null content only shows a toast and leaves the previous
     * chunk list and play state as they were.
     */
    public void setBean(VoiceBean voiceBean) {
        this.voiceBean = voiceBean;
        // If setUpView has not set the title view, looks it up in this instance's inflated layout.
        if (mTextContent == null) {
            mTextContent = view.findViewById(R.id.text_content);
        }
        mTextContent.setText(voiceBean.getTitle());
        Log.e("123", "voiceBean-----------------" + voiceBean.getContent());
        if (TextUtils.isEmpty(voiceBean.getContent())) {
            ToastUtils.showShort(context, "无播放内容!!");
        } else {
            voiceList = getSplitList(voiceBean);
            Log.e("123", "splitList-----------------" + voiceList.size());
            for (int i = 0; i < voiceList.size(); i++) {
                Log.e("123", "-----------------" + voiceList.get(i));
            }
            // TTS receives both the chunk list and the full text, along with the current voice and
            // read position.
            TTSUtils.getInstance().speak(voiceList, voiceBean.getContent(), voicePersonValue, voice_index);
            // Marks the bar as playing, so the next tap on the play/pause button pauses.
            mPlayPuse.setImageResource(R.drawable.voice_pause_1);
            isFoucse = true;
            PLAY_OVER = false;
        }
    }

    public void setOnPlayerViewClickListener(PlayerViewClickListener listener) {
        this.listener = listener;
    }


    /**
     * Becomes true in playOver and false again once setBean starts new content.
     */
    public boolean PLAY_OVER = false;

    /**
     * Called when speaking finishes. It shows the play icon, marks the bar stopped and resets the
     * read position to -1. If a bean is loaded, it then asks the listener for the item after it,
     * so playback can move on.
     */
    public void playOver() {
        Log.e("123", "playOver----------------");
        mPlayPuse.setImageResource(R.drawable.voice_play_1);
        isFoucse = false;
        PLAY_OVER = true;
        voice_index = -1;
        NEXT_LIST_VOICE = false;
        if (voiceBean != null) {
            listener.nextVoice(voiceBean);
        }
    }

    /**
     * Actions the bar hands to its host; the button handlers, playOver and the voice dialog call
     * into it.
     */
    public interface PlayerViewClickListener {
        void selectPersonVoice(Activity context, VoiceBean voiceBean);

        void showTimer(Activity context);

        void close();

        void nextVoice(VoiceBean voiceBean);

        void pauseVoice();

        void playVoice(VoiceBean voiceBean, int voice_index);
    }

    /**
     * Splits the bean's content with splitString. The content must be non-null, because its length
     * is read.
     */
    public static ArrayList<String> getSplitList(VoiceBean bean) {
        ArrayList<String> list = new ArrayList<>();
        splitString(list, bean.getContent());
        return list;
    }

    // splits text into chunks of at most 2048 chars, preferably at a Chinese comma
    public static void splitString(ArrayList<String> list, String string) {
        // Recursive: each call cuts at most 2048 characters and recurses on the rest. For example,
        // 3000 characters whose last '，' within the first 2048 sits at index 1999 give a
        // 2000-character chunk, and the remaining 1000 characters are then added whole. With no
        // comma, lastIndexOf returns -1, end becomes 0 and is reset to the full 2048. Each step
        // removes at least one character, so the recursion always ends.
        if (string.length() > 2048) {
            String content1 = string.substring(0, 2048);
            int end = content1.lastIndexOf("，") + 1;
            if (end == 0) {
                end = content1.length();
            }
            String substring = content1.substring(0, end);
            list.add(substring);
            // The rest starts right after the chunk, so the comma stays at the end of the chunk it
            // closed.
            splitString(list, string.substring(substring.length()));
        } else {
            list.add(string);
        }
    }


    /**
     * Bottom dialog for choosing between the two voices, opened with the current one highlighted.
     * Picking the other voice stops TTS, re-initialises it with the new value, restarts the given
     * bean from voice_index and closes the dialog. Picking the current voice only recolours the
     * labels and leaves the dialog open.
     */
    public void showPersonVoiceDialog(Activity context, VoiceBean voiceBean) {
        dialog = new Dialog(context, R.style.DialogStyle);
        View view = View.inflate(context, R.layout.bottom_personvoice_popwindow, null);
        dialog.setContentView(view);
        TextView mCloseText = view.findViewById(R.id.close_text);
        TextView mMan = view.findViewById(R.id.tv_nan);
        TextView mWomen = view.findViewById(R.id.tv_nv);
        if (voicePersonValue == 0) {
            mMan.setTextColor(context.getResources().getColor(R.color.colorAccent));
            mWomen.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            mMan.setTextColor(context.getResources().getColor(R.color.black));
            mWomen.setTextColor(context.getResources().getColor(R.color.colorAccent));
        }
        mMan.setOnClickListener(v -> {
            mMan.setTextColor(context.getResources().getColor(R.color.colorAccent));
            mWomen.setTextColor(context.getResources().getColor(R.color.black));
            if (voicePersonValue != 0) {
                voicePersonValue = 0;
                TTSUtils.getInstance().stop();
                TTSUtils.getInstance().init(voicePersonValue);
                TTSUtils.getInstance().speak(getSplitList(voiceBean), voiceBean.getContent(), voicePersonValue, voice_index);
                dialog.dismiss();
            }
        });
        mWomen.setOnClickListener(v -> {
            mMan.setTextColor(context.getResources().getColor(R.color.black));
            mWomen.setTextColor(context.getResources().getColor(R.color.colorAccent));
            if (voicePersonValue != 1) {
                voicePersonValue = 1;
                TTSUtils.getInstance().stop();
                TTSUtils.getInstance().init(voicePersonValue);
                TTSUtils.getInstance().speak(getSplitList(voiceBean), voiceBean.getContent(), voicePersonValue, voice_index);
                dialog.dismiss();
            }
        });
        mCloseText.setOnClickListener(v -> dialog.dismiss());
        setDialogWindow(dialog);
    }


    /**
     * Shared setup for both bottom dialogs: the same overlay type as the bar, bottom gravity, full
     * width and wrap-content height. The bar is hidden before the dialog shows, and setVisible
     * brings it back when the dialog is dismissed.
     */
    private void setDialogWindow(Dialog dialog) {
        Window window = dialog.getWindow();
        // overlay window type depends on the SDK version
        if (Build.VERSION.SDK_INT >= 26) {
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        int mWidth = WindowManager.LayoutParams.MATCH_PARENT;
        int mHeight = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setLayout(mWidth, mHeight);
        setGone();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setVisible();
            }
        });
        dialog.show();
    }

    /**
     * Dialog with six timer options; checking one writes a log line. The dialog is a local, so
     * getDialog and setDialogGone do not see it.
     */
    public void showBottomDialog(Activity context) {
        Dialog dialog = new Dialog(context, R.style.DialogStyle);
        View view = View.inflate(context, R.layout.bottom_popwindow_layout, null);
        dialog.setContentView(view);
        View mCloseText = view.findViewById(R.id.close_text);
        RadioGroup mRadioGroup = view.findViewById(R.id.radio_group);

        mCloseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mRadioGroup.check(checkedId);
                switch (checkedId) {
                    case R.id.rb_1:
                        Log.e("123", "不开启");
                        break;
                    case R.id.rb_2:
                        Log.e("123", "播完当前");
                        break;
                    case R.id.rb_3:
                        Log.e("123", "10分钟后");
                        break;
                    case R.id.rb_4:
                        Log.e("123", "20分钟后");
                        break;
                    case R.id.rb_5:
                        Log.e("123", "30分钟后");
                        break;
                    case R.id.rb_6:
                        Log.e("123", "60分钟后");
                        break;
                }
            }

        });
        setDialogWindow(dialog);
    }

    /**
     * Returns the last voice dialog, or null before showPersonVoiceDialog has run.
     */
    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Removes the overlay bar, but only while the voice dialog is on screen.
     */
    public void setDialogGone() {
        if (dialog != null && dialog.isShowing()) {
            hidePopupWindow();
        }
    }
}
