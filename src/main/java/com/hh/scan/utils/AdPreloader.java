/*
 * Builds ad slot configurations for the mediation SDK and asks it to preload the ones chosen by an
 * integer type. preloadAds constructs every slot and its preload request on each call, each
 * request pairing one slot with a one-element list of ad unit ids. A switch then copies the
 * selected requests into the list handed to GMMediationAdSdk.preload. Slots that identify the user
 * read MyApplication's access token at call time, so a token set later is not seen by requests
 * already built.
 */
package com.hh.scan.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPreloadRequestInfo;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;
import com.hh.scan.MyApplication;
import com.hh.scan.adUtils.AdSizeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static methods and keeps no state between calls.
 */
public class AdPreloader {

    /**
     * Type selects what is preloaded: 1 splash, 2 interstitial, 3 reward video, 4 native, and 0
     * all four in the order splash, reward video, interstitial, native. Any other value matches no
     * case, so an empty list is passed to the SDK. The activity supplies the screen size for the
     * splash slot and is the context for the preload call.
     */
    public static void preloadAds(Activity activity, int type) {
        // The splash image size is the screen width and height in pixels.
        GMAdSlotSplash gmAdSlotSplash = new GMAdSlotSplash.Builder()
                .setImageAdSize(AdSizeUtils.getScreenWidth(activity), AdSizeUtils.getScreenHeight(activity))
                .setSplashPreLoad(true)
                .setMuted(false)
                .setVolume(1)
                .setTimeOut(3000)
                .setSplashButtonType(1)//设置开屏加载类型，1可跳过，2可点击
                .setDownloadType(1)
                .setSplashShakeButton(true)
                .build();
        List<String> splashAdIds = new ArrayList<>();
        splashAdIds.add("102243558");
        GMPreloadRequestInfo splashPreload = new GMPreloadRequestInfo(gmAdSlotSplash, splashAdIds);
        // Per-network passback strings, one entry per network key, attached only to the reward
        // video slot below.
        Map<String, String> customData = new HashMap<>();
        customData.put("pangle", "pangle media_extra"); //target 平台回传值
        customData.put("gdt", "gdt custom data"); //target 平台回传值
        customData.put("ks", "ks custom data"); //target 平台回传值
        customData.put("sigmob", "sigmob custom data");
        customData.put("mintegral", "mintegral custom data");
        customData.put("baidu", "baidu custom data");
        customData.put("gromoreExtra", "gromore serverside verify extra data");

        // Reward video is muted at volume 0 and carries a reward of 3 of the named item. Its user
        // id is the access token, or the fixed string user456 when the token is empty, because the
        // setter's own comment marks the id as required.
        GMAdSlotRewardVideo gmAdSlotRewardVideo = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)
                .setVolume(0f)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setCustomData(customData)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID(TextUtils.isEmpty(MyApplication.getAccessToken()) ? "user456" : MyApplication.getAccessToken())//用户id,必传参数
                .setUseSurfaceView(false) //TextureView（默认，Android 4.0以上）/SurfaceView（Android 4.4以上）/自动选择，当前不支持在搜索类的广告流中使用SurfaceView；0：TextureView，1：SurfaceView，2：自动选择
                .setOrientation(1)
                .setBidNotify(true)
                .build();
        List<String> rewardVideoAdIds = new ArrayList<>();
        rewardVideoAdIds.add("102243369");
        GMPreloadRequestInfo rewardVideoPreload = new GMPreloadRequestInfo(gmAdSlotRewardVideo, rewardVideoAdIds);

