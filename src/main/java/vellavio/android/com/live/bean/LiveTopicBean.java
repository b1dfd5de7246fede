/*
 * Holds one live topic as read-only fields: the title, description and imageUrl strings, the int
 * liveStatus, the two stream addresses rtmpUrl and m3u8ReplayUrl, beginTime as a string, and the
 * int praiseCount.
 */
package vellavio.android.com.live.bean;

/**
 * 直播主题 live/getLiveTopic
 */
public class LiveTopicBean {

    private String title;
    private String description;
    private String imageUrl;
    private int liveStatus;
    private String rtmpUrl;
    private String m3u8ReplayUrl;
    private String beginTime;
    private int praiseCount;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public String getM3u8ReplayUrl() {
        return m3u8ReplayUrl;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public int getPraiseCount() {
        return praiseCount;
    }
}
