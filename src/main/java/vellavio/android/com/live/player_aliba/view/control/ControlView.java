/*
 * Builds a horizontal bar from a layout inflated into itself and forwards button clicks to
 * listeners set by its owner, such as AliyunVodPlayerView. The play and screen-mode labels are
 * only pushed in through setPlayState and setScreenModeStatus. The danmu button keeps its own open
 * flag and flips it on each click. An unset listener makes its button do nothing, except that
 * danmu still toggles its flag and label.
 */
package vellavio.android.com.live.player_aliba.view.control;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import vellavio.android.com.live.R;
import vellavio.android.com.live.player_aliba.AliyunScreenMode;
import vellavio.android.com.live.player_aliba.AliyunVodPlayerView;

/**
 * 播放器底部的控制栏：播放/暂停、弹幕开关、全屏切换、更多
 */
public class ControlView extends LinearLayout {

    private TextView mPlayStateBtn;
    private TextView mDanmuBtn;
    private TextView mScreenModeBtn;
    private TextView mMoreBtn;
    /**
     * Starts closed, so the first click opens danmu and calls openDanMu.
     */
    private boolean isDanmuOpen = false;

    private OnPlayStateClickListener mOnPlayStateClickListener;
    private OnScreenModeClickListener mOnScreenModeClickListener;
    private OnShowMoreClickListener mOnShowMoreClickListener;
    private OnDanMuClickListener mOnDanMuClickListener;

    public ControlView(Context context) {
        super(context);
        init();
    }

    public ControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.live_mask));
        // attachToRoot is true, so the inflated buttons become children of this bar and the
        // findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.alivc_view_control, this, true);
        mPlayStateBtn = findViewById(R.id.alivc_player_state);
        mDanmuBtn = findViewById(R.id.alivc_danmu);
        mScreenModeBtn = findViewById(R.id.alivc_screen_mode);
        mMoreBtn = findViewById(R.id.alivc_more);

        // Each click reads the listener field at click time, so listeners may be set any time
        // after init().
        mPlayStateBtn.setOnClickListener(v -> {
            if (mOnPlayStateClickListener != null) {
                mOnPlayStateClickListener.onPlayStateClick();
            }
        });
        mScreenModeBtn.setOnClickListener(v -> {
            if (mOnScreenModeClickListener != null) {
                mOnScreenModeClickListener.onScreenModeClick();
            }
        });
        mMoreBtn.setOnClickListener(v -> {
            if (mOnShowMoreClickListener != null) {
                mOnShowMoreClickListener.showMore();
            }
        });
        mDanmuBtn.setOnClickListener(v -> {
            // The flag and label flip before the listener runs, and they flip even when no
            // listener is set.
            isDanmuOpen = !isDanmuOpen;
            // The label names the next action: once danmu is open, the button offers to close it.
            mDanmuBtn.setText(isDanmuOpen ? R.string.live_player_danmu_close : R.string.live_player_danmu_open);
            if (mOnDanMuClickListener != null) {
                if (isDanmuOpen) {
                    mOnDanMuClickListener.openDanMu();
                } else {
                    mOnDanMuClickListener.closeDanmu();
                }
            }
        });
    }

    /**
     * 按播放状态显示播放或暂停
     */
    public void setPlayState(boolean playing) {
        // While playing, the button offers pause; otherwise it offers play.
        mPlayStateBtn.setText(playing ? R.string.live_player_pause : R.string.live_player_play);
    }

    public void setScreenModeStatus(AliyunScreenMode mode) {
        // In Full the button offers the switch back to small; in Small it offers full screen.
        mScreenModeBtn.setText(mode == AliyunScreenMode.Full ? R.string.live_player_small : R.string.live_player_full);
    }

    public void setTheme(AliyunVodPlayerView.Theme theme) {
        // Resolves the theme's resource id once and gives the same color to all four buttons.
        int color = ContextCompat.getColor(getContext(), theme.getColorRes());
        mPlayStateBtn.setTextColor(color);
        mDanmuBtn.setTextColor(color);
        mScreenModeBtn.setTextColor(color);
        mMoreBtn.setTextColor(color);
    }

    public void setOnPlayStateClickListener(OnPlayStateClickListener listener) {
        mOnPlayStateClickListener = listener;
    }

    public void setOnScreenModeClickListener(OnScreenModeClickListener listener) {
        mOnScreenModeClickListener = listener;
    }

    public void setOnShowMoreClickListener(OnShowMoreClickListener listener) {
        mOnShowMoreClickListener = listener;
    }

    public void setOnDanMuClickListener(OnDanMuClickListener listener) {
        mOnDanMuClickListener = listener;
    }

    public interface OnPlayStateClickListener {
        void onPlayStateClick();
    }

    public interface OnScreenModeClickListener {
        void onScreenModeClick();
    }

    /**
     * 点击更多（分享）
     */
    public interface OnShowMoreClickListener {
        void showMore();
    }

    /**
     * 弹幕开关
     */
    public interface OnDanMuClickListener {
        /**
         * Called after the button's flag has already flipped: openDanMu on opening, closeDanmu on
         * closing.
         */
        void openDanMu();

        void closeDanmu();
    }
}
