package com.hh.scan.adUtils.bus.event;

import com.hh.scan.adUtils.bus.QueueItem;

/**
 * Tells whether a page (the video tab) is selected.
 */
public class SelectionEvent implements QueueItem {
    public boolean selected;
}
