/*
 * Shows a progress bar with a percentage label that slides along it: onFinishInflate finds the
 * bar, the label container and its text, and setProgress updates all three.
 */
package com.hh.scan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hh.scan.adUtils.DisplayUtils;
import com.hh.scan.shibie.R;

public class MyTaskProgressView extends RelativeLayout {

    public ProgressBar progressBar;
    public LinearLayout progressLayout;
    public TextView progressText;

    public MyTaskProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        progressBar = findViewById(R.id.progressBar);
        progressLayout = findViewById(R.id.ll_progress);
        progressText = findViewById(R.id.tv_progress);
    }

    public void setProgress(int progress) {


        progressBar.setProgress(progress);
        progressText.setText(progress+"%");

        // The track width is taken as a fixed 174 dp rather than measured from the bar.
        int maxW = DisplayUtils.dpToPx(getContext(), 174.0F);

        // Moves the label along the bar in proportion to the progress
        int current = maxW * progress / 100;


        // The cast requires progressLayout's parent to be a RelativeLayout; setLayoutParams below
        // triggers the relayout.
        LayoutParams layoutParams = (LayoutParams) progressLayout.getLayoutParams();
        layoutParams.leftMargin = current;

        progressLayout.setLayoutParams(layoutParams);
    }
}
