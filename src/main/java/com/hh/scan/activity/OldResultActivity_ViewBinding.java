/*
 * Connects OldResultActivity's annotated fields and its back button to the inflated layout, in the
 * form ButterKnife's Unbinder expects. The constructor looks up each required view by id, casts it
 * into the activity's public fields, and sends img_back clicks through a DebouncingOnClickListener
 * to clickView. unbind undoes this: it clears those fields and the click listener and drops its
 * reference to the activity. A second unbind throws IllegalStateException.
 */
package com.hh.scan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hh.scan.shibie.R;

public class OldResultActivity_ViewBinding implements Unbinder {
  public OldResultActivity target;

  public View viewImgBack;

  @UiThread
  public OldResultActivity_ViewBinding(final OldResultActivity target, View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.ll_count = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'll_count'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    // Kept in viewImgBack so unbind can detach the listener later.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'clickView'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // Builds textViews in the order tv_num1, tv_num2, tv_num3, matching the indexes 0 to 2 the
    // activity uses.
    target.textViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_num1, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_num2, "field 'textViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tv_num3, "field 'textViews'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    OldResultActivity target = this.target;
    // target doubles as the already-unbound marker, so a repeated call fails here before touching
    // any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.ll_count = null;
    target.viewPager = null;
    target.textViews = null;

    // Detaching the listener stops the back button from holding the activity through the anonymous
    // listener.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
