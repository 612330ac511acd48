package com.hh.scan.adUtils;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;

/**
 * Keeps the splash ad whose view leaves the splash container, and shows that view as a small
 * window in the lower right corner of a screen.
 */
public class AdManager {

    public interface AdWindowCallback {
        void onAnimationFinish();

        void onProgress(int progress);
    }

    private static AdManager instance;

    private boolean minWindowActive;
    private GMSplashAd splashAd;
    private View adView;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public boolean isMinWindowShowing() {
        return minWindowActive;
    }

    public void setMinWindowActive(boolean active) {
        minWindowActive = active;
    }

    /**
     * Takes over the ad and its view before the splash container is emptied.
     */
    public void attachSplash(GMSplashAd splashAd, View adView, View decorView) {
        this.splashAd = splashAd;
        this.adView = adView;
    }

    /**
     * Moves the ad view into container as a window a third of decor's size.
     */
    public void startMinWindow(GMSplashAd splashAd, View adView, ViewGroup decor, ViewGroup container, AdWindowCallback callback) {
        this.splashAd = splashAd;
        this.adView = adView;
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.addView(adView, new FrameLayout.LayoutParams(decor.getWidth() / 3, decor.getHeight() / 3,
                Gravity.BOTTOM | Gravity.END));
        minWindowActive = true;
        callback.onProgress(100);
        callback.onAnimationFinish();
    }

    public void stopMinWindow() {
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        if (splashAd != null) {
            splashAd.destroy();
        }
        splashAd = null;
        adView = null;
        minWindowActive = false;
    }
}
