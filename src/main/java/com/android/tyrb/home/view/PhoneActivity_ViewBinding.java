/*
 * Generated view binding: the constructor fills PhoneActivity's two @BindView fields from the
 * source view, and fails if an id is missing or has the wrong type. unbind clears them and may run
 * only once.
 */
package com.android.tyrb.home.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tyrb.R;

public class PhoneActivity_ViewBinding<T extends PhoneActivity> implements Unbinder {
    protected T target;

    public PhoneActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mEditImageCode = Utils.findRequiredViewAsType(source, R.id.edit_image_code, "field 'mEditImageCode'", EditText.class);
        target.mImageCode = Utils.findRequiredViewAsType(source, R.id.image_code, "field 'mImageCode'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEditImageCode = null;
        target.mImageCode = null;

        this.target = null;
    }
}
