/*
 * Carries out the user-account requests: password login, registration, profile change, SMS code
 * requests, code checks, third-party login, password reset and phone binding. Each one calls the
 * matching HttpService request, subscribed on an IO thread and observed on the Android main
 * thread. Every method has the same shape: onNext turns the response bean into one onSuccess or
 * one onFail, using the server's message when it has one and a fixed text otherwise. Methods that
 * open a progress dialog in onSubscribe close it in both onError and onComplete. Login and
 * registration also report an integral event, and only login caches data and posts EventBus
 * messages.
 */
package com.android.tyrb.usercenter.present;

import android.text.TextUtils;
import android.util.Log;

import com.android.tyrb.ReadApplication;
import com.android.tyrb.helper.IntegralHelper;
import com.android.tyrb.helper.cache.ACache;
import com.android.tyrb.network.HttpService;
import com.android.tyrb.user.bean.GetSMSCode;
import com.android.tyrb.usercenter.bean.ChangeUserInfo;
import com.android.tyrb.usercenter.bean.CheckPhoneCode;
import com.android.tyrb.usercenter.bean.ForgetPwd;
import com.android.tyrb.usercenter.bean.LoginBean;
import com.android.tyrb.usercenter.bean.LoginKey;
import com.android.tyrb.usercenter.bean.RegistBean;
import com.android.tyrb.usercenter.inter.UsercenterPresent;
import com.android.tyrb.utils.Loger;
import com.android.tyrb.utils.MessageEvent;
import com.android.tyrb.welcome.callback.RequestCallback;
import com.android.tyrb.welcome.callback.ShowStatusCallBack;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * The class has no fields. All per-request state lives in each method's anonymous Observer and the
 * arguments it captures.
 */
public class UserCenterPresentImp implements UsercenterPresent {
    @Override
    public void login(int sid, final String mobile, final String password, final String sign, int des, final ShowStatusCallBack<LoginBean> callback) {
        // The dialog opens in onSubscribe and closes in onComplete or onError. Because onNext
        // comes before onComplete, onSuccess or onFail runs while the dialog is still showing.
        HttpService.getInstance().login(sid, mobile, password, sign, des).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<LoginBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (!d.isDisposed()) {
                    callback.showDialog("正在登录,请稍等..");
                }
            }

