// Stand-in part of the ad mediation SDK (not served): the placeholder every ad shows, and the main-thread handler its callbacks run on.
package com.bytedance.msdk.stub;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

public final class AdPlaceholder {
    /** How long a full-screen or splash placeholder stays before the ad closes. */
    public static final long SHOW_MILLIS = 1000;

    public static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    public static TextView create(Context context) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setTextSize(24);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFF607D8B);
        return view;
    }

    /** Puts a placeholder over the activity's content. */
    public static View cover(Activity activity) {
        View view = create(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public static void remove(View view) {
        ViewParent parent = view == null ? null : view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
