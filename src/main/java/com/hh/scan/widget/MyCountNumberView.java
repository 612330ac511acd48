/*
 * Shows a number that animates between two values as text. animateNumber stores the format and
 * starts an ObjectAnimator that, after a one-second delay, calls setNumber with interpolated
 * values over duration milliseconds, and each call rewrites the text.
 */
package com.hh.scan.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.Nullable;

@SuppressLint("AppCompatCustomView")
public class MyCountNumberView extends TextView {
    public float number;
    public String format;
    /**
     * Read only when animateNumber builds the animator, so a change applies from the next
     * animation.
     */
    public int duration = 1100;

    public MyCountNumberView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void animateNumber(float min, float max, String format) {
        if (TextUtils.isEmpty(format)) {
            // A null or empty format falls back to a whole-number pattern, so 42.6 shows as 43.
            this.format = "%1$01.0f";
        } else {
            this.format = format;
        }
        // Animates the "number" property through getNumber/setNumber
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "number", min, max);
        animator.setDuration(duration);
        animator.setStartDelay(1000L);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    public float getNumber() {
        return number;
    }

    public void setNumber(float number) {
        this.number = number;
        // format must already be set; animateNumber assigns it before starting the animator.
        setText(String.format(format, number));
    }
}
