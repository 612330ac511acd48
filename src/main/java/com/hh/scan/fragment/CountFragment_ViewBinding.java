/*
 * Connects CountFragment to its inflated view. The constructor looks up frameLayout and the five
 * clickable views, failing if any is missing, and routes each click through a debouncing listener
 * to target.clickView. unbind reverses this by nulling the fragment's field and every listener. It
 * throws if called twice, because target is cleared on the first call.
 */
package com.hh.scan.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hh.scan.shibie.R;

public class CountFragment_ViewBinding implements Unbinder {
  /**
   * A null value marks the bindings as already released.
   */
  public CountFragment target;

  /**
   * Each clickable view is kept only so unbind can detach its listener.
   */
  public View llAutoView;

  public View llGalleryView;

  public View rlCount0View;

  public View rlCount1View;

  public View rlCount2View;

  @UiThread
  public CountFragment_ViewBinding(final CountFragment target, View source) {
    this.target = target;

    View view;
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_auto, "method 'clickView'");
    llAutoView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gallery, "method 'clickView'");
    llGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_count_0, "method 'clickView'");
    rlCount0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_count_1, "method 'clickView'");
    rlCount1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_count_2, "method 'clickView'");
    rlCount2View = view;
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
    CountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;

    // The listeners capture the fragment, so detaching them stops the views from holding a
    // reference to it.
    llAutoView.setOnClickListener(null);
    llAutoView = null;
    llGalleryView.setOnClickListener(null);
    llGalleryView = null;
    rlCount0View.setOnClickListener(null);
    rlCount0View = null;
    rlCount1View.setOnClickListener(null);
    rlCount1View = null;
    rlCount2View.setOnClickListener(null);
    rlCount2View = null;
  }
}
