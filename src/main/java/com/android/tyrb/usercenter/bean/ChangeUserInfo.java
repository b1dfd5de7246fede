/*
 * Response bean for a user-info change; it adds only an isAudit flag to BaseBean's fields.
 */
package com.android.tyrb.usercenter.bean;

import com.android.tyrb.base.BaseBean;

public class ChangeUserInfo extends BaseBean {

    private boolean isAudit;

    public boolean isIsAudit() {
        return isAudit;
    }

    public void setIsAudit(boolean isAudit) {
        this.isAudit = isAudit;
    }
}
