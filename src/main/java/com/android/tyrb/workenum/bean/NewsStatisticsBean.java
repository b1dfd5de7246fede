package com.android.tyrb.workenum.bean;

/**
 * Counts of a worker number article (media/articleStatistics).
 */
public class NewsStatisticsBean {

    private int praiseCount;

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }
}
