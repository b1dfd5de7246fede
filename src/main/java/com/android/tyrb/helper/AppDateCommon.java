/*
 * Holds app-wide shared state in one lazily created object: the top-level column list, a cache
 * bound to the application context, the current search key and column id, and a background flag.
 * Callers reach every field through getInstance() and read or write it directly.
 */
package com.android.tyrb.helper;

import com.android.tyrb.helper.cache.ACache;
import com.android.tyrb.home.NewColumn;

import java.util.ArrayList;

import vellavio.android.com.depends.DependsApplication;

public class AppDateCommon {

    /**
     * Being volatile lets the double-checked locking in getInstance() hand other threads a fully
     * constructed object.
     */
    private static volatile AppDateCommon instance = null;
    /** 栏目信息 */
    public ArrayList<NewColumn> parentColumns = new ArrayList<NewColumn>();
    /** 缓存信息 */
    public ACache mCache;
    /** 搜索的栏目key */
    public String searchKeyWord;
    /**搜索的栏目ColumnID*/
    public int searchCoulmID;
    /**
     * 标记程序是否进入后台
     */
    public boolean isBackground = false;

    private AppDateCommon() {
        mCache = ACache.get(DependsApplication.getInstance());
    }

    public static AppDateCommon getInstance() {
        if (instance == null) {
            synchronized (AppDateCommon.class) {
                if (instance == null) {
                    instance = new AppDateCommon();
                }
            }
        }
        return instance;
    }

}
