/*
 * Binds WithdrawRuleActivity's tv_content text view and clears it on unbind. Unlike the other
 * bindings here, it implements Unbinder directly, so there is no base binding to run or release.
 */
package com.hh.scan.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hh.scan.shibie.R;

public class WithdrawRuleActivity_ViewBinding implements Unbinder {
  public WithdrawRuleActivity target;

  @UiThread
  public WithdrawRuleActivity_ViewBinding(WithdrawRuleActivity target, View source) {
    this.target = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawRuleActivity target = this.target;
    // A second unbind throws here instead of clearing a field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
  }
}
