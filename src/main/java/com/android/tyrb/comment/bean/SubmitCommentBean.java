/*
 * Holds the server's reply to a comment submission, adding an integer noAudit to what BaseBean
 * carries.
 */
package com.android.tyrb.comment.bean;

import com.android.tyrb.base.BaseBean;

public class SubmitCommentBean extends BaseBean{

    private int noAudit;

    public int getNoAudit() {
        return noAudit;
    }

    public void setNoAudit(int noAudit) {
        this.noAudit = noAudit;
    }
}
