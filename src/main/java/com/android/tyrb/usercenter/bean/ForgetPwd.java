/*
 * Forgot-password response type with nothing beyond what BaseBean declares.
 */
package com.android.tyrb.usercenter.bean;

import com.android.tyrb.base.BaseBean;

public class ForgetPwd extends BaseBean {

}
