/*
 * Sends point-event requests through HttpService and hands each result back through a
 * RequestCallback. getIntegralEvent runs the request on an IO thread and delivers onSuccess or
 * onFail on the main thread. The class extends BaseActivity and relies on its inherited
 * getAccountInfo() and the Context constant TELEPHONY_SERVICE. It also keeps a lazily created
 * shared instance and can build a request map signed with MD5 hashes of an id followed by the key.
 */
package com.android.tyrb.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.tyrb.base.BaseActivity;
import com.android.tyrb.home.bean.IntegralEventReturnBean;
import com.android.tyrb.network.HttpService;
import com.android.tyrb.utils.Loger;
import com.android.tyrb.welcome.callback.RequestCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import vellavio.android.com.depends.utils.MD5Util;
import vellavio.android.com.live.player_aliba.utils.SharedPreferencesUtil;

public class EventAppUtil extends BaseActivity {
    private static EventAppUtil eventAppUtil = null;
    private Map<String, Object> postMap;
    /**
     * app安装
     */
    public String APP_INSTALL = "1";
    /**
     * app打开
     */
    public String APP_OPEN = "2";
    /**
     * app关闭
     */
    public String APP_CLOSE = "3";

    /**
     * deviceID and deviceSign are static, so every initData call overwrites them for all
     * instances.
     */
    static String deviceID;
    private static String deviceSign;
    //密钥
    private static String app_key = "YOUR_APP_KEY";

    /**
     * The method lock and the inner check both guard creation, so the instance is built once and
     * the same one is returned afterwards.
     */
    public static synchronized EventAppUtil getInstance() {
        if (eventAppUtil == null) {
            synchronized (EventAppUtil.class) {
                if (eventAppUtil == null) {
                    eventAppUtil = new EventAppUtil();
                }
            }
        }
        return eventAppUtil;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    private Map<String, Object> initData(String integralType) {
        // Reads the stored device token, with "" when none is saved, and then signs it as the MD5
        // of the token followed by app_key.
        deviceID = SharedPreferencesUtil.getString("deviceToken", "");
        Loger.e("deviceID", deviceID);
        deviceSign = MD5Util.md5(deviceID + app_key);
        // Each call replaces postMap with a new map. siteID is fixed at "1", userIDSign is the MD5
        // of the uid followed by app_key, and eventObj is filled with the uid as well.
        postMap = new HashMap<>();
        postMap.put("siteID", "1");
        postMap.put("integralType", integralType);
        postMap.put("userID", getAccountInfo().getUid());
        postMap.put("userIDSign", MD5Util.md5(getAccountInfo().getUid() + app_key));
        postMap.put("eventObj", getAccountInfo().getUid());

        return postMap;
    }

    /**
     * 获取设备IMEI
     *
     */
    @SuppressLint("MissingPermission")
    public static String getIMEI(Context context) {
        // The MissingPermission annotation only silences lint; getDeviceId still depends on the
        // app holding the phone-state permission at run time.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    public void getIntegralEvent(int integralType, int userID, int eventObj, final RequestCallback<IntegralEventReturnBean> callback) {
        // subscribeOn puts the network call on an IO thread and observeOn moves the results to the
        // main thread, so callers may touch UI inside the callback; each call creates a new
        // subscription.
        HttpService.getInstance().getIntegralEvent(integralType,userID,eventObj)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<IntegralEventReturnBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(IntegralEventReturnBean eventReturnBean) {
                        callback.onSuccess(eventReturnBean);
                        Log.e("123321", eventReturnBean.toString());

                    }

                    @Override
                    public void onError(Throwable e) {
                        // getMessage() can be null, so onFail may receive null; the log line wraps
                        // it in String.valueOf, which prints "null".
                        callback.onFail(e.getMessage());
                        Log.e("123321", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    @Override
    protected int getLayout() {
        return 0;
    }

    @Override
    protected boolean showToolBar() {
        return false;
    }

}
