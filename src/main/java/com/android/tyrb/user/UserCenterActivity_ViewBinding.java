/*
 * Binds UserCenterActivity's view fields to views in an inflated layout and later clears them. The
 * constructor looks up each required view by id and assigns it straight to the target's
 * package-private field, casting where the field has a concrete widget type. unbind nulls the same
 * fields and then drops the target, so one binding object is bound once by construction and
 * unbound at most once.
 */
package com.android.tyrb.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tyrb.R;

/**
 * Generic over T so that a subclass of UserCenterActivity can reuse the same field assignments.
 */
public class UserCenterActivity_ViewBinding<T extends UserCenterActivity> implements Unbinder {
  /**
   * Set from construction until unbind; unbind uses null here to detect a second call.
   */
  protected T target;

  @UiThread
  public UserCenterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each findRequired lookup throws if the id is not in source, naming the field in its message,
    // so a layout without one of these views fails at bind time rather than later through a null
    // field.
    target.mFrameLayoutBg = Utils.findRequiredViewAsType(source, R.id.layout_frame, "field 'mFrameLayoutBg'", FrameLayout.class);
    // Fields declared as plain View need no cast, so the untyped lookup is used for them.
    target.mViewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'mViewBg'");
    target.mLoginLayout = Utils.findRequiredViewAsType(source, R.id.layout_login, "field 'mLoginLayout'", RelativeLayout.class);
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.linear_login_top, "field 'mTopLayout'", LinearLayout.class);
    target.mHeaderImage = Utils.findRequiredViewAsType(source, R.id.image_header, "field 'mHeaderImage'", ImageView.class);
    target.imageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'imageBack'", ImageView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    target.mCollectLayout = Utils.findRequiredView(source, R.id.layout_collect, "field 'mCollectLayout'");
    target.mPublishLayout = Utils.findRequiredView(source, R.id.layout_publish, "field 'mPublishLayout'");
    target.mMessageLayout = Utils.findRequiredView(source, R.id.layout_message, "field 'mMessageLayout'");
    target.mHistoryLayout = Utils.findRequiredView(source, R.id.layout_history, "field 'mHistoryLayout'");
    target.mShareLayout = Utils.findRequiredView(source, R.id.layout_shareapp, "field 'mShareLayout'");
    target.mSettingLayout = Utils.findRequiredView(source, R.id.layout_setting, "field 'mSettingLayout'");
    target.mFeedBackLayout = Utils.findRequiredView(source, R.id.layout_feedback, "field 'mFeedBackLayout'");
    target.mJiFenLayout = Utils.findRequiredView(source, R.id.layout_jifen, "field 'mJiFenLayout'");
    target.mMyWelfareLayout = Utils.findRequiredView(source, R.id.layout_mywelfare, "field 'mMyWelfareLayout'");
    target.mPushLayout = Utils.findRequiredView(source, R.id.layout_push, "field 'mPushLayout'");
    target.mMyCommentLayout = Utils.findRequiredView(source, R.id.layout_mycomment, "field 'mMyCommentLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields keeps the activity from holding on to the old view tree after unbinding.
    target.mFrameLayoutBg = null;
    target.mViewBg = null;
    target.mLoginLayout = null;
    target.mTopLayout = null;
    target.mHeaderImage = null;
    target.imageBack = null;
    target.mTextName = null;
    target.mCollectLayout = null;
    target.mPublishLayout = null;
    target.mMessageLayout = null;
    target.mHistoryLayout = null;
    target.mShareLayout = null;
    target.mSettingLayout = null;
    target.mFeedBackLayout = null;
    target.mJiFenLayout = null;
    target.mMyWelfareLayout = null;
    target.mPushLayout = null;
    target.mMyCommentLayout = null;

    this.target = null;
  }
}
