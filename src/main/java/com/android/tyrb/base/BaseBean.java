package com.android.tyrb.base;

import java.io.Serializable;

/**
 * Common part of the server's replies: success flag and message.
 */
public class BaseBean implements Serializable {

    /**
     * success : true
     * msg : 操作成功
     */

    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
