/*
 * Application object for the process. It keeps static session state (access token, user info,
 * background flag) that is cached in memory and backed by PrefsStore, and starts third-party SDKs
 * only after the user has agreed. onCreate records the singleton, gives non-main processes their
 * own WebView data directory, pre-initialises analytics and installs an activity lifecycle
 * tracker. The tracker shows the agreement dialog on the first HomeSplashActivity when consent is
 * missing, starts the SDKs when the user accepts, and reopens the splash screen when the app
 * returns from the background.
 */
package com.hh.scan;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.hh.scan.activity.HomeSplashActivity;
import com.hh.scan.adUtils.AdInitializer;
import com.hh.scan.adUtils.OaidInitializer;
import com.hh.scan.adUtils.ThirdPartySdkInitializer;
import com.hh.scan.bean.BaiduTokenResult;
import com.hh.scan.bean.MyAppServerConfigInfo;
import com.hh.scan.bean.UserInfo;
import com.hh.scan.dialog.AgreementDialog;
import com.hh.scan.interceptors.LifecycleListener;
import com.hh.scan.interceptors.ResultListener;
import com.hh.scan.utils.PrefsStore;
import com.hh.scan.utils.RecognitionUtils;
import com.calsalix.lib_track.AdChannel;
import com.calsalix.lib_track.TrackManager;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.util.HashMap;

public class MyApplication extends MultiDexApplication {

    public static HashMap<String, Boolean> flagMap = new HashMap<>();
    public static String accessToken;

    public static String oaid = "";

    public static UserInfo userInfo;

    /**
     * Falls back to the stored user id whenever the cached token is null or empty, so an empty
     * stored value is read again on the next call. It uses instance, so onCreate must have run
     * first.
     */
    public static String getAccessToken() {
        if (TextUtils.isEmpty(accessToken)) {
            accessToken = PrefsStore.getUserId(instance);
        }
        return accessToken;
    }

