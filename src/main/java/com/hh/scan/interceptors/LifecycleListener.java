package com.hh.scan.interceptors;

/**
 * A dialog's two answers: onStart goes on (agree, watch), onFinish ends (decline, leave).
 */
public interface LifecycleListener {
    void onStart();

    void onFinish();
}
