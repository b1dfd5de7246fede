/*
 * Signs a user in with a phone number and password, or through a third-party account, and then
 * announces the new login state. The login button checks the agreement box and the field lengths.
 * login then hashes the password, encrypts post_sid plus phone plus hash, and passes both to
 * UserCenterPresentImp, which reports back through the ShowStatusCallBack methods. pwd_md5 and
 * isThirdPartyLogin are set before each attempt and decide in onSuccess whether the result is
 * stored and announced.
 */
package com.android.zghjb.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.android.zghjb.ActivityUtils;
import com.android.zghjb.R;
import com.android.zghjb.base.BaseActivity;
import com.android.zghjb.helper.cache.ACache;
import com.android.zghjb.home.utils.ThirdPartyLoginHelper;
import com.android.zghjb.usercenter.bean.LoginBean;
import com.android.zghjb.usercenter.present.UserCenterPresentImp;
import com.android.zghjb.utils.BindEventBus;
import com.android.zghjb.utils.Loger;
import com.android.zghjb.utils.MessageEvent;
import com.android.zghjb.viewutils.ProgressUtils;
import com.android.zghjb.viewutils.ToastUtils;
import com.android.zghjb.welcome.callback.ShowStatusCallBack;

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
    @BindView(R.id.text_login)
    TextView mTVLogin;
    @BindView(R.id.text_regist)
    TextView mTVRegist;
    @BindView(R.id.tv_protocol_html)
    TextView mTVProtocol;
    @BindView(R.id.checkbox)
    CheckBox mCheckBox;
    @BindView(R.id.layout_login_qq)
    View mLayoutLoginQQ;
    @BindView(R.id.layout_login_wx)
    View mLayoutLoginWX;
    @BindView(R.id.layout_login_sina)
    View mLayoutLoginSINA;

    /**
     * Created in initNet; login relies on it already existing.
     */
    private UserCenterPresentImp mPresent;

    private String mStringExtra;
    /**
     * The MD5 of the password from the last login call, or null after a third-party button was
     * tapped.
     */
    private String pwd_md5;
    private boolean isThirdPartyLogin =false;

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
            if (!mCheckBox.isChecked()) {
                ToastUtils.showShort(this, getString(R.string.login_allow_user_ruler));
            } else {
                if (!TextUtils.isEmpty(mEditPhone.getText().toString()) && !TextUtils.isEmpty(mEditPasswrod.getText().toString())) {
                    // A phone shorter than 6 characters or a password longer than 15 gets the
                    // length message. For example, phone 12345 fails, while a 3-character password
                    // passes this check.
                    if (mEditPhone.getText().toString().length() < 6 || mEditPasswrod.getText().toString().length() > 15) {
                        ToastUtils.showShort(this, getString(R.string.END_PHONE_LENTH_ERROR_INFO));
                    } else {
                       // Cleared so that onSuccess stores the result even after an earlier
                       // third-party tap.
                       isThirdPartyLogin=false;
                        login(mEditPhone.getText().toString(), mEditPasswrod.getText().toString());

                    }
                } else {
                    ToastUtils.showShort(this, getString(R.string.END_PHONE_LENTH_ERROR_NO_INFO));
                }
            }
        });
        mTVRegist.setOnClickListener(v -> {
            ActivityUtils.routeRegistActivity(LoginActivity.this);

        });
        mTVProtocol.setOnClickListener(v -> {
            // Opens the agreement page at getWebUrl() plus /protocol.html.
            ActivityUtils.routeLinkWebviewActivity(this, getWebUrl() + "/protocol.html");

        });
        mTVForgetPasswrod.setOnClickListener(v -> {
            ActivityUtils.routeForgetPwdActivity(LoginActivity.this);
        });
        mLayoutLoginQQ.setOnClickListener(v -> {
            // Setting the flag and clearing the hash makes onSuccess skip storing and announcing
            // for this attempt.
            isThirdPartyLogin =true;
            pwd_md5 = null;
            ThirdPartyLoginHelper.getInstance();
            ThirdPartyLoginHelper.LoginQQ(LoginActivity.this, LoginActivity.this);
        });
        mLayoutLoginWX.setOnClickListener(v -> {
            isThirdPartyLogin =true;
            pwd_md5 = null;
            ThirdPartyLoginHelper.getInstance();
            ThirdPartyLoginHelper.LoginWeChat(LoginActivity.this, LoginActivity.this);
        });
        mLayoutLoginSINA.setOnClickListener(v -> {
            isThirdPartyLogin=true;
            pwd_md5 = null;
            ThirdPartyLoginHelper.getInstance();
            ThirdPartyLoginHelper.LoginSina(LoginActivity.this, LoginActivity.this);
        });
    }

    private void login(String phone, String pwd) {
        pwd_md5 = MD5Util.md5(pwd);
        // Example: with post_sid 7 and phone 13800000000, the text is "7" + "13800000000" + hash
        // before encryption.
        String login_str = getString(R.string.post_sid) + phone + pwd_md5;
        String init_vector_login_str = "";
        try {
            // If encryption throws, the stack trace is printed and an empty string is sent in its
            // place.
            init_vector_login_str = AESCrypt.encrypt("YOUR_LOGIN_AES_KEY", login_str);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        // post_sid must hold an integer, because it is parsed here.
        mPresent.login(Integer.parseInt(getString(R.string.post_sid)), phone, pwd_md5, init_vector_login_str, 0, this);
    }

    @Override
    public void onSuccess(LoginBean bean) {
        //当登陆成功的时候存储用户信息
        //密码为空的第三方登录不进入此分支
        if((!TextUtils.isEmpty(pwd_md5))||!isThirdPartyLogin){
            Loger.e("123","--------------------------有密码,是手机号码登陆");
            //手机号登陆的时候才有密码
            bean.setMd5Pwd(pwd_md5);

            // The login, with the password hash, is cached under the key login before the events
            // go out.
            ACache.get(this).put("login", LoginBean.toString(bean));
            //发送更新登陆状态消息
            EventBus.getDefault().post(new MessageEvent.UpdateLoginMessage());
            //发送刷新订阅栏目消息
            EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
            //发送消息，通知所有响应webview页面更新登陆信息
            EventBus.getDefault().post(new MessageEvent.NotifyWebViewJsLoginSuccess());
            //发送消息，通知所有响应webview页面更新cookie信息
            EventBus.getDefault().post(new MessageEvent.NotifyWebViewWriteCookie());
            //发送刷新我的订阅栏目文章的消息
            EventBus.getDefault().post(new MessageEvent.NotifyMySubColumnsArticles());
            // The screen closes only after all five events have been posted.
            finish();
        }else{
            Loger.e("123","--------------------------密码为空,是第三方登陆");
        }
    }

    @Override
    public void onFail(String message) {
        Loger.e("123", "登录失败------------" + message);
        ToastUtils.showShort(LoginActivity.this, message);
    }

    @Override
    public void showDialog(String title) {
        // The presenter shows and dismisses this progress dialog around the request.
        ProgressUtils.showProgressDialog(this, title);
    }

    @Override
    public void disMissDialog() {
        ProgressUtils.dismissProgressDialog();
    }

    /**
     * Fills both fields and logs in with the received values, skipping the button's checks. login
     * sets pwd_md5 again, so onSuccess stores the result even if isThirdPartyLogin is still true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyLogin(MessageEvent.NotifyLogin event) {
        Log.d("123", "关闭登录页面------------");
        mEditPhone.setText(event.getPhone());
        mEditPasswrod.setText(event.getPwd());
        //用收到的手机号和密码直接登录
        login(event.getPhone(), event.getPwd());
    }
}
