/*
 * Builds WindowManager.LayoutParams for an overlay window. The window type is chosen by API level,
 * and the flags and size follow the two arguments. It also checks the system's secure settings to
 * tell whether an accessibility service with a given class name appears among the enabled
 * services.
 */
package com.hh.scan.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;

import com.hh.scan.MyApplication;

public class WindowUtils {
    public static WindowManager.LayoutParams createWindowParams(boolean isFullScreen, boolean needFocus) {
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();

        // API 26 and up must use TYPE_APPLICATION_OVERLAY for overlays. From API 28 the window may
        // also extend into a short-edge display cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                wmParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        } else if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Used only for API 19 through 22.
            wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            // Reached for API below 19 and for API 23 through 25.
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        wmParams.packageName = com.blankj.utilcode.util.AppUtils.getAppPackageName();

        // When needFocus is true, the window takes touches inside its bounds and lets outside
        // touches pass through, but stays not focusable, so it gets no key input.
        if (needFocus) {
            wmParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        } else {
            // Assigns rather than ORs, giving a window that ignores all touches so they reach
            // whatever lies beneath it.
            wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        }

        // Full screen fills both dimensions and hides the status bar. Otherwise the window spans
        // the full width and is only as tall as its content.
        if (isFullScreen) {
            wmParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
            wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            wmParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
            wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        // TRANSPARENT lets pixels the window does not draw show the content underneath.
        wmParams.format = PixelFormat.TRANSPARENT;

        return wmParams;
    }

    //判端辅助服务是否开启
    public static boolean isAccessibilityServiceEnabled(Context context, Class accessibilityService) {
        // Starts at 0 so that a missing setting, which makes getInt throw and is ignored, counts
        // as accessibility being off.
        int accessibilityEnabled = 0;
        //检测是否开启了辅助
        try {
            accessibilityEnabled = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
        }

        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

        if (accessibilityEnabled == 1) {
            // The setting holds the enabled service component names joined by ':' characters.
            String settingValue = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String enabledService = mStringColonSplitter.next();
                    // Matches by substring on the simple class name. For example,
                    // "pkg/.ScanService" matches ScanService, and it would also match any other
                    // enabled service whose name contains that text.
                    if (enabledService.contains(accessibilityService.getSimpleName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
