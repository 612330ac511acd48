// Stand-in for the ad mediation SDK's splash ad (not served): loads at once, shows the placeholder, dismisses after a short delay.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.bytedance.msdk.stub.AdPlaceholder;

import java.util.ArrayList;
import java.util.List;

public class GMSplashAd {
    private final Activity activity;
    private final String adUnitId;
    private final Handler handler = AdPlaceholder.mainHandler();
    private GMSplashAdListener listener;
    private View adView;

    public GMSplashAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * The slot and the fallback request are ignored and the load always succeeds; the SDK can also
     * end a load with onSplashAdLoadFail or onAdLoadTimeout.
     */
    public void loadAd(GMAdSlotSplash adSlot, GMNetworkRequestInfo fallback, GMSplashAdLoadCallback callback) {
        handler.post(callback::onSplashAdLoadSuccess);
    }

    public void showAd(ViewGroup container) {
        adView = AdPlaceholder.create(activity);
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
        handler.postDelayed(() -> listener.onAdDismiss(), AdPlaceholder.SHOW_MILLIS);
    }

    /** The placeholder never shrinks into a small window, so this listener is never called. */
    public void setMinWindowListener(GMSplashMinWindowListener minWindowListener) {
    }

    public void splashMinWindowAnimationFinish() {
    }

    public int getAdNetworkPlatformId() {
        return 0;
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    /**
     * Always "0" here; the SDK returns the loaded ad's ecpm.
     */
    public String getPreEcpm() {
        return "0";
    }

    public List<String> getAdLoadInfoList() {
        return new ArrayList<>();
    }

    public GMAdEcpmInfo getShowEcpm() {
        return adView == null ? null : new GMAdEcpmInfo("placeholder", "0");
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
