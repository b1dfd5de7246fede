/*
 * Declares the account operations a presenter must offer: registration, SMS code requests,
 * third-party login binding, password login, phone code checks and profile changes. Each returns
 * void and hands its result to a callback typed with the matching response bean. All use
 * ShowStatusCallBack except checkPhoneCode, which takes a RequestCallback.
 */
package com.android.tyrb.usercenter.inter;

import com.android.tyrb.user.bean.GetSMSCode;
import com.android.tyrb.usercenter.bean.ChangeUserInfo;
import com.android.tyrb.usercenter.bean.CheckPhoneCode;
import com.android.tyrb.usercenter.bean.LoginBean;
import com.android.tyrb.usercenter.bean.RegistBean;
import com.android.tyrb.welcome.callback.RequestCallback;
import com.android.tyrb.welcome.callback.ShowStatusCallBack;

/**
 * Every method except checkPhoneCode takes the int Uid as its first argument; checkPhoneCode takes
 * only the mobile number, the code and the callback.
 */
public interface UsercenterPresent {

    /**
     * 注册用户
     */
    void regist(int Uid, String Account, String Pwd,
                String Mobile, String Signture, int flag,ShowStatusCallBack<RegistBean> callBack);

    /**
     * 获取短信验证码
     */
    void getSMSCode( int Uid,String Mobile,String sign,String appid,int flag,ShowStatusCallBack<GetSMSCode> callBack);

    /**
     * 第三方登录绑定
     */
    void loginByOtherEx(int Uid, String openid, int flag,
                        String nickname, String portrait ,
                        String phoneCode,int CannelID,ShowStatusCallBack<LoginBean> callBack);
    /**
     * login
     */
    void login(int Uid, String Account, String Pwd,
               String phoneCode, int flag,
               ShowStatusCallBack<LoginBean> callBack);
    /**
     * CheckPhoneCode
     */
    void checkPhoneCode(String Mobile,
                        String Code, RequestCallback<CheckPhoneCode> callBack);
    /**
     * changeUserInfo
     */
    void changeUserInfo(int Uid, int Oper, int Sex,
                        String Mobile, String Headurl, String PhoneCode,
                        String UserName, String Address, String Account,
                        ShowStatusCallBack<ChangeUserInfo> callBack);
}
