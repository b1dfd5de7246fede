package com.android.tyrb.usercenter.bean;

import com.android.tyrb.base.BaseBean;

/**
 * Reply of checkPhoneCode: whether the SMS code matches, and the server's message.
 */
public class CheckPhoneCode extends BaseBean {
}
