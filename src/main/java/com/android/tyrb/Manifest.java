/*
 * Holds the app's custom push-receive permission name as a constant.
 */
package com.android.tyrb;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.tyrb.news.permission.MIPUSH_RECEIVE";
  }
}
