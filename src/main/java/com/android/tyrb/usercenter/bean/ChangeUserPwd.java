package com.android.tyrb.usercenter.bean;

import com.android.tyrb.base.BaseBean;

/**
 * @Description: 修改密码返回实体类
 */
public class ChangeUserPwd extends BaseBean{

}
