/*
 * Registers a new account with a phone number, an SMS code and a password. Requesting a code
 * checks that the number has 11 characters and signs sid, app name and number with AESCrypt. On
 * success it starts a 60-second countdown driven by handler, and no new request can be sent while
 * showTime is above zero. Registering first checks that every field is filled and that the two
 * passwords match, then verifies the SMS code with the server. Only after that does it call
 * regist, which builds a masked nickname, an MD5 of the password and a signature; on success it
 * posts a NotifyLogin event and closes.
 */
package com.android.tyrb.usercenter.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.android.tyrb.R;
import com.android.tyrb.base.BaseActivity;
import com.android.tyrb.user.bean.GetSMSCode;
import com.android.tyrb.usercenter.bean.CheckPhoneCode;
import com.android.tyrb.usercenter.bean.RegistBean;
import com.android.tyrb.usercenter.present.UserCenterPresentImp;
import com.android.tyrb.utils.Loger;
import com.android.tyrb.utils.MessageEvent;
import com.android.tyrb.viewutils.ProgressUtils;
import com.android.tyrb.viewutils.ToastUtils;
import com.android.tyrb.welcome.callback.RequestCallback;
import com.android.tyrb.welcome.callback.ShowStatusCallBack;

import java.security.GeneralSecurityException;

import org.greenrobot.eventbus.EventBus;

import vellavio.android.com.depends.utils.AESCrypt;
import vellavio.android.com.depends.utils.MD5Util;

/**
 * 注册
 */
public class RegistActivity extends BaseActivity {

    @BindView(R.id.edit_phone)                          //手机号
            EditText mEditPhone;
    @BindView(R.id.tv_get_code)                         //获取验证码
            TextView mTVGetCode;
    @BindView(R.id.edit_code)                           //验证码
            EditText mEditCode;
    @BindView(R.id.edit_pwd_one)                        //密码
            EditText mEditPwdOne;
    @BindView(R.id.edit_pwd_two)                        //再次输入密码
            EditText mEditPwdTwo;
    @BindView(R.id.btn_regist)                          //注册
            Button mRegist;

    private UserCenterPresentImp mPresent;
    private String mPWD_md5;
    private String sign;
    /**
     * Seconds left before another SMS code may be requested; 0 means a request is allowed.
     */
    private int showTime;

