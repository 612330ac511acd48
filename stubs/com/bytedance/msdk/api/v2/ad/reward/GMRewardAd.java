// Stand-in for the ad mediation SDK's reward video (not served): loads at once; a show covers the activity with the placeholder, then show → reward verified → video complete → closed.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.msdk.stub.AdPlaceholder;

public class GMRewardAd {
    private final Handler handler = AdPlaceholder.mainHandler();
    private GMRewardedAdListener listener;
    private boolean ready;
    private boolean shown;

    public GMRewardAd(Activity activity, String adUnitId) {
    }

    public void loadAd(GMAdSlotRewardVideo adSlot, GMRewardedAdLoadCallback callback) {
        handler.post(() -> {
            ready = true;
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    /** The placeholder offers no second play, so this listener is never called. */
    public void setRewardPlayAgainListener(GMRewardedAdListener playAgainListener) {
    }

    public void showRewardAd(Activity activity) {
        ready = false;
        shown = true;
        View adView = AdPlaceholder.cover(activity);
        listener.onRewardedAdShow();
        handler.postDelayed(() -> {
            listener.onRewardVerify(new RewardItem());
            listener.onVideoComplete();
            AdPlaceholder.remove(adView);
            listener.onRewardedAdClosed();
        }, AdPlaceholder.SHOW_MILLIS);
    }

    public GMAdEcpmInfo getShowEcpm() {
        return shown ? new GMAdEcpmInfo("placeholder", "0") : null;
    }

    public int getAdNetworkPlatformId() {
        return 0;
    }
}
