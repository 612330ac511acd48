/*
 * Wraps one interstitial ad. The constructor creates the ad, wraps it in an InterstitialManager
 * and starts loading at once, so the caller's load callback can fire any time after construction.
 * isReady reports whether the ad can be shown, and showInterstitialAd attaches the display
 * listener and shows the ad in the given activity. InterstitialManager holds the ad and logs its
 * network and eCPM when show eCPM data is available.
 */
package com.hh.scan.adUtils;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

/**
 * Loads one interstitial as soon as it is created and reports through the load callback.
 */
public class InterstitialAdLoader {
    public InterstitialManager interstitialManager;

    public InterstitialAdLoader(Activity activity, String adUnitId, GMInterstitialFullAdLoadCallback callback) {
        interstitialManager = new InterstitialManager(new GMInterstitialFullAd(activity, adUnitId));
        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setImageAdSize(600, 600)
                .build();
        interstitialManager.getInterstitialFullAd().loadAd(adSlot, callback);
    }

    public InterstitialManager getInterstitialManager() {
        return interstitialManager;
    }

    public boolean isReady() {
        return interstitialManager.getInterstitialFullAd().isReady();
    }

    /**
     * The listener is set before showAd so that the ad's display callbacks reach it from the
     * start.
     */
    public void showInterstitialAd(Activity activity, GMInterstitialFullAdListener listener) {
        GMInterstitialFullAd ad = interstitialManager.getInterstitialFullAd();
        ad.setAdInterstitialFullListener(listener);
        ad.showAd(activity);
    }

    public static class InterstitialManager {
        private final GMInterstitialFullAd interstitialFullAd;

        public InterstitialManager(GMInterstitialFullAd interstitialFullAd) {
            this.interstitialFullAd = interstitialFullAd;
        }

        public GMInterstitialFullAd getInterstitialFullAd() {
            return interstitialFullAd;
        }

        public void printAdInfo() {
            GMAdEcpmInfo showEcpm = interstitialFullAd.getShowEcpm();
            // Nothing is logged while the ad reports no show eCPM.
            if (showEcpm != null) {
                Log.d("TAG", "interstitial network: " + interstitialFullAd.getAdNetworkPlatformId()
                        + ", " + showEcpm.getAdNetworkPlatformName() + ", ecpm: " + showEcpm.getPreEcpm());
            }
        }
    }
}
