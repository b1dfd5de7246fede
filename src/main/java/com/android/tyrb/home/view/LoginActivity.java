/*
 * Runs the login screen. It checks the phone and password input and sends a phone login to
 * UserCenterPresentImp, or starts a QQ, WeChat or Sina login through ThirdPartyLoginHelper,
 * passing the activity itself as the ShowStatusCallBack in both cases. Both paths end in the same
 * onSuccess and onFail callbacks, and the isThirdPartyLogin flag, set just before each request,
 * tells onSuccess which kind of login finished. On success the user record is cached, several
 * MessageEvent notices are posted on the default EventBus and the screen closes. A NotifyLogin
 * event fills in the fields and logs in at once.
 */
package com.android.tyrb.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.android.tyrb.ActivityUtils;
import com.android.tyrb.R;
import com.android.tyrb.base.BaseActivity;
import com.android.tyrb.helper.cache.ACache;
import com.android.tyrb.home.utils.ThirdPartyLoginHelper;
import com.android.tyrb.usercenter.bean.LoginBean;
import com.android.tyrb.usercenter.present.UserCenterPresentImp;
import com.android.tyrb.utils.BindEventBus;
import com.android.tyrb.utils.Loger;
import com.android.tyrb.utils.MessageEvent;
import com.android.tyrb.viewutils.ProgressUtils;
import com.android.tyrb.viewutils.ToastUtils;
import com.android.tyrb.welcome.callback.ShowStatusCallBack;

import java.security.GeneralSecurityException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellavio.android.com.depends.utils.AESCrypt;
import vellavio.android.com.depends.utils.MD5Util;

@BindEventBus
public class LoginActivity extends BaseActivity implements ShowStatusCallBack<LoginBean> {
    @BindView(R.id.edt_phone)
    EditText mEditPhone;
    @BindView(R.id.edt_password)
    EditText mEditPasswrod;
    @BindView(R.id.text_forget_password)
    TextView mTVForgetPasswrod;
    @BindView(R.id.text_regist)
    TextView mTVRegist;

    @BindView(R.id.text_login)
    TextView mTVLogin;

    @BindView(R.id.tv_protocol_html)
    TextView mTVProtocol;
    /**
     * QQ Login
     */
    @BindView(R.id.layout_login_qq)
    View mLayoutLoginQQ;
    /**
     * 微信 Login
     */
    @BindView(R.id.layout_login_wx)
    View mLayoutLoginWX;
    /**
     * 新浪 Login
     */
    @BindView(R.id.layout_login_sina)
    View mLayoutLoginSINA;
    /**
     * 是否允许用户协议
     */
    @BindView(R.id.checkbox)
    CheckBox mCheckBox;

    private String mStringExtra;

    private UserCenterPresentImp mPresent;
    /**
     * MD5 of the password last sent by login(); onSuccess stores it in the cached user record for
     * phone logins.
     */
    private String pwd_md5;
    /**
     * Set before each request so the shared onSuccess callback knows which login path it is
     * answering.
     */
    private boolean isThirdPartyLogin = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData(Intent intent) {
        mStringExtra = intent.getStringExtra("intent_key_newsdetails");
        super.initData(intent);
    }

