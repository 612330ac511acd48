/*
 * Runs the launch screen, where a progress bar ticks on a 30 ms loop while a mediation SDK loads
 * and shows up to two full-screen splash ads in a row before MainActivity opens. On a cold start,
 * stored consent leads through an OAID lookup, a tracking switch saved as the app config, an
 * optional permission request, a token login and a user-info fetch, and only then does the loop
 * start. The countdown field is the shared phase counter. advanceSplash lowers it whenever an ad
 * closes, is skipped, fails, times out or the user comes back from the background. At 1 it
 * restarts the loop for a second ad, and below that it opens MainActivity. When the screen is
 * reopened from the background it starts at phase 1 and shows a single ad.
 */
package com.hh.scan.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashMinWindowListener;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.IGetter;
import com.hh.scan.MainActivity;
import com.hh.scan.MyApplication;
import com.hh.scan.adUtils.AdManager;
import com.hh.scan.adUtils.AdPreparer;
import com.hh.scan.bean.EB_BackToFront;
import com.hh.scan.bean.LoginInfo;
import com.hh.scan.bean.MyAppServerConfigInfo;
import com.hh.scan.bean.UserInfo;
import com.hh.scan.net.ApiClient;
import com.hh.scan.net.ApiRequests;
import com.hh.scan.net.BackupApiClient;
import com.hh.scan.net.interceptors.ApiCallback;
import com.hh.scan.shibie.R;
import com.hh.scan.utils.AdPreloader;
import com.hh.scan.utils.JsonUtils;
import com.hh.scan.utils.PrefsStore;
import com.hh.scan.utils.RecognitionUtils;
import com.hh.scan.utils.ToastUtils;
import com.calsalix.lib_track.TrackManager;

import java.lang.ref.SoftReference;

import org.greenrobot.eventbus.EventBus;

