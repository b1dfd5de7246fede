package com.android.tyrb.usercenter.bean;

import com.android.tyrb.base.BaseBean;
import com.google.gson.Gson;

/**
 * Reply of login / loginByOtherEx: the user's data. It is cached as JSON under "login" (see
 * toString) and read back there by field name, so the field names are the server's keys.
 * Serializable, so it can go into an Intent.
 */
public class LoginBean extends BaseBean {

    /**
     * uid : 3
     * nickName : 用户
     * mobile : 13800000000
     * faceUrl : http://...
     * address : null
     * uType : 0
     */

    private int uid;
    private String nickName;
    private String mobile;
    private String faceUrl;
    private String address;
    /**
     * 0 phone account, otherwise the kind of third-party account.
     */
    private int uType;
    /**
     * Set on the phone: the MD5 of the password of a phone login.
     */
    private String md5Pwd;
    /**
     * Set on the phone: the third-party code of a third-party login.
     */
    private String openId;

    /**
     * The bean as JSON, the form it is cached in.
     */
    public static String toString(LoginBean bean) {
        return new Gson().toJson(bean);
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getuType() {
        return uType;
    }

    public int getUtype() {
        return uType;
    }

    public void setuType(int uType) {
        this.uType = uType;
    }

    public String getMd5Pwd() {
        return md5Pwd;
    }

    public void setMd5Pwd(String md5Pwd) {
        this.md5Pwd = md5Pwd;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
