package com.hh.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.hh.scan.bean.MyAppServerConfigInfo;
import com.hh.scan.bean.UserInfo;
import com.hh.scan.shibie.R;
import com.hh.scan.utils.PrefsStore;
import com.calsalix.lib_restart.LifeManager;
import com.calsalix.lib_restart.RestartEvent;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // a ButterKnife click re-enables clicks by a post that is dropped when a test ends before idling
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        app = RuntimeEnvironment.getApplication();
        MyApplication.setUserInfo(new UserInfo());
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(this);
        MyApplication.instance = null;
        MyApplication.userInfo = null;
        MyApplication.accessToken = null;
    }

    @Subscribe
    public void onEvent(RestartEvent event) {
        events.add(event);
    }

    private void tap(MainActivity main, int id, int tab) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 4; i++) {
            assertEquals(i == tab, main.imageViews.get(i).isSelected());
            assertEquals(i == tab, main.textViews.get(i).isSelected());
        }
        assertTrue(main.currentFragment.isVisible());
    }

    @Test
    public void tabsSwitchTheFragmentAndTheSelectedTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.homeFragment.isVisible());
        tap(main, R.id.ll_category, 1);
        assertSame(main.countFragment, main.currentFragment);
        assertTrue(main.homeFragment.isHidden());
        tap(main, R.id.ll_diy, 2);
        assertSame(main.videoFragment, main.currentFragment);
        tap(main, R.id.ll_mine, 3);
        assertSame(main.mineFragment, main.currentFragment);
        tap(main, R.id.ll_home, 0);
        assertSame(main.homeFragment, main.currentFragment);
        assertTrue(main.mineFragment.isHidden());

        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.batteryInfo.isConnection);
    }

    /** With ads off (config value 1) the game restarts at once; with ads on only after the reward video. */
    @Test
    public void restartWaitsForTheRewardVideoOnlyWhenAdsAreOn() {
        MyAppServerConfigInfo config = new MyAppServerConfigInfo();
        config.setValue("1");
        PrefsStore.setAppConfigInfo(app, config);
        Robolectric.buildActivity(MainActivity.class).setup();
        EventBus.getDefault().register(this);
        LifeManager.Companion.getInstance().onRestartClick();
        assertEquals(1, events.size());

        config.setValue("0");
        PrefsStore.setAppConfigInfo(app, config);
        LifeManager.Companion.getInstance().onRestartClick();
        assertEquals(1, events.size());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        assertEquals(2, events.size());
    }
}
