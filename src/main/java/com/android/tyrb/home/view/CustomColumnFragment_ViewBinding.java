/*
 * Fills CustomColumnFragment's four view fields from the inflated layout by id and clears them
 * again on unbind. ButterKnife's findRequiredViewAsType throws if a view is missing or has another
 * type, so the layout must contain all four ids.
 */
package com.android.tyrb.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tyrb.R;

public class CustomColumnFragment_ViewBinding<T extends CustomColumnFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CustomColumnFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerOne = Utils.findRequiredViewAsType(source, R.id.recycler_1, "field 'mRecyclerOne'", RecyclerView.class);
    target.mRecyclerTwo = Utils.findRequiredViewAsType(source, R.id.recycler_2, "field 'mRecyclerTwo'", RecyclerView.class);
    target.mTextOver = Utils.findRequiredViewAsType(source, R.id.text_over, "field 'mTextOver'", TextView.class);
    target.mImageClose = Utils.findRequiredViewAsType(source, R.id.image_close, "field 'mImageClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding is allowed once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerOne = null;
    target.mRecyclerTwo = null;
    target.mTextOver = null;
    target.mImageClose = null;

    // Clearing target here is what makes a repeated unbind fail at the check above.
    this.target = null;
  }
}
