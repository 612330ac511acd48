/*
 * Robolectric tests that drive WebViewActivity and BaikeActivity through intents. Each test builds
 * an activity with setup(), then checks three things: the title bar text, the address the WebView
 * last loaded, or the intent for the next screen. setUp gives MyApplication a fresh UserInfo
 * before each test. tearDown clears the static instance and userInfo, so no user state carries
 * over from one test to the next in the same JVM.
 */
package com.hh.scan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.hh.scan.shibie.R;
import com.hh.scan.utils.MiscUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.junit.After;
import org.junit.Before;
import com.hh.scan.MyApplication;
import com.hh.scan.bean.UserInfo;
import org.robolectric.shadows.ShadowWebView;

import android.widget.TextView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Before
    public void setUp() {
        MyApplication.setUserInfo(new UserInfo());
    }

    @After
    public void tearDown() {
        MyApplication.instance = null;
        MyApplication.userInfo = null;
    }

    /** A page opened by url shows its title, and a tapped link loads once, in this WebView. */
    @Test
    public void opensUrlWithTitleAndFollowsLinksInPlace() {
        // With a type of -1 the page comes from the url extra. The policy test below instead
        // passes type 1 without a url and gets a fixed page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", "苹果").putExtra("type", -1).putExtra("url", "https://baike.example/item/苹果");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        assertEquals("苹果", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        ShadowWebView webView = shadowOf(activity.webView);
        assertEquals("https://baike.example/item/苹果", webView.getLastLoadedUrl());

        // A true result means the client handled the link itself. The next assert shows it did so
        // by loading the new address into the same WebView, rather than handing it to another app.
        assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(activity.webView, "https://baike.example/item/梨"));
        assertEquals("https://baike.example/item/梨", webView.getLastLoadedUrl());
    }

    /** An encyclopedia entry opens its page by name. */
    @Test
    public void encyclopediaEntryOpensItsPage() {
        BaikeActivity baike = Robolectric.buildActivity(BaikeActivity.class).setup().get();
        assertEquals("识图百科", baike.tv_title.getText().toString());
        // Position 1 is the second grid item. The asserts below expect it to open WebViewActivity
        // with the item's name as the title and the address MiscUtils builds from that name.
        baike.gv_animal.performItemClick(null, 1, 1);

        // The shadow records the started intent instead of launching it, so its component and
        // extras can be read back here.
        Intent next = shadowOf(baike).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("水獭", next.getStringExtra("title"));
        assertEquals(MiscUtils.getBaikeUrl("水獭"), next.getStringExtra("url"));
    }

    /** Agreement and privacy pages by type; the back button of the title bar closes the page. */
    @Test
    public void policyPagesByTypeAndBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("type", 1);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("隐私政策", activity.tv_title.getText().toString());
        // Only the file-name suffix is checked, so the assert holds whatever host the policy
        // address uses.
        assertTrue(shadowOf(activity.webView).getLastLoadedUrl().endsWith("/ysxy.html"));

        activity.findViewById(R.id.tv_titleBack).performClick();
        // isFinishing turns true once finish() has been called, which the title-bar back click is
        // expected to do.
        assertTrue(activity.isFinishing());
    }
}
