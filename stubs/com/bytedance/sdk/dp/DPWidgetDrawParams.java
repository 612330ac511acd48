// Stand-in for the video content SDK's draw feed parameters (not served): the placeholder feed keeps only the listener.
package com.bytedance.sdk.dp;

import android.view.View;

/**
 * Each setter but listener ignores its argument in this stub, unlike the content SDK, whose
 * parameters keep those settings for the feed.
 */
public class DPWidgetDrawParams {
    public int mSearchLayoutTopMargin;
    IDPDrawListener listener;

    public static DPWidgetDrawParams obtain() {
        return new DPWidgetDrawParams();
    }

    public DPWidgetDrawParams liveAdCodeId(String codeId) { return this; }

    public DPWidgetDrawParams liveNativeAdCodeId(String codeId) { return this; }

    public DPWidgetDrawParams adOffset(int offset) { return this; }

    public DPWidgetDrawParams drawChannelType(int type) { return this; }

    public DPWidgetDrawParams hideClose(boolean hide, View.OnClickListener closeListener) { return this; }

    public DPWidgetDrawParams hideFollow(boolean hide) { return this; }

    public DPWidgetDrawParams hideChannelName(boolean hide) { return this; }

    public DPWidgetDrawParams listener(IDPDrawListener listener) {
        this.listener = listener;
        return this;
    }
}
