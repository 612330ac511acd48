package com.hh.scan.adUtils.bus;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own event bus for the ad and video parts; callbacks register and unregister here.
 */
public class AppEventBus {
    private static AppEventBus instance;

    private final List<QueueCallback> callbacks = new ArrayList<>();

    public static synchronized AppEventBus getDefault() {
        if (instance == null) {
            instance = new AppEventBus();
        }
        return instance;
    }

    public synchronized void register(QueueCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public synchronized void unregister(QueueCallback callback) {
        callbacks.remove(callback);
    }
}
