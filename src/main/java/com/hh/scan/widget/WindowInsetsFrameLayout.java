/*
 * Hands window insets to every child of a FrameLayout. The constructor registers a hierarchy
 * listener that requests insets again whenever a child is added, and onApplyWindowInsets then
 * dispatches the same received insets to each child in turn before returning them.
 */
package com.hh.scan.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class WindowInsetsFrameLayout extends FrameLayout {

    public WindowInsetsFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        registerChildListener();
    }

    public final void registerChildListener() {
        setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Without this request, a child added after the first inset pass would get no
                // insets until something else asked for them.
                requestApplyInsets();
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {

            }
        });
    }

    // Passes the same insets to every child instead of letting the first one consume them
    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            // WindowInsets is immutable, so each child gets the original values whatever earlier
            // children consume.
            child.dispatchApplyWindowInsets(insets);
        }
        // Returned as received, leaving the insets unconsumed for this view's own parent.
        return insets;
    }

}
