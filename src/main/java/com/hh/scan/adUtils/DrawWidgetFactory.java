/*
 * Hands out one lazily made shared instance, whose createDraw passes the draw parameters to the
 * video content SDK's factory.
 */
package com.hh.scan.adUtils;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPWidget;

/**
 * Makes the video content SDK's draw (full-screen video feed) widget.
 */
public class DrawWidgetFactory {
    private static DrawWidgetFactory instance;

    /**
     * Synchronized, so two threads asking at the same moment cannot create two instances.
     */
    public static synchronized DrawWidgetFactory getInstance() {
        if (instance == null) {
            instance = new DrawWidgetFactory();
        }
        return instance;
    }

    public IDPWidget createDraw(DPWidgetDrawParams params) {
        return DPSdk.factory().createDraw(params);
    }
}
