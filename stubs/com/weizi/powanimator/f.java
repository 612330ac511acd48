// Stand-in for the powanimator touch style (obfuscated f, not served): scales the view while pressed, lets clicks through.
package com.weizi.powanimator;

import android.view.MotionEvent;
import android.view.View;

public class f {
    private float pressedScale = 0.9f;

    /** Scale of the view while it is pressed. */
    public f c(float scale) {
        pressedScale = scale;
        return this;
    }

    /** Handles the touches of the view: scale down on press, back on release; returns false so clicks still fire. */
    public void d(View target) {
        target.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    v.animate().scaleX(pressedScale).scaleY(pressedScale).setDuration(100).start();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                    break;
                default:
                    break;
            }
            return false;
        });
    }
}
