/*
 * Binds BaseActivity's title bar through ButterKnife. The constructor looks each view up in the
 * source view, stores it in the activity's field, and gives the right title and back button
 * debouncing click listeners that both call clickTitle. unbind undoes this once by clearing the
 * fields and listeners.
 */
package com.hh.scan.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hh.scan.shibie.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  private View viewTvTitleBack;

  private View viewTvTitleRight;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    // The window's decor view is the source, so views are found anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(final BaseActivity target, View source) {
    this.target = target;

    View view;
    target.rl_title = Utils.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // This one view serves both as the tv_titleRight field and as a click target; castView checks
    // that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_titleRight, "field 'tv_titleRight' and method 'clickTitle'");
    target.tv_titleRight = Utils.castView(view, R.id.tv_titleRight, "field 'tv_titleRight'", TextView.class);
    viewTvTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTitle(p0);
      }
    });
    // The back button has no field, so it is kept only here, where unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_titleBack, "method 'clickTitle'");
    viewTvTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTitle(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind throws; BaseActivity.onDestroy calls it once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_title = null;
    target.tv_title = null;
    target.tv_titleRight = null;

    // The listeners are anonymous classes holding target, so they are removed to stop the views
    // referencing the activity.
    viewTvTitleRight.setOnClickListener(null);
    viewTvTitleRight = null;
    viewTvTitleBack.setOnClickListener(null);
    viewTvTitleBack = null;
  }
}
