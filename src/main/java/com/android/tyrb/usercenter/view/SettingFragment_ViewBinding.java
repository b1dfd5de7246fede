/*
 * Binds the fragment's annotated view fields to views in an inflated layout and clears them again
 * on unbind. The constructor looks up each id in source and assigns the view to the matching field
 * on the target, failing on a missing or wrongly typed view. unbind nulls those fields and drops
 * the target, so each binding can be unbound only once.
 */
package com.android.tyrb.usercenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tyrb.R;

/**
 * The type parameter lets a subclass of SettingFragment reuse these bindings.
 */
public class SettingFragment_ViewBinding<T extends SettingFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SettingFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The description string names the field in the exception raised when the view is absent or
    // has another type.
    target.mLayoutAboutMine = Utils.findRequiredViewAsType(source, R.id.btn_setting_mine, "field 'mLayoutAboutMine'", RelativeLayout.class);
    target.mLayoutProtocol = Utils.findRequiredViewAsType(source, R.id.btn_protocol, "field 'mLayoutProtocol'", RelativeLayout.class);
    target.mLayoutPrivacy = Utils.findRequiredViewAsType(source, R.id.btn_privacy, "field 'mLayoutPrivacy'", RelativeLayout.class);
    // mLayoutFontSize is the only field declared as a plain View, so it uses the untyped lookup
    // with no class check.
    target.mLayoutFontSize = Utils.findRequiredView(source, R.id.layout_fontsize, "field 'mLayoutFontSize'");
    target.mTextFontSize = Utils.findRequiredViewAsType(source, R.id.text_fonstsize, "field 'mTextFontSize'", TextView.class);
    target.mLayoutClean = Utils.findRequiredViewAsType(source, R.id.layout_clean, "field 'mLayoutClean'", RelativeLayout.class);
    target.mTextLength = Utils.findRequiredViewAsType(source, R.id.text_length, "field 'mTextLength'", TextView.class);
    target.mLayoutUpdate = Utils.findRequiredViewAsType(source, R.id.layout_update, "field 'mLayoutUpdate'", RelativeLayout.class);
    target.mTextVersion = Utils.findRequiredViewAsType(source, R.id.text_version, "field 'mTextVersion'", TextView.class);
    target.mSwitchNightMode = Utils.findRequiredViewAsType(source, R.id.switch_night_mode, "field 'mSwitchNightMode'", SwitchCompat.class);
    target.mLayoutNightMode = Utils.findRequiredViewAsType(source, R.id.layout_nigthmode, "field 'mLayoutNightMode'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutAboutMine = null;
    target.mLayoutProtocol = null;
    target.mLayoutPrivacy = null;
    target.mLayoutFontSize = null;
    target.mTextFontSize = null;
    target.mLayoutClean = null;
    target.mTextLength = null;
    target.mLayoutUpdate = null;
    target.mTextVersion = null;
    target.mSwitchNightMode = null;
    target.mLayoutNightMode = null;

    // Clearing the reference stops the binding from holding the fragment and marks this binding as
    // used.
    this.target = null;
  }
}
