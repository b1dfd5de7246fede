/*
 * Binds the fragment's RecyclerView field to the view with ID recycler when constructed. unbind
 * clears the field so the fragment holds no view after its layout is gone.
 */
package com.android.tyrb.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tyrb.R;

public class AllColumnFragment_ViewBinding<T extends AllColumnFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AllColumnFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the target is set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecycler = null;

    this.target = null;
  }
}
