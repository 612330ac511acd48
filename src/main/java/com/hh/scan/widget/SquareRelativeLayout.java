package com.hh.scan.widget;

import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is measured from the height spec, so width follows height.
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }

    protected SquareRelativeLayout() {
        super(null);
    }
}
