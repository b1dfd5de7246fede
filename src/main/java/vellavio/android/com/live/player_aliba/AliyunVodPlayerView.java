/*
 * Wraps an AliyunVodPlayer in a black layout with a full-size cover image and a ControlView pinned
 * to the bottom. Control clicks come back here: the play button toggles between start() and
 * pause(). The mode button calls changeScreenMode, which rotates the Activity, stores the new
 * mode, relabels the control and notifies OnOrientationChangeListener. Most other setters pass
 * straight to the player or the control view. onResume resyncs the labels, and onDestroy stops and
 * releases the player.
 */
package vellavio.android.com.live.player_aliba;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.bumptech.glide.Glide;

import vellavio.android.com.live.R;
import vellavio.android.com.live.player_aliba.view.control.ControlView;

/**
 * 播放器view：封面图 + 底部控制栏，播放交给AliyunVodPlayer
 */
public class AliyunVodPlayerView extends RelativeLayout {

    /**
     * 控制栏的主题色
     */
    public enum Theme {
        /**
         * Each theme holds a color resource id, which ControlView resolves to a color and applies
         * to its button texts.
         */
        Blue(R.color.live_player_theme_blue);

        private final int colorRes;

        Theme(int colorRes) {
            this.colorRes = colorRes;
        }

        public int getColorRes() {
            return colorRes;
        }
    }

    /**
     * 小屏和全屏切换的回调
     */
    public interface OnOrientationChangeListener {
        /**
         * from is true when the change starts in Small, and currentMode is the mode just entered,
         * so Small to Full reports (true, Full).
         */
        void orientationChange(boolean from, AliyunScreenMode currentMode);
    }

    private AliyunVodPlayer mAliyunVodPlayer;
    private ImageView mCoverView;
    private ControlView mControlView;
    private AliyunScreenMode mCurrentScreenMode = AliyunScreenMode.Small;
    private OnOrientationChangeListener mOrientationChangeListener;

    public AliyunVodPlayerView(Context context) {
        super(context);
        initVideoView();
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView();
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView();
    }

    private void initVideoView() {
        setBackgroundColor(Color.BLACK);
        mAliyunVodPlayer = new AliyunVodPlayer(getContext());

        mCoverView = new ImageView(getContext());
        mCoverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The cover is added first and the control bar second, so the bar draws on top of the
        // image.
        addView(mCoverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mControlView = new ControlView(getContext());
        LayoutParams controlParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        controlParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mControlView, controlParams);
        // Before any source is set, the play button offers play and the mode label matches Small.
        mControlView.setPlayState(false);
        mControlView.setScreenModeStatus(mCurrentScreenMode);
        mControlView.setOnPlayStateClickListener(() -> {
            // Any player state other than Started counts as not playing, so a click from those
            // states calls start().
            if (mAliyunVodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Started) {
                pause();
            } else {
                start();
            }
        });
        mControlView.setOnScreenModeClickListener(() -> changeScreenMode(
                mCurrentScreenMode == AliyunScreenMode.Small ? AliyunScreenMode.Full : AliyunScreenMode.Small));
    }

    /**
     * 设置播放源，准备好后按autoPlay决定是否开始
     */
    public void setLocalSource(AliyunLocalSource source) {
        mAliyunVodPlayer.prepareAsync(source);
        // Preparation is asynchronous, so the label goes back to play here even if autoPlay starts
        // playback later. It is refreshed on the next start(), pause() or onResume().
        mControlView.setPlayState(false);
    }

    public void setCoverUri(String uri) {
        Glide.with(getContext()).load(uri).into(mCoverView);
    }

    public void start() {
        mAliyunVodPlayer.start();
        // The label is read from the player's state after the call rather than assumed, so it
        // stays on play if the player has not yet reached Started.
        updatePlayState();
    }

    private void pause() {
        mAliyunVodPlayer.pause();
        updatePlayState();
    }

    public void onResume() {
        updatePlayState();
        mControlView.setScreenModeStatus(mCurrentScreenMode);
    }

    public void onDestroy() {
        mAliyunVodPlayer.stop();
        mAliyunVodPlayer.release();
    }

