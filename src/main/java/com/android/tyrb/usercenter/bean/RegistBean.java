package com.android.tyrb.usercenter.bean;

import com.android.tyrb.base.BaseBean;

/**
 * Reply of regist: the ID of the new user.
 */
public class RegistBean extends BaseBean {

    private int uid;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
