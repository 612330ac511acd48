/*
 * Wraps one reward video ad. The constructor creates it, builds the slot with the given
 * orientation, wraps it in a RewardManager and starts loading at once, reporting to the caller's
 * load callback. isReady tells whether the ad can be shown. showRewardAd attaches the play and
 * play-again listeners, then shows the ad in the given activity.
 */
package com.hh.scan.adUtils;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

/**
 * Loads one reward video as soon as it is created and reports through the load callback.
 */
public class RewardVideoLoader {
    public RewardManager rewardManager;

    public RewardVideoLoader(Activity activity, String adUnitId, int orientation, GMRewardedAdLoadCallback callback) {
        rewardManager = new RewardManager(new GMRewardAd(activity, adUnitId));
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                .setOrientation(orientation)
                .build();
        rewardManager.getRewardAd().loadAd(adSlot, callback);
    }

    public RewardManager getRewardManager() {
        return rewardManager;
    }

    public boolean isReady() {
        return rewardManager.getRewardAd().isReady();
    }

    /**
     * Both listeners are set before showing, so callbacks from the first play and from a repeated
     * play each reach their own listener.
     */
    public void showRewardAd(Activity activity, GMRewardedAdListener listener, GMRewardedAdListener playAgainListener) {
        GMRewardAd rewardAd = rewardManager.getRewardAd();
        rewardAd.setRewardAdListener(listener);
        rewardAd.setRewardPlayAgainListener(playAgainListener);
        rewardAd.showRewardAd(activity);
    }

    public static class RewardManager {
        private final GMRewardAd rewardAd;

        public RewardManager(GMRewardAd rewardAd) {
            this.rewardAd = rewardAd;
        }

        public GMRewardAd getRewardAd() {
            return rewardAd;
        }
    }
}
