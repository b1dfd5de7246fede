/*
 * Base screen that the app's activities extend. onCreate applies the status-bar colour, the cutout
 * mode for the splash screen, optional greyscale for the home screen and night-mode dimming. It
 * then calls the subclass hooks in a fixed order: initData, setContentView, initBind, initMVP,
 * initView and initNet. The overridden setContentView finds a shared toolbar header in the layout
 * and wires its buttons to routes. Shared helpers read the cached account and remote config from
 * ACache, drive a SmartRefreshLayout, and run the update flow: compare versions, show a dialog,
 * bind the download service and show its progress in the dialog.
 */
package com.android.tyrb.base;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.tyrb.ActivityUtils;
import com.android.tyrb.HomeActivity;
import com.android.tyrb.R;
import com.android.tyrb.ReadApplication;
import com.android.tyrb.helper.AppDateCommon;
import com.android.tyrb.home.inter.UpdateVersionProgress;
import com.android.tyrb.home.services.DownServiceConnection;
import com.android.tyrb.home.services.UpdateService;
import com.android.tyrb.home.utils.InstallApkUtils;
import com.android.tyrb.utils.BindEventBus;
import com.android.tyrb.utils.DialogHelper;
import com.android.tyrb.utils.MessageEvent;
import com.android.tyrb.viewutils.ProgressUtils;
import com.android.tyrb.viewutils.ToastUtils;
import com.android.tyrb.welcome.view.SplashActivity;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;

import vellavio.android.com.depends.DependsApplication;
import vellavio.android.com.depends.bean.Account;
import vellavio.android.com.depends.bean.AppConfig;
import vellavio.android.com.depends.cache.ACache;
import vellavio.android.com.depends.utils.AppColorUtils;
import vellavio.android.com.depends.utils.BrightnessUtils;
import vellavio.android.com.depends.utils.Loger;
import vellavio.android.com.depends.utils.MD5Util;
import vellavio.android.com.depends.utils.PackageCodeNameUtils;

/**
 * 基类Activity
 */

public abstract class BaseActivity extends AppCompatActivity implements UpdateVersionProgress {

    /**
     * The toolbar views below are filled by setContentView only when the layout contains the
     * layout_toolbar header; otherwise they stay null, and toolbar helpers such as
     * setToolBarVisible or setTitleOtherViewGone need that header to be present.
     */
    protected ImageView mImageBack;
    protected TextView mTitleText;
    protected LinearLayout mLayoutIntegral;
    /**
     * Set by getAccountInfo from the cached account, and reset to 0 when no account is cached or
     * when clearAccountInfo runs.
     */
    protected int mUid;
    /**
     * MD5 of the uid followed by a fixed suffix, computed in getAccountInfo; empty when logged
     * out.
     */
    protected String mUserdesign;
    private Toolbar mToolBar;
    private RelativeLayout mLayoutContent;
    private ImageView mImageA;
    private LinearLayout mLinearSearch;
    private ImageView mImageDate;
    private ImageView mImageCamera;
    public ImageView mImageOk;
    public ImageView mImageMore;
    public ImageView mImageVoice;
    /**
     * One dialog field shared by the update and install prompts; showUpdateVersionDialog builds it
     * once and reuses it afterwards.
     */
    private Dialog dialog;
    /**
     * Progress bar inside the update dialog, assigned when that dialog's view is built.
     */
    private MaterialProgressBar mProgressBar;
    protected TextView mTextSubscrib;
    protected TextView mTextUnSubscrib;
    private TextView mSearchAppname;
    private ImageView mSplashImageView;
    private Unbinder unbindButterKnife;
    /**
     * Refresh layout registered through setRefreshAndLoadMoreListener; over and setLoadMoreEnable
     * do nothing while it is null.
     */
    private SmartRefreshLayout refreshlayoutView;
    /**
     * APK handed over by installAPK and installed in onActivityResult once install permission is
     * granted.
     */
    private File mAPKfile;
    private boolean b;

    /**
     * Layout resource passed to setContentView during onCreate.
     */
    protected abstract int getLayout();