    @Override
    protected void initNet() {
        super.initNet();
        // login() calls into this presenter, so no login can run until this has set it.
        mPresent = new UserCenterPresentImp();
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected String initTitle() {
        return "登录";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTVLogin.setOnClickListener(v -> {
            // Checks run in order and stop at the first failure: the agreement box, then empty
            // fields, then length. For example, a 5-character phone number shows the length
            // message even when the password is fine.
            if (!mCheckBox.isChecked()) {
                ToastUtils.showShort(this, getString(R.string.login_allow_user_ruler));
            } else if (TextUtils.isEmpty(mEditPhone.getText().toString()) || TextUtils.isEmpty(mEditPasswrod.getText().toString())) {
                ToastUtils.showShort(this, getString(R.string.END_PHONE_LENTH_ERROR_NO_INFO));
            } else if (mEditPhone.getText().toString().length() < 6 || mEditPasswrod.getText().toString().length() > 15) {
                ToastUtils.showShort(this, getString(R.string.END_PHONE_LENTH_ERROR_INFO));
            } else {
                isThirdPartyLogin = false;
                login(mEditPhone.getText().toString(), mEditPasswrod.getText().toString());
            }
        });
        mTVRegist.setOnClickListener(v -> {
            ActivityUtils.routeRegistActivity(this);
        });
        mTVProtocol.setOnClickListener(v -> {
            ActivityUtils.routeLinkWebviewActivity(this, getWebUrl() + "/protocol.html");
        });
        mTVForgetPasswrod.setOnClickListener(v -> {
            ActivityUtils.routeForgetPwdActivity(this);
        });

        mLayoutLoginQQ.setOnClickListener(v -> {
            isThirdPartyLogin = true;
            ThirdPartyLoginHelper.getInstance();
            ThirdPartyLoginHelper.LoginQQ(this, this);
        });
        mLayoutLoginWX.setOnClickListener(v -> {
            isThirdPartyLogin = true;
            ThirdPartyLoginHelper.getInstance();
            ThirdPartyLoginHelper.LoginWeChat(this, this);
        });
        mLayoutLoginSINA.setOnClickListener(v -> {
            isThirdPartyLogin = true;
            ThirdPartyLoginHelper.getInstance();
            ThirdPartyLoginHelper.LoginSina(this, this);
        });
    }

    /**
     * @param suername 用户名
     * @param password 密码
     */
    private void login(String suername, String password) {
        /**加密密码**/
        isThirdPartyLogin = false;
        // The password is passed on only as its MD5 hash. The signature covers the post_sid
        // string, the user name and that hash, joined with no separator.
        pwd_md5 = MD5Util.md5(password);
        String content = getString(R.string.post_sid) + suername + pwd_md5;
        String sign = "";
        try {
            String key = "YOUR_AES_KEY";
            // If encryption throws, the error is printed, sign stays empty and the request is
            // still sent.
            sign = AESCrypt.encrypt(key, content);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }

        // post_sid must hold a decimal integer, or parseInt throws NumberFormatException; the 0
        // and this callback are passed to the presenter as they are.
        mPresent.login(Integer.parseInt(getString(R.string.post_sid)), suername, pwd_md5, sign, 0, this);
    }

    @Override
    public void onSuccess(LoginBean loginResponseMessage) {
        Loger.e("123", "--------------------------是第三方登陆");
        if (isThirdPartyLogin) {
            Loger.e("123", "--------------------------密码为空,是第三方登陆");
        } else {
            Loger.e("123", "--------------------------有密码,是手机号码登陆");
            // Third-party logins have no password, so only phone logins keep the hash in the saved
            // record.
            loginResponseMessage.setMd5Pwd(pwd_md5);
        }
        // The record is saved under the "login" key before any event is posted, so subscribers
        // that read the cache on these events find the new user.
        ACache.get(this).put("login", LoginBean.toString(loginResponseMessage)); //登录成功需要做的事情
        EventBus.getDefault().post(new MessageEvent.UpdateLoginMessage());
        EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
        EventBus.getDefault().post(new MessageEvent.NotifyWebViewJsLoginSuccess());
        EventBus.getDefault().post(new MessageEvent.NotifyWebViewWriteCookie());
        EventBus.getDefault().post(new MessageEvent.NotifyMySubColumnsArticles());
        finish();
    }

    @Override
    public void onFail(String string) {
        Loger.e("123", "登录失败------------" + string);
        ToastUtils.showShort(this, string);
    }

    @Override
    public void showDialog(String message) {
        ProgressUtils.showProgressDialog(this, message);
    }

    @Override
    public void disMissDialog() {
        ProgressUtils.dismissProgressDialog();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyLogin(MessageEvent.NotifyLogin event) {
        Log.d("123", "关闭登录页面------------");
        mEditPhone.setText(event.getPhone());
        mEditPasswrod.setText(event.getPwd());
        // Goes straight to login(), skipping the agreement checkbox and the input checks in the
        // login button handler; login() also marks this as a phone login.
        login(event.getPhone(), event.getPwd());
    }
}
