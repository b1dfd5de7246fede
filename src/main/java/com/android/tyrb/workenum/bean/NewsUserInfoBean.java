/*
 * Holds a user's numeric userID, a userIDSign string and an int type, exposed through plain
 * getters and setters with no checks.
 */
package com.android.tyrb.workenum.bean;

//资讯的用户信息
public class NewsUserInfoBean {

    private int userID;
    private String userIDSign;
    private int type;

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getUserIDSign() {
        return userIDSign;
    }

    public void setUserIDSign(String userIDSign) {
        this.userIDSign = userIDSign;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