    /**
     * Decides whether the toolbar header is shown; read only when the layout contains that header.
     */
    protected abstract boolean showToolBar();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate so that every screen reports a start to the push SDK.
        PushAgent.getInstance(this).onAppStart();
        super.onCreate(savedInstanceState);
        // From Android M onward the status bar takes the theme's title-bar colour, with dark icons
        // when that colour is light; the splash screen is left untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!(BaseActivity.this instanceof SplashActivity)) {
                getWindow().setStatusBarColor(AppColorUtils.getTitleBarBgColor());
                if (AppColorUtils.colorIsLight()) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        }

        // Only the splash screen draws into the display cutout area, and only on Android P and
        // newer, where the attribute exists.
        if(BaseActivity.this instanceof SplashActivity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            }
        }

        // When the cached config sets forceGrayAndroid to 1, the home screen's decor view is drawn
        // through a hardware layer whose paint has saturation 0, which turns the whole window
        // greyscale.
        if (getConfigInfo() != null && getConfigInfo().getConfig() != null) {
            if (getConfigInfo().getConfig().getHome().getForceGrayAndroid() == 1) {
                if (BaseActivity.this instanceof HomeActivity) {
                    Paint paint = new Paint();
                    ColorMatrix cm = new ColorMatrix();
                    cm.setSaturation(0);
                    paint.setColorFilter(new ColorMatrixColorFilter(cm));
                    getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
                }
            }
        }
        // Registration is opt-in through the BindEventBus annotation; onDestroy checks the same
        // annotation to unregister.
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().register(this);
        }
        setBrightness();//调整亮度
        // initData runs before the layout is inflated so subclasses can read intent extras before
        // building views; initBind must follow setContentView because ButterKnife binds to the
        // inflated views.
        initData(getIntent());
        setContentView(getLayout());
        initBind();//初始化ButterKnife
        initMVP();//初始化MVP,看自己的项目需求而定
        initView(savedInstanceState);//初始化基本View
        initNet();//初始化数据
        if (BaseActivity.this instanceof HomeActivity) {
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * An empty or null message falls back to a default loading text.
     */
    protected final void showProgressDialog(String msg) {
        if (TextUtils.isEmpty(msg)) {
            ProgressUtils.showProgressDialog(this, "正在加载...");
        } else {
            ProgressUtils.showProgressDialog(this, msg);
        }
    }

    protected final void cancelProgressDialog() {
        ProgressUtils.dismissProgressDialog();
    }

    /**
     * 网络部分
     */
    protected void initNet() {

    }

    protected void setToolBarVisible(boolean isVisible) {
        if (isVisible) {//显示
            mToolBar.setVisibility(View.VISIBLE);
        } else {//不显示
            mToolBar.setVisibility(View.GONE);
        }
    }

    /**
     * Hides each direct child of the toolbar's content layout, except that layout_other itself
     * stays visible and only its children are hidden.
     */
    protected void setToolBarAllChildViewGone() {
        for (int i = 0; i < mLayoutContent.getChildCount(); i++) {
            View allChildView = mLayoutContent.getChildAt(i);
            if (allChildView.getId() == R.id.layout_other) {
                if (allChildView instanceof ViewGroup) {
                    ViewGroup otherLayout = (ViewGroup) allChildView;
                    for (int j = 0; j < otherLayout.getChildCount(); j++) {
                        View otherView = otherLayout.getChildAt(j);
                        otherView.setVisibility(View.GONE);
                    }
                }
            } else {
                allChildView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * MVP模式创建的类,空实现，需要的时候重写实现,prsenter不可多次创建
     */
    protected void initMVP() {
    }


    /**
     * ButterKnife动态绑定
     */
    protected void initBind() {
        // The returned Unbinder is released in onDestroy, so an override that skips
        // ButterKnife.bind leaves this field null.
        unbindButterKnife = ButterKnife.bind(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Layouts without the shared header skip all toolbar wiring.
        View headerLayout = findViewById(R.id.layout_toolbar);
        if (headerLayout != null) {
            mToolBar = (Toolbar) headerLayout.findViewById(R.id.toolbar_view);
            mLayoutContent = (RelativeLayout) mToolBar.findViewById(R.id.layout_relative);
            mTitleText = (TextView) mToolBar.findViewById(R.id.title_text);
            mImageBack = (ImageView) mToolBar.findViewById(R.id.image_back);
            mImageA = (ImageView) mToolBar.findViewById(R.id.image_a);
            mLinearSearch = (LinearLayout) mToolBar.findViewById(R.id.linear_search);
            mImageDate = (ImageView) mToolBar.findViewById(R.id.image_date);
            mImageCamera = (ImageView) mToolBar.findViewById(R.id.image_camera);
            mImageOk = (ImageView) mToolBar.findViewById(R.id.image_ok);
            mImageMore = (ImageView) mToolBar.findViewById(R.id.image_more);
            mImageVoice = (ImageView) mToolBar.findViewById(R.id.image_voice);
            mTextSubscrib = (TextView) mToolBar.findViewById(R.id.text_subscrib);
            mTextUnSubscrib = (TextView) mToolBar.findViewById(R.id.text_unsubscrib);
            mSearchAppname = (TextView) mToolBar.findViewById(R.id.text_appname);
            mImageBack.setOnClickListener(v -> finish());
            // setTitleOtherViewGone hides the back icon along with the other buttons, so the
            // showBackIcon check must come after it to bring the back arrow back.
            mTitleText.setText(initTitle());//设置标题
            setTitleOtherViewGone(initTitle());
            mImageBack.setVisibility(showBackIcon() ? View.VISIBLE : View.GONE);//是否显示返回按钮
            mToolBar.setTitleTextColor(setTitleColor());
            // This theme-colour call replaces the value set from setTitleColor on the line before
            // it.
            mToolBar.setTitleTextColor(AppColorUtils.getTitleTextColor());
            mToolBar.setBackgroundColor(AppColorUtils.getTitleBarBgColor());
            mTitleText.setTextColor(AppColorUtils.getTitleTextColor());
            mSearchAppname.setTextColor(AppColorUtils.getTitleTextColor());
            mLayoutIntegral = (LinearLayout) mToolBar.findViewById(R.id.layout_integral);
            if (showToolBar()) {
                headerLayout.setVisibility(View.VISIBLE);
            } else {
                headerLayout.setVisibility(View.GONE);
            }
            mLinearSearch.setOnClickListener(v -> ActivityUtils.routeSearchActivity(BaseActivity.this));
            // The calendar page is resolved against getWebUrl, so it follows the configured web
            // host or, without a config, the application's share base URL.
            mImageDate.setOnClickListener(v -> ActivityUtils.routeLinkWebviewActivity(BaseActivity.this, getWebUrl()+"/calendar.html"));
            // Logged-out users are sent to login; logged-in users publish into the column at index
            // 1 of the shared column list, and nothing happens if that column's id is 0.
            mImageCamera.setOnClickListener(v -> {
                if (getAccountInfo() == null) {
                    ActivityUtils.routeLoginActivity(BaseActivity.this);
                } else {
                    if (AppDateCommon.getInstance().parentColumns.get(1).columnID != 0) {
                        ActivityUtils.routePublishActivity(BaseActivity.this, AppDateCommon.getInstance().parentColumns.get(1).columnID);
                    }
                }
            });

            // The points-mall link is wired only when a remote config is cached.
            if (getConfigInfo() != null && getConfigInfo().getConfig() != null) {
                mLayoutIntegral.setOnClickListener(v -> ActivityUtils.routeLinkWebviewActivity(BaseActivity.this, getWebUrl()+"/mall/index.html"));
            }
        }
    }

    /**
     * Removes the toolbar's default start and end content insets.
     */
    public void onCreateCustomToolBar(Toolbar toolbar) {
        toolbar.setContentInsetsRelative(0, 0);
    }

    /**
     * 初始化ToolBar标题
     * @return
     */
    protected String initTitle() {
        return "";
    }

    protected int setTitleColor() {
        return Color.WHITE;
    }

    /**
     * 是否显示返回按钮
     * @return
     */
    protected boolean showBackIcon() {
        // The home screen is a root screen and hides the back arrow; every other screen shows it
        // unless a subclass overrides this.
        if (this instanceof HomeActivity) {
            return false;
        }
        return true;
    }

    /**
     * 初始化数据获取Intent
     * @param intent1
     */
    protected void initData(Intent intent1) {

    }


    /**
     * 初始化View
     * @param savedInstanceState
     */
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so the menu event counts as consumed whether or not it was
        // the home button.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    /**
     * A null bundle starts the activity with no extras.
     */
    protected void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any progress dialog so it does not outlive the window.
        cancelProgressDialog();
        // Relies on initBind having run during onCreate.
        unbindButterKnife.unbind();
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 实现下拉刷新和上拉加载
     *
     * @param mSmartRefreshLayout
     */
    public void setRefreshAndLoadMoreListener(SmartRefreshLayout mSmartRefreshLayout) {
        refreshlayoutView = mSmartRefreshLayout;
        if (refreshlayoutView != null) {
            // Load-more starts disabled; setLoadMoreEnable turns it on once a full page of data
            // arrives.
            refreshlayoutView.setEnableLoadMore(false);
            refreshlayoutView.setOnRefreshListener(refreshLayout -> refreshListenner(refreshlayoutView));
            refreshlayoutView.setOnLoadMoreListener(refreshLayout -> loadMoreListener(refreshlayoutView));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        setBrightness();//调整亮度
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected void loadMoreListener(SmartRefreshLayout smartRefreshLayout) {

    }

    protected void refreshListenner(SmartRefreshLayout smartRefreshLayout) {
    }

    /**
     * 刷新结束
     */
    public void over() {
        // Finishes whichever of refresh or load-more is in progress, leaving the layout idle for
        // the next gesture.
        if (refreshlayoutView != null) {
            //结束刷新
            if (refreshlayoutView.getState() == RefreshState.Refreshing) {
                refreshlayoutView.finishRefresh();
            }
            //结束加载更多
            if (refreshlayoutView.getState() == RefreshState.Loading) {
                refreshlayoutView.finishLoadMore();
            }
        }
    }

    /**
     * 根据数据条数设置是否可加载更多
     */
    protected void setLoadMoreEnable(List list) {
        if (refreshlayoutView != null) {
            // Load-more stays enabled only when the list size is a non-zero multiple of 20, read
            // as a full page: 20 or 40 enables it, while 35 or an empty list disables it.
            if (list.size() == 0) {
                refreshlayoutView.setEnableLoadMore(false);
            } else {
                if (list.size() == 20 || list.size() % 20 == 0) {
                    refreshlayoutView.setEnableLoadMore(true);
                } else {
                    refreshlayoutView.setEnableLoadMore(false);
                }

            }

        }
    }

    protected void getPermission() {
        // Requests the phone-state permission and toasts the outcome on the main thread.
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission
                .request(Manifest.permission.READ_PHONE_STATE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(permission -> {
                    // Always true pre-M
                    if (!permission) {
                        Toast.makeText(BaseActivity.this, "拒绝", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(BaseActivity.this, "允许", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    public Fragment getInstance(String classname) {
        Fragment mIntanace = null;
        try {
            // Creates a Fragment by class name through its no-argument constructor; any failure,
            // including a class that is not a Fragment, is printed and yields null.
            Class<?> mClass = Class.forName(classname);
            mIntanace = (Fragment) mClass.newInstance();
        } catch (Exception mE) {
            mE.printStackTrace();
        }
        return mIntanace;
    }

    /**
     * 这里传入的数据是json格式的，需要解析下
     *
     * @return
     */
    public Account getAccountInfo() {
        // Reads the login JSON from the app-wide cache on every call and, as a side effect,
        // updates mUid and mUserdesign.
        ACache mCache = ACache.get(DependsApplication.getInstance());
        String account_str = mCache.getAsString("login");
        Loger.e("123", BaseActivity.this.getLocalClassName() + "-getAccountInfo-");
        Account acc = null;
        if (!TextUtils.isEmpty(account_str)) {
            acc = Account.objectFromData(account_str);
            // If the cached string cannot be parsed into an account, null is returned and the
            // previous mUid and mUserdesign are kept.
            if (acc != null) {
                mUid = acc.getUid();
                mUserdesign = MD5Util.md5(mUid + "YOUR_SIGN_SALT");
            }
            return acc;
        } else {
            mUid = 0;
            mUserdesign = "";
        }
        return null;
    }


    /**
     * 获取后台配置的信息
     *
     * @return
     */
    public AppConfig getConfigInfo() {
        // Parses the cached config JSON with Gson on every call, so a caller that calls it several
        // times parses it several times; returns null when nothing is cached.
        ACache mCache = ACache.get(DependsApplication.getInstance());
        String config_cache = mCache.getAsString("cache_config");
        if (!TextUtils.isEmpty(config_cache)) {
            Gson mGson = new Gson();
            return mGson.fromJson(config_cache, AppConfig.class);
        }
        return null;
    }

    /**
     * 清除账户信息
     */
    public void clearAccountInfo() {
        ACache mCache = ACache.get(DependsApplication.getInstance());
        // The logout events are posted and the screen is finished only if the cache entry was
        // actually removed.
        boolean result = mCache.remove("login");
        mUid = 0;
        mUserdesign = "";
        if (result) {
            EventBus.getDefault().post(new MessageEvent.ExitLogin());
            EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
            EventBus.getDefault().post(new MessageEvent.NotifyMySubColumnsArticles());
            BaseActivity.this.finish();
        }
    }


    /**
     * 设置标题其他控件状态
     *
     * @param titletext
     */
    public void setTitleOtherViewGone(String titletext) {
        // Leaves only the title text showing; callers re-enable the buttons they need afterwards.
        mTitleText.setText(titletext);
        mTitleText.setVisibility(View.VISIBLE);
        mImageBack.setVisibility(View.GONE);
        mImageA.setVisibility(View.GONE);
        mLinearSearch.setVisibility(View.GONE);
        mImageCamera.setVisibility(View.GONE);
        mImageDate.setVisibility(View.GONE);
        mImageOk.setVisibility(View.GONE);
        mImageMore.setVisibility(View.GONE);
        mImageVoice.setVisibility(View.GONE);
    }

    /**
     * 设置亮度
     */
    private void setBrightness() {
        // Night mode is on only when the cached flag parses as true, ignoring case; a missing
        // value gives false and full opacity, while night mode dims the background to half.
        ACache aCache = ACache.get(BaseActivity.this);
        String mCache = aCache.getAsString("nightmode_cache");
        boolean isNightMode = Boolean.parseBoolean(mCache);
        if (isNightMode) {
            BrightnessUtils.setBackgroundAlpha(this, 0.5f);
        } else {
            BrightnessUtils.setBackgroundAlpha(this, 1.0f);
        }
    }

    /**
     * 检测版本更新
     */
    public void checkVersion() {
        // Without a cached config or download URL the user is told the app is current; otherwise
        // the cached version is compared part by part.
        if (getConfigInfo() == null || TextUtils.isEmpty(getConfigInfo().getAndroidUrl())) {
            ToastUtils.showShort(this, "已经是最新版本了!!!");
        } else {
            String mVersion_config = getConfigInfo().getAndroidVer();
            compareVertion(mVersion_config);
        }

    }

    /**
     * This overload prompts for an update whenever the given version string differs from the
     * string returned by PackageCodeNameUtils.packageName, with no ordering; an empty version
     * shows nothing.
     */
    public void checkVersion(AppConfig mAppConfig) {
        if (mAppConfig == null || TextUtils.isEmpty(mAppConfig.getAndroidUrl())) {
            ToastUtils.showShort(this, "已经是最新版本了!!!");
        } else {
            String mVersion_config = mAppConfig.getAndroidVer();
            if (!TextUtils.isEmpty(mVersion_config)) {
                if (!PackageCodeNameUtils.packageName(ReadApplication.getInstance()).equals(mVersion_config)) {
                    showUpdateVersionDialog();
                }
            }
        }

    }

    private void compareVertion(String mVertion) {
        // An empty remote version shows neither the dialog nor the toast.
        if (!TextUtils.isEmpty(mVertion)) {
            // Prompts only when the remote version is strictly greater: remote 2.1 against local
            // 2.0.9 compares 2 = 2, then 1 > 0, and shows the dialog.
            if (compareVersionParts(mVertion, PackageCodeNameUtils.packageName(this)) > 0) {
                //执行更新
                showUpdateVersionDialog();
            } else {
                //已经是最新版本
                ToastUtils.showShort(this, "已经是最新版本了!!!");
            }
        }
    }


    /**
     * 去包括“.”这两个点
     *
     * @param mStr_v
     * @return
     */
    protected int getIntVertion(String mStr_v) {
        // Joins the leading digits of each dot-separated part into one integer, so "1.10.2"
        // becomes "1102", which is 1102. An empty string gives 0, and a joined value too large for
        // int throws NumberFormatException and also gives 0.
        int targetInt = 0;
        if (!TextUtils.isEmpty(mStr_v)) {
            String[] mSplit = mStr_v.split("\\.");
            StringBuilder mBuilder = new StringBuilder();
            for (String part : mSplit) {
                mBuilder.append(leadingVersionInt(part));
            }
            try {
                targetInt = Integer.parseInt(mBuilder.toString());
            } catch (NumberFormatException e) {
                targetInt = 0;
            }
        }
        return targetInt;
    }

    /**
     * Compares dot-separated versions part by part, treating missing parts and null input as 0,
     * and returns 1, -1 or 0; "1.10" against "1.9" returns 1 at the second part, and "1.0" against
     * "1" returns 0.
     */
    protected int compareVersionParts(String a, String b) {
        String[] pa = a == null ? new String[0] : a.split("\\.");
        String[] pb = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? leadingVersionInt(pa[i]) : 0;
            int vb = i < pb.length ? leadingVersionInt(pb[i]) : 0;
            if (va != vb) {
                return va > vb ? 1 : -1;
            }
        }
        return 0;
    }

    /**
     * Reads only the leading run of ASCII digits: "3beta" gives 3, while "beta" or an empty part
     * gives 0.
     */
    private int leadingVersionInt(String s) {
        int n = 0;
        for (int i = 0; i < s.length() && s.charAt(i) >= '0' && s.charAt(i) <= '9'; i++) {
            n = n * 10 + (s.charAt(i) - '0');
        }
        return n;
    }

    /**
     * Binds to UpdateService with BIND_AUTO_CREATE instead of starting it, passing the download
     * URL as an extra; the connection receives the progress callback, which is this activity when
     * called from the update dialog.
     */
    public void startDownLoadService(UpdateVersionProgress updateVersionProgress) {
        //获取下载地址
        AppConfig mAppConfig = getConfigInfo();
        String mUrl = mAppConfig.getAndroidUrl();
        if (TextUtils.isEmpty(mUrl)) {
            ToastUtils.showShort(this, "下载地址为空！！请稍后重试");
            return;
        }
        Intent intent = new Intent(this, UpdateService.class);
        intent.putExtra("url", mUrl);
        //启动服务
        DownServiceConnection mServiceConnection = new DownServiceConnection(this, updateVersionProgress);
        bindService(intent, mServiceConnection, BIND_AUTO_CREATE);
    }

    public void showUpdateVersionDialog() {
        AppConfig mAppConfig = getConfigInfo();
        final String mContent = mAppConfig.getAndroidDes();
        // The dialog is built once and later calls only reset the progress bar, so the description
        // text comes from the config read when the dialog was first built.
        if (dialog == null) {
            dialog = new DialogHelper()
                    .init(this, R.style.DialogTheme)
                    .setLayout(R.layout.dialog_update_version, WindowManager.LayoutParams.WRAP_CONTENT,
                            getConfigInfo() != null ? getConfigInfo().getConfig().getHome().getForceGrayAndroid() : 0)
                    .setView(view -> {
                        TextView mContentText = (TextView) view.findViewById(R.id.tv_update_content);
                        mContentText.setText(mContent);
                        mProgressBar = (MaterialProgressBar) view.findViewById(R.id.md_progress_update);
                        mProgressBar.setVisibility(View.GONE);
                    }).setGravity(Gravity.CENTER)
                    .setViewClick((layout, viewId) -> {
                        switch (viewId) {
                            case R.id.tv_update_cancel:
                                //取消
                                dialog.dismiss();
                                break;
                            case R.id.img_update_close:
                                Loger.e("123", "------------------------");
                                dialog.dismiss();
                                break;
                            case R.id.tv_update_ok:
                                //确定，下载更新
                                ToastUtils.showShort(BaseActivity.this, "开始下载!!");
                                // The progress bar is shown as the download starts, and
                                // setUpDateProgress then fills it.
                                startDownLoadService(BaseActivity.this);
                                mProgressBar.setVisibility(View.VISIBLE);
                                break;
                            default:
                                break;
                        }
                    });

        } else {
            mProgressBar.setProgress(0);
            mProgressBar.setVisibility(View.GONE);
        }
        dialog.show();
    }


    @Override
    public void setDialogProgress(int progress) {
        // Callback from the download side, passed on to setUpDateProgress.
        setUpDateProgress(progress);
    }

    /**
     * 更新进度
     *
     * @param progress
     */
    public void setUpDateProgress(int progress) {

        // Posted to the UI thread because views may only be touched there; reaching 100 closes the
        // dialog.
        runOnUiThread(() -> {
            if (dialog != null) {
                if (mProgressBar != null) {
                    mProgressBar.setProgress(progress);
                }
            }
            if (progress == 100) {
                dialog.dismiss();
            }
        });
    }

    private void showInstallAPKDialog() {
        // Builds a new dialog on each call, 82% of the screen width, and stores it in the shared
        // dialog field; any click dismisses it.
        dialog = new DialogHelper()
                .init(this, R.style.DialogTheme)
                .setLayout(R.layout.dialog_clean_cache, (int) (getResources().getDisplayMetrics().widthPixels * 0.82),
                        getConfigInfo() == null ? 0 : getConfigInfo().getConfig().getHome().getForceGrayAndroid())
                .setGravity(Gravity.CENTER)
                .setView(view -> {
                    TextView mTextContent = (TextView) view.findViewById(R.id.text_content);
                    TextView mText1 = (TextView) view.findViewById(R.id.text_1);
                    TextView mText2 = (TextView) view.findViewById(R.id.text_2);
                    mTextContent.setText("下载完成,是否现在安装?");
                    mText1.setText("是");
                    mText2.setText("否");
                })
                .setViewClick((layout, viewId) -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public void installAPK(File file) {
        // Only stores the file; installation happens in onActivityResult after the
        // install-permission screen returns with request code 10086.
        this.mAPKfile = file;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the Umeng share SDK before the request code is checked.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10086) {
            // On Android O and newer the APK is installed only if the app may now request package
            // installs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
                if (haveInstallPermission) {
                    InstallApkUtils.installApk(this, mAPKfile);
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 不保存Fragment状态，避免恢复时重建Fragment
        outState.putParcelable("android:support:fragments", null);
        Loger.e("123","----------------------");
    }

    protected String getWebUrl() {
        // Uses the configured web URL when a config is cached, otherwise the application's share
        // base URL.
        return getConfigInfo() != null ? getConfigInfo().getWebUrl() : ReadApplication.getInstance().getShareBaseUrl();
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Whenever the system font scale is not 1.0, the configuration is reset to defaults and
        // applied, so text keeps its designed size whatever font size the user has set.
        if (res.getConfiguration().fontScale != 1.0f) {
            Configuration config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }
}
