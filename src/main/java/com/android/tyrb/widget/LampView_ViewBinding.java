/*
 * Fills a LampView's lampView field from the view with id lamp_view, and unbind clears that field
 * and the stored target.
 */
package com.android.tyrb.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tyrb.R;

public class LampView_ViewBinding<T extends LampView> implements Unbinder {

  protected T target;

  @UiThread
  public LampView_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's required lookup throws if the view is missing or is not a VerticalLampView.
    target.lampView = Utils.findRequiredViewAsType(source, R.id.lamp_view, "field 'lampView'", VerticalLampView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lampView = null;

    this.target = null;
  }
}
