/*
 * Holds the reply of a live-code lookup: a success flag, msg text, liveID, liveStatus and pushUrl.
 * All are readable through getters and none can be set.
 */
package vellavio.android.com.live.bean;

/**
 * 直播码查询 live/getLiveByCode
 */
public class CodeBean {

    private boolean success;
    private String msg;
    private int liveID;
    private int liveStatus;
    private String pushUrl;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public int getLiveID() {
        return liveID;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public String getPushUrl() {
        return pushUrl;
    }
}
