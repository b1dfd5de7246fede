package com.android.tyrb;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.android.tyrb.base.BaseActivity;
import com.android.tyrb.helper.AppDateCommon;
import com.android.tyrb.helper.cache.ACache;
import com.android.tyrb.home.bean.ColumnsBean;
import com.android.tyrb.umeng.UmengPushHelper;
import com.android.tyrb.umeng.UmengShareHelper;
import com.android.tyrb.usercenter.bean.LoginBean;
import com.android.tyrb.utils.BaiduLocationUtils;
import com.android.tyrb.utils.Loger;
import com.android.tyrb.utils.MessageEvent;
import com.android.tyrb.utils.MultipleImageItemUtils;
import com.android.tyrb.utils.MyActivityManager;
import com.android.tyrb.welcome.callback.RequestCallback;
import com.android.tyrb.welcome.present.ConfigPresentImp;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.wrapper.RefreshFooterWrapper;
import com.wang.avi.AVLoadingIndicatorView;

import org.greenrobot.eventbus.EventBus;

import vellavio.android.com.depends.DependsApplication;
import vellavio.android.com.depends.bean.AppConfig;
import vellavio.android.com.depends.utils.BaseTaskSwitch;
import vellavio.android.com.live.player_aliba.utils.SharedPreferencesUtil;

/**
 * 类描述: 主程序
 */
public class ReadApplication extends DependsApplication {
    private static ReadApplication app;
    private Typeface typeface;

    /**
     * These are 0 until the first location callback, and they are overwritten on every callback,
     * including unsuccessful ones.
     */
    public double latitude;
    public double longitude;
    private String BASEURL_SHARE = "";
    /**
     * The first foreground callback is the app launch, not a return from the background.
     */
    private boolean isFirstStart = true;

    private ColumnsBean mFistColumn;

