/*
 * Butter Knife binding for HistoryActivity. After the base binding runs, the constructor finds the
 * empty-state layout and the list in the source view and assigns them to the activity. unbind
 * clears both fields and then the base bindings.
 */
package com.hh.scan.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.hh.scan.base.BaseActivity_ViewBinding;
import com.hh.scan.shibie.R;

public class HistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
    public HistoryActivity target;

    @UiThread
    public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
        super(target, source);

        this.target = target;

        target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HistoryActivity target = this.target;
        // A second unbind call fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_empty = null;
        target.recyclerView = null;

        super.unbind();
    }
}
