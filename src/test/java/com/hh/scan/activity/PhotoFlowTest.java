/*
 * Robolectric tests with native graphics for the photo screens: TakePhotoActivity picks an image,
 * recognition is answered by the stub BackendServer, result screens show it, and history and
 * favourites are stored in PrefsStore. setUp starts the stub server, installs a guest user and
 * registers one back-facing camera with ShadowCamera. The helpers chain: image writes a plain
 * JPEG, pickAndStart drives the take screen to its hand-off, openResult gets past the VIP page,
 * and recognise joins them. tearDown runs what is due on the looper before it clears the statics.
 */
package com.hh.scan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hh.scan.MyApplication;
import com.hh.scan.bean.RecognitionData;
import com.hh.scan.bean.UserInfo;
import com.hh.scan.shibie.R;
import com.hh.scan.stub.backend.BackendServer;
import com.hh.scan.utils.PrefsStore;
import com.hh.scan.utils.RoundedCornersTransformation;
import com.hh.scan.utils.ToastUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/** The photo screens: shoot or pick, recognise, history, favourites. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoFlowTest {

    private Application app;

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        app = RuntimeEnvironment.getApplication();
        // a guest: not a member, so the VIP page comes first and ads are shown
        MyApplication.setUserInfo(new UserInfo());
        ToastUtils.toast = null;
        // Only a back camera at id 0 is registered, so switchingWithoutAFrontCameraKeepsTheBackOne
        // has no front camera to find.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
    }

    @After
    public void tearDown() {
        // Work already due on the main looper runs before the static user info and instance are
        // cleared.
        idle(0);
        MyApplication.instance = null;
        MyApplication.userInfo = null;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String image(int color) throws Exception {
        // The fixed 64x48 size lets pickedPictureReachesResultPage check that the shown bitmap has
        // the same dimensions.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The file is named after the colour in hex: Color.RED (0xFFFF0000) gives ffff0000.jpg, so
        // each colour gets its own file.
        File file = new File(app.getExternalFilesDir("photoRecognition"), Integer.toHexString(color) + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file.getPath();
    }

    /** Picks the image from the gallery, starts recognition and returns what the photo screen opened. */
    private Intent pickAndStart(Intent start, int tab, String path) throws InterruptedException {
        TakePhotoActivity take = Robolectric.buildActivity(TakePhotoActivity.class, start).setup().get();
        // A running preview shows the screen opened the camera registered in setUp.
        assertTrue("the preview runs on the camera", shadowOf(take.camera).isPreviewing());
        // A negative tab leaves the default tab selected; recognise passes the tab whose index it
        // expects back as the type extra.
        if (tab >= 0) {
            take.tabLayout.getTabAt(tab).select();
        }
        take.findViewById(R.id.tv_gallery).performClick();
        idle(0);
        // The gallery is opened for a result, so the pick intent is read from the for-result
        // queue.
        Intent pick = shadowOf(take).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked file is returned as a file URI, after which the screen switches from the
        // camera layout to the result layout.
        shadowOf(take).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
        assertEquals(View.VISIBLE, take.cl_result.getVisibility());
        assertEquals(View.GONE, take.cl_take.getVisibility());

        Thread.sleep(1000); // the photo screen takes one click a second
        take.findViewById(R.id.ll_start).performClick();
        // Ten simulated seconds let recognition start and the take screen finish with its hand-off
        // intent.
        idle(10000);
        assertTrue(take.isFinishing());
        return shadowOf(take).getNextStartedActivity();
    }

    private static void waitFor(OldResultActivity old) throws InterruptedException {
        // Up to 2000 rounds of 10 ms real and 10 ms simulated time; no assertion here, so callers
        // check pagerAdapter themselves.
        for (int i = 0; i < 2000 && old.pagerAdapter == null; i++) {
            Thread.sleep(10);
            idle(10);
        }
    }

    /** Opens the result screen as a guest: the VIP page first, back from it the ad, then the pages. */
    private OldResultActivity openResult(Intent intent) throws InterruptedException {
        ActivityController<OldResultActivity> controller = Robolectric.buildActivity(OldResultActivity.class, intent).setup();
        OldResultActivity old = controller.get();
        // A guest is sent to BecomeVipActivity first.
        assertEquals(BecomeVipActivity.class.getName(), shadowOf(old).getNextStartedActivity().getComponent().getClassName());
        // Pause then resume stands for coming back from the VIP page, after which the ad runs and
        // the pages load.
        controller.pause().resume();
        waitFor(old);
        return old;
    }

    private OldResultActivity recognise(int color, int tab) throws Exception {
        String path = image(color);
        Intent next = pickAndStart(new Intent(app, TakePhotoActivity.class), tab, path);
        assertEquals(OldResultActivity.class.getName(), next.getComponent().getClassName());
        // The recognition type passed on equals the selected tab index, for example 4 for tab 4.
        assertEquals(tab, next.getIntExtra("type", -1));
        return openResult(next);
    }

    private static String pageName(OldResultActivity old, int page) {
        return ((TextView) old.pagerAdapter.views.get(page).findViewById(R.id.tv_name)).getText().toString();
    }

    /** A picture from a file, with a scan entry's extras, reaches the result page showing it. */
    @Test
    public void pickedPictureReachesResultPage() throws Exception {
        String path = image(Color.rgb(200, 60, 80));
        // With a type of 0 and a position of 3 as extras, the screen hands off to ResultActivity
        // rather than OldResultActivity and records type 0 in the history.
        Intent start = new Intent(app, TakePhotoActivity.class).putExtra("type", 0).putExtra("position", 3);
        Intent next = pickAndStart(start, -1, path);

        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<RecognitionData> history = PrefsStore.getHistoryData(app);
        assertEquals(1, history.size());
        assertEquals(path, history.get(0).path);
        assertEquals(0, history.get(0).type);

        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, next).setup().get();
        Bitmap shown = ((BitmapDrawable) result.imageView.getDrawable()).getBitmap();
        assertEquals(64, shown.getWidth());
        assertEquals(48, shown.getHeight());
    }

    /** Pictures that cannot be read (empty, gone) are told of on every screen that shows one. */
    @Test
    public void unreadablePicturesAreToldOf() throws Exception {
        File empty = new File(app.getExternalFilesDir("photoRecognition"), "empty.jpg");
        // A zero-byte file exists but cannot be read as an image; missing names a file that is
        // never written.
        empty.createNewFile();
        String missing = new File(empty.getParentFile(), "gone.jpg").getPath();

        Intent result = new Intent(app, ResultActivity.class).putExtra("path", empty.getPath());
        // ResultActivity shows no drawable for the empty file and posts the toast checked next.
        assertNull(((ResultActivity) Robolectric.buildActivity(ResultActivity.class, result).setup().get()).imageView.getDrawable());
        assertEquals("该图片已不存在", ShadowToast.getTextOfLatestToast());

        Intent take = new Intent(app, TakePhotoActivity.class).putExtra("type", 0).putExtra("path", empty.getPath());
        TakePhotoActivity photo = Robolectric.buildActivity(TakePhotoActivity.class, take).setup().get();
        // Given an unreadable path, the take screen stays on the camera layout instead of showing
        // a result.
        assertEquals(View.VISIBLE, photo.cl_take.getVisibility());
        assertEquals(View.GONE, photo.cl_result.getVisibility());

        // after the VIP page, the ad, then no recognition of a picture that is gone
        ActivityController<OldResultActivity> old = Robolectric.buildActivity(OldResultActivity.class,
                new Intent(app, OldResultActivity.class).putExtra("path", missing)).setup();
        assertEquals("该图片已不存在", ShadowToast.getTextOfLatestToast());
        // Coming back from the VIP page with a missing picture loads no pages, even after five
        // simulated seconds.
        old.pause().resume();
        idle(5000);
        assertNull(old.get().pagerAdapter);
    }

    /** Without a front camera, switching keeps the back one previewing. */
    @Test
    public void switchingWithoutAFrontCameraKeepsTheBackOne() throws Exception {
        // This class's setUp does not re-enable ButterKnife clicks, so this test does before its
        // click.
        AccountPagesTest.clicksEnabled();
        TakePhotoActivity take = Robolectric.buildActivity(TakePhotoActivity.class).setup().get();
        take.findViewById(R.id.img_turn).performClick();
        assertNotNull(take.camera);
        assertTrue(shadowOf(take.camera).isPreviewing());
        // With no front camera registered, the switch keeps the back camera open and previewing.
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, take.currentFacing);
    }

    /** Rounded pictures keep their own corner size, whichever was made last. */
    @Test
    public void roundedCornersKeepTheirOwnSize() {
        Bitmap square = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.RED);
        RoundedCornersTransformation small = new RoundedCornersTransformation(2);
        // Built only for its side effect: a later instance with radius 40 must not change the
        // radius the first one uses.
        new RoundedCornersTransformation(40);
        // Pixel (6,6) stays red with a 2 px radius; with a 40 px corner arc centred at (40,40) it
        // would lie about 48 px from the centre, outside the arc, and would not be red.
        assertEquals(Color.RED, small.roundCrop(new BitmapPoolAdapter(), square).getPixel(6, 6));
    }

    /** The photo screen without extras recognises by the chosen tab; pages and a history entry. */
    @Test
    public void recognitionGivesPagesAndHistory() throws Exception {
        OldResultActivity old = recognise(Color.rgb(245, 245, 240), 4);

        assertNotNull("recognition answered", old.pagerAdapter);
        // The stub backend's answer for this picture gives three pages, whose first name is
        // checked.
        assertEquals(3, old.pagerAdapter.getCount());
        assertEquals("白兔", pageName(old, 0));
        assertEquals(View.VISIBLE, old.ll_count.getVisibility());
        assertEquals(4, old.recognitionData.type);
        // The newest history entry is at index 0 and holds the path shown on the result screen.
        assertEquals(old.imagePath, PrefsStore.getHistoryData(app).get(0).path);
    }

    /** Collecting a result puts it in the favourites, which open it again, still collected. */
    @Test
    public void collectedResultShowsInFavouritesAndOpens() throws Exception {
        OldResultActivity old = recognise(Color.rgb(140, 140, 140), 4);
        // A click on the second collect view also marks the first, so the two views share one
        // collected state.
        old.collectViews.get(1).performClick();
        assertTrue(old.collectViews.get(0).isSelected());

        ArrayList<RecognitionData> collected = PrefsStore.getCollectData(app);
        assertEquals(1, collected.size());

        MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        assertEquals(1, collect.adapter.getItemCount());
        RecyclerView.ViewHolder row = collect.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("大熊猫", ((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString());
        row.itemView.performClick();

        // Reopening from the favourites goes through the VIP page again, then shows the same
        // pages, still collected.
        OldResultActivity reopened = openResult(shadowOf(collect).getNextStartedActivity());
        assertEquals(old.pagerAdapter.getCount(), reopened.pagerAdapter.getCount());
        assertEquals("大熊猫", pageName(reopened, 0));
        assertTrue(reopened.collectViews.get(0).isSelected());

        reopened.collectViews.get(0).performClick();
        // Uncollecting the only favourite makes getCollectData return null rather than an empty
        // list.
        assertEquals(null, PrefsStore.getCollectData(app));
    }

    /** History by day; manage mode deletes the chosen record and keeps the rest. */
    @Test
    public void deletingFromHistory() throws Exception {
        // Both records are stamped now, so they fall under one day heading.
        for (int color : new int[]{Color.RED, Color.BLUE}) {
            RecognitionData record = new RecognitionData();
            record.path = image(color);
            record.time = System.currentTimeMillis();
            PrefsStore.addHistory(app, record);
        }
        // Adapter position 1 is the first record under the heading, which is history index 0;
        // index 1 is the record that survives.
        String kept = PrefsStore.getHistoryData(app).get(1).path;

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // Three items: one day heading (itemType 1) and the two records.
        assertEquals(3, history.adapter.getItemCount());
        assertEquals(1, history.records.get(0).itemType);

        // The title button first enters choice mode and becomes the delete button.
        history.tv_titleRight.performClick();
        assertTrue(history.adapter.isChoiceMode());
        assertEquals("删除", history.tv_titleRight.getText().toString());
        // Idling lets the list lay out again after the mode change, so the view holder at position
        // 1 can be found.
        idle(100);
        history.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The day heading is not marked chosen while only one of its two records is chosen.
        assertFalse("one of two chosen leaves the day", history.records.get(0).choose);
        idle(100);
        // The second press deletes the chosen record and leaves choice mode, leaving the heading
        // and one record.
        history.tv_titleRight.performClick();

        assertFalse(history.adapter.isChoiceMode());
        assertEquals(2, history.adapter.getItemCount());
        ArrayList<RecognitionData> saved = PrefsStore.getHistoryData(app);
        assertEquals(1, saved.size());
        assertEquals(kept, saved.get(0).path);

        idle(100);
        // Outside choice mode, the record at position 1 opens ResultActivity with its path.
        history.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(kept, open.getStringExtra("path"));
    }
}
