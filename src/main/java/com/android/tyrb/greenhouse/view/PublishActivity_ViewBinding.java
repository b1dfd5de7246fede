/*
 * Wires the views of a PublishActivity layout into the activity's fields and later clears them.
 * The constructor looks up each view by ID in the source view and assigns it to the matching
 * field, typed where the field needs a specific widget class. unbind sets every one of those
 * fields back to null and drops the target, so each binding can be unbound only once.
 */
package com.android.tyrb.greenhouse.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tyrb.R;

public class PublishActivity_ViewBinding<T extends PublishActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PublishActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTextSelect = Utils.findRequiredViewAsType(source, R.id.text_select, "field 'mTextSelect'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mTextCommit = Utils.findRequiredViewAsType(source, R.id.text_commit, "field 'mTextCommit'", TextView.class);
    target.mEditTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'mEditTitle'", EditText.class);
    target.mEditContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'mEditContent'", EditText.class);
    target.mImageUploadVideo = Utils.findRequiredViewAsType(source, R.id.image_upload_video, "field 'mImageUploadVideo'", ImageView.class);
    // findRequiredView is used for the fields that need only a plain View, so no cast is made.
    target.mLayoutSelectColumn = Utils.findRequiredView(source, R.id.layout_select_column, "field 'mLayoutSelectColumn'");
    target.mTextTakePic = Utils.findRequiredViewAsType(source, R.id.text_take_pic, "field 'mTextTakePic'", TextView.class);
    target.mTextTakeVideo = Utils.findRequiredViewAsType(source, R.id.text_take_video, "field 'mTextTakeVideo'", TextView.class);
    target.mLinearPic = Utils.findRequiredView(source, R.id.linear_pic, "field 'mLinearPic'");
    target.mLinearVideo = Utils.findRequiredView(source, R.id.linear_video, "field 'mLinearVideo'");
    target.mLayoutVideoImageClose = Utils.findRequiredView(source, R.id.layout_close, "field 'mLayoutVideoImageClose'");
    target.mEditAddress = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'mEditAddress'", EditText.class);
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mEditName'", EditText.class);
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEditPhone'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextSelect = null;
    target.mRecycler = null;
    target.mTextCommit = null;
    target.mEditTitle = null;
    target.mEditContent = null;
    target.mImageUploadVideo = null;
    target.mLayoutSelectColumn = null;
    target.mTextTakePic = null;
    target.mTextTakeVideo = null;
    target.mLinearPic = null;
    target.mLinearVideo = null;
    target.mLayoutVideoImageClose = null;
    target.mEditAddress = null;
    target.mEditName = null;
    target.mEditPhone = null;

    // Clearing the target is what marks this binding as unbound for the check above.
    this.target = null;
  }
}
