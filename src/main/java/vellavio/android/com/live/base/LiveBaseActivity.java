/*
 * Base activity that fixes the startup order. It registers with EventBus when needed, then sets
 * the status bar colour and brightness. After that it calls the subclass hooks getIntentData,
 * setContentView with getContentLayout, initView, initNet and initData. Classes annotated with
 * BindEventBus register in onCreate and unregister in onDestroy. getAccountInfo reads the shared
 * "login" cache entry and fills mUid and mUserdesign. Brightness is applied again on every resume
 * from the "nightmode_cache" entry.
 */
package vellavio.android.com.live.base;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import vellavio.android.com.depends.BindEventBus;
import vellavio.android.com.depends.DependsApplication;
import vellavio.android.com.depends.bean.Account;
import vellavio.android.com.depends.cache.ACache;
import vellavio.android.com.depends.utils.AppColorUtils;
import vellavio.android.com.depends.utils.BrightnessUtils;
import vellavio.android.com.depends.utils.Loger;
import vellavio.android.com.depends.utils.MD5Util;
import vellavio.android.com.live.R;

public abstract class LiveBaseActivity extends AppCompatActivity {
    /**
     * Stays 0 until getAccountInfo parses a non-null account.
     */
    public int mUid = 0;//用户Id
    /**
     * Empty until getAccountInfo sets it to the MD5 of the uid followed by a fixed salt.
     */
    public String mUserdesign = "";//用户Id验证码

    private boolean isNightMode;
    public Account account;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check is on the runtime class, so each subclass opts in; the same check in onDestroy
        // keeps register and unregister paired.
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().register(this);
        }
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23; with a light bar it switches the status
        // icons to dark.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
            if (AppColorUtils.colorIsLight()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        setBrightness();
        // Intent data is read before the layout is set, and initView runs only after
        // setContentView, so views can be looked up.
        getIntentData();
        setContentView(getContentLayout());
        initView();
        initNet();
        initData();
    }
    public Account getAccountInfo() {
        ACache mCache= ACache.get(DependsApplication.getInstance());
        Account account = null;
        String account_str = mCache.getAsString("login");
        Loger.e("123", this.getLocalClassName() + "-getAccountInfo-" + account_str);
        // TextUtils.isEmpty covers null and "", but a whitespace-only string is still parsed; a
        // null result leaves mUid unchanged.
        if (!TextUtils.isEmpty(account_str)) {
            account = Account.objectFromData(account_str);
            if (account != null) {
                mUid = account.getUid();
                // The int is concatenated as text, so uid 42 hashes the string "42" followed by
                // the salt.
                mUserdesign = MD5Util.md5(mUid + "YOUR_USER_SIGN_SALT");
            }
        }
        return account;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().unregister(this);
        }
    }

    // 设置屏幕亮度
    private void setBrightness() {
        // parseBoolean gives false for null or anything other than "true" (any case), so a missing
        // entry means full brightness.
        boolean isNightMode = Boolean.parseBoolean(ACache.get(LiveBaseActivity.this).getAsString("nightmode_cache"));
        if (isNightMode) {
            BrightnessUtils.setBackgroundAlpha(this, 0.5f);
        } else {
            BrightnessUtils.setBackgroundAlpha(this, 1.0f);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied again on resume, so a night-mode change made on another screen takes effect on
        // return.
        setBrightness();
    }

    public abstract int getContentLayout();

    public abstract void initView();

    public abstract void getIntentData();

    public abstract void initNet();

    public abstract void initData();
}
