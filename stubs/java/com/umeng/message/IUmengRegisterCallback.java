/*
 * Stands in for Umeng push's IUmengRegisterCallback (com.umeng.message) and sends nothing: told the
 * device token when PushAgent.register succeeds.
 */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errorCode, String errorDesc);
}
