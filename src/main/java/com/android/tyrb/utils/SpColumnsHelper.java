/*
 * Persists subscribed and unsubscribed ColumnsBean lists as Gson JSON through
 * SharedPreferencesUtil in the "sp_name_columns" store. Each key ends in the columnID of the first
 * entry of AppDateCommon's parentColumns, so that list must be non-empty before any call. Each
 * method calls newInstance with the store name right before its static save or get call.
 * compareServiceAndLocal reconciles a server list with both stored lists and records the server's
 * ID order in serviceIDList. setListOrder later sorts by that order, so it must run after a
 * comparison.
 */
package com.android.tyrb.utils;

import android.app.Activity;

import com.android.tyrb.helper.AppDateCommon;
import com.android.tyrb.home.bean.ColumnsBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import vellavio.android.com.live.player_aliba.utils.SharedPreferencesUtil;

/**
 * 将主页栏目的已订阅、未订阅数据以 JSON 形式存在本地，按第一个父栏目ID区分
 */
public class SpColumnsHelper {
    /**
     * Created on first use by whichever method runs first, then reused by all.
     */
    private static Gson mGson;

    public static void saveSubColumnsMessage(Activity mActivity, final List<ColumnsBean> columns) {
        if (mGson == null) mGson = new Gson();

        // A parent columnID of 5, for example, gives the key "sp_key_subcolumns_5"; an empty
        // parentColumns makes get(0) throw.
        int columnID = AppDateCommon.getInstance().parentColumns.get(0).columnID;
        String subColumsStr = mGson.toJson(columns);
        SharedPreferencesUtil.newInstance(mActivity, "sp_name_columns");
        SharedPreferencesUtil.saveString("sp_key_subcolumns_" + columnID, subColumsStr);
    }

    public static void saveUnSubColumnsMessage(Activity mActivity, final List<ColumnsBean> columns) {
        if (mGson == null) mGson = new Gson();

        int columnID = AppDateCommon.getInstance().parentColumns.get(0).columnID;
        String subColumsStr = mGson.toJson(columns);
        SharedPreferencesUtil.newInstance(mActivity, "sp_name_columns");
        SharedPreferencesUtil.saveString("sp_key_unsubcolumns_" + columnID, subColumsStr);
    }

    /**
     * 获取存储的已订阅栏目字符串数据
     */
    public static String getSubColumnsMessage(Activity mActivity) {
        if (mGson == null) mGson = new Gson();

        int columnID = AppDateCommon.getInstance().parentColumns.get(0).columnID;
        SharedPreferencesUtil.newInstance(mActivity, "sp_name_columns");
        // Returns the default "" when nothing has been saved under this key.
        return SharedPreferencesUtil.getString("sp_key_subcolumns_" + columnID, "");
    }

    /**
     * 获取存储的未订阅栏目字符串数据
     */
    public static String getUnSubColumnsMessage(Activity mActivity) {
        if (mGson == null) mGson = new Gson();

        int columnID = AppDateCommon.getInstance().parentColumns.get(0).columnID;
        SharedPreferencesUtil.newInstance(mActivity, "sp_name_columns");
        return SharedPreferencesUtil.getString("sp_key_unsubcolumns_" + columnID, "");
    }

    /**
     * 获取存储的已订阅栏目Javabean
     */
    public static List<ColumnsBean> getSubColumnsList(Activity mActivity) {
        if (mGson == null) mGson = new Gson();

        int columnID = AppDateCommon.getInstance().parentColumns.get(0).columnID;
        SharedPreferencesUtil.newInstance(mActivity, "sp_name_columns");
        String subColumnsStr = SharedPreferencesUtil.getString("sp_key_subcolumns_" + columnID, "");

        // When nothing was stored, the default "" is what gets parsed here; the callers below test
        // the result for null.
        return mGson.fromJson(subColumnsStr, new TypeToken<List<ColumnsBean>>() {
        }.getType());
    }

    /**
     * 获取存储的未订阅栏目Javabean
     */
    public static List<ColumnsBean> getUnSubColumnsList(Activity mActivity) {
        if (mGson == null) mGson = new Gson();

        int columnID = AppDateCommon.getInstance().parentColumns.get(0).columnID;
        SharedPreferencesUtil.newInstance(mActivity, "sp_name_columns");
        String subColumnsStr = SharedPreferencesUtil.getString("sp_key_unsubcolumns_" + columnID, "");


        return mGson.fromJson(subColumnsStr, new TypeToken<List<ColumnsBean>>() {
        }.getType());
    }

