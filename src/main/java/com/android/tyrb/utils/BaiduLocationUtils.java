/*
 * Keeps one Baidu LocationClient in a static field. init builds it with high-accuracy, bd09ll,
 * 5-second, address-including options and returns it so listeners can be registered. start and
 * stop act on the client built most recently. Calling either before init throws
 * NullPointerException, and each init replaces the stored client without stopping the earlier one.
 */
package com.android.tyrb.utils;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位：每5秒定位一次，带地址信息，直到调用stop
 */
public class BaiduLocationUtils {
    private static LocationClient mLocationClient;

    /**
     * 创建定位客户端，返回后注册定位监听
     */
    public static LocationClient init(Context context) {
        // The application context keeps an Activity out of this static field.
        mLocationClient = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//高精度
        option.setCoorType("bd09ll");//百度经纬度坐标
        option.setScanSpan(5000);//定位间隔
        option.setIsNeedAddress(true);//需要地址信息
        option.setOpenGps(true);
        mLocationClient.setLocOption(option);
        return mLocationClient;
    }

    public static void start() {
        mLocationClient.start();
    }

    public static void stop() {
        mLocationClient.stop();
    }
}
