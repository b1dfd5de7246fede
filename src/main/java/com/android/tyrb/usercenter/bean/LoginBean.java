package com.android.tyrb.usercenter.bean;

import com.google.gson.Gson;

import vellavio.android.com.depends.bean.Account;

/**
 * Reply of login / loginByOtherEx / bindPhone: the user's data, the same fields as the library's
 * Account. It is cached as JSON under "login" (see toString) and read back there as an Account or
 * a LoginBean.
 */
public class LoginBean extends Account {

    /**
     * The bean as JSON, the form it is cached in.
     */
    public static String toString(LoginBean bean) {
        return new Gson().toJson(bean);
    }

    public int getUtype() {
        return getuType();
    }
}
