/*
 * Holds the single praiseCount value of the event reply, with a getter only.
 */
package vellavio.android.com.live.bean;

/**
 * 直播事件统计的返回
 */
public class ClickZanReturnBean {

    private int praiseCount;

    public int getPraiseCount() {
        return praiseCount;
    }
}
