/*
 * Connects BecomeVipActivity to its layout through ButterKnife. The constructor fills the four
 * view fields and attaches click listeners to the WeChat, Alipay and commit rows, each forwarding
 * the clicked view to clickView. unbind nulls the fields, detaches the listeners and drops the
 * three row references before the base class unbinds.
 */
package com.hh.scan.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hh.scan.base.BaseActivity_ViewBinding;
import com.hh.scan.shibie.R;

public class BecomeVipActivity_ViewBinding extends BaseActivity_ViewBinding {
  public BecomeVipActivity activity;

  /**
   * The clickable rows are kept only so that unbind can remove their listeners.
   */
  public View payWxView;
  public View payAliView;
  public View commitView;

  @UiThread
  public BecomeVipActivity_ViewBinding(final BecomeVipActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    activity.gv_package = Utils.findRequiredViewAsType(source, R.id.gv_package, "field 'gv_package'", GridView.class);
    activity.img_wxSelect = Utils.findRequiredViewAsType(source, R.id.img_wxSelect, "field 'img_wxSelect'", ImageView.class);
    activity.img_aliSelect = Utils.findRequiredViewAsType(source, R.id.img_aliSelect, "field 'img_aliSelect'", ImageView.class);
    activity.tv_sureMoney = Utils.findRequiredViewAsType(source, R.id.tv_sureMoney, "field 'tv_sureMoney'", TextView.class);
    payWxView = Utils.findRequiredView(source, R.id.rl_payForWx, "method 'clickView'");
    // ButterKnife's DebouncingOnClickListener ignores taps that arrive before the previous tap's
    // posted reset, so a quick double tap on a row reaches clickView once.
    payWxView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.clickView(p0);
      }
    });
    payAliView = Utils.findRequiredView(source, R.id.rl_payForAli, "method 'clickView'");
    payAliView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.clickView(p0);
      }
    });
    commitView = Utils.findRequiredView(source, R.id.ll_commit, "method 'clickView'");
    commitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BecomeVipActivity activity = this.activity;
    // The activity reference is nulled first, so any second unbind throws here.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.gv_package = null;
    activity.img_wxSelect = null;
    activity.img_aliSelect = null;
    activity.tv_sureMoney = null;

    payWxView.setOnClickListener(null);
    payWxView = null;
    payAliView.setOnClickListener(null);
    payAliView = null;
    commitView.setOnClickListener(null);
    commitView = null;

    super.unbind();
  }
}
