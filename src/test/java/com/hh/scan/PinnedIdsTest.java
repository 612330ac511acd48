/*
 * Checks that resource ids written as numbers into library R classes name the expected resources
 * in the app's built table. Each is checked under the app's own package, across colors, dimens,
 * drawables, ids, layouts, mipmaps and strings. If a number pointed elsewhere, the library would
 * load a different resource than its name suggests.
 */
package com.hh.scan;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The numbers compiled into the hand-written R classes name the same resources in the built table. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinnedIdsTest {
    @Test
    public void handWrittenIdsResolveToTheirNames() {
        // getResourceName returns package:type/name, so each check covers the package, the type
        // and the name at once.
        Resources res = RuntimeEnvironment.getApplication().getResources();
        assertEquals("com.hh.scan.shibie:color/restart_button_bg_color",
                res.getResourceName(com.calsalix.lib_restart.R.color.restart_button_bg_color));
        assertEquals("com.hh.scan.shibie:dimen/title_text_size", res.getResourceName(com.calsalix.lib_restart.R.dimen.title_text_size));
        assertEquals("com.hh.scan.shibie:drawable/shape_talent_item_selected",
                res.getResourceName(com.calsalix.lib_restart.R.drawable.shape_talent_item_selected));
        assertEquals("com.hh.scan.shibie:id/view_mask", res.getResourceName(com.calsalix.lib_restart.R.id.view_mask));
        assertEquals("com.hh.scan.shibie:layout/layout_summary_item",
                res.getResourceName(com.calsalix.lib_restart.R.layout.layout_summary_item));
        assertEquals("com.hh.scan.shibie:mipmap/restart_window_bg", res.getResourceName(com.calsalix.lib_restart.R.mipmap.restart_window_bg));
        // The same check for R classes from other libraries, whose strings must also land in the
        // app's table.
        assertEquals("com.hh.scan.shibie:string/abc_action_mode_done", res.getResourceName(com.bumptech.glide.R$string.abc_action_mode_done));
        assertEquals("com.hh.scan.shibie:string/status_bar_notification_info_overflow",
                res.getResourceName(com.volcengine.mars.utility.R$string.status_bar_notification_info_overflow));
        // This id is compared as a number with the app's own R entry rather than by name.
        assertEquals(com.hh.scan.shibie.R.string.search_menu_title, com.volcengine.mars.utility.R$string.search_menu_title);
    }
}
