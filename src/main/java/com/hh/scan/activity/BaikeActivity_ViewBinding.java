/*
 * Binds BaikeActivity's three GridView fields by id through ButterKnife at construction. On unbind
 * it nulls them after confirming the binding is still live, then hands off to
 * BaseActivity_ViewBinding.
 */
package com.hh.scan.activity;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.hh.scan.base.BaseActivity_ViewBinding;
import com.hh.scan.shibie.R;

public class BaikeActivity_ViewBinding extends BaseActivity_ViewBinding {
  public BaikeActivity activity;

  @UiThread
  public BaikeActivity_ViewBinding(BaikeActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    activity.gv_fruit = Utils.findRequiredViewAsType(source, R.id.gv_fruit, "field 'gv_fruit'", GridView.class);
    activity.gv_animal = Utils.findRequiredViewAsType(source, R.id.gv_animal, "field 'gv_animal'", GridView.class);
    activity.gv_area = Utils.findRequiredViewAsType(source, R.id.gv_area, "field 'gv_area'", GridView.class);
  }

  @Override
  public void unbind() {
    BaikeActivity activity = this.activity;
    // The activity reference is cleared just below, so a repeated unbind finds null here and
    // throws.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.gv_fruit = null;
    activity.gv_animal = null;
    activity.gv_area = null;

    super.unbind();
  }
}
