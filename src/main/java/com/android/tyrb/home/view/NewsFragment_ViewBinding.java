/*
 * Fills the fragment's tab layout, ViewPager, search image and two text-view fields from the given
 * root view. Each view is found by ID and expected type, and an exception is thrown at once when
 * one is missing. unbind reverses this by setting the same five fields to null and then the
 * target. The null target is what makes a repeated unbind throw.
 */
package com.android.tyrb.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tyrb.R;
import com.flyco.tablayout.SlidingTabLayout;

public class NewsFragment_ViewBinding<T extends NewsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NewsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTablayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mImageSearch = Utils.findRequiredViewAsType(source, R.id.image_search, "field 'mImageSearch'", ImageView.class);
    // mTextReports comes from text_digitalreports and mTextCustomColumn from text_customcolumn.
    target.mTextReports = Utils.findRequiredViewAsType(source, R.id.text_digitalreports, "field 'mTextReports'", TextView.class);
    target.mTextCustomColumn = Utils.findRequiredViewAsType(source, R.id.text_customcolumn, "field 'mTextCustomColumn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTablayout = null;
    target.mViewPager = null;
    target.mImageSearch = null;
    target.mTextReports = null;
    target.mTextCustomColumn = null;

    this.target = null;
  }
}