    static {
        // The lists pull up to load more; without a footer the layout never reaches its load-more state.
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new RefreshFooterWrapper(new AVLoadingIndicatorView(context)));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set before the init calls because initBaiduLocation reads getInstance(). It is
        // null before onCreate.
        app = (ReadApplication) getApplicationContext();
        MultiDex.install(this);
        initUmengSDK();
        initBaiduLocation();
        registerActivityLifecycle();
    }


    /**
     * 百度定位
     */
    private void initBaiduLocation() {
        BaiduLocationUtils
                .init(ReadApplication.getInstance())
                .registerLocationListener(new BDAbstractLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {
                        String addr = bdLocation.getAddrStr();
                        String country = bdLocation.getCountry();
                        String province = bdLocation.getProvince();
                        String city = bdLocation.getCity();
                        String district = bdLocation.getDistrict();
                        String street = bdLocation.getStreet();
                        latitude = bdLocation.getLatitude();
                        longitude = bdLocation.getLongitude();
                        Log.e("123", "bdLocation----------" + bdLocation.getLocType());
                        Log.e("123", "addr----------" + addr);
                        Log.e("123", "country----------" + country);
                        Log.e("123", "province----------" + province);
                        Log.e("123", "city----------" + city);
                        Log.e("123", "district----------" + district);
                        Log.e("123", "street----------" + street);
                        Log.e("123", "latitude----------" + latitude);
                        Log.e("123", "longitude----------" + longitude);
                        // Only a GPS, offline or network fix caches district plus street and stops
                        // location. Other results keep it running.
                        if (bdLocation.getLocType() == BDLocation.TypeGpsLocation ||
                                bdLocation.getLocType() == BDLocation.TypeOffLineLocation ||
                                bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                            ACache.get(ReadApplication.getInstance()).put("file_name_city_location", "" + district + street);
                            BaiduLocationUtils.stop();
                        }

                    }
                });
        BaiduLocationUtils.start();


    }


    //初始化友盟sdk
    private void initUmengSDK() {
        UmengShareHelper.getInstance().init(this);
        UmengPushHelper.getInstance().init(this);


    }

    public static ReadApplication getInstance() {
        return app;
    }

    @Override
    public Typeface getTypeface() {
        return typeface;
    }

    //获取用户信息
    public LoginBean getUserInfo() {
        // This returns null when no "login" entry is cached or the entry is empty.
        String userinfoJson = ACache.get(this).getAsString("login");
        if (TextUtils.isEmpty(userinfoJson)) {
            return null;
        } else {
            Gson gson = new Gson();
            return gson.fromJson(userinfoJson, LoginBean.class);
        }
    }


    /**
     * 分享完整链接
     */
    public void setShareBaseUrl(String BASEURL_SHARE) {
        this.BASEURL_SHARE = BASEURL_SHARE;
    }


    /**
     * 分享完整链接
     */
    public String getShareBaseUrl() {
        // This is an empty string until setShareBaseUrl is called.
        return BASEURL_SHARE;
    }


    /**
     * 获取第一个栏目
     */
    public ColumnsBean getmFistColumn() {
        return mFistColumn;
    }

    public void setmFistColumn(ColumnsBean mFistColumn) {
        this.mFistColumn = mFistColumn;
    }

    /*监听前后台切换*/
    private void registerActivityLifecycle() {
        registerActivityLifecycleCallbacks(MyActivityManager.getInstance());
        BaseTaskSwitch.init(this).setOnTaskSwitchListener(new BaseTaskSwitch.OnTaskSwitchListener() {
            @Override
            public void onTaskSwitchToForeground() {
                // 切换到前台
                if (!isFirstStart) {
                    Loger.e(app.getPackageName(), "切换到前台");
                    AppDateCommon.getInstance().isBackground = false;
                    // This binds the helper to the same prefs file that onTaskSwitchToBackground
                    // writes, before the static reads.
                    SharedPreferencesUtil.newInstance(ReadApplication.app, "file_name_sp_time");
                    String mBackTimeStr = SharedPreferencesUtil.getString("sp_key_background_time", "");//退出到后台的时间
                    String mHomeTimeStr = SharedPreferencesUtil.getString("sp_key_homepage_refresh_time", "");//首页刷新时间
                    // Nothing happens until both times exist, so there must be a prior background
                    // switch and a recorded home refresh.
                    if ((!TextUtils.isEmpty(mBackTimeStr)) && (!TextUtils.isEmpty(mHomeTimeStr))) {
                        long NextTime = System.currentTimeMillis(); //当前时间
                        long backTimeLong = Long.parseLong(mBackTimeStr);  //退出到后台的时候
                        long homeTimeLong = Long.parseLong(mHomeTimeStr);  //主页最近一次刷新的时候
                        // The home screen is reloaded only when it was last refreshed before going
                        // to the background and the absence exceeds 3600000 ms, which is one hour.
                        // For example, with a refresh at 9:30, background at 10:00 and return at
                        // 11:05, it reloads.
                        if (backTimeLong > homeTimeLong) {
                            //退出后台的时间 大于 主页刷新时间
                            if (NextTime - backTimeLong > 3600000L) {
                                //证明去过后台
                                EventBus.getDefault().post(new MessageEvent.ReLoadHomeFirstColumn());
                            }
                        }

                        // The config fetch and version check depend only on an absence over one
                        // hour, whatever the home refresh time.
                        if (NextTime - backTimeLong > 3600000L) {
                            ConfigPresentImp present = new ConfigPresentImp();
                            Activity currentActivity = MyActivityManager.getInstance().getCurrentActivity();
                            int realHeight = MultipleImageItemUtils.getRealHeight(currentActivity);//获取实际高度
                            int realWidth = MultipleImageItemUtils.getRealWidth(currentActivity);//获取实际宽度
                            present.getConfig(getResources().getString(R.string.post_sid), realWidth, realHeight, new RequestCallback<AppConfig>() {
                                @Override
                                public void onSuccess(AppConfig bean) {
                                    // currentActivity is captured before the request, and
                                    // checkVersion runs only if it is a BaseActivity.
                                    if (currentActivity instanceof BaseActivity) {
                                        ((BaseActivity) currentActivity).checkVersion();
                                    }
                                }

                                @Override
                                public void onFail(String message) {

                                }
                            });
                        }
                    }
                }
                // This is set after the check, so the launch itself never triggers a reload or
                // config fetch.
                isFirstStart = false;
            }

            @Override
            public void onTaskSwitchToBackground() {
                // 切换到后台
                Loger.e(app.getPackageName(), "切换到后台");
                AppDateCommon.getInstance().isBackground = true;
                SharedPreferencesUtil.newInstance(ReadApplication.app, "file_name_sp_time");
                // The time is stored as a string and read back with Long.parseLong on return to
                // the foreground.
                SharedPreferencesUtil.saveString("sp_key_background_time", "" + System.currentTimeMillis());
            }
        });

    }
}
