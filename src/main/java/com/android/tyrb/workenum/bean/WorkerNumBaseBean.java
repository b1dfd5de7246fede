package com.android.tyrb.workenum.bean;

/**
 * Common reply of the worker number (media) server: whether the request succeeded.
 */
public class WorkerNumBaseBean {

    /**
     * success : true
     */

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
