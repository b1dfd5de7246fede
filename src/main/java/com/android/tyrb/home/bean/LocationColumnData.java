package com.android.tyrb.home.bean;

/**
 * The city chosen for the local tab: its name (key), its search keyword (value) and the root
 * column to search in. Kept as JSON in the cache.
 */
public class LocationColumnData {

    private String key;
    private String value;
    private int rootID;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getRootID() {
        return rootID;
    }

    public void setRootID(int rootID) {
        this.rootID = rootID;
    }
}
