/*
 * Drives the host's MainActivity under Robolectric. The tests cover switching between the four
 * tabs, the power broadcast, recreating the activity, the game restart with ads off and on, and
 * the Mine tab rows. They also cover leaving during a logout and the Home and Count entries that
 * open the camera or other pages. setUp turns ButterKnife clicks back on and installs an empty
 * UserInfo. tearDown idles the looper, unregisters from EventBus and clears the static
 * MyApplication fields, so no user or token reaches the next test. The test that needs real
 * answers starts BackendServer first.
 */
package com.hh.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.hh.scan.activity.BaikeActivity;
import com.hh.scan.activity.ContactUsActivity;
import com.hh.scan.activity.MyCollectActivity;
import com.hh.scan.activity.TakePhotoActivity;
import com.hh.scan.activity.VideoWithdrawActivity;
import com.hh.scan.activity.WebViewActivity;
import com.hh.scan.bean.MyAppServerConfigInfo;
import com.hh.scan.bean.RecognitionData;
import com.hh.scan.bean.UserInfo;
import com.hh.scan.fragment.MineFragment;
import com.hh.scan.shibie.R;
import com.hh.scan.stub.backend.BackendServer;
import com.hh.scan.utils.PrefsStore;
import com.calsalix.lib_restart.LifeManager;
import com.calsalix.lib_restart.RestartEvent;
import com.calsalix.lib_restart.RestartModuleActivity;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;
    /**
     * RestartEvent objects received while this test is registered with EventBus.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // a ButterKnife click re-enables clicks by a post that is dropped when a test ends before idling
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is private and static, so access is forced and the value is set with a null
        // target.
        enabled.setAccessible(true);
        enabled.set(null, true);
        app = RuntimeEnvironment.getApplication();
        // Every test starts with an empty UserInfo rather than one left by an earlier test.
        MyApplication.setUserInfo(new UserInfo());
    }

    @After
    public void tearDown() {
        // Lets queued main-thread work run before the statics below are cleared.
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(this);
        // Static fields outlive a single test, so they are reset here by hand.
        MyApplication.instance = null;
        MyApplication.userInfo = null;
        MyApplication.accessToken = null;
    }

    /**
     * EventBus finds this method through its annotation and its parameter type once the test
     * registers.
     */
    @Subscribe
    public void onEvent(RestartEvent event) {
        events.add(event);
    }

    /**
     * Taps a tab, then checks that only index tab is selected, in both its icon and its label, and
     * that the current fragment is visible. For example, tab 1 needs index 1 selected and 0, 2 and
     * 3 not.
     */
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
        ((MyApplication) app).initSdks();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // Switching hides the earlier fragment rather than removing it, as the isHidden checks
        // below show.
        assertTrue(main.homeFragment.isVisible());
        tap(main, R.id.ll_category, 1);
        assertSame(main.countFragment, main.currentFragment);
        assertTrue(main.homeFragment.isHidden());
        tap(main, R.id.ll_diy, 2);
        assertSame(main.videoFragment, main.currentFragment);
        // The third tab's fragment holds a nested fragment in drawWidget, which must become
        // visible along with it.
        assertTrue(main.videoFragment.drawWidget.getFragment().isVisible());
        tap(main, R.id.ll_mine, 3);
        assertSame(main.mineFragment, main.currentFragment);
        tap(main, R.id.ll_home, 0);
        assertSame(main.homeFragment, main.currentFragment);
        assertTrue(main.mineFragment.isHidden());

        // A power-connected broadcast must reach the activity's receiver and mark batteryInfo as
        // connected.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.batteryInfo.isConnection);

        // recreated (a rotation): the Home tab alone, no tab left over beneath it
        main = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation the fragment manager holds just one fragment, so no tab restored from
        // the old instance lies under Home.
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
        assertTrue(main.homeFragment.isVisible());
    }

    /** With ads off (config value 1) the game restarts at once; with ads on only after the reward video. */
    @Test
    public void restartWaitsForTheRewardVideoOnlyWhenAdsAreOn() {
        MyAppServerConfigInfo config = new MyAppServerConfigInfo();
        config.setValue("1");
        PrefsStore.setAppConfigInfo(app, config);
        // MainActivity is built before the click, because the restart callback LifeManager invokes
        // belongs to the host.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Registered after setup, so only the events from the clicks below are counted.
        EventBus.getDefault().register(this);
        LifeManager.Companion.getInstance().onRestartClick();
        // With config 1 the event arrives during the click itself, without any idling.
        assertEquals(1, events.size());

        // The same config object is changed and stored again, and the next click reads the stored
        // value.
        config.setValue("0");
        PrefsStore.setAppConfigInfo(app, config);
        LifeManager.Companion.getInstance().onRestartClick();
        // With config 0 nothing is posted by the click alone.
        assertEquals(1, events.size());
        // The event comes only once the looper clock has run for 10 seconds, after the reward
        // video.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        assertEquals(2, events.size());
    }
    /** The Mine tab shows the guest and the history grid, and each row it joins opens its page. */
    @Test
    public void mineTabShowsTheGuestAndOpensItsRows() {
        // One history record, so the history grid has a row to show.
        RecognitionData record = new RecognitionData();
        record.path = "/sdcard/photo.jpg";
        PrefsStore.addHistory(app, record);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.ll_mine, 3);
        MineFragment mine = main.mineFragment;
        // A guest sees the login prompt.
        assertEquals("微信登录", mine.tv_login.getText().toString());
        assertEquals(View.VISIBLE, mine.gv_history.getVisibility());
        assertEquals(1, mine.gv_history.getAdapter().getCount());

        // Rows and pages are paired by index. The scan row comes first, and its intent must carry
        // no extras.
        int[] rows = {R.id.rl_scan, R.id.rl_collect, R.id.rl_videoMoney, R.id.rl_contactUs, R.id.rl_restart};
        Class<?>[] pages = {TakePhotoActivity.class, MyCollectActivity.class, VideoWithdrawActivity.class,
                ContactUsActivity.class, RestartModuleActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Each started intent is consumed here, so the next pass sees only the intent its own
            // row started.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(pages[i].getName(), next.getComponent().getClassName());
            if (i == 0) {
                assertNull(next.getExtras());
            }
        }
    }

    /** Logging out from the Mine tab, then leaving before the new guest account arrives. */
    @Test
    public void leavingWhileLoggingOut() throws Exception {
        BackendServer.ensureStarted();
        // The user the Mine tab's login row is about to log out.
        UserInfo user = new UserInfo();
        user.setNikeName("微信用户");
        user.setGuestStatus("1");
        MyApplication.setUserInfo(user);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        tap(controller.get(), R.id.ll_mine, 3);
        controller.get().mineFragment.tv_login.performClick();
        // Confirming starts the logout and the request for a new guest account.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure).performClick();
        // The activity is torn down while that request may still be outstanding.
        controller.pause().stop().destroy();
        // About two seconds of sleeping and idling, so the request can finish and its answer is
        // handled after the destroy.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The stored token must be empty once the late answer has been dealt with.
        assertTrue("the next start logs in anew", TextUtils.isEmpty(PrefsStore.getToken(app)));
    }

    /**
     * Idles and then sleeps 10 ms, up to 1000 times (about 10 seconds), until an intent has been
     * started. It returns null if none appears, and callers then fail on the null.
     */
    private Intent awaitStarted(MainActivity main) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        return null;
    }

    /** Home: a scan entry opens the camera on its tab once granted; a fruit and "more" open the encyclopedia. */
    @Test
    public void homeEntriesOpenTheCameraOnTheirTabAndTheEncyclopedia() throws Exception {
        // All three permissions are granted ahead of time, so the scan entry can open the camera.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_scan_3).performClick();
        // The camera may open only after other work completes, so the intent is polled for rather
        // than read once.
        Intent camera = awaitStarted(main);
        assertEquals(TakePhotoActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(0, camera.getIntExtra("type", -1));
        assertEquals(3, camera.getIntExtra("position", -1));

        // Clicking position 1 of the home grid opens the web page titled with that fruit's name.
        main.homeFragment.gridView.performItemClick(null, 1, 1);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("橘子", page.getStringExtra("title"));
        // The more link opens the encyclopedia, and again the intent is polled for.
        main.findViewById(R.id.tv_more).performClick();
        assertEquals(BaikeActivity.class.getName(), awaitStarted(main).getComponent().getClassName());
    }

    /** Count: an entry opens the camera in count mode; a photo picked from the gallery goes on with its path. */
    @Test
    public void countEntriesOpenTheCameraInCountMode() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Count tab, index 1, is shown first so that its entries are on screen.
        tap(main, R.id.ll_category, 1);
        main.findViewById(R.id.rl_count_2).performClick();
        Intent camera = awaitStarted(main);
        // Count entries use type 1, whereas the home scan entry above used 0.
        assertEquals(1, camera.getIntExtra("type", -1));
        assertEquals(2, camera.getIntExtra("position", -1));

        main.findViewById(R.id.ll_gallery).performClick();
        // The gallery button starts an ACTION_PICK intent.
        Intent pick = awaitStarted(main);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked file URI comes back as the result, and the camera then opens in count mode
        // with that URI's path, /sdcard/beans.jpg.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/beans.jpg")));
        camera = shadowOf(main).getNextStartedActivity();
        assertEquals(1, camera.getIntExtra("type", -1));
        assertEquals("/sdcard/beans.jpg", camera.getStringExtra("path"));
    }
}
