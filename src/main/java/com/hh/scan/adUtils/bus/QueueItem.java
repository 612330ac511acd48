package com.hh.scan.adUtils.bus;

/**
 * An event handed to the QueueCallbacks registered with AppEventBus.
 */
public interface QueueItem {
}