    /**
     * Written by compareServiceAndLocal and read by setListOrder; it stays null until the first
     * comparison.
     */
    private static ArrayList<Integer> serviceIDList;

    /**
     * 接收到服务端的栏目数据，需要和本地的栏目数据比较。对比出需要跟新的数据
     */
    public static void compareServiceAndLocal(Activity mActivity, final List<ColumnsBean> serviceColumns) {

        // Records the server order: an ID's index in this list is its position in the server data.
        serviceIDList = new ArrayList<>();
        for (int i = 0; i < serviceColumns.size(); i++) {
            serviceIDList.add(serviceColumns.get(i).getColumnID());
            Loger.e("123", "-------------------111---" + serviceColumns.get(i).getColumnID());
            Loger.e("123", "-------------------111---" + serviceColumns.get(i).getColumnName());
        }
        //取到本地的已订阅的栏目
        List<ColumnsBean> subColumnsList = getSubColumnsList(mActivity);
        //取到本地的未订阅的栏目
        List<ColumnsBean> unSubColumnsList = getUnSubColumnsList(mActivity);

        // Loops run backwards so that removing index i or j does not shift entries still to be
        // visited. Afterwards serviceColumns holds only columns new to this device, and the two
        // local lists hold only stored columns the server no longer sends. Example: server
        // [1,2,3,4], subscribed [1,5], unsubscribed [2] leave serviceColumns [3,4], subColumnsList
        // [5] and unSubColumnsList [].
        for (int i = serviceColumns.size() - 1; i >= 0; i--) {
            ColumnsBean columnsBean = serviceColumns.get(i);
            if (subColumnsList != null) {
                for (int j = subColumnsList.size() - 1; j >= 0; j--) {
                    ColumnsBean subColumnsBean = subColumnsList.get(j);
                    if (columnsBean.getColumnID() == subColumnsBean.getColumnID()) {
                        serviceColumns.remove(i);
                        subColumnsList.remove(j);
                    }
                }
            }
            if (unSubColumnsList != null) {
                for (int j = unSubColumnsList.size() - 1; j >= 0; j--) {
                    ColumnsBean unSubColumnsBean = unSubColumnsList.get(j);
                    if (columnsBean.getColumnID() == unSubColumnsBean.getColumnID()) {
                        serviceColumns.remove(i);
                        unSubColumnsList.remove(j);
                    }
                }
            }

        }

        //更新本地的已订阅栏目
        //服务端的栏目增多了，把增加的栏目添加到已订阅中去。
        if (serviceColumns.size() != 0 && getSubColumnsList(mActivity) != null) {
            List<ColumnsBean> subColumnsList1 = getSubColumnsList(mActivity);
            subColumnsList1.addAll(serviceColumns);
            saveSubColumnsMessage(mActivity, subColumnsList1);
        }

        if (subColumnsList != null && subColumnsList.size() != 0) {
            // Reloads after the save above so that the additions are kept; removeAll then drops
            // entries equal, by ColumnsBean.equals, to the leftover stale columns such as 5.
            List<ColumnsBean> subColumnsList1 = getSubColumnsList(mActivity);
            subColumnsList1.removeAll(subColumnsList);
            saveSubColumnsMessage(mActivity, subColumnsList1);
        }
        if (getUnSubColumnsList(mActivity) != null && unSubColumnsList != null && unSubColumnsList.size() != 0) {
            List<ColumnsBean> unSubColumnsList1 = getUnSubColumnsList(mActivity);
            unSubColumnsList1.removeAll(unSubColumnsList);
            saveUnSubColumnsMessage(mActivity, unSubColumnsList1);
        }
    }

    /**
     * Sorts the given list in place by each ID's index in serviceIDList and returns that same
     * list. An ID the server did not send gets -1 and sorts first. Example: with serviceIDList
     * [7,3,9], IDs [9,7] get indices 2 and 0, so the result is [7,9]. This needs
     * compareServiceAndLocal to have run first.
     */
    public static List<ColumnsBean> setListOrder(List<ColumnsBean> localList) {
        Collections.sort(localList, (o1, o2) -> {
            int io1 = serviceIDList.indexOf(o1.getColumnID());
            int io2 = serviceIDList.indexOf(o2.getColumnID());
            return io1 - io2;
        });
        return localList;

    }
}