            @Override
            public void onNext(LoginBean bean) {

                // A login counts only when the bean is non-null and isSuccess() is true. The
                // callback is told first, and the cache writes and events follow.
                if (bean != null && bean.isSuccess()) {
                    callback.onSuccess(bean);
                    // The LoginKey is built from the caller's mobile and sign arguments, not from
                    // fields of the response.
                    LoginKey key = new LoginKey();
                    key.setPhone(mobile);
                    key.setSign(sign);

                    //登录成功保存登录字段 和用户信息
                    ACache.get(ReadApplication.getInstance()).put("login_key", LoginKey.toString(key));//登录成功保存登录字段
                    ACache.get(ReadApplication.getInstance()).put("login", LoginBean.toString(bean));//登录成功保存用户信息

                    // Both ACache entries are written before these posts, so any subscriber that
                    // reads them during delivery sees the new login data.
                    EventBus.getDefault().post(new MessageEvent.UpdateLoginMessage());//发送成功登录的消息
                    EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());//发送成功登录的消息
                    EventBus.getDefault().post(new MessageEvent.NotifyWebViewJsLoginSuccess());
                    EventBus.getDefault().post(new MessageEvent.NotifyWebViewWriteCookie());
                    EventBus.getDefault().post(new MessageEvent.NotifyMySubColumnsArticles());

                    //积分的接口上传
                    IntegralHelper.get().postEvnet(2, bean.getUid(), bean.getUid());
                } else {
                    // An empty message counts as missing through TextUtils.isEmpty, so the fixed
                    // fallback text is used in that case too.
                    if (TextUtils.isEmpty(bean.getMsg())) {
                        callback.onFail("登录失败！！！");
                    } else {
                        callback.onFail(bean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // onError ends the stream without calling onComplete, so the dialog must be
                // dismissed here as well or it would stay open.
                callback.onFail(e.getMessage());
                callback.disMissDialog();
            }

            @Override
            public void onComplete() {
                callback.disMissDialog();
            }
        });
    }

    @Override
    public void regist(int sid, String mobile, String nickName, String password, String sign, int des, final ShowStatusCallBack<RegistBean> callback) {

        // Uses the same dialog lifecycle as login. On success it only forwards the bean and
        // uploads the integral event; it caches nothing and posts no EventBus messages.
        HttpService.getInstance().regist(sid, mobile, nickName, password, sign, des).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<RegistBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (!d.isDisposed()) {
                    callback.showDialog("正在注册!!请稍等");
                }
            }

            @Override
            public void onNext(RegistBean bean) {

                // A null bean is checked explicitly here, so it reaches the fixed fallback below
                // instead of reaching the message branch.
                if (bean != null && bean.isSuccess()) {
                    callback.onSuccess(bean);
                    //注册成功 -积分的接口上传
                    IntegralHelper.get().postEvnet(1, bean.getUid(), bean.getUid());
                } else if (bean != null) {
                    // A non-null failing bean passes its message unchanged, even when that message
                    // is empty. Only a null bean gets the fixed failure text.
                    callback.onFail(bean.getMsg());
                } else {
                    callback.onFail("注册失败！！！");
                }
            }

            @Override
            public void onError(Throwable e) {
                callback.onFail(e.getMessage());
                callback.disMissDialog();
            }

            @Override
            public void onComplete() {
                callback.disMissDialog();
            }
        });
    }

    @Override
    public void changeUserInfo(int sid, int uid, int uType, String mobile, String nickName, String password, String newPassword, String address, String faceurl, final ShowStatusCallBack<ChangeUserInfo> callback) {

        // The profile fields, the current password and the new password all go in one request.
        // Success only forwards the bean, so any cached "login" entry is left as it was.
        HttpService.getInstance().changeUserInfo(sid, uid, uType, mobile, nickName, password, newPassword, address, faceurl).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ChangeUserInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                Log.e("123", "onSubscribe------------");
                if (!d.isDisposed()) {
                    callback.showDialog("正在提交信息!!");
                }
            }

            @Override
            public void onNext(ChangeUserInfo bean) {
                // Uses the same success test and message fallback as login. The Log lines trace
                // the observer's steps under the tag "123".
                if (bean != null && bean.isSuccess()) {
                    callback.onSuccess(bean);
                } else {
                    if (TextUtils.isEmpty(bean.getMsg())) {
                        callback.onFail("上传失败！！！");
                    } else {
                        callback.onFail(bean.getMsg());
                    }
                }
                Log.e("123", "onNext------------");
            }

            @Override
            public void onError(Throwable e) {
                // The failure is reported before the dialog is dismissed, the same order as in
                // login.
                callback.onFail(e.getMessage());
                callback.disMissDialog();
                Log.e("123", "onError------------");
            }

            @Override
            public void onComplete() {
                callback.disMissDialog();
                Log.e("123", "onComplete------------");
            }
        });
    }

    @Override
    public void getSMSCode(int sid, String appName, String mobile, String sign, int des, final ShowStatusCallBack<GetSMSCode> callback) {
        // Opens no dialog and never dismisses one. The callback receives only onSuccess or onFail,
        // and onComplete does nothing.
        HttpService.getInstance().getSMSCode(sid, appName, mobile, sign, des).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GetSMSCode>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (!d.isDisposed()) {

                }
            }

            @Override
            public void onNext(GetSMSCode bean) {
                // Success depends only on isSuccess(). A failing response uses the server message,
                // or a fixed text if that message is empty.
                if (bean.isSuccess()) {
                    callback.onSuccess(bean);
                } else {
                    if (TextUtils.isEmpty(bean.getMsg())) {
                        callback.onFail("获取验证码错误！！！");
                    } else {
                        callback.onFail(bean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors only forward the message, because there is no dialog to close.
                callback.onFail(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void checkPhoneCode(String code, String mobile, final RequestCallback<CheckPhoneCode> callback) {

        // Takes a RequestCallback rather than a ShowStatusCallBack, so only the result of the
        // check is reported, with no progress dialog.
        HttpService.getInstance().checkPhoneCode(code, mobile).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CheckPhoneCode>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (!d.isDisposed()) {

                }
            }

            @Override
            public void onNext(CheckPhoneCode bean) {

                // A bean that is not successful becomes onFail, using the server message or a
                // fixed text when the message is empty.
                if (bean.isSuccess()) {
                    callback.onSuccess(bean);
                } else {
                    if (TextUtils.isEmpty(bean.getMsg())) {
                        callback.onFail("验证码验证未通过！！！");
                    } else {
                        callback.onFail(bean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                callback.onFail(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void loginByOtherEx(int sid, String code, int uType, String nickName, String faceUrl, String sign, int des, final ShowStatusCallBack<LoginBean> callBack) {
        // Uses the same dialog lifecycle as login. A success is only forwarded: nothing is cached,
        // and no EventBus or integral events are sent from here.
        HttpService.getInstance().loginByOtherEx(sid, code, uType, nickName, faceUrl, sign, des).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<LoginBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (!d.isDisposed()) {
                    callBack.showDialog("正在登录,请稍等!!");
                }
            }

            @Override
            public void onNext(LoginBean bean) {
                Log.e("123", "onNext");
                //获取回调过来的openID,保存到用户中
                bean.setOpenId(code);
                // The code argument is written into the bean as openId before the success check.
                // The bean therefore carries it whether the login succeeded or not.
                if (bean.isSuccess()) {
                    callBack.onSuccess(bean);
                } else {
                    // The fixed failure text is both passed to the callback and written to the
                    // log.
                    if (TextUtils.isEmpty(bean.getMsg())) {
                        callBack.onFail("第三方登录失败！！！");
                        Log.e("123", "第三方登录失败");
                    } else {
                        callBack.onFail(bean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

                callBack.onFail(e.getMessage());
                callBack.disMissDialog();
                Log.e("123", "onError");
            }

            @Override
            public void onComplete() {

                callBack.disMissDialog();
            }
        });
    }

    public void forgetUserPwd(int sid, String mobile, String password, String sign, int des, final ShowStatusCallBack<ForgetPwd> callBack) {
        // Sets a new password for the given mobile. It uses the same dialog lifecycle and message
        // fallback as login, and on success it only forwards the bean without caching anything.
        HttpService.getInstance().forgetUserPwd(sid, mobile, password, sign, des).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ForgetPwd>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (!d.isDisposed()) {
                    callBack.showDialog("正在提交信息,请稍等!!");

                    Loger.e("123", "--------forgetUserPwd--------------------");
                    Loger.e("123", "--------sid--------------------" + sid);
                    Loger.e("123", "--------mobile--------------------" + mobile);
                    Loger.e("123", "--------sign--------------------" + sign);
                    Loger.e("123", "--------des--------------------" + des);
                }
            }

            @Override
            public void onNext(ForgetPwd bean) {

                // There is no separate data check. isSuccess() alone decides between onSuccess and
                // onFail.
                if (bean.isSuccess()) {
                    callBack.onSuccess(bean);
                } else {
                    if (TextUtils.isEmpty(bean.getMsg())) {
                        callBack.onFail("修改失败！！请重试");
                    } else {
                        callBack.onFail(bean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // The failure is reported before the dialog is closed, so the callback runs while
                // the dialog is still visible.
                callBack.onFail(e.getMessage());
                callBack.disMissDialog();
            }

            @Override
            public void onComplete() {

                callBack.disMissDialog();
            }
        });
    }

    /**
     * 获取短信验证码(带图形验证码)
     */
    public void getSMSCode(int sid, String appName, String mobile, String sign, int des, String imageCode, final ShowStatusCallBack<GetSMSCode> callback) {
        // Differs from the five-argument getSMSCode only by adding imageCode to the request. The
        // result handling is the same and no dialog is shown.
        HttpService.getInstance().getSMSCode(sid, appName, mobile, sign, des, imageCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GetSMSCode>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (!d.isDisposed()) {

                }
            }

            @Override
            public void onNext(GetSMSCode bean) {
                // A successful bean is forwarded unchanged. Otherwise the server message is used,
                // or the same fixed text as the other getSMSCode when it is empty.
                if (bean.isSuccess()) {
                    callback.onSuccess(bean);
                } else {
                    if (TextUtils.isEmpty(bean.getMsg())) {
                        callback.onFail("获取验证码错误！！！");
                    } else {
                        callback.onFail(bean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Like the overload without imageCode, errors only report their message.
                callback.onFail(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 第三方登录绑定手机号
     */
    public void bindPhone(int sid, String mobile, String code, String openID, int uType, String nickName, String faceUrl, final ShowStatusCallBack<LoginBean> callBack) {
        // Sends the mobile, its code, openID and the profile fields in one request, and shows a
        // dialog for the whole call. Unlike login, a success writes no cache and posts no events.
        HttpService.getInstance().bindPhone(sid, mobile, code, openID, uType, nickName, faceUrl).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<LoginBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (!d.isDisposed()) {
                    callBack.showDialog("正在绑定手机号,请稍等!!");
                }
            }

            @Override
            public void onNext(LoginBean bean) {
                // The success bean is forwarded as received. openId is not copied into it here,
                // unlike in loginByOtherEx.
                if (bean.isSuccess()) {
                    callBack.onSuccess(bean);
                } else {
                    if (TextUtils.isEmpty(bean.getMsg())) {
                        callBack.onFail("绑定手机号失败！！！");
                    } else {
                        callBack.onFail(bean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Reports the failure first and then closes the dialog, because onComplete is not
                // called after an error.
                callBack.onFail(e.getMessage());
                callBack.disMissDialog();
            }

            @Override
            public void onComplete() {
                callBack.disMissDialog();
            }
        });
    }
}
