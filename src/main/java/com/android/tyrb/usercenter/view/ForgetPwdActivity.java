/*
 * Runs the password recovery screen, where the user asks for an SMS code and then submits the
 * phone number, the code and a new password typed twice. The get-code tap signs the sid, app name
 * and an 11-character phone number with AES. When that request succeeds, it starts a 60-second
 * countdown, driven by delayed Handler messages that share the showTime counter. The submit tap
 * checks the fields, then verifies the SMS code through the presenter. Only after that check
 * succeeds does it send the MD5 of the new password, with a signature over the sid, phone and that
 * hash. mPresent is created in initNet, and both taps rely on it.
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
import com.android.tyrb.usercenter.bean.ForgetPwd;
import com.android.tyrb.usercenter.present.UserCenterPresentImp;
import com.android.tyrb.utils.Loger;
import com.android.tyrb.viewutils.ProgressUtils;
import com.android.tyrb.viewutils.ToastUtils;
import com.android.tyrb.welcome.callback.RequestCallback;
import com.android.tyrb.welcome.callback.ShowStatusCallBack;

import java.security.GeneralSecurityException;

import vellavio.android.com.depends.utils.AESCrypt;
import vellavio.android.com.depends.utils.MD5Util;

/**
 * @description :找回密码
 */
public class ForgetPwdActivity extends BaseActivity {
    @BindView(R.id.edit_phone)
    EditText mEditPhone;        //账号
    @BindView(R.id.tv_get_code)
    TextView mTVGetCode;
    @BindView(R.id.edit_code)
    EditText mEditCode;
    @BindView(R.id.edit_pwd_one)
    EditText mEditPwdOne;
    @BindView(R.id.edit_pwd_two)
    EditText mEditPwdTwo;
    @BindView(R.id.btn_regist)
    Button mRegist;
    /**
     * Created in initNet; every network request made by this screen goes through this presenter.
     */
    private UserCenterPresentImp mPresent;
    /**
     * Seconds left before another code may be requested; 0 or less allows a request. Set to 60 on
     * a successful send and decreased once per second by handler.
     */
    private int showTime = 0;//获取短信验证时间

