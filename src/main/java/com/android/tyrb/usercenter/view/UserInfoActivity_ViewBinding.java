/*
 * Butter Knife binding for UserInfoActivity: the constructor finds each view by id in the source
 * view and assigns it to the matching package-visible field, and unbind nulls those fields and the
 * stored target. Ids, field names and types here must stay in step with the @BindView annotations
 * and the layout.
 */
package com.android.tyrb.usercenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tyrb.R;

import vellavio.android.com.depends.widget.CircleImageView;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
    /**
     * Held until unbind; null marks the bindings as already cleared.
     */
    protected T target;

    @UiThread
    public UserInfoActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is absent or the view
        // has another type; the description string names the field in that message.
        target.mImageOk = Utils.findRequiredViewAsType(source, R.id.image_ok, "field 'mImageOk'", ImageView.class);
        target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.relative_top, "field 'mTopLayout'", RelativeLayout.class);
        target.mHeadImage = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'mHeadImage'", CircleImageView.class);
        target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_nickname, "field 'mEditName'", EditText.class);
        target.mEditAddress = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'mEditAddress'", EditText.class);
        target.mEditOldPwd = Utils.findRequiredViewAsType(source, R.id.edit_oldpwd, "field 'mEditOldPwd'", EditText.class);
        target.mEditNewPwdOne = Utils.findRequiredViewAsType(source, R.id.edit_newpwd_one, "field 'mEditNewPwdOne'", EditText.class);
        target.mEditNewPwdTwo = Utils.findRequiredViewAsType(source, R.id.edit_newpwd_two, "field 'mEditNewPwdTwo'", EditText.class);
        target.mTextEditLogin = Utils.findRequiredViewAsType(source, R.id.text_exit_login, "field 'mTextEditLogin'", TextView.class);


        // Fields typed as plain View use findRequiredView, so no type check or cast is needed.
        target.mLayoutOldPwd = Utils.findRequiredView(source, R.id.layout_pwd_old, "field 'mLayoutOldPwd'");
        target.mLayoutNewPwdOne = Utils.findRequiredView(source, R.id.layout_newpwd_one, "field 'mLayoutNewPwdOne'");
        target.mLayoutNewPwdTwo = Utils.findRequiredView(source, R.id.layout_newpwd_two, "field 'mLayoutNewPwdTwo'");


        target.mView2 = Utils.findRequiredView(source, R.id.v2, "field 'mView2'");
        target.mView3 = Utils.findRequiredView(source, R.id.v3, "field 'mView3'");

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Releasing every view reference lets the view hierarchy be collected while the activity
        // object lives on.
        target.mImageOk = null;
        target.mTopLayout = null;
        target.mHeadImage = null;
        target.mEditName = null;
        target.mEditAddress = null;
        target.mEditOldPwd = null;
        target.mEditNewPwdOne = null;
        target.mEditNewPwdTwo = null;
        target.mTextEditLogin = null;

        target.mLayoutOldPwd = null;
        target.mLayoutNewPwdOne = null;
        target.mLayoutNewPwdTwo = null;

        target.mView2 = null;
        target.mView3 = null;

        this.target = null;
    }
}
