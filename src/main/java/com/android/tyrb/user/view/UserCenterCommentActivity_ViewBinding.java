/*
 * Connects the three view fields of a UserCenterCommentActivity to views found by id in a root
 * view, and clears them again. Construction fails if any of the ids is missing or has the wrong
 * view type. unbind nulls the fields and target, so a second call throws.
 */
package com.android.tyrb.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tyrb.R;

public class UserCenterCommentActivity_ViewBinding<T extends UserCenterCommentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UserCenterCommentActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTextEdit = Utils.findRequiredViewAsType(source, R.id.text_edit, "field 'mTextEdit'", TextView.class);
    target.mLayoutTextButton = Utils.findRequiredViewAsType(source, R.id.layout_text_button, "field 'mLayoutTextButton'", LinearLayout.class);
    target.mTextCommentDelete = Utils.findRequiredViewAsType(source, R.id.comment_delete, "field 'mTextCommentDelete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind has cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextEdit = null;
    target.mLayoutTextButton = null;
    target.mTextCommentDelete = null;

    this.target = null;
  }
}
