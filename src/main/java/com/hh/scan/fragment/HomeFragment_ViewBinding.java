/*
 * Connects a HomeFragment to its inflated layout. The constructor looks up the grid and frame
 * views and writes them into the fragment's fields. It also gives each of six views a debounced
 * click listener that forwards to the fragment's clickView. It keeps its own references to those
 * six views so unbind can detach their listeners and drop them. Construction must run on the UI
 * thread against a view tree that holds every looked-up id, and unbind may be called once.
 */
package com.hh.scan.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hh.scan.shibie.R;

/**
 * Holds the fragment and the six clickable views between binding and unbinding; a non-null target
 * means the binding is still live.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  public HomeFragment target;

  /**
   * The six view fields exist only so unbind can clear their listeners; the fragment itself never
   * receives these views.
   */
  public View llScan0View;

  public View rlScan1View;

  public View rlScan2View;

  public View rlScan3View;

  public View rlScan4View;

  public View tvMoreView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gv_fruit, "field 'gridView'", GridView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_scan_0, "method 'clickView'");
    llScan0View = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run again after
    // an accepted one, so a fast double tap reaches clickView once; every listener passes the
    // tapped view, letting clickView tell the six apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_scan_1, "method 'clickView'");
    rlScan1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_scan_2, "method 'clickView'");
    rlScan2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_scan_3, "method 'clickView'");
    rlScan3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_scan_4, "method 'clickView'");
    rlScan4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'clickView'");
    tvMoreView = view;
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
    HomeFragment target = this.target;
    // A second unbind throws here instead of failing later on the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these two lines the fragment's grid and frame fields are null, so fragment code that
    // touches them must not run after unbind.
    target.gridView = null;
    target.frameLayout = null;

    // Removing each listener drops the anonymous class that captured target, so the views no
    // longer keep the fragment reachable.
    llScan0View.setOnClickListener(null);
    llScan0View = null;
    rlScan1View.setOnClickListener(null);
    rlScan1View = null;
    rlScan2View.setOnClickListener(null);
    rlScan2View = null;
    rlScan3View.setOnClickListener(null);
    rlScan3View = null;
    rlScan4View.setOnClickListener(null);
    rlScan4View = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}
