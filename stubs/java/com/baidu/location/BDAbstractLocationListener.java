/*
 * Stands in for Baidu location's BDAbstractLocationListener (com.baidu.location), which no registry
 * serves: registered with a LocationClient, it is given each location fix.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
