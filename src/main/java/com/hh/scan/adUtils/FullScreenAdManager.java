/*
 * Loads and shows full-screen ads for an Activity, either a rewarded video or an interstitial, and
 * reports the outcome to a ResultListener. setCallback stores the listener and starts
 * loadRewardVideo, while loadInterstitial is the entry point for interstitials. Both paths skip
 * loading and report success at once when the stored server config disallows that ad type or the
 * user's member status is "1". A loaded ad is shown from its load callback, and show and click
 * events report statistics, trigger preloading and pass eCPM data to AdPreloader.bindAdView. The
 * stored context is cast to Activity throughout.
 */
package com.hh.scan.adUtils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.hh.scan.MyApplication;
import com.hh.scan.bean.MyAppServerConfigInfo;
import com.hh.scan.interceptors.ResultListener;
import com.hh.scan.net.ApiRequests;
import com.hh.scan.utils.AdPreloader;
import com.hh.scan.utils.PrefsStore;
import com.hh.scan.utils.RecognitionUtils;

public class FullScreenAdManager
{
    /**
     * Log tag used by the interstitial callbacks; the rewarded callbacks log under "TAG" instead.
     */
    public String logTag = "Wallpaper";
    public Context context;
    public MyAppServerConfigInfo config;
    public String adId;
    /**
     * Set to true by both load-failure callbacks.
     */
    public boolean loadFailed;
    /**
     * Reset at each loadRewardVideo and set by onRewardVerify; onRewardedAdClosed reports success
     * only when it is true.
     */
    public boolean rewardVerified = false;
    public ResultListener callback;
    /**
     * Set to true when either kind of ad is actually displayed.
     */
    public boolean adShown;

    public RewardVideoLoader rewardVideoLoader;
    public InterstitialAdLoader interstitialLoader;
    public GMInterstitialFullAdListener interstitialListener;

    /**
     * Reads the config saved by PrefsStore and falls back to a default instance, so the canShow
     * checks in the load methods never see a null config.
     */
    public FullScreenAdManager(Context context) {
        this.context = context;
        config = PrefsStore.getAppConfigInfo(context);
        if(config == null) {
            config = new MyAppServerConfigInfo();
        }
    }

    /**
     * Primary rewarded-video listener and the only one that drives the callback. A user who closes
     * the video before the reward is verified gets neither success nor onError.
     */
    public GMRewardedAdListener rewardListener = new GMRewardedAdListener() {
        @Override
        public void onRewardClick() {
            Log.d("TAG", "onRewardClick");
            // eCPM is read from the ad currently held by the loader; when no eCPM is available
            // nothing is reported.
            if(rewardVideoLoader != null && rewardVideoLoader.getRewardManager() != null) {
                GMRewardAd rewardAd = rewardVideoLoader.getRewardManager().getRewardAd();
                if (rewardAd != null) {
                    GMAdEcpmInfo showEcpm = rewardAd.getShowEcpm();
                    if (showEcpm == null) {
                        return;
                    }
                    // The final argument distinguishes events: 1 here on click, 0 in the show
                    // handlers.
                    AdPreloader.bindAdView(null, showEcpm.getAdNetworkPlatformName(),
                            rewardAd.getAdNetworkPlatformId(),
                            "102243369", showEcpm.getPreEcpm(), 1);
                }
            }
        }

        @Override
        public void onRewardVerify(@NonNull RewardItem rewardItem) {
            rewardVerified = true;
        }

        @Override
        public void onRewardedAdShow() {
            // Besides flagging the display, reports statistic 3 and asks AdPreloader to preload
            // type 3 before passing on the shown ad's eCPM.
            adShown = true;
            Log.d("TAG", "onRewardedAdShow");
            ApiRequests.reportAdStatistic(3);
            AdPreloader.preloadAds((Activity) context, 3);

            if(rewardVideoLoader != null && rewardVideoLoader.getRewardManager() != null) {
                GMRewardAd rewardAd = rewardVideoLoader.getRewardManager().getRewardAd();
                if (rewardAd != null) {
                    GMAdEcpmInfo showEcpm = rewardAd.getShowEcpm();
                    if (showEcpm == null) {
                        return;
                    }
                    AdPreloader.bindAdView(null, showEcpm.getAdNetworkPlatformName(),
                            rewardAd.getAdNetworkPlatformId(),
                            "102243369", showEcpm.getPreEcpm(), 0);
                }
            }
        }

        @Override
        public void onRewardedAdClosed() {
            Log.d("TAG", "onRewardedAdClosed");
            // Success requires both a listener and a prior onRewardVerify during this load.
            if(callback != null && rewardVerified) {
                callback.success();
            }
        }

        @Override
        public void onVideoComplete() {
            Log.d("TAG", "onVideoComplete");
        }

        @Override
        public void onVideoError() {
            Log.d("TAG", "onVideoError");
            if(callback != null) {
                callback.onError();
            }
        }

        @Override
        public void onRewardedAdShowFail(AdError adError) {
            // A null error returns before the callback, so the caller hears nothing in that case.
            if (adError == null) {
                return;
            }
            if(callback != null) {
                callback.onError();
            }
            Log.d("TAG", "onRewardedAdShowFail, errCode: "+adError.code + ", errMsg: " + adError.message);
        }

        @Override
        public void onSkippedVideo() {
        }
    };

