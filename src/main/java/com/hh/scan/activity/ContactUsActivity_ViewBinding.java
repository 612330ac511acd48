/*
 * Binds ContactUsActivity's tv_contactNo and rl_contact by id through ButterKnife at construction.
 * unbind clears both, then lets BaseActivity_ViewBinding release whatever it bound.
 */
package com.hh.scan.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.hh.scan.base.BaseActivity_ViewBinding;
import com.hh.scan.shibie.R;

public class ContactUsActivity_ViewBinding extends BaseActivity_ViewBinding {
  public ContactUsActivity activity;

  @UiThread
  public ContactUsActivity_ViewBinding(ContactUsActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    activity.tv_contactNo = Utils.findRequiredViewAsType(source, R.id.tv_contactNo, "field 'tv_contactNo'", TextView.class);
    activity.rl_contact = Utils.findRequiredViewAsType(source, R.id.rl_contact, "field 'rl_contact'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ContactUsActivity activity = this.activity;
    // The reference is nulled right after this check, so only the first unbind gets past it; later
    // calls throw IllegalStateException.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.tv_contactNo = null;
    activity.rl_contact = null;

    super.unbind();
  }
}
