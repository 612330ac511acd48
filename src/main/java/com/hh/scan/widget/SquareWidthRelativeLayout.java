/*
 * Keeps the layout square by deriving its height from its width.
 */
package com.hh.scan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareWidthRelativeLayout extends RelativeLayout {
    public SquareWidthRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reusing the width spec for height gives both dimensions the same constraint.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