    @Override
    protected int getLayout() {
        return R.layout.activity_regist;
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected String initTitle() {
        return "注册";
    }

    @Override
    protected void initNet() {
        super.initNet();
        mPresent = new UserCenterPresentImp();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTVGetCode.setOnClickListener(new View.OnClickListener() {  //获取验证码
            @Override
            public void onClick(View v) {
                Loger.e("123", "-----------点击返送短信");
                getSMSCode();
            }
        });

        // The checks run in order on trimmed text and stop at the first problem, so only one toast
        // is shown per tap.
        mRegist.setOnClickListener(v -> {
            //不为空判断
            if (TextUtils.isEmpty(mEditPhone.getText().toString().trim())) {
                ToastUtils.showShort(RegistActivity.this, "号码不能为空");
                return;
            }
            if (TextUtils.isEmpty(mEditCode.getText().toString().trim())) {
                ToastUtils.showShort(RegistActivity.this, "验证码不能为空");
                return;
            }
            if (TextUtils.isEmpty(mEditPwdOne.getText().toString().trim())) {
                ToastUtils.showShort(RegistActivity.this, "请输入密码");
                return;
            }
            if (TextUtils.isEmpty(mEditPwdTwo.getText().toString().trim())) {
                ToastUtils.showShort(RegistActivity.this, "请再次输入密码");
                return;
            }

            //两次密码输入一致
            if (!mEditPwdOne.getText().toString().trim().equals(mEditPwdTwo.getText().toString().trim())) {
                ToastUtils.showShort(RegistActivity.this, "两次密码不一致,请核对!!");
                return;
            }

            // Registration is not started here; regist runs only after the server accepts the SMS
            // code in checkSMSCode's onSuccess.
            checkSMSCode();                             //验证短信

        });
    }

    /******************************************
     ************验证验证码成功后开始注册***********
     ******************************************/
    private void checkSMSCode() {
        String code = mEditCode.getText().toString().trim();
        String phone = mEditPhone.getText().toString().trim();

        // On failure the server's message is shown as a toast and regist is never reached.
        mPresent.checkPhoneCode(code, phone, new RequestCallback<CheckPhoneCode>() {

            @Override
            public void onSuccess(CheckPhoneCode bean) {
                Loger.e("123", "验证短信成功,准备注册------------------");
                regist();
            }

            @Override
            public void onFail(String message) {
                Loger.e("123", "验证短信失败------------------");
                ToastUtils.showShort(RegistActivity.this, message);
            }
        });
    }

    /******************************************
     ********************注册*******************
     ******************************************/
    private void regist() {
        //注册,昵称为第4到第7位打码的手机号
        int sid = Integer.parseInt(getString(R.string.post_sid));
        // The nickname keeps the number but replaces positions 3 to 6 with stars, so 12345678901
        // becomes 123****8901; a shorter number masks only the positions it has, so 12345 gives
        // 123**.
        String mobile = mEditPhone.getText().toString().trim();
        String nickName = "";
        for (int i = 0; i < mobile.length(); i++) {
            if (i == 3 || i == 4 || i == 5 || i == 6) {
                nickName = nickName + "*";
            } else {
                nickName += mobile.charAt(i);
            }
        }
        String mPWDOne = mEditPwdOne.getText().toString().trim();
        String mPWDTwo = mEditPwdTwo.getText().toString().trim();
        // mPWD_md5 stays empty if the two entries differ; the click handler has already rejected
        // that case, so here it holds the MD5 of the password.
        mPWD_md5 = "";
        if (mPWDOne.equals(mPWDTwo)) {
            mPWD_md5 = MD5Util.md5(mPWDTwo);
        }
        //生成sign
        String s = sid + nickName + mobile + mPWD_md5;
        // The signature is the AES encryption of sid, nickname, mobile and password hash joined in
        // that order. If encryption throws, only the stack trace is printed, sign stays empty, and
        // the request is still sent.
        sign = "";
        try {
            String key = "YOUR_AES_KEY";
            sign = AESCrypt.encrypt(key, s);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        //请求注册
        mPresent.regist(sid, mobile, nickName, mPWD_md5, sign, 0, new ShowStatusCallBack<RegistBean>() {
            // On success the phone and the plain password, not the hash, are posted in a
            // NotifyLogin event on the default EventBus, and this screen closes.
            @Override
            public void onSuccess(RegistBean bean) {
                Loger.e("123", "------------注册成功");
                MessageEvent.NotifyLogin notifyLogin = new MessageEvent.NotifyLogin();
                notifyLogin.setPhone(mobile);
                notifyLogin.setPwd(mPWDOne);
                EventBus.getDefault().post(notifyLogin);
                finish();
            }

            @Override
            public void onFail(String message) {
                ToastUtils.showShort(RegistActivity.this, message);
            }

            // showDialog and disMissDialog let the presenter show and hide the shared progress
            // dialog around the request.
            @Override
            public void showDialog(String title) {
                ProgressUtils.showProgressDialog(RegistActivity.this, title);
            }

            @Override
            public void disMissDialog() {
                ProgressUtils.dismissProgressDialog();
            }
        });
    }


    private void getSMSCode() {
        // While the countdown runs, taps on the get-code view do nothing and show no toast.
        if (showTime <= 0) {
            int sid = Integer.parseInt(getString(R.string.post_sid));
            String appname = getString(R.string.app_name);
            String mobile = mEditPhone.getText().toString().trim();
            // Only the length is checked, so any 11 characters pass, including non-digits.
            if (mobile.length() != 11) {
                ToastUtils.showShort(RegistActivity.this, "请输入正确的手机号码!!");
                return;
            }
            String s = sid + appname + mobile;
            // Here the signed text is sid, app name and mobile joined in that order; if encryption
            // fails, sign stays empty and the request is still sent.
            String sign = "";
            try {
                String key = "YOUR_AES_KEY";
                sign = AESCrypt.encrypt(key, s);
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }

            mPresent.getSMSCode(sid, appname, mobile, sign, 0, new ShowStatusCallBack<GetSMSCode>() {
                @Override
                public void showDialog(String title) {
                    ProgressUtils.showProgressDialog(RegistActivity.this, title);
                }

                @Override
                public void disMissDialog() {
                    ProgressUtils.dismissProgressDialog();
                }

                @Override
                public void onSuccess(GetSMSCode bean) {
                    // The countdown starts only after the server accepts the request: showTime
                    // becomes 60 and the first tick is posted one second later.
                    showTime = 60;
                    final Message message = handler.obtainMessage(1);
                    handler.sendMessageDelayed(message, 1000);
                }

                @Override
                public void onFail(String message) {
                    ToastUtils.showShort(RegistActivity.this, message);
                }
            });
        }

    }

    //handler处理,判断60s是否走完
    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler() {

        // Each message with what 1 decrements showTime, shows the remaining seconds and, while
        // showTime is above zero, posts itself again a second later. Starting at 60, the first
        // tick shows 59秒 and the 60th tick reaches 0. That tick resets the label to the resend
        // text and lets getSMSCode send a request again.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showTime--;
                    mTVGetCode.setText(showTime + "秒");
                    if (showTime > 0) {
                        Message message = handler.obtainMessage(1);
                        handler.sendMessageDelayed(message, 1000);
                    } else {
                        showTime = 0;
                        mTVGetCode.setText(getResources().getString(R.string.redister_vercode_again));
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending ticks so that no queued message updates the views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
