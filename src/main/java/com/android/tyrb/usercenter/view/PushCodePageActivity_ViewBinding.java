/*
 * Binds the activity's code input and confirm text from its window by id and clears both on
 * unbind. The one-argument constructor searches the whole window, and the two-argument one
 * searches any given root. A missing or wrongly typed view makes construction throw.
 */
package com.android.tyrb.usercenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tyrb.R;

public class PushCodePageActivity_ViewBinding<T extends PushCodePageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PushCodePageActivity_ViewBinding(T target) {
    // The decor view is the top of the window, so every view in the layout can be found;
    // setContentView has to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushCodePageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'mEditCode'", EditText.class);
    target.mTextTrue = Utils.findRequiredViewAsType(source, R.id.text_true, "field 'mTextTrue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditCode = null;
    target.mTextTrue = null;

    this.target = null;
  }
}
