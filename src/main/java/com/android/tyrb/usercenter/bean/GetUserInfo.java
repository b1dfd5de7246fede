/*
 * Empty type that has no fields or methods and no declared superclass.
 */
package com.android.tyrb.usercenter.bean;

public class GetUserInfo {
}
