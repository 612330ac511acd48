/*
 * Connects AboutUsActivity's tv_versionName through ButterKnife. The constructor looks the view up
 * in the source hierarchy after the base binding has run. unbind clears the field and throws if
 * the binding was already cleared.
 */
package com.hh.scan.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.hh.scan.base.BaseActivity_ViewBinding;
import com.hh.scan.shibie.R;

public class AboutUsActivity_ViewBinding extends BaseActivity_ViewBinding {
  public AboutUsActivity activity;

  @UiThread
  public AboutUsActivity_ViewBinding(AboutUsActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    activity.tv_versionName = Utils.findRequiredViewAsType(source, R.id.tv_versionName, "field 'tv_versionName'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutUsActivity activity = this.activity;
    // A null activity means unbind already ran, so a repeated call fails loudly instead of
    // silently passing.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.tv_versionName = null;

    super.unbind();
  }
}
