/*
 * Binds the three layout views of LinkWebViewActivity to its fields, and clears them again, using
 * ButterKnife's Utils lookups. The constructor looks up each view under source by id and fails if
 * a required view is missing. unbind nulls the fields, and a second call throws because target is
 * already null.
 */
package com.android.zghjb.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.zghjb.R;
import com.wang.avi.AVLoadingIndicatorView;

public class LinkWebViewActivity_ViewBinding<T extends LinkWebViewActivity> implements Unbinder {
    protected T target;

    @UiThread
    public LinkWebViewActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType also checks the view's class, and its error names the field given
        // here.
        target.mContent = Utils.findRequiredViewAsType(source, R.id.layout_content_web, "field 'mContent'", LinearLayout.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'mLoadingView'", AVLoadingIndicatorView.class);
        target.mErrorView = Utils.findRequiredView(source, R.id.layout_error, "field 'mErrorView'");
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContent = null;
        target.mLoadingView = null;
        target.mErrorView = null;
    }
}
