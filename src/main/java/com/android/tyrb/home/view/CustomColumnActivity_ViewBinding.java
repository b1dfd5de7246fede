/*
 * Connects CustomColumnActivity's four ButterKnife fields to their views and clears them again.
 * The constructor looks each view up by id in the source view, requiring it to exist with the
 * expected type. unbind sets the fields to null and drops the target.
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

public class CustomColumnActivity_ViewBinding<T extends CustomColumnActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CustomColumnActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerOne = Utils.findRequiredViewAsType(source, R.id.recycler_1, "field 'mRecyclerOne'", RecyclerView.class);
    target.mRecyclerTwo = Utils.findRequiredViewAsType(source, R.id.recycler_2, "field 'mRecyclerTwo'", RecyclerView.class);
    target.mTextOver = Utils.findRequiredViewAsType(source, R.id.text_over, "field 'mTextOver'", TextView.class);
    target.imageback = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imageback'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerOne = null;
    target.mRecyclerTwo = null;
    target.mTextOver = null;
    target.imageback = null;

    this.target = null;
  }
}
