/*
 * Binds the activity's tab layout and ViewPager fields to the views with IDs tablayout and
 * viewpager. unbind resets them to null and can run only once.
 */
package com.android.tyrb.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tyrb.R;
import com.flyco.tablayout.SlidingTabLayout;

public class ColumnsActivity_ViewBinding<T extends ColumnsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ColumnsActivity_ViewBinding(T target) {
    // Searches the whole window's decor view, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ColumnsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target reference is the only sign that the binding is still live.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTablayout = null;
    target.mViewPager = null;

    this.target = null;
  }
}
