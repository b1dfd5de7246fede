package com.android.tyrb.usercenter.bean;

import com.google.gson.Gson;

/**
 * What a phone login was made with (phone, sign); the password is not kept. Cached as JSON under "login_key".
 */
public class LoginKey {

    private String phone;
    private String sign;

    /**
     * The key as JSON, the form it is cached in.
     */
    public static String toString(LoginKey key) {
        return new Gson().toJson(key);
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
