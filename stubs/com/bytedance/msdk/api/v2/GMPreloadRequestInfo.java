// Stand-in for the ad mediation SDK's preload request: a slot and its ad unit ids (not served).
package com.bytedance.msdk.api.v2;

import com.bytedance.msdk.api.v2.slot.GMAdSlotBase;

import java.util.List;

public class GMPreloadRequestInfo {
    public final GMAdSlotBase adSlot;
    public final List<String> adUnitIds;

    public GMPreloadRequestInfo(GMAdSlotBase adSlot, List<String> adUnitIds) {
        this.adSlot = adSlot;
        this.adUnitIds = adUnitIds;
    }
}
