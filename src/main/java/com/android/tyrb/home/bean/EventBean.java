package com.android.tyrb.home.bean;

/**
 * Counts of an article after an event (praise...). The news server sends countPraise, the
 * worker number server sends praiseCount.
 */
public class EventBean {

    private int countPraise;
    private int praiseCount;

    public int getCountPraise() {
        return countPraise;
    }

    public void setCountPraise(int countPraise) {
        this.countPraise = countPraise;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }
}