    /**
     * Reads from PrefsStore only while the cache is null; after that, storage changes made without
     * setUserInfo are not seen.
     */
    public static UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = PrefsStore.getUserInfo(instance);
        }
        return userInfo;
    }

    /**
     * Throws before onCreate has set instance instead of returning null.
     */
    public static MyApplication getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Not yet initialized");
        }
        return instance;
    }

    /**
     * Updates memory and storage together so that the lazy getter stays consistent with storage.
     */
    public static void setAccessToken(String accessToken) {
        MyApplication.accessToken = accessToken;
        PrefsStore.setUserId(instance, accessToken);
    }

    public static void setUserInfo(UserInfo userInfo) {
        MyApplication.userInfo = userInfo;
        PrefsStore.setUserInfo(instance, userInfo);
    }

    public static IWXAPI wxApi;

    public static MyApplication instance;

    public static BaiduTokenResult baiduTokenResult;

    // 标记应用是否从前台切到了后台
    public static boolean isBackgrounded = false;

    /**
     * MultiDex is installed before onCreate so that classes in secondary dex files can be loaded
     * by the time onCreate uses them.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A second onCreate in the same process throws, so instance keeps pointing at one object.
        if (instance != null) {
            throw new IllegalStateException("Not a singleton");
        }
        instance = this;

        // 处理 Android P 及以上的多进程 WebView 问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName();
            // Only secondary processes get a suffix. Since Android P, processes may not share one
            // WebView data directory, so the main process keeps the default.
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        // 友盟预初始化
        preInitUmeng();

        //注册回调
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        // Without stored consent, SDK start-up waits for the accept path of the agreement dialog
        // in ActivityLifecycleTracker.
        if (PrefsStore.getAgree(this)) {
            //初始化sdk
            initSdks();
        }
    }

    /**
     * onCreate calls this only when consent is already stored, and the dialog path calls it only
     * when consent was missing at that point.
     */
    public final void initSdks() {
        // 微信初始化
        wxApi = WXAPIFactory.createWXAPI(MyApplication.this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        // 友盟日志
        UMConfigure.init(MyApplication.this, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_APP_KEY");
        UMConfigure.setLogEnabled(true);
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");

        TrackManager.getInstance().setDebugMode(true);
        TrackManager.getInstance().init(MyApplication.this, AdChannel.VIVO);

        // Both callbacks are empty, so the outcome of ad initialisation is not acted on here.
        AdInitializer.init(MyApplication.this, new ResultListener() {
            @Override
            public void success() {

            }

            @Override
            public void onError() {

            }
        });

        ThirdPartySdkInitializer.init(MyApplication.this);

        // 本地存储
        MMKV.initialize(MyApplication.this);
        OaidInitializer.init(getApplicationContext());
        DeviceIdentifier.register(MyApplication.this);
    }

    /**
     * Tells starts and foreground returns apart. The agreement dialog is handled only for the
     * first activity created in the process, or the first after the agreement was declined.
     */
    public class ActivityLifecycleTracker implements ActivityLifecycleCallbacks {
        public boolean firstActivityCreated = false;
        /**
         * True when the first activity was recreated from saved state; it is only logged.
         */
        public boolean warmStart = false;
        /**
         * onActivityPaused sets this to 1 and onActivityResumed increments it, so
         * onActivityStopped can tell when the last visible activity has left.
         */
        public int activeCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (firstActivityCreated) {
                return;
            }
            firstActivityCreated = true;
            warmStart = savedInstanceState != null;

            if (warmStart) {
                System.out.println("MyApplication==========热启动");
            } else {
                System.out.println("MyApplication==========冷启动");
            }

            // 只对 HomeSplashActivity 弹出协议
            if (activity instanceof HomeSplashActivity) {
                if (!PrefsStore.getAgree(activity)) {
                    // Accepting initialises the SDKs and the splash screen's OAID; declining is
                    // handled in onFinish.
                    new AgreementDialog(activity, new LifecycleListener() {
                        @Override
                        public void onStart() {
                            //初始化sdk
                            initSdksDeferred(MyApplication.this);
                            ((HomeSplashActivity) activity).initOaid();
                        }

                        // Declining finishes only this activity; the next start asks again.
                        @Override
                        public void onFinish() {
                            //协议未同意，关闭应用
                            firstActivityCreated = false;
                            activity.finish();
                        }
                    });
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            System.out.println("MyApplication==========onActivityResumed");
            activeCount++;

            // On a return from the background, the splash screen is reopened with true only if the
            // ad mediation config has loaded and the server config value is not 1. The flag is
            // cleared either way, so one return opens at most one splash screen.
            if (isBackgrounded) {
                if (GMMediationAdSdk.configLoadSuccess()) {
                    MyAppServerConfigInfo serverConfigInfo = PrefsStore.getAppConfigInfo(activity);
                    if (serverConfigInfo != null && serverConfigInfo.getValue() != 1) {
                        HomeSplashActivity.start(activity, true);
                    }
                }
                isBackgrounded = false;
                System.out.println("MyApplication==========从后台到前台");
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            System.out.println("MyApplication==========onActivityPaused");
            if (isBackgrounded) {
                isBackgrounded = false;
            }
            // The count is reset to exactly 1 rather than decremented; this is what lets
            // onActivityStopped tell a real trip to the background from a switch between
            // activities.
            activeCount = 0;
            activeCount++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            System.out.println("MyApplication==========onActivityStopped");

            // Pressing Home gives pause (count 1), then stop with count 1, which marks the app as
            // backgrounded. Going from A to B gives A paused (1), B resumed (2), then A stopped
            // with count 2, so no background is recorded.
            if (activeCount == 1) {
                isBackgrounded = true;
                System.out.println("MyApplication==========从前台到后台");
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Removes this activity's entry from the RecognitionUtils cache, which is keyed by its
            // local class name.
            RecognitionUtils.removeFromCache(activity.getLocalClassName());
        }
    }

    /**
     * Static entry point the agreement dialog callback uses to run initSdks on the application
     * object.
     */
    public static void initSdksDeferred(MyApplication app) {
        app.initSdks();
    }

    /**
     * 预初始化友盟 SDK
     */
    public final void preInitUmeng() {
        // If the package is not found, appInfo stays null and both the pre-init and the page
        // collection setting are skipped.
        ApplicationInfo appInfo = null;
        try {
            appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (appInfo != null && appInfo.metaData != null) {
            // The app key comes from the manifest meta-data entry UMENG_APPKEY; Bundle.getString
            // returns null when that entry is absent.
            UMConfigure.preInit(this, appInfo.metaData.getString("UMENG_APPKEY"), "vivo");
            // 友盟页面级统计
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        }
    }
}
