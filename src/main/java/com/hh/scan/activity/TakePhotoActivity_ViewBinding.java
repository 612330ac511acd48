/*
 * Connects TakePhotoActivity to its layout: the constructor finds each required view by id and
 * stores it in the activity's fields, then gives each of the eight clickable views a debouncing
 * listener that forwards to clickView. It keeps those clickable views in its own fields so that
 * unbind can remove their listeners and clear every reference. Calling unbind a second time
 * throws.
 */
package com.hh.scan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.hh.scan.shibie.R;

public class TakePhotoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, which uses the null value to detect a repeated
   * call.
   */
  public TakePhotoActivity target;

  /**
   * Clickable views are kept only so unbind can detach their listeners.
   */
  public View tvGalleryView;

  public View tvChangeView;

  public View commitView;

  public View imgBackView;

  public View imgTurnView;

  public View llStartView;

  public View tvRotationView;

  public View tvRestartView;

  @UiThread
  public TakePhotoActivity_ViewBinding(final TakePhotoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the view is missing or has another type; the string names the field in
    // that failure message.
    target.img_tip = Utils.findRequiredViewAsType(source, R.id.img_tip, "field 'img_tip'", ImageView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.cl_result = Utils.findRequiredViewAsType(source, R.id.cl_result, "field 'cl_result'", ConstraintLayout.class);
    target.cl_take = Utils.findRequiredViewAsType(source, R.id.cl_take, "field 'cl_take'", ConstraintLayout.class);
    target.img_result = Utils.findRequiredViewAsType(source, R.id.img_result, "field 'img_result'", ImageView.class);
    target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
    // The layout id ima_loading feeds the field img_loading.
    target.img_loading = Utils.findRequiredViewAsType(source, R.id.ima_loading, "field 'img_loading'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_gallery, "method 'clickView'");
    tvGalleryView = view;
    // Every click view gets its own debouncing wrapper, which runs before the one-second guard
    // inside clickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change, "method 'clickView'");
    tvChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.commitView, "method 'clickView'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'clickView'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_turn, "method 'clickView'");
    imgTurnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_start, "method 'clickView'");
    llStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rotation, "method 'clickView'");
    tvRotationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_restart, "method 'clickView'");
    tvRestartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TakePhotoActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the activity is no longer reachable from this binding.
    this.target = null;

    target.img_tip = null;
    target.tabLayout = null;
    target.cl_result = null;
    target.cl_take = null;
    target.img_result = null;
    target.ll_loading = null;
    target.img_loading = null;

    // Each listener is removed before its view reference is dropped, so the views stop calling
    // into the activity.
    tvGalleryView.setOnClickListener(null);
    tvGalleryView = null;
    tvChangeView.setOnClickListener(null);
    tvChangeView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgTurnView.setOnClickListener(null);
    imgTurnView = null;
    llStartView.setOnClickListener(null);
    llStartView = null;
    tvRotationView.setOnClickListener(null);
    tvRotationView = null;
    tvRestartView.setOnClickListener(null);
    tvRestartView = null;
  }
}
