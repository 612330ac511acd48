package com.hh.scan;

import com.hh.scan.activity.HomeSplashActivityTest;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;

/**
 * The start: runs the app under Robolectric from its launcher activity (the start test, which
 * starts the backend stand-in, accepts the agreement, goes through the splash to MainActivity,
 * prints each activity reached and writes target/screenshots/start.png).
 */
public class AppLauncher {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Request.method(HomeSplashActivityTest.class,
                "startsFromTheLauncherThroughTheGuestLoginToTheHomeTab"));
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