        // The full-screen video slot gets its own passback map with a single entry, kept separate
        // from the reward video map.
        HashMap<String, String> fullVideoCustomData = new HashMap<>();
        fullVideoCustomData.put("gdt", "gdt custom data");
        GMAdSlotFullVideo gmAdSlotFullVideo = new GMAdSlotFullVideo.Builder()
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setUserID(TextUtils.isEmpty(MyApplication.getAccessToken()) ? "user456" : MyApplication.getAccessToken()) //用户id,必传参数
                .setOrientation(1)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3) //奖励的数量
                .setCustomData(fullVideoCustomData)  //自定义平台透传字段
                .setBidNotify(true)
                .build();
        List<String> fullVideoAdIds = new ArrayList<>();
        fullVideoAdIds.add("945493676");
        new GMPreloadRequestInfo(gmAdSlotFullVideo, fullVideoAdIds);


        // The interstitial uses orientation 2 where the video slots use 1. Its 600 by 600 size is
        // in dp, per its inline comment, not in pixels like the splash size.
        GMAdSlotInterstitialFull gmAdSlotInterstitialFull = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize(600, 600) //单位dp
                .setVolume(0.5f)
                .setUserID(TextUtils.isEmpty(MyApplication.getAccessToken()) ? "user456" : MyApplication.getAccessToken())
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setOrientation(2)
                .setBidNotify(true)
                .build();
        List<String> interstitialAdIds = new ArrayList<>();
        interstitialAdIds.add("102243750");
        GMPreloadRequestInfo interstitialPreload = new GMPreloadRequestInfo(gmAdSlotInterstitialFull, interstitialAdIds);

        // The logo layout is anchored top-right, the screen width by 340dp, both converted to pixels.
        FrameLayout.LayoutParams gdtLogoLayout = new FrameLayout.LayoutParams(AdSizeUtils.dp2px(activity, AdSizeUtils.getScreenWidthDp(MyApplication.getInstance())), AdSizeUtils.dp2px(activity, 340.0F), Gravity.RIGHT | Gravity.TOP);
        // The logo layout is set on this builder, and the option it builds goes only to the native
        // slot below.
        GMAdSlotGDTOption.Builder gdtOptionBuilder = GMAdOptionUtil.getGMAdSlotGDTOption();
        gdtOptionBuilder.setNativeAdLogoParams(gdtLogoLayout);

        // Native asks for 3 template ads per fetch, sized to the screen width in dp (cast to int)
        // by 340; a 392.7dp wide screen gives 392 by 340.
        GMAdSlotNative gmAdSlotNative = new GMAdSlotNative.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(gdtOptionBuilder.build())
                .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                .setAdStyleType(1)   //设置模板广告类是，0代表渲染,1代表模板
                .setImageAdSize((int)  AdSizeUtils.getScreenWidthDp(MyApplication.getInstance()), 340)
                .setAdCount(3)//单次拉取的广告条数
                .setBidNotify(true)
                .build();
        List<String> nativeAdIds = new ArrayList<>();
        nativeAdIds.add("102243089");
        GMPreloadRequestInfo nativePreload = new GMPreloadRequestInfo(gmAdSlotNative, nativeAdIds);

        // Only requests added here reach the SDK; the rest built above are dropped when the method
        // returns.
        List<GMPreloadRequestInfo> preloadRequestInfos = new ArrayList<>();
        switch (type) {
            case 1:
                preloadRequestInfos.add(splashPreload);
                break;
            case 3:
                preloadRequestInfos.add(rewardVideoPreload);
                break;
            case 2:
                preloadRequestInfos.add(interstitialPreload);
                break;
            case 4:
                preloadRequestInfos.add(nativePreload);
                break;
            case 0:
                preloadRequestInfos.add(splashPreload);
                preloadRequestInfos.add(rewardVideoPreload);
                preloadRequestInfos.add(interstitialPreload);
                preloadRequestInfos.add(nativePreload);
                break;
        }
        // Preload runs once per call with whatever the switch selected, possibly an empty list.
        GMMediationAdSdk.preload(activity, preloadRequestInfos, 2, 2);
    }

    public static void bindAdView(View adView, String networkName, int networkId, String adUnitId, String ecpm, int eventType) {
    }
}
