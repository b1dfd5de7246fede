package com.android.tyrb.workenum.bean;

/**
 * Argument of the page's refreshNotify(json) call: sent as a JSON object without values, it only
 * tells the page to refresh.
 */
public class JsUserInfo {
}
