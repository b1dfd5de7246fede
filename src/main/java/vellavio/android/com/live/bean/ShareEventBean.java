/*
 * Carries a share event to send: sid and id as strings, and type and eventType as ints, all of
 * them write-only through setters.
 */
package vellavio.android.com.live.bean;

/**
 * 分享事件 api/event
 */
public class ShareEventBean {

    private String sid;
    private String id;
    private int type;
    private int eventType;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }
}
