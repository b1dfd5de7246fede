/*
 * BaseBean subclass holding a root column ID and a list of cities. getCitysKey and getCitysValue
 * walk that list in the same order, so position i in both results belongs to the same City; for
 * cities (name A, key a) and (name B, key b) they return [a, b] and [A, B].
 */
package com.android.tyrb.home.bean;

import com.android.tyrb.base.BaseBean;

import java.util.ArrayList;

public class SiteConfig extends BaseBean {
    private int rootColumnID;
    private ArrayList<City> citys;

    public int getRootColumnID() {
        return rootColumnID;
    }

    public void setRootColumnID(int rootColumnID) {
        this.rootColumnID = rootColumnID;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in later key and value
     * calls.
     */
    public ArrayList<City> getCitys() {
        return citys;
    }

    /**
     * Returns null, not an empty list, when citys is null. Every call builds a new list.
     */
    public ArrayList<String> getCitysKey() {
        ArrayList<String> keyList = null;

        if(getCitys() != null) {
            keyList = new ArrayList<>();
            for (City city : getCitys()) {
                // A null entry in citys makes this call throw NullPointerException.
                keyList.add(city.getKey());
            }
        }
        return keyList;
    }

    /**
     * Same null rule as getCitysKey. Values follow the order of the city list.
     */
    public ArrayList<String> getCitysValue() {
        ArrayList<String> valueList = null;

        if(getCitys() != null) {
            valueList = new ArrayList<>();
            for (City city : getCitys()) {
                valueList.add(city.getName());
            }
        }
        return valueList;
    }

    public void setCitys(ArrayList<City> citys) {
        this.citys = citys;
    }

    /**
     * Both fields are public and also have accessors; key feeds getCitysKey and name feeds
     * getCitysValue.
     */
    public static class City{
        public String name;
        public String key;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }

}
