// Stand-in for the ad mediation SDK's banner (not served): loads at once; its view is the placeholder at the slot's size.
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.bytedance.msdk.stub.AdPlaceholder;

public class GMBannerAd {
    private final Activity activity;
    private final Handler handler = AdPlaceholder.mainHandler();
    private View bannerView;

    public GMBannerAd(Activity activity, String adUnitId) {
        this.activity = activity;
    }

    /**
     * Always ends in onAdLoaded; the SDK can call onAdFailedToLoad instead, as when no ad fills
     * the slot.
     */
    public void loadAd(GMAdSlotBanner adSlot, GMBannerAdLoadCallback callback) {
        handler.post(() -> {
            float density = activity.getResources().getDisplayMetrics().density;
            bannerView = AdPlaceholder.create(activity);
            bannerView.setLayoutParams(new ViewGroup.LayoutParams(
                    (int) (adSlot.imageWidth * density), (int) (adSlot.imageHeight * density)));
            callback.onAdLoaded();
        });
    }

    public View getBannerView() {
        return bannerView;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        AdPlaceholder.remove(bannerView);
        bannerView = null;
    }
}
