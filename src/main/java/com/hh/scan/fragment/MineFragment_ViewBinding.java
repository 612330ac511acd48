/*
 * Connects a MineFragment to its inflated layout. The constructor writes the found views into the
 * fragment's fields and gives each clickable view a debounced listener that forwards to
 * clickViews; unbind reverses both steps. tv_login is both a field and a click target, so it is
 * looked up once and then cast. The other clickable views are kept only in this object's own
 * fields. Construction must run on the UI thread against a tree that holds every id, and unbind
 * may run once.
 */
package com.hh.scan.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hh.scan.shibie.R;

/**
 * Binds ten MineFragment fields and twelve click targets to clickViews; unbind undoes each step.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  public MineFragment target;

  /**
   * The twelve view fields exist so unbind can remove their listeners; apart from tv_login the
   * fragment never receives these views.
   */
  public View tvLoginView;

  public View rlSuggestionView;

  public View rlUserServiceView;

  public View rlSecretView;

  public View rlAboutUsView;

  public View tvMoreView;

  public View rlSettingView;

  public View rlScanView;

  public View rlCollectView;

  public View rlVideoMoneyView;

  public View rlContactUsView;

  public View rlRestartView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.img_maker = Utils.findRequiredViewAsType(source, R.id.img_maker, "field 'img_maker'", ImageView.class);
    target.tv_loginTip = Utils.findRequiredViewAsType(source, R.id.tv_loginTip, "field 'tv_loginTip'", TextView.class);
    target.ll_info = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'll_info'", LinearLayout.class);
    // Looked up once and then cast, so the same view gets both the field and the listener;
    // castView throws if the view found is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'clickViews'");
    target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
    tvLoginView = view;
    // Every listener passes the tapped view itself, so clickViews can switch on its id; debouncing
    // ignores further taps until the main thread has run again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickViews(p0);
      }
    });
    // These three views are plain fields with no click handling.
    target.gv_history = Utils.findRequiredViewAsType(source, R.id.gv_history, "field 'gv_history'", GridView.class);
    target.ll_history = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'll_history'", LinearLayout.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    // The remaining eleven clickable views all call the same clickViews method, so a view's id is
    // the only thing that tells them apart.
    view = Utils.findRequiredView(source, R.id.rl_suggestion, "method 'clickViews'");
    rlSuggestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_userService, "method 'clickViews'");
    rlUserServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_secret, "method 'clickViews'");
    rlSecretView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_aboutUs, "method 'clickViews'");
    rlAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'clickViews'");
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "method 'clickViews'");
    rlSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_scan, "method 'clickViews'");
    rlScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_collect, "method 'clickViews'");
    rlCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_videoMoney, "method 'clickViews'");
    rlVideoMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_contactUs, "method 'clickViews'");
    rlContactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_restart, "method 'clickViews'");
    rlRestartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickViews(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local so the field can be cleared first while the fragment's fields are
    // still reset below.
    MineFragment target = this.target;
    // A second unbind throws here instead of failing later on the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the fragment's view fields are null, so MineFragment methods that write to
    // views, such as refreshUi, must not run after unbind.
    target.img_head = null;
    target.tv_nickname = null;
    target.tv_id = null;
    target.img_maker = null;
    target.tv_loginTip = null;
    target.ll_info = null;
    target.tv_login = null;
    target.gv_history = null;
    target.ll_history = null;
    target.frameLayout = null;

    // Removing each listener drops the anonymous class that captured target, so the views no
    // longer keep the fragment reachable.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    rlSuggestionView.setOnClickListener(null);
    rlSuggestionView = null;
    rlUserServiceView.setOnClickListener(null);
    rlUserServiceView = null;
    rlSecretView.setOnClickListener(null);
    rlSecretView = null;
    rlAboutUsView.setOnClickListener(null);
    rlAboutUsView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    rlSettingView.setOnClickListener(null);
    rlSettingView = null;
    rlScanView.setOnClickListener(null);
    rlScanView = null;
    rlCollectView.setOnClickListener(null);
    rlCollectView = null;
    rlVideoMoneyView.setOnClickListener(null);
    rlVideoMoneyView = null;
    rlContactUsView.setOnClickListener(null);
    rlContactUsView = null;
    rlRestartView.setOnClickListener(null);
    rlRestartView = null;
  }
}
