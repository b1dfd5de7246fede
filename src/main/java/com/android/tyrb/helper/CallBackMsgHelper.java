/*
 * Holds a shared message constant telling the user there are no more articles.
 */
package com.android.tyrb.helper;

public class CallBackMsgHelper {

    public static final String ARTICLELIST_SUCCESS_LIST_NULL = "没有更多稿件！！";

}
