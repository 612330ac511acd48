// Stand-in for the video content SDK (not served): init reports success; the factory makes the draw widget with a plain placeholder feed.
package com.bytedance.sdk.dp;

import android.content.Context;

public class DPSdk {
    private static boolean initSuccess;

    public static void init(Context context) {
        initSuccess = true;
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static IDPWidgetFactory factory() {
        return params -> {
            DrawFeedFragment fragment = new DrawFeedFragment();
            fragment.listener = params.listener;
            return () -> fragment;
        };
    }
}
