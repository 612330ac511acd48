/*
 * Wires SuggestionActivity's views when bound to a root view: the text box, both grids and the
 * length counter are stored in the activity's fields. Taps on tv_commit are sent to commit through
 * DebouncingOnClickListener. unbind clears those fields, removes the commit listener and then
 * calls the parent's unbind.
 */
package com.hh.scan.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hh.scan.base.BaseActivity_ViewBinding;
import com.hh.scan.shibie.R;

public class SuggestionActivity_ViewBinding extends BaseActivity_ViewBinding {
  public SuggestionActivity target;

  /**
   * Kept only so unbind can remove the commit listener.
   */
  public View commitView;

  @UiThread
  public SuggestionActivity_ViewBinding(final SuggestionActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.gv_question = Utils.findRequiredViewAsType(source, R.id.gv_question, "field 'gv_question'", GridView.class);
    target.gv_photo = Utils.findRequiredViewAsType(source, R.id.gv_photo, "field 'gv_photo'", GridView.class);
    target.tv_fontSize = Utils.findRequiredViewAsType(source, R.id.tv_fontSize, "field 'tv_fontSize'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'commit'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SuggestionActivity target = this.target;
    // Guards against a second unbind, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_content = null;
    target.gv_question = null;
    target.gv_photo = null;
    target.tv_fontSize = null;

    // Detaching the listener stops later taps from calling commit on an unbound activity.
    commitView.setOnClickListener(null);
    commitView = null;

    super.unbind();
  }
}
