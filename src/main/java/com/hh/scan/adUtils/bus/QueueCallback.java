/*
 * The callback type that AppEventBus registers; onResult takes one QueueItem event.
 */
package com.hh.scan.adUtils.bus;

public interface QueueCallback {
    void onResult(QueueItem item);
}
