package com.hh.scan.adUtils;

import android.content.Context;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.hh.scan.interceptors.ResultListener;

/**
 * Initialises the ad mediation SDK and reports whether its config has loaded.
 */
public class AdInitializer {

    public static void init(Context context, ResultListener listener) {
        GMMediationAdSdk.initialize(context);
        if (GMMediationAdSdk.configLoadSuccess()) {
            listener.success();
        } else {
            listener.onError();
        }
    }
}