public class HomeSplashActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    private static final String TAG = "Keyboard_" + HomeSplashActivity.class.getSimpleName();
    /**
     * Ad unit id given to the SDK when the ad is built, and also passed to AdPreloader.bindAdView
     * with each show and click report.
     */
    private String adSlotId = "102243558"; // 开屏广告位id
    private GMSplashAd splashAd; // 开屏广告
    private FrameLayout splashContainer; // 开屏容器
    /**
     * Set in onStop and cleared in onResume, where it triggers one advance for each return to the
     * foreground.
     */
    private boolean stopped; // 是否执行过onStop
    /**
     * Set just before loadAd so the next tick does not send a second request, and cleared in
     * advanceSplash when phase 1 begins; while it is true the bar is capped instead of running to
     * 100.
     */
    private boolean adLoading = false; // 是否请求广告
    private boolean checkClickOnResume = false; // 广告平台id为6时，点击广告返回后在onResume中跳转
    private boolean adClicked = false; // 广告是否点击
    private boolean paused; // 当前是否暂停
    /**
     * Passed to the minimized-window handler; when true and the window is showing, advanceSplash
     * leaves the container and the ad in place.
     */
    private boolean showMinWindowInCurrent = false; // 最小化窗口是否在当前页展示
    /**
     * Set by onAdShow; once true the loop stops reposting itself and no longer forces an advance
     * at 100.
     */
    private boolean adShown = false; // 是否展示广告

    /**
     * Lowered by advanceSplash: 2 is the first ad, 1 the second ad (or the only one after a return
     * from the background), and 0 ends the splash.
     */
    private int countdown = 2;//1:展示开屏UI  2：加载开屏UI

    private ProgressBar progressBar;
    private MyAppServerConfigInfo appConfig;
    // Every tick of progressRunnable goes through this handler, so a restart can drop a loop that still runs.
    private final Handler progressHandler = new Handler();

    /**
     * Each tick adds 1 to the progress. With no load pending the bar climbs to 100, which takes
     * 100 ticks of at least 30 ms. While a load is pending it stops at 30 in phase 2 and at 90 in
     * phase 1, so the bar waits on the ad callbacks. For example, a phase-2 load longer than 30
     * ticks leaves the bar at 30 until the ad shows or fails.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (progressBar.getProgress() != 100) {
                if (!adLoading) {
                    progressBar.setProgress(progressBar.getProgress() + 1);
                } else {
                    if (progressBar.getProgress() < 30 && countdown == 2) {
                        // 开屏初次请求中，快速加载1-30
                        progressBar.setProgress(progressBar.getProgress() + 1);
                    } else if (progressBar.getProgress() < 90 && countdown == 1) {
                        // 开屏展示倒计时中，慢慢加载30-90
                        progressBar.setProgress(progressBar.getProgress() + 1);
                    }
                }
                // Once an ad is on screen the loop ends here, and only advanceSplash or
                // fetchUserInfo starts it again.
                if (!adShown) {
                    progressHandler.postDelayed(progressRunnable, 30);
                }
                // The config is read from preferences on every tick, so a config saved by
                // initTrackSwitch after the loop began still counts. An ad is requested only when
                // the stored switch allows splash ads and the SDK config has loaded; otherwise the
                // bar just runs to 100.
                MyAppServerConfigInfo config = PrefsStore.getAppConfigInfo(HomeSplashActivity.this);
                if (config != null){
                    if (config.canShowScreenAD()){
                        if (GMMediationAdSdk.configLoadSuccess()) {
                            if (!adLoading){
                                requestSplashAd();
                            }
                        }
                    }
                }
            } else {
                // Reaching 100 with no ad shown ends the phase as if an ad had closed.
                if (!adShown) {
                    advanceSplash();
                }
            }
        }
    };

    /**
     * True when start() launched this screen from the background; then the first advance posts
     * EB_BackToFront and finishes instead of opening MainActivity.
     */
    private boolean backToFront = false;

    /**
     * Does nothing while RecognitionUtils.isEnabled() is true; otherwise it launches the splash
     * with the flag that onCreate reads back.
     */
    public static void start(Context context , boolean backToFront){
        if(RecognitionUtils.isEnabled())return;
        context.startActivity(new Intent(context , HomeSplashActivity.class).putExtra("backToFront",backToFront));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置沉浸状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        setContentView(R.layout.activity_splash);
        splashContainer = this.findViewById(R.id.splash_container);
        progressBar = findViewById(R.id.progressBar);
        appConfig = PrefsStore.getAppConfigInfo(HomeSplashActivity.this);

        //判断 Activity 是否是被带回前台的
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Reached when the launcher brings an existing instance forward. With ads allowed it
            // shows one ad in phase 1; backToFront stays false on this path, so the next advance
            // goes to 0 and opens MainActivity.
            if (GMMediationAdSdk.configLoadSuccess() && appConfig != null && appConfig.canShowScreenAD()){
                System.out.println("点击APP启动图标");
                countdown = 1;
                progressHandler.postDelayed(progressRunnable, 30);
            }else {
                super.finish();
            }
            return;

        }

        //判断是否是从后台唤醒
        if (getIntent() == null) {
            return;
        }
        if (getIntent().getExtras() != null) {
            backToFront = getIntent().getBooleanExtra("backToFront", false);
        }
        // Coming back from the background skips login and starts directly at countdown 1. The next
        // advance then drops to 0 and, with backToFront, posts the event and finishes. Without
        // ads it finishes at once.
        if (backToFront) {
            // The config is read again here because this path needs the value stored by an earlier
            // run.
            appConfig = PrefsStore.getAppConfigInfo(HomeSplashActivity.this);
            if (appConfig != null && appConfig.canShowScreenAD() && GMMediationAdSdk.configLoadSuccess()){
                countdown = 1;
                //展示倒计时任务开始
                progressHandler.postDelayed(progressRunnable, 30);
                return;
            }else {
                finish();
                return;
            }
        }
        // Without stored consent the startup chain does not begin from onCreate.
        if (PrefsStore.getAgree(this)) {
            //用户同意协议后再获取OAID
            initOaid();
        }
    }

    /**
     * Whether the lookup fails or succeeds, the flow goes on to initTrackSwitch; only a success
     * stores the id in MyApplication.oaid.
     */
    public void initOaid() {
        //初始化唯一id
        DeviceID.getOAID(this, new IGetter() {
            @Override
            public void onOAIDGetError(Exception error) {
                // 获取OAID失败
                initTrackSwitch();
            }

            @Override
            public void onOAIDGetComplete(@NonNull String oaid) {
                // 获取OAID成功
                MyApplication.oaid = oaid;
                initTrackSwitch();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial and a grant both lead to ensureLogin, so login goes on whatever the user picks;
        // request code 0 matches the one sent by checkPermissions.
        if (requestCode == 0) {
            if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ensureLogin();

            } else {
                ensureLogin(); }
        }
    }

    @Override
    protected void onResume() {
        // Until consent is stored, a resume never advances the splash.
        if(!PrefsStore.getAgree(this)){
            super.onResume();
            return;
        }
        // After onStop (screen lock or Home), returning here advances the splash once.
        if (stopped) {
            stopped = false;
            advanceSplash();
        } else if (checkClickOnResume) {
            // For ads from platform 6, a click that sent the user away ends the phase here on
            // return, not in onAdDismiss. The paused flag is set by onPause.
            if (paused && adClicked){
                advanceSplash();
            }
        }
        super.onResume();
    }

    /**
     * 执行自定义跳转逻辑，并销毁开屏广告
     */
    private void advanceSplash() {
        // Trace from a cold start: 2 to 1 after the first ad restarts the loop for a second ad,
        // then 1 to 0 opens MainActivity. After a return from the background the count goes from 1
        // to 0 and the backToFront branch runs.
        countdown--;
        // While a phase remains, the shown ad view is handed to AdManager and the container is
        // emptied for the next ad. On the final step the container is left as it is, and onDestroy
        // clears it.
        if(countdown > 0 && (!showMinWindowInCurrent || !AdManager.getInstance().isMinWindowShowing())){

            if(this.splashAd != null && this.splashContainer != null && this.splashContainer.getChildCount() > 0) {
                AdManager.getInstance().attachSplash(this.splashAd, this.splashContainer.getChildAt(0), this.getWindow().getDecorView());
                // AdManager owns that ad now.
                this.splashAd = null;
            }
            overridePendingTransition(0, 0);//关闭闪屏出现和消失的动效
            this.splashContainer.removeAllViews();
        }
        if(backToFront){
            EventBus.getDefault().post(new EB_BackToFront(true));
            finish();

        } else if(countdown == 1) {

            // Clearing both flags lets the restarted loop request the second ad. A loop still
            // running (the load failed before any ad showed) is dropped, so only one goes on.
            adLoading = false;
            adShown = false;
            progressHandler.removeCallbacks(progressRunnable);
            progressHandler.postDelayed(progressRunnable, 30);

        } else {
            // Zero, or below zero if several callbacks advance, lands here.
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }

    }

    /**
     * 为开屏广告设置最小化窗口监听
     */
    private void setupMinWindow(GMSplashAd ad, ViewGroup target) {
        if(ad != null && target != null && target.getChildCount() > 0) {
            // The handler keeps the container's first child at this moment and the current
            // showInCurrent value.
            this.minWindowListener = new HomeSplashActivity.SplashMinWindowHandler(this, ad, target.getChildAt(0), this.showMinWindowInCurrent);
            ad.setMinWindowListener(this.minWindowListener);
        }
    }

    private HomeSplashActivity.SplashMinWindowHandler minWindowListener;


    /**
     * Marks the minimized window inactive before a new ad replaces the previous one, which is
     * destroyed unless AdManager took it over.
     */
    private void requestSplashAd() {
        // 当前状态 不最小化
        AdManager.getInstance().setMinWindowActive(false);
        if (splashAd != null) {
            splashAd.destroy();
        }
        // Each request makes a new ad object with the shared listener, so callbacks from any phase
        // reach the same handlers.
        splashAd = new GMSplashAd(this, adSlotId);
        splashAd.setAdSplashListener(splashAdListener);
        // The image size is the full screen from UIUtils. The 3000 ms timeout bounds how long the
        // capped bar waits before onAdLoadTimeout advances.
        final GMAdSlotSplash splashAdSlot = new GMAdSlotSplash.Builder()
                //设置期望的view的大小
                .setImageAdSize(UIUtils.getScreenWidth(this),UIUtils.getScreenHeight(this))
                .setSplashPreLoad(true)//开启开屏预加载
                .setMuted(false)//设置开屏视频是否静音
                .setVolume(1.0f) //设置开屏视频初始音量大小，范围0~1
                .setTimeOut(3000) //加载超时时间，单位毫秒
                .setSplashButtonType(1) //设置开屏按钮的样式类型
                .setDownloadType(1) //设置下载类广告的下载方式
                .setSplashShakeButton(true)//是否支持开屏动画扭一扭
                .build();
        AdPreparer.prepare();
        // Set after the slot is built but before loadAd, so the next 30 ms tick sees it even if
        // the callbacks are slow.
        adLoading = true; // 标记为当前正在请求开屏广告
        splashAd.loadAd(splashAdSlot, null, new GMSplashAdLoadCallback() {

            @Override
            public void onAdLoadTimeout() {

                Log.e(TAG, "load splash ad onAdLoadTimeout ");
                // A timeout ends the phase as a failed load does.
                advanceSplash();
            }

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                Log.d(TAG,adError.message);
                // The flag stays true here; advanceSplash clears it only when it moves into phase
                // 1.
                adLoading = true;
                Log.e(TAG, "load splash ad error : " + adError.code + ", " + adError.message);
                advanceSplash(); // 开屏广告加载失败，直接切换我们的Activity
                // advanceSplash may hand the ad to AdManager and null the field, hence the check
                // before logging.
                if (splashAd != null) {
                    //记录错误时广告的加载情况
                    Log.d(TAG,"ad load infos: "+ splashAd.getAdLoadInfoList().toString());
                }
            }

            @Override
            public void onSplashAdLoadSuccess() {
                if (splashAd != null){
                    if (splashAd.getAdNetworkPlatformId() == 9) {
                        Log.e(TAG, "GMNetworkPlatformConst.SDK_NAME_KLEVIN");
                    }
                    // showAd fills splashContainer first, because setupMinWindow needs the
                    // container's first child.
                    splashAd.showAd(splashContainer); // 传入view容器
                    setupMinWindow(splashAd, splashContainer);
                    checkClickOnResume = splashAd.getAdNetworkPlatformId() == 6;

                    Log.e(TAG, "adNetworkPlatformId: " + splashAd.getAdNetworkPlatformId() +"   adNetworkRitId："+splashAd.getAdNetworkRitId()+"   preEcpm: "+splashAd.getPreEcpm());
                    Log.d(TAG,"ad load infos: "+ splashAd.getAdLoadInfoList());
                }
                Log.e(TAG, "load splash ad success ");
            }
        });
    }

    /**
     * 开屏广告监听
     */
    private GMSplashAdListener splashAdListener = new GMSplashAdListener() {
        @Override
        public void onAdShow() {
            // Stops the loop from reposting; reportAdStatistic(0) reports the show.
            adShown = true;
            ApiRequests.reportAdStatistic(0);
            if (splashAd == null) {
                return;
            }
            GMAdEcpmInfo showEcpm = splashAd.getShowEcpm();
            if (showEcpm != null) {
                // The final 0 marks a show; onAdClicked sends the same data with 1.
                AdPreloader.bindAdView(splashContainer,showEcpm.getAdNetworkPlatformName(), splashAd.getAdNetworkPlatformId(), adSlotId,showEcpm.getPreEcpm() , 0);

            }
            Log.d(TAG, "onAdShow");
        }

        @Override
        public void onAdShowFail(AdError adError) {
            Log.d(TAG, "onAdShowFail");
            // The new request destroys this ad first and sets adLoading again, so the loop does
            // not send another one.
            requestSplashAd(); // 展示失败后重新请求开屏广告
        }

        @Override
        public void onAdSkip() {
            Log.d(TAG, "onAdSkip");
            // preloadAds gets 1 after the first ad and 0 after the second or only one; onAdDismiss
            // follows the same rule.
            if (countdown == 2) {
                AdPreloader.preloadAds(HomeSplashActivity.this, 1);
            } else {
                AdPreloader.preloadAds(HomeSplashActivity.this, 0);
            }

            advanceSplash(); // 跳过开屏广告，直接切换我们的Activity
        }

        @Override
        public void onAdClicked() {
            adClicked = true;
            Log.d(TAG, "onAdClicked");
            if (splashAd != null) {
                GMAdEcpmInfo showEcpm = splashAd.getShowEcpm();
                if (showEcpm != null) {
                    AdPreloader.bindAdView(splashContainer,showEcpm.getAdNetworkPlatformName(), splashAd.getAdNetworkPlatformId(), adSlotId, showEcpm.getPreEcpm(), 1);
                }
            }
        }

        @Override
        public void onAdDismiss() {
            Log.d(TAG, "onAdDismiss");
            if (countdown == 2){
                AdPreloader.preloadAds(HomeSplashActivity.this, 1);
            }else {
                AdPreloader.preloadAds(HomeSplashActivity.this, 0);
            }
            if(!(checkClickOnResume && paused && adClicked)) // 点击广告离开后由onResume负责跳转，避免重复跳转
            advanceSplash();
        }


    };


    /**
     * Without a stored token, one is fetched from initAppInfo and parsed on the UI thread. The API
     * clients are refreshed before the token is stored. On error a toast is shown and the request
     * is made again.
     */
    private void ensureLogin(){
        String token = PrefsStore.getToken(this);
        if (TextUtils.isEmpty(token)) {
            ApiCallback callback = new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // data is taken as the raw JSON of the login response; a null leaves
                            // the token empty and ends the chain here.
                            String tokenJson = (String) data;
                            // Both API clients are reset before the token is stored.
                            BackupApiClient.getInstance().reset();
                            ApiClient.getInstance().reset();
                            if (tokenJson != null) {
                                LoginInfo bean = JsonUtils.fromJson(tokenJson, LoginInfo.class);
                                // The value from getUserId is passed to setAccessToken before
                                // fetchUserInfo, which reads it back through getAccessToken.
                                PrefsStore.setToken(MyApplication.getInstance(), bean.getAuthorization());
                                MyApplication.setAccessToken(bean.getUserId());
                                System.out.println("userId:" + bean.getUserId());
                                fetchUserInfo();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String code, String msg, String trace) {
                    ToastUtils.showToast(HomeSplashActivity.this, "请先检查网络");
                    // Tried again while the splash is open, so startup goes on once the network is back.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Each failure schedules one more attempt 3000 ms later, and the chain
                            // stops once the screen is finishing.
                            if (!isFinishing()) {
                                ensureLogin();
                            }
                        }
                    }, 3000);
                }
            };
            ApiRequests.initAppInfo(callback);
        } else {
            // With a stored token the login request is skipped.
            fetchUserInfo();
        }
    }

    private void initTrackSwitch()
    {
        // Everything after consent waits for this callback, because its result decides the saved
        // config and the next step.
        TrackManager.getInstance().setTrackSwitchCallback(new TrackManager.OnTrackSwitchCallback() {
            @Override
            public void onFinish(String switchValue) {
                System.out.println("获取广告上报开关:"+switchValue);
                // A fresh config replaces any earlier one, so only the switch value from this
                // callback is stored.
                appConfig = new MyAppServerConfigInfo();
                if(TextUtils.isEmpty(switchValue))
                    switchValue = TrackManager.getInstance().getSwitchValue();

                applySwitchValue(switchValue);
                PrefsStore.setAppConfigInfo(HomeSplashActivity.this,appConfig);
                // On a first login, getValue() of 0 goes through checkPermissions before
                // ensureLogin. With a token both steps are skipped and user info is fetched.
                if(TextUtils.isEmpty( PrefsStore.getToken(HomeSplashActivity.this))) {
                    if (appConfig.getValue() == 0) {
                        checkPermissions();
                    } else {
                        ensureLogin();
                    }
                }else{
                    fetchUserInfo();
                }

            }

            private void applySwitchValue(String switchValue) {
                // For example "2" stores "0", while "" or "0" stores "1". A non-numeric value
                // makes Integer.parseInt throw NumberFormatException inside the callback.
                appConfig.setValue(!TextUtils.isEmpty(switchValue) && Integer.parseInt(switchValue) != 0?"0":"1");//开关非0时为0，否则为1
            }
        });
    }

    /**
     * The progress loop starts only after user info arrives. On error the request is made again.
     */
    private void fetchUserInfo() {
            ApiCallback callback = new ApiCallback() {
                @Override
                public void onSuccess(Object data) {

                    // The callback data is cast to UserInfo and stored before the loop starts, so
                    // the first tick already has user info set.
                    MyApplication.setUserInfo((UserInfo) data);
                    progressHandler.postDelayed(progressRunnable, 30);
                }

                @Override
                public void onFailure(String code, String msg, String trace) {
                    ToastUtils.showToast(HomeSplashActivity.this, "请先检查网络");
                    // Tried again while the splash is open, so startup goes on once the network is back.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                fetchUserInfo();
                            }
                        }
                    }, 3000);
                }
            };
            // The id is the one ensureLogin passed to setAccessToken when a login just ran.
            ApiRequests.getUserInfo(MyApplication.getAccessToken(), callback);
    }


    /**
     * 申请权限
     */
    private void checkPermissions() {
        /**
         * 第 1 步: 检查是否有相应的权限
         */
        String[] permissions = {
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION

        };
        // If any one of the four is missing, all four are requested at once with code 0, and the
        // answer arrives in onRequestPermissionsResult. Below API 23 permissions are granted at
        // install, so login goes straight on.
        boolean isAllGranted = true;
        // 判断是否所有的权限都已经授予了
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    ) {
                isAllGranted = false;
            }
            if (!isAllGranted) {
                // 第 2 步: 一次请求多个权限
                requestPermissions(permissions, 0);
            }else {
                // 第 3 步: 权限已经被授予, 进行授权后的处理
                ensureLogin();
            }
        } else {
            // 第 3 步: 权限已经被授予, 进行授权后的处理
            ensureLogin();
        }
    }
	
    // 在手机锁屏/Home键回到桌面后，会执行onStop方法
    @Override
    protected void onStop() {
        stopped = true;
        super.onStop();
    }

    @Override
    protected void onPause() {
        // Read by onResume and onAdDismiss in the platform-6 click case.
        paused = true;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the container whatever phase ended. The ad is destroyed only if it was not
        // handed to AdManager, which would have left the field null.
        splashContainer.removeAllViews();
        if (splashAd != null){
            splashAd.destroy();
        }

    }

    /**
     * Holds the activity through a SoftReference only. get() may return null, and each use checks
     * it first.
     */
    private static class SplashMinWindowHandler implements GMSplashMinWindowListener {

        private SoftReference<Activity> activityRef;
        private GMSplashAd splashAd;
        private View adView;
        private boolean showInCurrent = false;

        public SplashMinWindowHandler(Activity activity, GMSplashAd splashAd, View adView, boolean showInCurrent) {
            this.activityRef = new SoftReference<>(activity);
            this.splashAd = splashAd;
            this.adView = adView;
            this.showInCurrent = showInCurrent;
        }

        @Override
        public void onMinWindowStart() {
            Log.d(TAG, "onMinWindowStart");
            // The window is marked active before either branch runs.
            AdManager.getInstance().setMinWindowActive(true);
            if (showInCurrent) {
                Log.d(TAG, "onMinWindowStart mShowInCurrent true");
                showInCurrentWindow();
            }else {
                Log.d(TAG, "onMinWindowStart mShowInCurrent false");
                // When the window is not kept on this page, the activity moves on as if the ad had
                // closed.
                if (activityRef.get() != null) {
                    ((HomeSplashActivity) activityRef.get()).advanceSplash();
                }
            }
        }

        private void showInCurrentWindow() {
            if (activityRef.get() == null || splashAd == null || adView == null) {
                return;
            }
            AdManager adManager = AdManager.getInstance();
            ViewGroup content = activityRef.get().findViewById(android.R.id.content);
            // The page's content view is passed for both view arguments. onAnimationFinish tells
            // the ad that the shrink animation is done, and progress updates are ignored.
            adManager.startMinWindow(splashAd, adView, content, content, new AdManager.AdWindowCallback() {
                @Override
                public void onAnimationFinish() {
                    if (splashAd != null) {
                        splashAd.splashMinWindowAnimationFinish();
                    }
                }

                @Override
                public void onProgress(int progress) {

                }
            });
        }

        @Override
        public void onMinWindowPlayFinish() {
            Log.d(TAG, "onMinWindowPlayFinish");
            // Only the in-page window ends the splash here; otherwise onMinWindowStart has already
            // advanced the activity.
            if (showInCurrent) {
                AdManager.getInstance().stopMinWindow();
                jumpToMain();
            }
        }

        private void jumpToMain() {
            if (activityRef.get() == null) {
                return;
            }
            // The intent is built from the application context, and the activity finishes right
            // after starting MainActivity.
            Intent intent = new Intent(activityRef.get().getApplicationContext(), MainActivity.class);
            activityRef.get().startActivity(intent);
            activityRef.get().finish();
        }

    }
}
