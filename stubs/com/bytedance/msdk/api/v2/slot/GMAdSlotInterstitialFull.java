// Stand-in for the ad mediation SDK's interstitial slot and its builder (not served).
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

/**
 * Each builder setter but setImageAdSize ignores its argument in this stub, unlike the SDK, whose
 * builder keeps those settings for the slot it builds.
 */
public class GMAdSlotInterstitialFull extends GMAdSlotBase {

    public static class Builder {
        private final GMAdSlotInterstitialFull slot = new GMAdSlotInterstitialFull();

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) { return this; }

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) { return this; }

        public Builder setImageAdSize(int width, int height) {
            slot.imageWidth = width;
            slot.imageHeight = height;
            return this;
        }

        public Builder setVolume(float volume) { return this; }

        public Builder setUserID(String userId) { return this; }

        public Builder setRewardName(String rewardName) { return this; }

        public Builder setRewardAmount(int rewardAmount) { return this; }

        public Builder setOrientation(int orientation) { return this; }

        public Builder setBidNotify(boolean bidNotify) { return this; }

        public GMAdSlotInterstitialFull build() {
            return slot;
        }
    }
}
