/*
 * Lets a user who signed in through a third-party account bind a mobile number to it, using an
 * image captcha, an SMS code and a countdown. The account data comes in through the "loginBean"
 * intent extra, and the presenter is created in initNet, so both must exist before any button is
 * pressed. getSMSCode checks the phone and captcha fields, then asks the presenter for an SMS
 * code. On success it sets showTime to 60 and starts the handler, which ticks once a second and
 * blocks resending until showTime reaches zero. The bind button checks both text fields and then
 * calls checkSMSCode, which closes the screen once binding succeeds.
 */
package com.android.tyrb.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.tyrb.R;
import com.android.tyrb.ReadApplication;
import com.android.tyrb.base.BaseActivity;
import com.android.tyrb.user.bean.GetSMSCode;
import com.android.tyrb.usercenter.bean.LoginBean;
import com.android.tyrb.usercenter.present.UserCenterPresentImp;
import com.android.tyrb.utils.MessageEvent;
import com.android.tyrb.viewutils.ProgressUtils;
import com.android.tyrb.welcome.callback.ShowStatusCallBack;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.security.GeneralSecurityException;

import org.greenrobot.eventbus.EventBus;

import vellavio.android.com.depends.cache.ACache;
import vellavio.android.com.depends.utils.AESCrypt;
import vellavio.android.com.depends.utils.Loger;
import vellavio.android.com.depends.utils.ToastUtils;

