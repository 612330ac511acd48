// Stand-in for the ad mediation SDK's interstitial (not served): loads at once; a show covers the activity with the placeholder, then show → video complete → closed.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.bytedance.msdk.stub.AdPlaceholder;

public class GMInterstitialFullAd {
    private final Handler handler = AdPlaceholder.mainHandler();
    private GMInterstitialFullAdListener listener;
    private boolean ready;
    private boolean shown;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
    }

    public void loadAd(GMAdSlotInterstitialFull adSlot, GMInterstitialFullAdLoadCallback callback) {
        handler.post(() -> {
            ready = true;
            callback.onInterstitialFullAdLoad();
            callback.onInterstitialFullCached();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        ready = false;
        shown = true;
        View adView = AdPlaceholder.cover(activity);
        listener.onInterstitialFullShow();
        handler.postDelayed(() -> {
            listener.onVideoComplete();
            AdPlaceholder.remove(adView);
            listener.onInterstitialFullClosed();
        }, AdPlaceholder.SHOW_MILLIS);
    }

    /**
     * Gives fixed info once shown; the SDK reports the ecpm of the ad it actually showed.
     */
    public GMAdEcpmInfo getShowEcpm() {
        return shown ? new GMAdEcpmInfo("placeholder", "0") : null;
    }

    /**
     * Always 0 here; the SDK names the network that served the ad.
     */
    public int getAdNetworkPlatformId() {
        return 0;
    }
}
