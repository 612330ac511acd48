package com.hh.scan.adUtils;

import android.content.Context;

import com.bytedance.sdk.dp.DPSdk;

/**
 * Initialises the video content SDK whose feed VideoFragment shows.
 */
public class ThirdPartySdkInitializer {

    public static void init(Context context) {
        DPSdk.init(context);
    }
}
