/*
 * Adds horizontal gaps between the items of a two-column RecyclerView grid, sized by the spacing
 * field.
 */
package com.hh.scan.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    // Splits the spacing between the two columns of a grid
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Even positions get spacing/2 on the right and odd ones on the left; with spacing 15 each
        // half is 7, a 14 px gap.
        if (parent.getChildLayoutPosition(view)%2 == 0) {
            outRect.left = 0;
            outRect.right = spacing/2;
        } else {
            outRect.left = spacing/2;
            outRect.right = 0;
        }
    }
}
