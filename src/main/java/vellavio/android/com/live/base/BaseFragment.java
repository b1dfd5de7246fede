/*
 * Base fragment that loads the logged-in account, stored as a string under the "login" key in the
 * app-wide ACache, and parses it into an Account. onCreate fills readApp from the host activity
 * and loads the account once. getAccount and getAccountInfo read the cache again on every call.
 * updateAccountInfo writes under the same key, so later reads see the new value.
 */
package vellavio.android.com.live.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import vellavio.android.com.depends.DependsApplication;
import vellavio.android.com.depends.base.BaseLazyFragment;
import vellavio.android.com.depends.base.BaseView;
import vellavio.android.com.depends.bean.Account;
import vellavio.android.com.depends.cache.ACache;
import vellavio.android.com.depends.utils.Loger;

/**
 * Fragment的基类
 */
public abstract class BaseFragment extends BaseLazyFragment implements BaseView {

    private static final String TAG = "BASE_FRAGMENT";

    public DependsApplication readApp = null;
    public Account account;
    public ACache mCache;

    public BaseFragment(){
        // The cache comes from the application singleton rather than the activity, so it can be
        // built in the constructor before the fragment is attached.
        mCache = ACache.get(DependsApplication.getInstance());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.e("123","---------------------"+this.getClass().getSimpleName());
        super.onCreate(savedInstanceState);
        // Only filled when still null, so a value assigned before onCreate is kept.
        if (readApp == null) {
            readApp = (DependsApplication) this.activity.getApplication();
        }
        String account_str = mCache.getAsString("login");
        Loger.i(TAG_LOG, TAG_LOG + "-BaseFragment-account_str-" + account_str);
        // A null, empty or whitespace-only entry leaves account unchanged, which is null on first
        // creation.
        if(account_str!=null && !account_str.trim().equals("")){
            account = Account.objectFromData(account_str);
        }
    }
    @Override
    public void onViewCreated(View vi, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(vi, savedInstanceState);
    }
    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart: "+this.getClass().getSimpleName());
    }

    /**
     * 从缓存中获取读用户信息
     */
    public Account getAccount() {
        String account_str = mCache.getAsString("login");
        Loger.i(TAG_LOG, TAG_LOG + "-BaseFragment-account_str-" + account_str);
        // When the cache entry is missing or blank this returns the previously held account
        // instead of null.
        if (account_str != null && !account_str.trim().equals("")) {
            account = Account.objectFromData(account_str);
        }
        return account;
    }

    public Account getAccountInfo() {
        String account_str = mCache.getAsString("login");
        Account account = null;
        Loger.i(TAG_LOG, TAG_LOG + "-getAccountInfo-" + account_str);
        // Unlike getAccount, a missing entry returns null here while the field keeps its old
        // value.
        if (account_str != null && !account_str.trim().equals("")) {
            account = Account.objectFromData(account_str);
            this.account = account;
        }
        return account;
    }

    /**
     * 修改账号信息
     */
    public void updateAccountInfo(String accountInfo) {
        // The key must match the "login" key read by both getters and by
        // LiveBaseActivity.getAccountInfo.
        mCache.put("login", accountInfo);
    }
}
