/*
 * The two screen modes; AliyunVodPlayerView starts in Small and toggles between them.
 */
package vellavio.android.com.live.player_aliba;

/**
 * 播放器的屏幕模式：小屏（竖屏）和全屏（横屏）
 */
public enum AliyunScreenMode {
    Small, Full
}
