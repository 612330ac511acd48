/*
 * Robolectric tests for the feedback, about and contact screens, with feedback sent to the local
 * stub backend. setUp clears the static toast, installs a fresh guest UserInfo and re-enables
 * ButterKnife clicks before each test, and tearDown clears the MyApplication statics. The feedback
 * test first asks the backend for app info and stores the returned authorization in PrefsStore,
 * because the submit call only succeeds with that token. The static helpers await and
 * clicksEnabled are also called from the other activity test classes.
 */
package com.hh.scan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.hh.scan.bean.LoginInfo;
import com.hh.scan.net.ApiRequests;
import com.hh.scan.net.interceptors.ApiCallback;
import com.hh.scan.MyApplication;
import com.hh.scan.bean.UserInfo;
import com.hh.scan.shibie.R;
import com.hh.scan.stub.backend.BackendServer;
import com.hh.scan.utils.JsonUtils;
import com.hh.scan.utils.PrefsStore;
import com.hh.scan.utils.ToastUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Feedback, about and contact, as the Mine tab opens them. */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Clears the toast ToastUtils keeps in a static field, so no test starts with one left
        // over from the test before.
        ToastUtils.toast = null;
        MyApplication.setUserInfo(new UserInfo());
        clicksEnabled();
    }

    @After
    public void tearDown() {
        // Both statics are cleared here so that the next test's setUp installs its own instance
        // and user info.
        MyApplication.instance = null;
        MyApplication.userInfo = null;
    }

    /**
     * ButterKnife takes clicks again only once its main-thread post has run; Robolectric drops that
     * post when a test ends, so the next test begins with clicks still held.
     */
    static void clicksEnabled() throws Exception {
        // The field is static, so the null receiver below is correct; if ButterKnife renamed it,
        // getDeclaredField would throw and every setUp that calls this would fail.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Idles the main looper, its clock going on, until done (a request's answer, an ad's end). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 10 ms of real time, so background threads such as HTTP calls can
        // progress, and moves the looper clock 50 ms; 3000 rounds cap the wait at about 30 s real
        // and 150 s simulated.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The condition is checked once more, so an exhausted loop fails with the message rather
        // than passing silently.
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void emptyFeedbackIsRefusedAndTextIsSent() throws Exception {
        BackendServer.ensureStarted();
        // A one-element array lets the anonymous callback hand its result out, since captured
        // locals must be effectively final.
        String[] json = new String[1];
        ApiRequests.initAppInfo(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                json[0] = (String) data;
            }

            @Override
            public void onFailure(String code, String msg, String detail) {
            }
        });
        await(() -> json[0] != null);
        String token = JsonUtils.fromJson(json[0], LoginInfo.class).getAuthorization();
        PrefsStore.setToken(app, token);

        SuggestionActivity page = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        page.findViewById(R.id.tv_commit).performClick();
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
        // Whitespace-only text is also refused: after the looper runs, the page is still not
        // finishing.
        page.et_content.setText("   ");
        page.findViewById(R.id.tv_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());

        page.et_content.setText("识别很准");
        // The counter shows the text length over the limit: the four characters typed give 4 of
        // 400.
        assertEquals("4/400", page.tv_fontSize.getText().toString());
        // refused by the server (an expired login): told so, and the text stays to be sent again
        PrefsStore.setToken(app, "expired");
        page.findViewById(R.id.tv_commit).performClick();
        await(() -> "提交失败，请稍后再试！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        // The good token goes back, so the same text, still in the field, is sent again and the
        // page finishes.
        PrefsStore.setToken(app, token);
        page.findViewById(R.id.tv_commit).performClick();
        await(page::isFinishing);
        assertEquals("提交成功！非常感谢您的意见反馈，我们会及时查阅改进！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackPhotoIsPickedOnceStorageIsGranted() throws Exception {
        // Storage is granted before the page opens, so the permission check passes without a
        // dialog.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SuggestionActivity page = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        // The click at grid position 2 is the one this test expects to open the picker.
        page.gv_photo.performItemClick(null, 2, 2);
        // the permission library checks on a background task, then answers on the main thread
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent pick = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // The picked URI comes back through onActivityResult and becomes the adapter's first item.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, page.photoAdapter.getItem(0));
    }

    @Test
    public void aboutShowsTheVersionAndContactCopiesTheNumber() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("版本号：1.0.0", about.tv_versionName.getText().toString());

        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        // The expected number is read from string resources, so the test follows any change to
        // contact_num.
        assertEquals("QQ群：" + app.getString(R.string.contact_num), contact.tv_contactNo.getText().toString());
        // Clicking the row copies the same resource string to the clipboard as its first clip
        // item.
        contact.rl_contact.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(app.getString(R.string.contact_num), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("联系客服", ((TextView) contact.findViewById(R.id.tv_title)).getText().toString());
    }
}
