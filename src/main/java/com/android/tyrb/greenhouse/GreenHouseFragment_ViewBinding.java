/*
 * Fills GreenHouseFragment's bound view fields from an inflated view and clears them again on
 * unbind. Both the constructor and unbind touch the same eight fields, so adding a bound field
 * means changing both places.
 */
package com.android.tyrb.greenhouse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tyrb.R;

public class GreenHouseFragment_ViewBinding<T extends GreenHouseFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GreenHouseFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTextWorker = Utils.findRequiredViewAsType(source, R.id.text_worker, "field 'mTextWorker'", TextView.class);
    target.mTextLife = Utils.findRequiredViewAsType(source, R.id.text_life, "field 'mTextLife'", TextView.class);
    target.mTextTotal = Utils.findRequiredViewAsType(source, R.id.text_total, "field 'mTextTotal'", TextView.class);
    target.mTextHot = Utils.findRequiredViewAsType(source, R.id.text_hot, "field 'mTextHot'", TextView.class);
    target.mTextNew = Utils.findRequiredViewAsType(source, R.id.text_new, "field 'mTextNew'", TextView.class);
    target.mTextSelect = Utils.findRequiredViewAsType(source, R.id.text_select, "field 'mTextSelect'", TextView.class);
    target.mLayoutSelect = Utils.findRequiredView(source, R.id.layout_select, "field 'mLayoutSelect'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextWorker = null;
    target.mTextLife = null;
    target.mTextTotal = null;
    target.mTextHot = null;
    target.mTextNew = null;
    target.mTextSelect = null;
    target.mLayoutSelect = null;
    target.mViewPager = null;

    // Dropping the reference lets the fragment be collected and marks the bindings as cleared.
    this.target = null;
  }
}
