/*
 * Fills four fragment fields from the inflated root view: the not-logged-in layout, the tip text,
 * the list and its refresh layout. Unbind clears all four. Each field is null before this
 * constructor runs and again after unbind, so fragment code that touches them has to run between
 * those two points.
 */
package com.android.tyrb.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tyrb.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SubscribArticleListFragment_ViewBinding<T extends SubscribArticleListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SubscribArticleListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Bound as a plain View without a type check, unlike the typed lookups below, so any view type
    // with that id is accepted.
    target.mLayoutNotLogin = Utils.findRequiredView(source, R.id.layout_not_login, "field 'mLayoutNotLogin'");
    target.mTextTip = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTextTip'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayoutNotLogin = null;
    target.mTextTip = null;
    target.mRecycler = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
