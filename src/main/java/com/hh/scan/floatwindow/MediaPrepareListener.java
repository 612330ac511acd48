/*
 * Implements MediaPlayer's prepared callback with an empty body, so finishing preparation triggers
 * nothing.
 */
package com.hh.scan.floatwindow;

import android.media.MediaPlayer;

/**
 * 媒体的就绪侦听器。
 */
public class MediaPrepareListener implements MediaPlayer.OnPreparedListener {

    @Override
    public void onPrepared(MediaPlayer mp) {
    }
}
