// Stand-in for the ad mediation SDK's ad slot (not served): the stand-in shows one placeholder for every slot, so only the image size is kept.
package com.bytedance.msdk.api.v2.slot;

public abstract class GMAdSlotBase {
    public int imageWidth;
    public int imageHeight;
}
