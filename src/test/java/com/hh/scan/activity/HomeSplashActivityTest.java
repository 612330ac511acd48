/*
 * Robolectric tests for the start-up path: the launcher intent opens the splash, the agreement
 * dialog is answered, a guest login runs against the stub BackendServer, splash ads show, and
 * MainActivity is started. They also cover the return from the background, where MainActivity
 * restarts the splash with a backToFront extra and the splash posts EB_BackToFront over EventBus.
 * Each test starts the stub server. tearDown unregisters from EventBus, clears the MyApplication
 * statics and resets both API clients, so a base URL or background flag changed by one test cannot
 * leak into the next. runSplash steps the looper until the splash hands off or finishes.
 */
package com.hh.scan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.hh.scan.MainActivity;
import com.hh.scan.MyApplication;
import com.hh.scan.bean.EB_BackToFront;
import com.hh.scan.bean.MyAppServerConfigInfo;
import com.hh.scan.bean.UserInfo;
import com.hh.scan.net.ApiClient;
import com.hh.scan.net.BackupApiClient;
import com.hh.scan.shibie.R;
import com.hh.scan.stub.backend.BackendServer;
import com.hh.scan.utils.PrefsStore;
import com.hh.scan.utils.ToastUtils;
import com.calsalix.lib_track.TrackManager;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The fixed 360x640 dp screen at xhdpi (2x) gives the decor view a real size of 720x1280 px for
 * the screenshot drawn in the first test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeSplashActivityTest {
    private Application app;
    /**
     * Filled by onEvent only while this instance is registered, which only
     * backToFrontShowsTheSplashAdThenReturns does.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        app = RuntimeEnvironment.getApplication();
        ToastUtils.toast = null;
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        MyApplication.instance = null;
        MyApplication.userInfo = null;
        MyApplication.accessToken = null;
        MyApplication.isBackgrounded = false;
        // Resetting both clients undoes the base URL that aFailedLoginOrUserInfoIsAskedAgain
        // points at a dead port; that test itself relies on reset restoring the working address.
        ApiClient.getInstance().reset();
        BackupApiClient.getInstance().reset();
    }

    @Subscribe
    public void onEvent(EB_BackToFront event) {
        events.add(event);
    }

    /** Runs the main looper with the clock moving until the splash starts an activity or finishes. */
    static Intent runSplash(Activity splash) throws InterruptedException {
        // Up to 1000 rounds of 50 ms simulated each, about 50 s of splash time, with a 10 ms real
        // sleep between them so login threads can answer.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // getNextStartedActivity removes the intent it returns, so callers get each started
            // activity once.
            Intent next = shadowOf(splash).getNextStartedActivity();
            // A splash that finishes without starting anything also returns null, which callers
            // assert to mean it closed without handing off.
            if (next != null || splash.isFinishing()) {
                return next;
            }
            Thread.sleep(10);
        }
        return null;
    }

    private ActivityController<HomeSplashActivity> launch() {
        // Starting from the package manager's launcher intent also checks that the manifest makes
        // HomeSplashActivity the launcher entry.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomeSplashActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, after which the agreement dialog, if any, is
        // already showing.
        ActivityController<HomeSplashActivity> splash = Robolectric.buildActivity(HomeSplashActivity.class, intent).setup();
        System.out.println("Activity reached: " + splash.get().getClass().getSimpleName());
        return splash;
    }

    /**
     * Stores a server config whose value the splash reads: the tests use "0" for ads on and "1"
     * for ads off.
     */
    private void storeConfig(String value) {
        MyAppServerConfigInfo config = new MyAppServerConfigInfo();
        config.setValue(value);
        PrefsStore.setAppConfigInfo(app, config);
    }

    /** The start (README): launcher, agreement, guest login, splash ads, MainActivity on its Home tab. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startsFromTheLauncherThroughTheGuestLoginToTheHomeTab() throws Exception {
        // The start permissions are granted in advance, so the splash never stops on a permission
        // request.
        grantStartPermissions();
        ActivityController<HomeSplashActivity> splash = launch();
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.bt_sure).performClick();
        assertFalse(agreement.isShowing());

        Intent next = runSplash(splash.get());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        // The guest login left a token, a user id and visitor user info in PrefsStore before the
        // hand-off.
        assertFalse(TextUtils.isEmpty(PrefsStore.getToken(app)));
        assertFalse(TextUtils.isEmpty(PrefsStore.getUserId(app)));
        assertTrue(PrefsStore.getUserInfo(app).isVisitor());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Two simulated seconds let MainActivity add its fragments and select its first tab before
        // the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("Activity reached: " + main.getClass().getSimpleName());
        assertTrue(main.imageViews.get(0).isSelected());
        assertTrue(main.homeFragment.isVisible());
        assertTrue(PrefsStore.getAgree(app));

        View root = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; native graphics mode makes draw produce
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and mkdirs creates the folder on the
        // first run.
        File out = new File("target/screenshots/start.png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // compress returns false if writing the PNG fails, so the assertion catches a broken
            // screenshot.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    @Test
    public void decliningTheAgreementClosesTheSplash() throws Exception {
        ActivityController<HomeSplashActivity> splash = launch();
        Dialog declined = ShadowDialog.getLatestDialog();
        declined.findViewById(R.id.bt_cancel).performClick();
        assertTrue(splash.get().isFinishing());
        // The declined splash starts nothing; runSplash returns null because the splash is already
        // finishing.
        assertNull(runSplash(splash.get()));
        assertFalse(PrefsStore.getAgree(app));
        assertTrue(TextUtils.isEmpty(PrefsStore.getToken(app)));

        // opened again in the same process: the agreement is asked again
        launch();
        // A second launch in the same process builds a new dialog, because declining stored no
        // agreement.
        assertNotSame(declined, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private void grantStartPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Back from Home while the first splash ad shows: one step on, and no more on a later resume. */
    @Test
    public void returningToTheSplashGoesOnOnce() throws Exception {
        grantStartPermissions();
        // With the agreement already stored no dialog shows, and initSdks is called directly
        // before the splash loads its first ad.
        PrefsStore.setAgree(app, true);
        ((MyApplication) app).initSdks();
        ActivityController<HomeSplashActivity> splash = launch();
        ViewGroup container = splash.get().findViewById(R.id.splash_container);
        // Up to 1000 rounds of 30 ms simulated time wait for the first ad view to be added to the
        // container.
        for (int i = 0; i < 1000 && container.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            Thread.sleep(10);
        }
        assertEquals("the first ad shows", 1, container.getChildCount());

        // A full stop and restart stands for leaving to Home and coming back: the first ad's view
        // is removed and the second ad gets its turn.
        splash.pause().stop().restart().start().resume();
        assertEquals("the second ad's turn", 0, container.getChildCount());
        // A later pause and resume must not move the splash on again, so it is still not
        // finishing.
        splash.pause().resume();
        assertFalse("still on the splash, not yet to MainActivity", splash.get().isFinishing());
    }

    /** Without the backend the splash waits: a failed guest login, or user info, is asked again. */
    @Test
    public void aFailedLoginOrUserInfoIsAskedAgain() throws Exception {
        grantStartPermissions();
        // baseUrl is private, so it is set by reflection on both clients to a loopback port the
        // stub server does not serve, and every request fails.
        Field baseUrl = ApiClient.class.getDeclaredField("baseUrl");
        baseUrl.setAccessible(true);
        baseUrl.set(ApiClient.getInstance(), "http://127.0.0.1:9/");
        baseUrl.set(BackupApiClient.getInstance(), "http://127.0.0.1:9/");
        ActivityController<HomeSplashActivity> splash = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure).performClick();
        // Failed requests end in the network toast, and nothing is started while they keep
        // failing.
        AccountPagesTest.await(() -> "请先检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        // Once the clients point at the stub again, the splash retries on its own and reaches
        // MainActivity without being relaunched.
        ApiClient.getInstance().reset();
        BackupApiClient.getInstance().reset();
        assertEquals(MainActivity.class.getName(), runSplash(splash.get()).getComponent().getClassName());

        String token = PrefsStore.getToken(app);
        // An expired token makes the user info call fail; the stored agreement skips the dialog
        // for the second splash.
        PrefsStore.setToken(app, "expired");
        PrefsStore.setAgree(app, true);
        // The toast count is taken first, so the await below waits for any new toast from the
        // failed call.
        int toasts = ShadowToast.shownToastCount();
        HomeSplashActivity again = Robolectric.buildActivity(HomeSplashActivity.class).setup().get();
        AccountPagesTest.await(() -> ShadowToast.shownToastCount() > toasts);
        assertNull(shadowOf(again).getNextStartedActivity());
        // Restoring the good token lets the retried user info call succeed and the splash hand
        // off.
        PrefsStore.setToken(app, token);
        assertEquals(MainActivity.class.getName(), runSplash(again).getComponent().getClassName());
    }

    /** A zero switch turns ads off (value 1) and logs in at once; a non-zero one asks for permissions first. */
    @Test
    public void theAdSwitchSetsTheConfigValue() throws Exception {
        // TrackManager's stored switch "0" is the ad switch this test starts from.
        app.getSharedPreferences(TrackManager.PREFS, Context.MODE_PRIVATE).edit().putString(TrackManager.KEY_SWITCH_VALUE, "0").commit();
        ActivityController<HomeSplashActivity> splash = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure).performClick();
        Intent next = runSplash(splash.get());
        assertEquals(1, PrefsStore.getAppConfigInfo(app).getValue());
        // With the switch at zero, no permission is requested before the login.
        assertNull(shadowOf(splash.get()).getLastRequestedPermission());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        app.getSharedPreferences(TrackManager.PREFS, Context.MODE_PRIVATE).edit().putString(TrackManager.KEY_SWITCH_VALUE, "3").commit();
        // The token is cleared so the second splash has to go through the start again with switch
        // "3".
        PrefsStore.setToken(app, null);
        PrefsStore.setAgree(app, true);
        HomeSplashActivity again = Robolectric.buildActivity(HomeSplashActivity.class).setup().get();
        // A single idle runs only what is due now, enough to see the config value and the
        // permission request.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, PrefsStore.getAppConfigInfo(app).getValue());
        // A non-zero switch asks for permissions first, with request code 0.
        assertEquals(0, shadowOf(again).getLastRequestedPermission().requestCode);
    }

    /** Back from the background: the splash ad shows once, then the splash tells MainActivity and finishes. */
    @Test
    public void backToFrontShowsTheSplashAdThenReturns() throws Exception {
        PrefsStore.setAgree(app, true);
        ((MyApplication) app).initSdks();
        // Config "0" keeps ads on, so the splash returning from the background shows its ad.
        storeConfig("0");
        MyApplication.setUserInfo(new UserInfo());
        // Registered so that onEvent counts each EB_BackToFront the splash posts.
        EventBus.getDefault().register(this);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The stop and restart cycle makes MainActivity start the splash with the backToFront
        // extra set.
        main.pause().stop();
        main.restart().start().resume();
        Intent back = shadowOf(main.get()).getNextStartedActivity();
        assertTrue(back.getBooleanExtra("backToFront", false));

        ActivityController<HomeSplashActivity> splash = Robolectric.buildActivity(HomeSplashActivity.class, back).setup();
        // After the ad, the splash finishes without starting anything and posts one event.
        assertNull(runSplash(splash.get()));
        assertTrue(splash.get().isFinishing());
        assertEquals(1, events.size());

        // with ads off it finishes at once and starts no login
        storeConfig("1");
        // The same intent with ads off makes the splash finish during setup.
        splash = Robolectric.buildActivity(HomeSplashActivity.class, back).setup();
        assertTrue(splash.get().isFinishing());
        // Ten simulated seconds pass to show that nothing starts late: no activity, no permission
        // request, no second event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        assertNull(shadowOf(splash.get()).getLastRequestedPermission());
        assertEquals(1, events.size());

        // brought to front from the launcher icon: the splash ad, then MainActivity
        storeConfig("0");
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT stands for a tap on the launcher icon: the splash ad
        // shows, then MainActivity is started instead of just finishing.
        Intent icon = new Intent(app, HomeSplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        splash = Robolectric.buildActivity(HomeSplashActivity.class, icon).setup();
        assertEquals(MainActivity.class.getName(), runSplash(splash.get()).getComponent().getClassName());
    }
}
