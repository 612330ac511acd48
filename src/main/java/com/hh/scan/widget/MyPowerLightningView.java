/*
 * Draws a battery gauge of five bars, an outline, a charging icon and a percentage label, all
 * found among the inflated children in onFinishInflate. setPowerProgress writes the label and
 * colors the bars through updateBars. setCharging shows or hides the icon and, when charging
 * starts below 100%, posts animationTask, which reposts itself and sweeps the bars from one lit to
 * all lit while charging stays true.
 */
package com.hh.scan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hh.scan.shibie.R;

import java.util.ArrayList;
import java.util.List;

public class MyPowerLightningView extends RelativeLayout {


    public RelativeLayout outsideLayout;
    public View powerCount1;
    public View powerCount2;
    public View powerCount3;
    public View powerCount4;
    public View powerCount5;
    public ImageView chargingImage;
    public TextView powerCountText;

    public List<View> powerCountViews = new ArrayList<>();

    public MyPowerLightningView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateBars(int progress) {
        // Each 20% lights one more bar after the first: 0–39 lights bar 0, 40–59 lights bars 0–1,
        // and 100 lights all five; values below 20, negatives included, clamp to bar 0.
        int powerCount = progress / 20 - 1;
        if (powerCount < 0) {
            powerCount = 0;
        }
        for (int i = 0; i < powerCountViews.size(); i++) {
            if (i <= powerCount) {
                // The icon's visibility, set by setCharging, selects the all-green set used while
                // charging.
                if (chargingImage.getVisibility() == VISIBLE) {
                    outsideLayout.setBackground(getResources().getDrawable(R.drawable.shape_power_outside_green));
                    powerCountViews.get(i).setBackground(getResources().getDrawable(R.drawable.shape_power_inner_green));
                } else {
                    // When not charging, the level picks the colors: powerCount 0 gives red, 1
                    // gives yellow bars in a white outline, and 2 or more gives green.
                    switch (powerCount) {
                        case 0:
                            outsideLayout.setBackground(getResources().getDrawable(R.drawable.shape_power_outside_red));
                            powerCountViews.get(i).setBackground(getResources().getDrawable(R.drawable.shape_power_inner_red));
                            break;
                        case 1:
                            outsideLayout.setBackground(getResources().getDrawable(R.drawable.shape_power_outside_white));
                            powerCountViews.get(i).setBackground(getResources().getDrawable(R.drawable.shape_power_inner_yellow));
                            break;
                        default:
                            outsideLayout.setBackground(getResources().getDrawable(R.drawable.shape_power_outside_white));
                            powerCountViews.get(i).setBackground(getResources().getDrawable(R.drawable.shape_power_inner_green));
                            break;
                    }
                }
            } else {
                // Bars above the level are reset, so a falling level or a new animation cycle
                // clears bars lit earlier.
                powerCountViews.get(i).setBackground(getResources().getDrawable(R.drawable.shape_power_inner_un_selected));
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // updateBars, setCharging and setPowerProgress all dereference these fields, so the layout
        // must contain these ids and none of those methods may run before inflation ends.
        chargingImage = findViewById(R.id.img_charging);
        outsideLayout = findViewById(R.id.rl_outSide);
        powerCount1 = findViewById(R.id.powerCount1);
        powerCount2 = findViewById(R.id.powerCount2);
        powerCount3 = findViewById(R.id.powerCount3);
        powerCount4 = findViewById(R.id.powerCount4);
        powerCount5 = findViewById(R.id.powerCount5);

        // This order decides which bar lights first in updateBars.
        powerCountViews.add(powerCount1);
        powerCountViews.add(powerCount2);
        powerCountViews.add(powerCount3);
        powerCountViews.add(powerCount4);
        powerCountViews.add(powerCount5);


        powerCountText = findViewById(R.id.tv_powerCount);
    }

    public int animationTick = 0;

    // Cycles the bars while charging; ticks above 100 hold the full state briefly
    public Runnable animationTask = new Runnable() {
        @Override
        public void run() {

            if (charging){

                // Reposts itself every 25 ms until charging goes false or the view is detached. One
                // cycle of 121 ticks takes about 3 s, and ticks 101–120 hold all bars full.
                postDelayed(animationTask,25);

                animationTick++;
                if (animationTick > 120){
                    animationTick = 0;
                }
                // After the wrap to 0 one bar still shows, because updateBars clamps to bar 0.
                updateBars(animationTick > 100 ? 100 : animationTick);
            }
        }
    };

    public boolean charging = false;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the reposting task so no ticks run after detach; charging stays true, so nothing
        // here restarts the task on reattach.
        removeCallbacks(animationTask);
    }

    public void setCharging(boolean charging) {
        // Posts only on a false-to-true change, so repeated true calls don't start a second copy,
        // and not when the label already reads 100%.
        if (this.charging != charging && charging && !"100%".equals(powerCountText.getText().toString())) {
            postDelayed(animationTask, 20);
        }

        // The post fires 20 ms later, after this flag is true, so the first tick passes its
        // charging check.
        this.charging = charging;

        chargingImage.setVisibility(charging ? VISIBLE : GONE);

    }

    public void setPowerProgress(int progress) {
        // While the animation runs, the next tick replaces these bars but leaves this label.
        powerCountText.setText(progress + "%");
        updateBars(progress);
    }
}
