/*
 * Stands in for Baidu location's LocationClient (com.baidu.location), which no registry serves: a
 * plain stand-in of the device location service. start() delivers ONE fix, on the main thread, to
 * each registered listener; requestLocation() delivers another while started. The fix is built
 * from system properties: stub.location.lat / stub.location.lng (coordinates),
 * stub.location.country / .province / .city / .district / .street (address, sent when the option
 * asks for it, as with no option set) and stub.location.type (the loc type, default
 * BDLocation.TypeNetWorkLocation), each with a default.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption;
    private boolean mStarted;

    /**
     * The context is not needed by the stand-in (no device service is bound).
     */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public LocationClientOption getLocOption() {
        return mOption;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        deliver();
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void requestLocation() {
        if (mStarted) {
            deliver();
        }
    }

    private void deliver() {
        mHandler.post(() -> {
            if (!mStarted) {
                return;
            }
            BDLocation location = buildLocation();
            for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onReceiveLocation(location);
            }
        });
    }

    private BDLocation buildLocation() {
        BDLocation location = new BDLocation();
        location.setLocType(Integer.parseInt(System.getProperty("stub.location.type",
                String.valueOf(BDLocation.TypeNetWorkLocation))));
        location.setLatitude(Double.parseDouble(System.getProperty("stub.location.lat", "39.9087")));
        location.setLongitude(Double.parseDouble(System.getProperty("stub.location.lng", "116.3975")));
        if (mOption == null || mOption.isNeedAddress()) {
            location.setAddress(System.getProperty("stub.location.country", "中国"),
                    System.getProperty("stub.location.province", "北京市"),
                    System.getProperty("stub.location.city", "北京市"),
                    System.getProperty("stub.location.district", "东城区"),
                    System.getProperty("stub.location.street", "东长安街"));
        }
        return location;
    }
}
