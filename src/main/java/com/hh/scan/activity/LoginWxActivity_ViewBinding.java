/*
 * Connects LoginWxActivity to its inflated layout. The constructor looks up five views that must
 * exist, stores img_check in the activity, and gives each view a click listener that forwards to
 * clickView. A reference to each view is kept so that unbind can remove the listeners and drop the
 * references, after which the binding cannot be used again.
 */
package com.hh.scan.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hh.scan.shibie.R;

public class LoginWxActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target marks the binding as already released.
     */
    public LoginWxActivity target;

    public View viewImgCheck;
    public View viewImgBack;
    public View viewLlLogin;
    public View viewTvUser;
    public View viewTvSecret;

    @UiThread
    public LoginWxActivity_ViewBinding(final LoginWxActivity target, View source) {
        this.target = target;
        // One local is reused for every lookup, while the matching view field keeps each reference
        // for unbind.
        View view;
        // img_check is both a bound field and a click target, so it is cast to ImageView and
        // stored on the activity; the description text appears in the error if the view is missing
        // or has the wrong type.
        view = Utils.findRequiredView(source, R.id.img_check, "field 'img_check' and method 'clickView'");
        target.img_check = Utils.castView(view, R.id.img_check, "field 'img_check'", ImageView.class);
        viewImgCheck = view;
        // Debouncing listeners drop a click that arrives while an earlier one is still being
        // handled, which keeps a fast double tap from calling clickView twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        // The other four views are only click targets, so no activity field is set for them.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'clickView'");
        viewImgBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_login, "method 'clickView'");
        viewLlLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user, "method 'clickView'");
        viewTvUser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_secret, "method 'clickView'");
        viewTvSecret = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginWxActivity loginWxActivity = this.target;
        // A second unbind call throws instead of doing nothing.
        if (loginWxActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Clearing the activity field and every listener removes the references between the
            // binding, the views and the activity.
            loginWxActivity.img_check = null;
            viewImgCheck.setOnClickListener(null);
            viewImgCheck = null;
            viewImgBack.setOnClickListener(null);
            viewImgBack = null;
            viewLlLogin.setOnClickListener(null);
            viewLlLogin = null;
            viewTvUser.setOnClickListener(null);
            viewTvUser = null;
            viewTvSecret.setOnClickListener(null);
            viewTvSecret = null;
        }
    }
}
