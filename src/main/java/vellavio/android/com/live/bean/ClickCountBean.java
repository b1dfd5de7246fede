/*
 * Carries an event count report: id, eventType and count can all be set, but only eventType can be
 * read back through a getter.
 */
package vellavio.android.com.live.bean;

/**
 * 直播事件统计 live/event：eventType 0 进入直播间，1 点赞
 */
public class ClickCountBean {

    private int id;
    private int eventType;
    private int count;

    public void setId(int id) {
        this.id = id;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
