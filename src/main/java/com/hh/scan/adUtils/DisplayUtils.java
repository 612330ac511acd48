/*
 * Converts dp to pixels through AdSizeUtils.dp2px, which rounds to nearest.
 */
package com.hh.scan.adUtils;

import android.content.Context;

public class DisplayUtils {

    public static int dpToPx(Context context, float dp) {
        return AdSizeUtils.dp2px(context, dp);
    }
}
