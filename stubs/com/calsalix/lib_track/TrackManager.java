// Stand-in for the maker's tracking module (absent): the ad switch is the setting "switch_value" in preferences "lib_track" (default "1": ads on), answered on the main thread.
package com.calsalix.lib_track;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class TrackManager {
    public static final String PREFS = "lib_track";
    public static final String KEY_SWITCH_VALUE = "switch_value";

    public interface OnTrackSwitchCallback {
        void onFinish(String value);
    }

    private static TrackManager instance;

    private Application application;
    private AdChannel channel;
    private boolean debugMode;

    public static synchronized TrackManager getInstance() {
        if (instance == null) {
            instance = new TrackManager();
        }
        return instance;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void init(Application application, AdChannel channel) {
        this.application = application;
        this.channel = channel;
        if (debugMode) {
            Log.d("TrackManager", "init, channel " + channel);
        }
    }

    public String getSwitchValue() {
        return application.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_SWITCH_VALUE, "1");
    }

    public void setTrackSwitchCallback(OnTrackSwitchCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFinish(getSwitchValue()));
    }
}
