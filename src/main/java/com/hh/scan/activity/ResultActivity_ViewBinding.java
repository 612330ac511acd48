/*
 * Connects ResultActivity's imageView and frameLayout fields and its three buttons to the inflated
 * layout, in the form ButterKnife's Unbinder expects. The constructor finds each view by id and
 * stores it in the activity's fields. It gives img_back, tv_left and tv_right each a
 * DebouncingOnClickListener that calls the same clickView, which tells them apart by view id. Each
 * button view is also kept in its own field, so unbind can remove its listener. unbind clears the
 * fields and listeners and drops the activity reference, and a second call throws
 * IllegalStateException.
 */
package com.hh.scan.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hh.scan.shibie.R;

public class ResultActivity_ViewBinding implements Unbinder {
  public ResultActivity target;

  public View viewImgBack;

  public View viewTvLeft;

  public View viewTvRight;

  @UiThread
  public ResultActivity_ViewBinding(final ResultActivity target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    // All three buttons route to one handler, so a new button needs a case in
    // ResultActivity.clickView as well as a lookup here.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'clickView'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left, "method 'clickView'");
    viewTvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'clickView'");
    viewTvRight = view;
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
    ResultActivity target = this.target;
    // A null target marks that unbind already ran, so a repeated call fails before any view is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.frameLayout = null;

    // Clearing each listener stops the buttons from holding the activity through their anonymous
    // listeners.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewTvLeft.setOnClickListener(null);
    viewTvLeft = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}
