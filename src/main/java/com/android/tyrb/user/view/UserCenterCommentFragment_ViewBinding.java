/*
 * Stores the fragment's RecyclerView and SmartRefreshLayout, found by id in its root view, and
 * nulls both on unbind. Fragment code can use them only between construction and unbind. A lookup
 * throws if its id is missing or the view has another type.
 */
package com.android.tyrb.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tyrb.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class UserCenterCommentFragment_ViewBinding<T extends UserCenterCommentFragment> implements Unbinder {
  protected T target;

  @UiThread
  public UserCenterCommentFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Any second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecycler = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