    @Override
    protected int getLayout() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected String initTitle() {
        return "找回密码";
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected void initNet() {
        super.initNet();
        mPresent = new UserCenterPresentImp();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // While the countdown runs, getSMSCode ignores the tap, so the label needs no disabling.
        mTVGetCode.setOnClickListener((View v) -> {
            Loger.e("123", "-----------点击返送短信");
            getSMSCode();
        });

        //手机号，短信，密码校验
        mRegist.setOnClickListener((View v) -> {
            // The checks run in order and stop at the first failure, so only one toast shows.
            // Values are trimmed before comparing, so "abc " and "abc" count as the same password.
            if (TextUtils.isEmpty(mEditPhone.getText().toString().trim()))
                ToastUtils.showShort(this, "号码不能为空");
            else if (TextUtils.isEmpty(mEditCode.getText().toString().trim()))
                ToastUtils.showShort(this, "验证码不能为空");
            else if (TextUtils.isEmpty(mEditPwdOne.getText().toString().trim()))
                ToastUtils.showShort(this, "请输入密码");
            else if (TextUtils.isEmpty(mEditPwdTwo.getText().toString().trim()))
                ToastUtils.showShort(this, "请再次输入密码");
            else if (!mEditPwdOne.getText().toString().trim().equals(mEditPwdTwo.getText().toString().trim()))
                ToastUtils.showShort(this, "两次密码不一致,请核对!!");
            else  checkSMSCode();
        });
    }

    /**
     * 验证手机短信验证码
     */
    private void checkSMSCode() {
        // Only the code and phone go to the check; the password fields are read later, in findPWD.
        String code = mEditCode.getText().toString().trim();
        String phone = mEditPhone.getText().toString().trim();
        // The password reset starts only from onSuccess; a failed check shows the server message
        // and leaves the form as it is.
        mPresent.checkPhoneCode(code, phone, new RequestCallback<CheckPhoneCode>() {
            @Override
            public void onSuccess(CheckPhoneCode bean) {
                Loger.e("123", "验证短信成功,准备找回密码------------------");
                findPWD();
            }

            @Override
            public void onFail(String message) {
                Loger.e("123", "验证短信失败------------------");
                ToastUtils.showShort(ForgetPwdActivity.this, message);
            }
        });
    }

    private void findPWD() {
        // post_sid must hold a decimal integer string, since parseInt throws NumberFormatException
        // otherwise.
        int sid = Integer.parseInt(getString(R.string.post_sid));
        String mobile = mEditPhone.getText().toString().trim();
        String nickName = "";
        for (int i = 0; i < mobile.length(); i++) {
            if (i == 3 || i == 4 || i == 5 || i == 6)
                nickName += "*";
            else
                nickName += mobile.charAt(i);
        }
        String mPWDOne = mEditPwdOne.getText().toString().trim();
        String mPWDTwo = mEditPwdTwo.getText().toString().trim();
        // The fields are read again after the asynchronous code check, so the match is checked on
        // their current text; a mismatch only shows a toast.
        if (mPWDOne.equals(mPWDTwo)) {
            // The request carries this MD5 hash instead of the typed password, and the same hash
            // goes into the signed text.
            String mPWD_MD5 = MD5Util.md5(mPWDTwo);
            // The signed text joins the three values with pipes, e.g. sid 12 gives
            // 12|13812345678|<hash>.
            String s = sid + "|" + mobile + "|" + mPWD_MD5;
            String sign = "";
            // If encryption throws, the stack trace is printed and sign stays empty, and the
            // request below is still sent with that empty sign.
            try {
                String key = "YOUR_AES_SIGN_KEY";
                sign = AESCrypt.encrypt(key, s);   //签名
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
            int others = 0;

            // others is always 0 here; showDialog and disMissDialog show a progress dialog around
            // the request.
            mPresent.forgetUserPwd(sid, mobile, mPWD_MD5, sign, others, new ShowStatusCallBack<ForgetPwd>() {
                @Override
                public void onSuccess(ForgetPwd bean) {
                    Loger.e("123", "------------找回成功");
                    // The screen is closed first and the success toast is shown after it.
                    finish();
                    ToastUtils.showShort(ForgetPwdActivity.this, "修改密码成功！！请登录");
                }

                @Override
                public void onFail(String message) {
                    ToastUtils.showShort(ForgetPwdActivity.this, message);
                }

                @Override
                public void showDialog(String title) {
                    ProgressUtils.showProgressDialog(ForgetPwdActivity.this, title);
                }

                @Override
                public void disMissDialog() {
                    ProgressUtils.dismissProgressDialog();
                }
            });
        } else
            ToastUtils.showShort(this, "两次密码出入不一致，请重新输入！！");
    }

    /**
     * 获取短信验证码
     */
    private void getSMSCode() {
        // A positive showTime means the countdown from an earlier successful send is still
        // running, so the tap does nothing at all, not even a toast.
        if (showTime <= 0) {
            int sid = Integer.parseInt(getString(R.string.post_sid));
            String appname = getString(R.string.app_name);
            String mobile = mEditPhone.getText().toString().trim();
            // Only the length is checked: any 11 characters pass, while shorter or longer input
            // shows a toast and sends nothing.
            if (mobile.length() != 11) {
                ToastUtils.showShort(this, "请输入正确的手机号码!!");
                return;
            }
            // The signed text joins the values with no separator: sid, then app name, then phone.
            String s = sid + appname + mobile;
            String sign = "";
            try {
                String key = "YOUR_AES_SIGN_KEY";
                sign = AESCrypt.encrypt(key, s);   //签名
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
            }
            int others = 0;
            mPresent.getSMSCode(sid, appname, mobile, sign, others, new ShowStatusCallBack<GetSMSCode>() {
                @Override
                public void showDialog(String title) {
                    ProgressUtils.showProgressDialog(ForgetPwdActivity.this, title);
                }

                @Override
                public void disMissDialog() {
                    ProgressUtils.dismissProgressDialog();
                }

                @Override
                public void onSuccess(GetSMSCode bean) {
                    // The countdown starts only on success, so a failed send leaves showTime at 0
                    // and the user can retry at once. The first tick arrives after one second.
                    showTime = 60;
                    Message message_two = handler.obtainMessage(1);
                    handler.sendMessageDelayed(message_two, 1000);      //开启计时器
                }

                @Override
                public void onFail(String message) {
                    ToastUtils.showShort(ForgetPwdActivity.this, message);
                }
            });
        }
    }


    //获取短信验证码时间显示控制标志
    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Each what=1 message lowers showTime, shows the seconds left and schedules the next
            // tick one second later while time remains. Starting from 60, the label reads 59 after
            // the first second and shows the retry text after the 60th tick.
            switch (msg.what) {
                case 1:
                    showTime--;
                    // The view fields become null once the binding's unbind has cleared them, so
                    // each tick checks before writing.
                    if (mTVGetCode != null)
                        mTVGetCode.setText(showTime + "秒");
                    if (showTime > 0) {
                        Message message_two = handler.obtainMessage(1);
                        handler.sendMessageDelayed(message_two, 1000);
                    } else {
                        // Resetting to exactly 0 lets the showTime <= 0 check in getSMSCode accept
                        // the next request.
                        showTime = 0;
                        if (mTVGetCode != null)
                            mTVGetCode.setText(getResources().getString(R.string.redister_vercode_again));
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending ticks so the countdown no longer runs against this activity after it is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
