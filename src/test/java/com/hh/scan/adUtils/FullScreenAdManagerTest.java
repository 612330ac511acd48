/*
 * Tests the full-screen ad flows of FullScreenAdManager on a bare Activity. The main looper is
 * idled so the ad attaches a view to the activity's content frame. It is then advanced two seconds
 * so the ad closes and the ResultListener is called. setUp and tearDown set and then clear
 * MyApplication's static user state around each test.
 */
package com.hh.scan.adUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.hh.scan.MyApplication;
import com.hh.scan.bean.UserInfo;
import com.hh.scan.interceptors.ResultListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The full-screen ad flows the screens wait on, with the ad SDK stand-in showing its placeholder. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenAdManagerTest {
    private Activity activity;
    private ViewGroup content;
    /**
     * Slot 0 counts success() calls and slot 1 counts onError() calls. The asserts expect each to
     * be 0 or 1 at the points they are read.
     */
    private final int[] results = new int[2];
    private final ResultListener listener = new ResultListener() {
        @Override
        public void success() {
            results[0]++;
        }

        @Override
        public void onError() {
            results[1]++;
        }
    };

    @Before
    public void setUp() {
        MyApplication.userInfo = new UserInfo();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
    }

    @After
    public void tearDown() {
        MyApplication.instance = null;
        MyApplication.userInfo = null;
    }

    @Test
    public void rewardVideoSucceedsOnlyAfterTheVerifiedAdCloses() {
        // In this test nothing but setCallback is called, and one idle of the looper is then
        // enough for the ad view to cover the screen.
        new FullScreenAdManager(activity).setCallback(listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the ad covers the screen", 1, content.getChildCount());
        assertEquals(0, results[0]);

        // Advancing the clock two seconds lets the delayed close run. Success is counted only
        // here, after the view is gone, and not when the ad first appeared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, content.getChildCount());
        assertEquals(1, results[0]);
        assertEquals(0, results[1]);
    }

    @Test
    public void interstitialClosesAndFreesTheScreenForTheNextOne() {
        FullScreenAdManager manager = new FullScreenAdManager(activity);
        // The field is assigned directly instead of through setCallback, which in the test above
        // was followed by an ad. Here the only ad requested is the interstitial loaded next.
        manager.callback = listener;
        manager.loadInterstitial("102243750");
        shadowOf(Looper.getMainLooper()).idle();
        // While the interstitial is up, flagMap holds an entry keyed by the activity's local class
        // name. The removal of that entry after the close is what lets the next ad be shown.
        assertTrue(MyApplication.flagMap.containsKey(activity.getLocalClassName()));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, results[0]);
        assertFalse(MyApplication.flagMap.containsKey(activity.getLocalClassName()));
        assertEquals(0, content.getChildCount());
    }
}