    /**
     * 全屏时返回键先回到小屏，返回false；其余情况返回true，交给activity处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: Back in Full switches to Small and returns false. Back in Small, and every
        // other key in either mode, returns true.
        if (mCurrentScreenMode == AliyunScreenMode.Full && keyCode == KeyEvent.KEYCODE_BACK) {
            changeScreenMode(AliyunScreenMode.Small);
            return false;
        }
        return true;
    }

    private void changeScreenMode(AliyunScreenMode targetMode) {
        // Asking for the current mode does nothing, so the listener fires only on a real change.
        if (targetMode == mCurrentScreenMode) {
            return;
        }
        // Read before mCurrentScreenMode is overwritten below, since it describes the mode being
        // left.
        boolean fromPort = mCurrentScreenMode == AliyunScreenMode.Small;
        Activity activity = getActivity();
        if (activity != null) {
            // SENSOR_LANDSCAPE lets the sensor pick either landscape side for Full; Small is
            // locked to portrait.
            activity.setRequestedOrientation(targetMode == AliyunScreenMode.Full
                    ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The mode changes even when no Activity is found; then only the label and the listener
        // follow, and the screen does not rotate.
        mCurrentScreenMode = targetMode;
        mControlView.setScreenModeStatus(targetMode);
        if (mOrientationChangeListener != null) {
            mOrientationChangeListener.orientationChange(fromPort, targetMode);
        }
    }

    private Activity getActivity() {
        Context context = getContext();
        // Unwraps ContextWrapper layers until an Activity appears. A chain that ends in a
        // non-Activity context gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void updatePlayState() {
        mControlView.setPlayState(mAliyunVodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Started);
    }

    public void setTheme(Theme theme) {
        mControlView.setTheme(theme);
    }

    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize) {
        mAliyunVodPlayer.setPlayingCache(enable, saveDir, maxDuration, maxSize);
    }

    public void setCirclePlay(boolean circlePlay) {
        mAliyunVodPlayer.setCirclePlay(circlePlay);
    }

    public void setAutoPlay(boolean autoPlay) {
        mAliyunVodPlayer.setAutoPlay(autoPlay);
    }

    /**
     * This view keeps no copy of the player listeners; each one is handed straight to the player.
     */
    public void setOnPreparedListener(IAliyunVodPlayer.OnPreparedListener listener) {
        mAliyunVodPlayer.setOnPreparedListener(listener);
    }

    public void setOnFirstFrameStartListener(IAliyunVodPlayer.OnFirstFrameStartListener listener) {
        mAliyunVodPlayer.setOnFirstFrameStartListener(listener);
    }

    public void setOnErrorListener(IAliyunVodPlayer.OnErrorListener listener) {
        mAliyunVodPlayer.setOnErrorListener(listener);
    }

    public void setOnCompletionListener(IAliyunVodPlayer.OnCompletionListener listener) {
        mAliyunVodPlayer.setOnCompletionListener(listener);
    }

    public void setOnSeekCompleteListener(IAliyunVodPlayer.OnSeekCompleteListener listener) {
        mAliyunVodPlayer.setOnSeekCompleteListener(listener);
    }

    public void setOnStoppedListener(IAliyunVodPlayer.OnStoppedListener listener) {
        mAliyunVodPlayer.setOnStoppedListener(listener);
    }

    public void setOnChangeQualityListener(IAliyunVodPlayer.OnChangeQualityListener listener) {
        mAliyunVodPlayer.setOnChangeQualityListener(listener);
    }

    public void setOrientationChangeListener(OnOrientationChangeListener listener) {
        mOrientationChangeListener = listener;
    }

    /**
     * Control-bar listeners go straight to ControlView. The play and mode buttons are not exposed,
     * since initVideoView already wires them here.
     */
    public void setOnShowMoreClickListener(ControlView.OnShowMoreClickListener listener) {
        mControlView.setOnShowMoreClickListener(listener);
    }

    public void setOnDanMuClickListener(ControlView.OnDanMuClickListener listener) {
        mControlView.setOnDanMuClickListener(listener);
    }
}
