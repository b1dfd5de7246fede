/*
 * Butter Knife binding that fills the activity's @BindView fields from the inflated layout and
 * clears them again. The constructor lets the comment base binding bind its own views first, then
 * looks up each id with findRequiredViewAsType, which fails with the field name in its message if
 * a view is missing or of the wrong type.
 */
package com.android.tyrb.workenum.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.android.tyrb.R;
import com.android.tyrb.comment.base.CommentBaseActivity_ViewBinding;

public class WorkerNumNewsDetailsActivity_ViewBinding<T extends WorkerNumNewsDetailsActivity> extends CommentBaseActivity_ViewBinding<T> {
  @UiThread
  public WorkerNumNewsDetailsActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mImageBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'mImageBack'", ImageView.class);
    target.mImageA = Utils.findRequiredViewAsType(source, R.id.image_a, "field 'mImageA'", ImageView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTextTitle'", TextView.class);
    target.mLinearSearch = Utils.findRequiredViewAsType(source, R.id.linear_search, "field 'mLinearSearch'", LinearLayout.class);
    target.mImageDate = Utils.findRequiredViewAsType(source, R.id.image_date, "field 'mImageDate'", ImageView.class);
    target.mImageCamera = Utils.findRequiredViewAsType(source, R.id.image_camera, "field 'mImageCamera'", ImageView.class);
    target.mImageOk = Utils.findRequiredViewAsType(source, R.id.image_ok, "field 'mImageOk'", ImageView.class);
    target.mLayoutFirstShow = Utils.findRequiredViewAsType(source, R.id.layout_firstshow, "field 'mLayoutFirstShow'", ViewStub.class);
  }

  @Override
  public void unbind() {
    // target is read before super.unbind, which may clear it; each field is then nulled so the
    // activity no longer holds the views.
    T target = this.target;

    super.unbind();

    target.mImageBack = null;
    target.mImageA = null;
    target.mTextTitle = null;
    target.mLinearSearch = null;
    target.mImageDate = null;
    target.mImageCamera = null;
    target.mImageOk = null;
    target.mLayoutFirstShow = null;
  }
}
