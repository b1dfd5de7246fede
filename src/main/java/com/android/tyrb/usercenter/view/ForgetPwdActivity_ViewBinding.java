/*
 * Binds the ForgetPwdActivity view fields to views found by id in the source view when
 * constructed, and sets them back to null in unbind. Each lookup requires a view of the given
 * type, and the quoted field name is used in its error message. unbind can succeed only once: a
 * second call finds target null and throws IllegalStateException.
 */
package com.android.tyrb.usercenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tyrb.R;

public class ForgetPwdActivity_ViewBinding<T extends ForgetPwdActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ForgetPwdActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEditPhone'", EditText.class);
    target.mTVGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'mTVGetCode'", TextView.class);
    target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'mEditCode'", EditText.class);
    target.mEditPwdOne = Utils.findRequiredViewAsType(source, R.id.edit_pwd_one, "field 'mEditPwdOne'", EditText.class);
    target.mEditPwdTwo = Utils.findRequiredViewAsType(source, R.id.edit_pwd_two, "field 'mEditPwdTwo'", EditText.class);
    target.mRegist = Utils.findRequiredViewAsType(source, R.id.btn_regist, "field 'mRegist'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditPhone = null;
    target.mTVGetCode = null;
    target.mEditCode = null;
    target.mEditPwdOne = null;
    target.mEditPwdTwo = null;
    target.mRegist = null;

    // Clearing target is what makes any later unbind call throw.
    this.target = null;
  }
}
