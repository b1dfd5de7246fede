/*
 * Records a news item's display type, one of TEXT, ONE_IMAGE or THREE_IMAGE, and whether it is
 * selected; TYPE starts at 0, which matches none of those constants.
 */
package com.android.tyrb.workenum.bean;

public class WorkerNumNewsBean {
    /**
     * 三种展示类型
     */
    public static final int TEXT = 1;
    public static final int ONE_IMAGE = 2;
    public static final int THREE_IMAGE = 3;
    private  int TYPE = 0 ;//默认设置为无 类型


    /**
     * 是否被选中
     */
    private boolean isSelector = false;

    public boolean isSelector() {
        return isSelector;
    }

    public void setSelector(boolean selector) {
        isSelector = selector;
    }

    public int getTYPE() {
        return TYPE;
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }

}
