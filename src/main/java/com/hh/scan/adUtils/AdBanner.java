/*
 * Loads a banner ad into a caller's FrameLayout. loadBanner first checks the app config and the
 * member status, then requests a banner as wide as the screen in dp and 60 tall. A loaded banner
 * view replaces the container's children. destroy releases the current ad and does nothing if none
 * was created.
 */
package com.hh.scan.adUtils;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.hh.scan.MyApplication;
import com.hh.scan.bean.UserInfo;
import com.hh.scan.utils.PrefsStore;

/**
 * One banner per instance, shown in the container it is loaded into. Like FullScreenAdManager it
 * shows nothing when the config turns these ads off or the user is a member.
 */
public class AdBanner {
    public Activity activity;
    public GMBannerAd bannerAd;

    public AdBanner(Activity activity) {
        this.activity = activity;
    }

    public void loadBanner(FrameLayout container, String adUnitId) {
        UserInfo userInfo = MyApplication.getUserInfo();
        // A member has status "1"; with no user info the ad still loads if the config allows feed
        // ads.
        if (!PrefsStore.getAppConfigInfo(activity).canShowFeedAd()
                || (userInfo != null && "1".equals(userInfo.getMemberStatus()))) {
            return;
        }
        bannerAd = new GMBannerAd(activity, adUnitId);
        GMAdSlotBanner adSlot = new GMAdSlotBanner.Builder()
                .setImageAdSize((int) AdSizeUtils.getScreenWidthDp(activity), 60)
                .build();
        bannerAd.loadAd(adSlot, new GMBannerAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(AdError adError) {
                // A failed load only logs, and the container keeps whatever it held.
                Log.d("TAG", "banner load fail: " + adError.code + ", " + adError.message);
            }

            @Override
            public void onAdLoaded() {
                // Clearing first keeps a single banner in the container when loadBanner runs on it
                // again.
                container.removeAllViews();
                container.addView(bannerAd.getBannerView());
            }
        });
    }

    public void destroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
    }
}
