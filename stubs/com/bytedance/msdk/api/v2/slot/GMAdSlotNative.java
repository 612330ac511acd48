// Stand-in for the ad mediation SDK's native (feed) slot and its builder (not served).
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdmobNativeAdOptions;

public class GMAdSlotNative extends GMAdSlotBase {

    public static class Builder {
        private final GMAdSlotNative slot = new GMAdSlotNative();

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) { return this; }

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) { return this; }

        public Builder setAdmobNativeAdOptions(GMAdmobNativeAdOptions options) { return this; }

        public Builder setAdStyleType(int type) { return this; }

        public Builder setImageAdSize(int width, int height) {
            slot.imageWidth = width;
            slot.imageHeight = height;
            return this;
        }

        /**
         * The count is dropped here; the SDK asks for up to this many native ads in one load.
         */
        public Builder setAdCount(int count) { return this; }

        public Builder setBidNotify(boolean bidNotify) { return this; }

        public GMAdSlotNative build() {
            return slot;
        }
    }
}
