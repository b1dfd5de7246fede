/*
 * Describes one news column parsed from server JSON with Gson, plus locally set flags and icon
 * fields. Static helpers parse a single column or a list, either from the whole string or from the
 * value stored under a given key of an outer JSON object. Each helper handles bad input in its own
 * way: null, an empty list, or a thrown exception. Being Serializable lets columns be stored
 * whole, as in the shared column list.
 */
package com.android.tyrb.home;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewColumn  implements Serializable {

    public int columnID;
    public String columnName;
    public String description;
    public String columnStyle;
    public String linkUrl;
    public String channelType;
    public int topCount;
    public String imgUrl;
    public int isHide;
    public int hasSubColumn;
    /**
     * Gson builds objects through the implicit no-arg constructor, so this default survives when
     * the JSON has no keyword field.
     */
    public String keyword="分类";
    public String fullColumn;
    public String version;
    /** 标记是否为自选栏目*/
    public boolean isChosenColumn;
    /** 标记是否被点击过转换图标*/
    public boolean isClicked;
    /** 显示栏目选择过*/
    public boolean showcolumn;

    public int localIcon1;
    public int localIcon2;
    public String icon1;
    public String icon2;

    /**
     * Every parse error is swallowed and yields null, so callers must check for null.
     */
    public static NewColumn objectFromData(String str) {

        NewColumn newColumn=null;
        try {
            newColumn = new Gson().fromJson(str, NewColumn.class);
        }catch (Exception ex){

        }
       return newColumn;
    }

    public static NewColumn objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            // A missing key throws JSONException and returns null. A malformed inner value raises
            // Gson's unchecked JsonSyntaxException, which is not caught here.
            return new Gson().fromJson(jsonObject.getString(key), NewColumn.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<NewColumn> arrayNewColumnFromData(String str) {

        // The anonymous TypeToken subclass keeps the ArrayList<NewColumn> type at run time, so
        // Gson builds NewColumn elements instead of generic maps.
        Type listType = new TypeToken<ArrayList<NewColumn>>() {}.getType();

        // There is no catch here, so malformed JSON throws to the caller.
        return new Gson().fromJson(str, listType);
    }

    public static List<NewColumn> arrayNewColumnFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<NewColumn>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A missing key or invalid outer JSON gives an empty list rather than null, unlike the
        // single-object version.
        return new ArrayList<>();
    }

    @Override
    public String toString() {
        // The icon fields are left out of this text.
        return "NewColumn{" +
                "columnID=" + columnID +
                ", columnName='" + columnName + '\'' +
                ", description='" + description + '\'' +
                ", columnStyle='" + columnStyle + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", channelType='" + channelType + '\'' +
                ", topCount=" + topCount +
                ", imgUrl='" + imgUrl + '\'' +
                ", isHide=" + isHide +
                ", hasSubColumn=" + hasSubColumn +
                ", keyword='" + keyword + '\'' +
                ", fullColumn='" + fullColumn + '\'' +
                ", version='" + version + '\'' +
                ", isChosenColumn=" + isChosenColumn +
                ", isClicked=" + isClicked +
                ", showcolumn=" + showcolumn +
                '}';
    }
}
