package com.hh.scan.floatwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.hh.scan.utils.WindowUtils;

/**
 * A window over other apps. The subclass sets its fields after the constructor, so nothing is
 * built until show(): initViews() inflates the content, applyLayoutParams() adds the window or
 * updates it.
 */
public abstract class BaseFloatWindow {
    /** mode: the whole screen, taking touches / a strip taking touches / a strip touches pass through. */
    public static final int MODE_FULL_SCREEN = 1;
    public static final int MODE_FOCUS = 2;
    public static final int MODE_OVERLAY = 4;

    public Context context;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public View rootView;
    public int mode = MODE_FOCUS;
    public int gravity = Gravity.CENTER;
    public boolean added = false;

    protected BaseFloatWindow(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void initViews() {
    }

    public View inflateView(@LayoutRes int layoutId) {
        rootView = LayoutInflater.from(context).inflate(layoutId, null);
        return rootView;
    }

    public View findView(@IdRes int id) {
        return rootView.findViewById(id);
    }

    public synchronized void applyLayoutParams() {
        layoutParams = WindowUtils.createWindowParams(mode == MODE_FULL_SCREEN, mode != MODE_OVERLAY);
        layoutParams.gravity = gravity;
        try {
            if (added) {
                windowManager.updateViewLayout(rootView, layoutParams);
            } else {
                windowManager.addView(rootView, layoutParams);
                added = true;
            }
        } catch (Exception e) {
            onError(e);
        }
    }

    public void show() {
        if (rootView == null) {
            initViews();
        }
        applyLayoutParams();
    }

    public abstract void onError(Exception ex);
}
