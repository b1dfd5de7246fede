package com.android.tyrb.user.bean;

import com.android.tyrb.base.BaseBean;

/**
 * Reply of getSMSCode: whether the code was sent, and the server's message.
 */
public class GetSMSCode extends BaseBean {
}
