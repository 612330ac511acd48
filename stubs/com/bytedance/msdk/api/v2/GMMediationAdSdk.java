// Stand-in for the ad mediation SDK's entry point (not served): initialize marks the config loaded; preload only logs.
package com.bytedance.msdk.api.v2;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.List;

public class GMMediationAdSdk {
    private static boolean configLoaded;

    public static void initialize(Context context) {
        configLoaded = true;
    }

    public static boolean configLoadSuccess() {
        return configLoaded;
    }

    /** Every load of the stand-in succeeds at once, so there is nothing to fetch ahead. */
    public static void preload(Activity activity, List<GMPreloadRequestInfo> requests, int parallelNum, int requestIntervalS) {
        Log.d("GMMediationAdSdk", "preload " + requests.size() + " request(s)");
    }
}
