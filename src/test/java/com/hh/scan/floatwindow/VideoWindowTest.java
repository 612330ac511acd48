/*
 * Tests VideoWindow, a system window built from a file path, a mode number, a width and a height.
 * show() adds its keyboardView to the WindowManager. The tests read the layout params and the
 * child views' sizes back through its fields. tearDown clears MyApplication.instance after each
 * test.
 */
package com.hh.scan.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import com.hh.scan.MyApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class VideoWindowTest {

    @After
    public void tearDown() {
        MyApplication.instance = null;
    }

    /** Shown, the window holds the keyboard layout at the bottom, sized as asked, passing touches on. */
    @Test
    public void showAddsTheWindowAtTheBottomWithTheGivenSize() {
        Context context = RuntimeEnvironment.getApplication();
        // Mode 0 is paired with an .mp4 path here and mode 1 with a .png path in the next test.
        // The 300 and 200 come back as the content width and the texture height.
        VideoWindow window = new VideoWindow(context, "/sdcard/skin.mp4", 0, 300, 200, 0);
        window.show();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // ShadowWindowManagerImpl keeps added views in order, and index 0 is the first window this
        // test showed.
        assertSame(window.keyboardView, ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().get(0));
        assertEquals(Gravity.BOTTOM, window.layoutParams.gravity);
        // Masking with the flag tests that single bit, so any other flags set on the params do not
        // affect the comparison.
        assertEquals(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, window.layoutParams.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        assertEquals(300, window.contentLayout.getLayoutParams().width);
        assertEquals(200, window.textureView.getLayoutParams().height);
    }

    /** An image window whose picture is gone stays blank instead of failing. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aMissingImageLeavesTheWindowBlank() {
        // The NATIVE graphics mode makes bitmap decoding and TextureView matrix calls run real
        // graphics code instead of Robolectric's legacy shadows.
        VideoWindow window = new VideoWindow(RuntimeEnvironment.getApplication(), "/sdcard/gone.png", 1, 300, 200, 0);
        window.show();
        // The draw step runs directly on the test thread. An identity transform means no scaling
        // or offset was applied when the picture could not be read.
        window.new ImageDrawRunnable().run();
        assertTrue(window.textureView.getTransform(null).isIdentity());
    }
}
