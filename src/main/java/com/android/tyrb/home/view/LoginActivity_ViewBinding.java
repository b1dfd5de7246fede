/*
 * Binds the login screen's ten views from the inflated layout into the activity's fields by
 * resource id. The input, text and checkbox views are cast to their types, and the three
 * third-party login areas stay plain View. unbind() nulls every bound field and then clears the
 * target, so it may be called only once.
 */
package com.android.tyrb.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tyrb.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups run in field order, so the first missing or mistyped id throws and leaves the later
    // fields unset.
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEditPhone'", EditText.class);
    target.mEditPasswrod = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'mEditPasswrod'", EditText.class);
    target.mTVForgetPasswrod = Utils.findRequiredViewAsType(source, R.id.text_forget_password, "field 'mTVForgetPasswrod'", TextView.class);
    target.mTVRegist = Utils.findRequiredViewAsType(source, R.id.text_regist, "field 'mTVRegist'", TextView.class);
    target.mTVLogin = Utils.findRequiredViewAsType(source, R.id.text_login, "field 'mTVLogin'", TextView.class);
    target.mTVProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol_html, "field 'mTVProtocol'", TextView.class);
    target.mLayoutLoginQQ = Utils.findRequiredView(source, R.id.layout_login_qq, "field 'mLayoutLoginQQ'");
    target.mLayoutLoginWX = Utils.findRequiredView(source, R.id.layout_login_wx, "field 'mLayoutLoginWX'");
    target.mLayoutLoginSINA = Utils.findRequiredView(source, R.id.layout_login_sina, "field 'mLayoutLoginSINA'");
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditPhone = null;
    target.mEditPasswrod = null;
    target.mTVForgetPasswrod = null;
    target.mTVRegist = null;
    target.mTVLogin = null;
    target.mTVProtocol = null;
    target.mLayoutLoginQQ = null;
    target.mLayoutLoginWX = null;
    target.mLayoutLoginSINA = null;
    target.mCheckBox = null;

    this.target = null;
  }
}