public class PhoneActivity extends BaseActivity {
    /**
     * Image captcha input, filled by the generated view binding instead of findViewById;
     * getSMSCode reads it as typed, without trimming.
     */
    @BindView(R.id.edit_image_code)
    EditText mEditImageCode;
    @BindView(R.id.image_code)
    ImageView mImageCode;
    private TextView mEditPhone;
    private TextView mEditCode;
    private TextView mTVGetCode;
    private Button mRegist;
    private UserCenterPresentImp mPresent;
    private ImageView mBack;
    /**
     * Third-party account taken from the "loginBean" extra; checkSMSCode reads its open id, user
     * type, nickname and face URL, so it must be non-null before binding.
     */
    private LoginBean mLoginBean;

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        mLoginBean = (LoginBean) intent.getSerializableExtra("loginBean");
    }

    @Override
    protected void initNet() {
        super.initNet();
        mPresent = new UserCenterPresentImp();
    }

    /**
     * Skipping both the memory cache and the disk cache makes every call download the image again,
     * so each load shows a fresh captcha and not a stored one.
     */
    private void loadImageCode() {
        Glide.with(this).load("https://api.newsapp.example/verify/imageCode")
                .dontAnimate()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mImageCode);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        loadImageCode();
        // Tapping the captcha image calls loadImageCode again to replace it.
        mImageCode.setOnClickListener(v -> loadImageCode());

        mEditPhone = (TextView) findViewById(R.id.edit_phone);
        mEditCode = (TextView) findViewById(R.id.edit_code);

        mTVGetCode = (TextView) findViewById(R.id.tv_get_code);
        mRegist = (Button) findViewById(R.id.btn_regist);
        mBack = (ImageView) findViewById(R.id.image_back);
        mTVGetCode.setOnClickListener(v -> getSMSCode());
        mBack.setOnClickListener(v -> finish());

        // Both fields are trimmed before the emptiness check, so input made only of spaces counts
        // as empty and never reaches the network.
        mRegist.setOnClickListener(v -> {
            //校验手机号码、验证码
            if (TextUtils.isEmpty(mEditPhone.getText().toString().trim())) {
                ToastUtils.showShort(this, "号码不能为空");
                return;
            }
            if (TextUtils.isEmpty(mEditCode.getText().toString().trim())) {
                ToastUtils.showShort(this, "验证码不能为空");
                return;
            }
            checkSMSCode();
        });

    }

    /**
     * Sends the trimmed phone and SMS code together with the third-party profile to bindPhone. The
     * presenter callback shows and hides the progress dialog, toasts any error message, and on
     * success finishes the activity.
     */
    private void checkSMSCode() {
        //获取手机号码
        String code = mEditCode.getText().toString().trim();
        final String phone = mEditPhone.getText().toString().trim();

        // The sid is stored as a string resource and parsed here; a non-numeric value would throw
        // NumberFormatException before any request is made.
        int sid = Integer.parseInt(getString(R.string.post_sid));
        String verifyCode = code;
        String mobile = phone;


        String openID = mLoginBean.getOpenId();
        int uType = mLoginBean.getuType();
        String nickName = mLoginBean.getNickName();
        String headerImage = mLoginBean.getFaceUrl();
        mPresent.bindPhone(sid, mobile, verifyCode, openID, uType, nickName, headerImage, new ShowStatusCallBack<LoginBean>() {
            @Override
            public void showDialog(String msg) {
                ProgressUtils.showProgressDialog(PhoneActivity.this, msg);
            }

            @Override
            public void disMissDialog() {
                ProgressUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(LoginBean bean) {
                Loger.e("123", "绑定手机号成功------------------");
                ToastUtils.showShort(PhoneActivity.this, "绑定手机号成功");
                finish();
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showShort(PhoneActivity.this, msg);
            }
        });

    }

    private UserCenterPresentImp mUserCenterpresent;
    private LoginBean bean;
    private String finalMOldPWD;
    private String name;
    private String mFaceUrl;
    private LoginBean userInfo;

    /**
     * Logs in with the cached account's mobile and an already hashed password. It signs the string
     * sid + mobile + hash with AESCrypt, then on success stores the session and tells other
     * screens to refresh.
     */
    private void login(final String md5NewPwd) {
        userInfo = ReadApplication.getInstance().getUserInfo();
        String phone = getAccountInfo().getMobile();//获取号码
        Log.e("phone", phone);

        int sid = Integer.parseInt(getString(R.string.post_sid));
        String mobile = phone;


        // Plain concatenation with no separator, so the signature depends on the exact order sid,
        // mobile, hash.
        String sidName = getString(R.string.post_sid) + mobile + md5NewPwd;

        //加密一下
        String encode = "";
        // If encryption throws, encode stays "" and the login request is still sent with an empty
        // signature.
        try {
            encode = AESCrypt.encrypt("YOUR_AES_KEY", sidName);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }

        mUserCenterpresent.login(sid, mobile, md5NewPwd, encode, 0, new ShowStatusCallBack<LoginBean>() {

            @Override
            public void showDialog(String msg) {
                ProgressUtils.showProgressDialog(PhoneActivity.this, msg);
            }

            @Override
            public void disMissDialog() {
                ProgressUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(LoginBean bean) {
                // The hash is put on the returned bean before it is cached, so the cached "login"
                // entry holds the hashed password as well.
                bean.setMd5Pwd(md5NewPwd);
                //将登录的信息保存到缓存
                ACache.get(PhoneActivity.this).put("login", LoginBean.toString(bean));
                //通知登录状态更新
                EventBus.getDefault().post(new MessageEvent.UpdateLoginMessage());
                EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
                finish();

            }

            @Override
            public void onFail(String msg) {
                Loger.e("123", "登录失败2------------" + msg);
                ToastUtils.showShort(PhoneActivity.this, msg);
            }
        });

    }

    /**
     * Requests an SMS code. The image code is read first, the countdown guard runs next, then the
     * phone must be 11 characters and the image code exactly 4; the first failing check shows a
     * toast and returns.
     */
    private void getSMSCode() {
        String imageCode = mEditImageCode.getText().toString();
        // While a countdown is running (showTime > 0), taps on "get code" are ignored, so no
        // second SMS can be requested.
        if (showTime > 0) return;
        int sid = Integer.parseInt(getString(R.string.post_sid));
        String bundle = getString(R.string.app_name);
        String mobile = mEditPhone.getText().toString().trim();
        // Only the length is checked; "1380000000a" (11 characters) would pass, while a 10-digit
        // number fails.
        if (mobile.length() != 11) {
            ToastUtils.showShort(this, "请输入正确的手机号码!!");
            return;
        }
        if (TextUtils.isEmpty(imageCode)) {
            ToastUtils.showShort(this, "请输入图形验证码!!");
            return;
        }
        if (imageCode.length() != 4) {
            ToastUtils.showShort(this, "请输入正确图形验证码!!");
            return;
        }

        int type = 0;
        // Concatenated without separators and then encrypted; for example, sid 7, bundle "App" and
        // mobile "13800000000" give "7App13800000000".
        String sname = sid + bundle + mobile;

        String encryData = "";
        try {
            encryData = AESCrypt.encrypt("YOUR_AES_KEY", sname);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }

        mPresent.getSMSCode(sid, bundle, mobile, encryData, type, imageCode, new ShowStatusCallBack<GetSMSCode>() {
            @Override
            public void showDialog(String msg) {
                ProgressUtils.showProgressDialog(PhoneActivity.this, msg);
            }

            @Override
            public void disMissDialog() {
                ProgressUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(GetSMSCode bean) {
                // Starts a 60-second lockout; the first tick arrives one second later.
                showTime = 60;
                Message message = handler.obtainMessage(1);
                handler.sendMessageDelayed(message, 1000);
            }

            @Override
            public void onFail(String msg) {
                Loger.e("123", "短信失败------------------");
                ToastUtils.showShort(PhoneActivity.this, msg);
            }
        });
    }


    /**
     * Seconds left before another SMS may be requested; set by getSMSCode and counted down only by
     * the handler.
     */
    private int showTime;
    /**
     * Each message with what == 1 takes one second off and shows the rest, e.g. 60 → "59秒". It
     * queues the next tick while time remains. On the tick that reaches 0, about 60 seconds after
     * success, it puts back the resend text.
     */
    final Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                showTime--;
                if (mTVGetCode != null) {
                    mTVGetCode.setText((showTime) + "秒");
                }
                if (showTime > 0) {
                    Message message = handler.obtainMessage(1);
                    handler.sendMessageDelayed(message, 1000);
                } else {
                    // Clamps the value to exactly 0, so the getSMSCode guard lets the next request
                    // through.
                    showTime = 0;
                    if (mTVGetCode != null)
                        mTVGetCode.setText(getResources().getString(R.string.redister_vercode_again));
                }
            }
            super.handleMessage(msg);
        }
    };


    @Override
    protected void onDestroy() {
        // Pending ticks would otherwise keep firing after the activity is gone, touching its views
        // and keeping it in memory.
        super.onDestroy();
        // 移除倒计时消息
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_phone;
    }

    @Override
    protected String initTitle() {
        return "绑定手机号";
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }
}
