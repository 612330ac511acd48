/*
 * Wires MainActivity's tab views for ButterKnife. The constructor finds the four tab containers,
 * routes their clicks to the matching click methods, then fills imageViews and textViews in tab
 * order. unbind reverses this and may run only once.
 */
package com.hh.scan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hh.scan.shibie.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target means the bindings have already been released.
   */
  public MainActivity target;

  /**
   * The four container views are kept only so that unbind can detach their listeners.
   */
  public View homeView;

  public View categoryView;

  public View diyView;

  public View mineView;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting the given description, when the id is missing from source,
    // so a layout without a tab container fails at bind time rather than on the first click.
    view = Utils.findRequiredView(source, R.id.ll_home, "method 'clickHome'");
    homeView = view;
    // The debouncing listener ignores a further click that arrives before the first one has been
    // handled, so a double tap switches tabs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickHome(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_category, "method 'clickCategory'");
    categoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCategory(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_diy, "method 'clickDiy'");
    diyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDiy(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine, "method 'clickMine'");
    mineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMine(v);
      }
    });
    // The argument order fixes the list indexes that selectTab relies on; required lookups throw
    // rather than return null, so each list holds all four views.
    target.imageViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.img_home, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img_category, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img_diy, "field 'imageViews'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.img_mine, "field 'imageViews'", ImageView.class));
    target.textViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_diy, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'textViews'", TextView.class));
  }

  /**
   * A second call throws. It releases the view lists and the listeners but leaves the target's
   * other fields as they are.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViews = null;
    target.textViews = null;

    homeView.setOnClickListener(null);
    homeView = null;
    categoryView.setOnClickListener(null);
    categoryView = null;
    diyView.setOnClickListener(null);
    diyView = null;
    mineView.setOnClickListener(null);
    mineView = null;
  }
}
