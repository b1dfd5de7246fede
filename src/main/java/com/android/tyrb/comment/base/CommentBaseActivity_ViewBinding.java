/*
 * Connects CommentBaseActivity's bar fields and click handler to views inside a given source view.
 * The constructor looks up every view the activity binds, casts it to the field's type and
 * includes the field name in each lookup's error text. The six clickable views also receive a
 * listener that forwards to onViewClicked. Those views are kept here so that unbind can later
 * remove their listeners. unbind may be called only once: it nulls the activity's fields, detaches
 * the listeners and drops the target.
 */
package com.android.tyrb.comment.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.tyrb.R;

/**
 * The type parameter lets subclasses of the activity be bound through the same code.
 */
public class CommentBaseActivity_ViewBinding<T extends CommentBaseActivity> implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees the null and throws.
   */
  protected T target;

  /**
   * Holds a clickable view so unbind can detach its listener; the other five view fields serve the
   * same purpose.
   */
  private View view2131296762;

  private View view2131296838;

  private View view2131296836;

  private View view2131296839;

  private View view2131296846;

  private View view2131296617;

  @UiThread
  public CommentBaseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.content_bottom, "field 'mCommentLayout'", LinearLayout.class);
    // Each clickable view is found once, then cast into its field and given a listener.
    view = Utils.findRequiredView(source, R.id.layout_back, "field 'mLayoutBack' and method 'onViewClicked'");
    target.mLayoutBack = Utils.castView(view, R.id.layout_back, "field 'mLayoutBack'", LinearLayout.class);
    view2131296762 = view;
    // The debouncing listener ignores rapid repeat clicks before forwarding the view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_edit, "field 'mLayoutEdit' and method 'onViewClicked'");
    target.mLayoutEdit = Utils.castView(view, R.id.linear_edit, "field 'mLayoutEdit'", LinearLayout.class);
    view2131296838 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_comment, "field 'mLayoutComment' and method 'onViewClicked'");
    target.mLayoutComment = Utils.castView(view, R.id.linear_comment, "field 'mLayoutComment'", RelativeLayout.class);
    view2131296836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_great, "field 'mLayoutGreat' and method 'onViewClicked'");
    target.mLayoutGreat = Utils.castView(view, R.id.linear_great, "field 'mLayoutGreat'", RelativeLayout.class);
    view2131296839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are assigned to their fields without a listener.
    target.mTvPraiseNum = Utils.findRequiredViewAsType(source, R.id.tv_detail_praise_num, "field 'mTvPraiseNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linear_share, "field 'mLayoutShare' and method 'onViewClicked'");
    target.mLayoutShare = Utils.castView(view, R.id.linear_share, "field 'mLayoutShare'", LinearLayout.class);
    view2131296846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame_collect, "field 'mLayoutCollect' and method 'onViewClicked'");
    target.mLayoutCollect = Utils.castView(view, R.id.frame_collect, "field 'mLayoutCollect'", FrameLayout.class);
    view2131296617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTextNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'mTextNum'", TextView.class);
    target.mImageCollect = Utils.findRequiredViewAsType(source, R.id.img_collect, "field 'mImageCollect'", ImageView.class);
    target.mImageCollectCancle = Utils.findRequiredViewAsType(source, R.id.img_collect_cancel, "field 'mImageCollectCancle'", ImageView.class);
    target.mImagePraise = Utils.findRequiredViewAsType(source, R.id.img_praise, "field 'mImagePraise'", ImageView.class);
    target.mImagePraiseCancle = Utils.findRequiredViewAsType(source, R.id.img_praise_cancle, "field 'mImagePraiseCancle'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // With these fields null, the activity's null checks in its network callbacks skip view
    // updates.
    target.mCommentLayout = null;
    target.mLayoutBack = null;
    target.mLayoutEdit = null;
    target.mLayoutComment = null;
    target.mLayoutGreat = null;
    target.mTvPraiseNum = null;
    target.mLayoutShare = null;
    target.mLayoutCollect = null;
    target.mTextNum = null;
    target.mImageCollect = null;
    target.mImageCollectCancle = null;
    target.mImagePraise = null;
    target.mImagePraiseCancle = null;

    // Detaching the listeners stops the views from calling back into the activity.
    view2131296762.setOnClickListener(null);
    view2131296762 = null;
    view2131296838.setOnClickListener(null);
    view2131296838 = null;
    view2131296836.setOnClickListener(null);
    view2131296836 = null;
    view2131296839.setOnClickListener(null);
    view2131296839 = null;
    view2131296846.setOnClickListener(null);
    view2131296846 = null;
    view2131296617.setOnClickListener(null);
    view2131296617 = null;

    // Dropping the target marks the binding as cleared.
    this.target = null;
  }
}