    /**
     * Second listener passed to showRewardAd. It mirrors the primary listener's statistics and
     * eCPM reporting but never touches callback or rewardVerified, so events arriving here cannot
     * change the reported result.
     */
    public GMRewardedAdListener replayRewardListener = new GMRewardedAdListener() {
        @Override
        public void onRewardClick() {
            Log.d("TAG", "onRewardClick---play again");
            if(rewardVideoLoader != null && rewardVideoLoader.getRewardManager() != null) {
                GMRewardAd rewardAd = rewardVideoLoader.getRewardManager().getRewardAd();
                if (rewardAd != null) {
                    GMAdEcpmInfo showEcpm = rewardAd.getShowEcpm();
                    if (showEcpm == null) {
                        return;
                    }
                    AdPreloader.bindAdView(null, showEcpm.getAdNetworkPlatformName(),
                            rewardAd.getAdNetworkPlatformId(),
                            "102243369", showEcpm.getPreEcpm(), 1);
                }
            }
        }

        @Override
        public void onRewardVerify(RewardItem rewardItem) {
            Log.d("TAG", "onRewardVerify---play again");
        }

        @Override
        public void onRewardedAdShow() {
            Log.d("TAG", "onRewardedAdShow---play again");
            ApiRequests.reportAdStatistic(3);
            AdPreloader.preloadAds((Activity) context, 3);
            if(rewardVideoLoader != null && rewardVideoLoader.getRewardManager() != null) {
                GMRewardAd rewardAd = rewardVideoLoader.getRewardManager().getRewardAd();
                if (rewardAd != null) {
                    GMAdEcpmInfo showEcpm = rewardAd.getShowEcpm();
                    if (showEcpm == null) {
                        return;
                    }
                    AdPreloader.bindAdView(null, showEcpm.getAdNetworkPlatformName(),
                            rewardAd.getAdNetworkPlatformId(),
                            "102243369", showEcpm.getPreEcpm(), 0);
                }
            }
        }

        @Override
        public void onRewardedAdClosed() {
            Log.d("TAG", "onRewardedAdClosed---play again");
        }

        @Override
        public void onVideoComplete() {
            Log.d("TAG", "onVideoComplete---play again");
        }

        @Override
        public void onVideoError() {
            Log.d("TAG", "onVideoError---play again");
        }

        @Override
        public void onRewardedAdShowFail(AdError adError) {
            if (adError == null) {
                return;
            }

            Log.d("TAG", "onRewardedAdShowFail---play again, errCode: " + adError.code + ", errMsg: " + adError.message);
        }

        @Override
        public void onSkippedVideo() {}
    };

