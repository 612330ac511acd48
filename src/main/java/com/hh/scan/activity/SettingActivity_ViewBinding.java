/*
 * Wires SettingActivity's views and click handling when bound to a root view, and undoes it in
 * unbind. The constructor fills img_switch and rl_loginOut on the activity. Clicks on rl_loginOut,
 * rl_register and rl_switch are sent to clickMenu through DebouncingOnClickListener. The three
 * clickable views are kept in fields so unbind can detach their listeners before clearing the
 * activity's fields and calling the parent's unbind.
 */
package com.hh.scan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hh.scan.base.BaseActivity_ViewBinding;
import com.hh.scan.shibie.R;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  public SettingActivity target;

  /**
   * These references exist only so unbind can remove the click listeners.
   */
  public View loginOutView;
  public View registerView;
  public View switchView;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    // Butter Knife's findRequiredView calls throw if the id is missing from the layout, and the
    // description string names the field or method in that error.
    target.img_switch = Utils.findRequiredViewAsType(source, R.id.img_switch, "field 'img_switch'", ImageView.class);
    View view;
    // One lookup serves both the rl_loginOut field and its click listener.
    view = Utils.findRequiredView(source, R.id.rl_loginOut, "field 'rl_loginOut' and method 'clickMenu'");
    target.rl_loginOut = Utils.castView(view, R.id.rl_loginOut, "field 'rl_loginOut'", RelativeLayout.class);
    loginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_register, "method 'clickMenu'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_switch, "method 'clickMenu'");
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenu(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_switch = null;
    target.rl_loginOut = null;

    loginOutView.setOnClickListener(null);
    loginOutView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    switchView.setOnClickListener(null);
    switchView = null;

    super.unbind();
  }
}
