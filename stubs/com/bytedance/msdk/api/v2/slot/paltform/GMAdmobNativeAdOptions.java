// Stand-in for the ad mediation SDK's native-ad options for one ad network (not served).
package com.bytedance.msdk.api.v2.slot.paltform;

public class GMAdmobNativeAdOptions {
}