    /**
     * The listener must be stored before loading starts, because the skip path in loadRewardVideo
     * calls success synchronously. Each call also starts a fresh load.
     */
    public void setCallback(ResultListener callback) {
        this.callback = callback;
        loadRewardVideo();
    }

    /**
     * Each call builds a new RewardVideoLoader, replacing the previous one that the listeners read
     * eCPM from. The ad is shown when it is cached, not when the load callback fires.
     */
    public void loadRewardVideo() {
        if(!config.canShowVideoAD() ||
                "1".equals(MyApplication.getUserInfo().getMemberStatus())) {
            if(callback != null) {
                callback.success();
            }
            return;
        }
        // Clears any verification left from an earlier video so that only a reward earned from
        // this load can trigger success.
        rewardVerified = false;
        rewardVideoLoader = new RewardVideoLoader((Activity) context, "102243369", 1,
                new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                Log.e("TAG", "load RewardVideo ad success !");
            }

            @Override
            public void onRewardVideoCached() {
                Log.d("TAG", "onRewardVideoCached....缓存成功");
                // When the loader is not ready at cache time, nothing is shown and the callback is
                // never invoked.
                if(rewardVideoLoader.isReady()) {
                    rewardVideoLoader.showRewardAd((Activity) context, rewardListener, replayRewardListener);
                }
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                loadFailed = true;
                Log.e("TAG", "load RewardVideo ad error : " + adError.code + ", " + adError.message);
                if(callback != null) {
                    callback.onError();
                }
            }
        });
    }

    /**
     * For slot "102243750", a page that already has an ad in progress returns without calling the
     * callback. Otherwise a new listener is built before the request, because showInterstitial
     * hands interstitialListener to the loader.
     */
    public void loadInterstitial(String id) {
        if(!config.canShowInnerAD() ||
                "1".equals(MyApplication.getUserInfo().getMemberStatus())) {
            if(callback != null) {
                callback.success();
            }
            return;
        }
        // Stored before the guard because the listener callbacks compare this field, not the
        // argument, when deciding whether to clear the page mark.
        adId = id;
        // This screen already has a full-screen ad in progress
        if("102243750".equals(adId)
                && MyApplication.flagMap != null && MyApplication.flagMap.containsKey(((Activity) context).getLocalClassName())) {
            return;
        }
        // The page is marked by its local class name before requesting the ad. The mark is cleared
        // on load failure, show failure, video error or close.
        if("102243750".equals(adId)) {
            RecognitionUtils.putInCache(((Activity) context).getLocalClassName(), Boolean.TRUE);
        }
        createInterstitialListener();
        requestInterstitial(id);
    }

    /**
     * The parameter shadows the field, so the failure handler uses FullScreenAdManager.this.adId
     * to reach the value set in loadInterstitial. Unlike the rewarded path, the ad is shown on
     * load rather than on cache.
     */
    public final void requestInterstitial(String adId) {
        interstitialLoader = new InterstitialAdLoader((Activity) context,
                adId, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullAdLoad() {
                Log.e(logTag, "load interaction ad success ! ");
                showInterstitial();
            }

            @Override
            public void onInterstitialFullCached() {
                Log.d(logTag, "onFullVideoCached....缓存成功！");
            }

            @Override
            public void onInterstitialFullLoadFail(@NonNull AdError adError) {
                loadFailed = true;
                if(callback != null) {
                    callback.onError();
                }
                if("102243750".equals(FullScreenAdManager.this.adId)) {
                    RecognitionUtils.removeFromCache(((Activity) context).getLocalClassName());
                }
                Log.e(logTag, "load interaction ad error : " + adError.code + ", " + adError.message);
            }
        });
    }

    /**
     * Does nothing unless the loader exists and reports ready. createInterstitialListener must
     * have run first, which loadInterstitial ensures.
     */
    public final void showInterstitial() {
        if (interstitialLoader != null && interstitialLoader.isReady()) {
            // The page mark is set again here, so it is also in place when the interstitial is
            // requested directly through requestInterstitial.
            if("102243750".equals(adId)) {
                RecognitionUtils.putInCache(((Activity) context).getLocalClassName(), Boolean.TRUE);
            }
            interstitialLoader.showInterstitialAd((Activity) context, interstitialListener);
        }
    }

    /**
     * A new listener is created for each load. Its handlers read adId at event time, so a later
     * loadInterstitial with another id changes which slot they treat as the marked one.
     */
    public final void createInterstitialListener() {
        interstitialListener = new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullClick() {
                Log.d(logTag, "onInterstitialFullClick");
                if(interstitialLoader != null && interstitialLoader.getInterstitialManager() != null) {
                    GMInterstitialFullAd ad = interstitialLoader.getInterstitialManager().getInterstitialFullAd();
                    // Ad info is printed before the null check on the ad, on every click and show.
                    interstitialLoader.getInterstitialManager().printAdInfo();
                    if (ad != null) {
                        GMAdEcpmInfo showEcpm = ad.getShowEcpm();
                        if (showEcpm == null) {
                            return;
                        }
                        AdPreloader.bindAdView(null, showEcpm.getAdNetworkPlatformName(),
                                ad.getAdNetworkPlatformId(),
                                "102243750", showEcpm.getPreEcpm(), 1);
                    }
                }
            }

            @Override
            public void onInterstitialFullShow() {
                // Reports statistic 4 and preloads type 2, then passes the eCPM on with event flag
                // 0.
                adShown = true;
                Log.d("AD_INner", "onInterstitialFullShow");
                ApiRequests.reportAdStatistic(4);
                AdPreloader.preloadAds((Activity) context, 2);

                if(interstitialLoader != null && interstitialLoader.getInterstitialManager() != null) {
                    GMInterstitialFullAd ad = interstitialLoader.getInterstitialManager().getInterstitialFullAd();
                    interstitialLoader.getInterstitialManager().printAdInfo();
                    if (ad != null) {
                        GMAdEcpmInfo showEcpm = ad.getShowEcpm();
                        if (showEcpm == null) {
                            return;
                        }
                        AdPreloader.bindAdView(null, showEcpm.getAdNetworkPlatformName(),
                                ad.getAdNetworkPlatformId(),
                                "102243750", showEcpm.getPreEcpm(), 0);
                    }
                }
            }

            @Override
            public void onInterstitialFullShowFail(@NonNull AdError adError) {
                Log.d(logTag, "onInterstitialFullShowFail");
                // A failed show releases the page mark so a later request from the same page is
                // not blocked, then reports the error.
                if("102243750".equals(adId)) {
                    RecognitionUtils.removeFromCache(((Activity) context).getLocalClassName());
                }
                if(callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onRewardVerify(@NonNull RewardItem rewardItem) {
                Log.d(logTag, "onRewardVerify");
            }

            @Override
            public void onAdOpened() {
                Log.d(logTag, "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                Log.d(logTag, "onAdLeftApplication");
            }

            @Override
            public void onInterstitialFullClosed() {
                // An interstitial reports success on close regardless of any reward verification,
                // unlike the rewarded path.
                Log.d(logTag, "onInterstitialFullClosed");
                if("102243750".equals(adId)) {
                    RecognitionUtils.removeFromCache(((Activity) context).getLocalClassName());
                }
                if(callback != null) {
                    callback.success();
                }
            }

            @Override
            public void onVideoComplete() {
                Log.d(logTag, "onVideoComplete");
            }

            // Treated like a show failure: the page mark is cleared and onError is reported.
            @Override
            public void onVideoError() {
                Log.d(logTag, "onVideoError");
                if("102243750".equals(adId)) {
                    RecognitionUtils.removeFromCache(((Activity) context).getLocalClassName());
                }
                if(callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onSkippedVideo() {
                Log.d(logTag, "onSkippedVideo");
            }
        };
    }
}
