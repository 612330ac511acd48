package com.hh.scan.interceptors;

/**
 * The outcome of a step that can fail (an ad shown, an SDK started).
 */
public interface ResultListener {
    void success();

    void onError();
}
