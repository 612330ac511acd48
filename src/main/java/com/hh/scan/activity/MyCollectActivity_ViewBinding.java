/*
 * Binds the two views that MyCollectActivity declares on top of those bound by
 * BaseActivity_ViewBinding, and releases them before the base views on unbind.
 */
package com.hh.scan.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.hh.scan.base.BaseActivity_ViewBinding;
import com.hh.scan.shibie.R;

public class MyCollectActivity_ViewBinding extends BaseActivity_ViewBinding {
    public MyCollectActivity target;

    @UiThread
    public MyCollectActivity_ViewBinding(MyCollectActivity target, View source) {
        // Base views are bound first, so the inherited fields are set before this activity's own
        // fields.
        super(target, source);
        this.target = target;

        // Each lookup throws if the layout lacks the id or the view has a different type.
        target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MyCollectActivity myCollectActivity = this.target;
        if (myCollectActivity != null) {
            this.target = null;

            myCollectActivity.ll_empty = null;
            myCollectActivity.recyclerView = null;

            // This class's own fields are cleared before the base unbind; a second call finds
            // target null and throws.
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
