/*
 * Serializable holder of two public strings, info and title, with no accessors.
 */
package com.android.tyrb.home.bean;

import java.io.Serializable;

public class LampBean implements Serializable {
    public  String info;

    public String title;

}
