/*
 * Generated view binding for PosterActivity. The constructor fills the scroll container and the
 * six share and save rows by id, and fails fast if any id is missing or has an unexpected type.
 * unbind nulls the same seven fields and then drops the target, so a second call is rejected.
 */
package com.android.tyrb.umeng;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tyrb.R;

public class PosterActivity_ViewBinding<T extends PosterActivity> implements Unbinder {
    protected T target;

    public PosterActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The same ScrollView is looked up again by PosterActivity.initView through findViewById.
        target.mContent = Utils.findRequiredViewAsType(source, R.id.layout_content_web, "field 'mContent'", ScrollView.class);
        target.mViewWeChat = Utils.findRequiredViewAsType(source, R.id.relative_wechat, "field 'mViewWeChat'", RelativeLayout.class);
        target.mViewWeChatFrinds = Utils.findRequiredViewAsType(source, R.id.relative_wechat_frinds, "field 'mViewWeChatFrinds'", RelativeLayout.class);
        target.mViewQQ = Utils.findRequiredViewAsType(source, R.id.relative_qq, "field 'mViewQQ'", RelativeLayout.class);
        target.mViewQQZone = Utils.findRequiredViewAsType(source, R.id.relative_qqzone, "field 'mViewQQZone'", RelativeLayout.class);
        target.mViewSina = Utils.findRequiredViewAsType(source, R.id.relative_sina, "field 'mViewSina'", RelativeLayout.class);
        target.mViewSavePhoto = Utils.findRequiredViewAsType(source, R.id.relative_save_photo, "field 'mViewSavePhoto'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is cleared at the end of the first unbind, so any later call ends here with
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mContent = null;
        target.mViewWeChat = null;
        target.mViewWeChatFrinds = null;
        target.mViewQQ = null;
        target.mViewQQZone = null;
        target.mViewSina = null;
        target.mViewSavePhoto = null;

        this.target = null;
    }
}
