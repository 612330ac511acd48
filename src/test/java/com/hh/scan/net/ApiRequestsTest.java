/*
 * Tests ApiRequests and ApiHelper against BackendServer, which setUp starts before each test.
 * call() wraps a request in an ApiCallback and polls the main looper until the callback fires,
 * returning the data or a {code, msg} pair. guestLogin() signs in as a guest, resets ApiClient and
 * stores the new token in PrefsStore, and later requests in a test run with that token. The tests
 * cover user info, rewards, sign-in with orders, and plant recognition.
 */
package com.hh.scan.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Base64;

import com.hh.scan.MyApplication;
import com.hh.scan.bean.BaiduTokenResult;
import com.hh.scan.bean.LoginInfo;
import com.hh.scan.bean.OrderInofBean;
import com.hh.scan.bean.SeeVideoResult;
import com.hh.scan.bean.UserInfo;
import com.hh.scan.net.interceptors.ApiCallback;
import com.hh.scan.stub.backend.BackendServer;
import com.hh.scan.utils.JsonUtils;
import com.hh.scan.utils.PrefsStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

/** The requests against the running stand-ins, as the screens make them. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest {

    private Application app;

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        MyApplication.instance = null;
    }

    /** Runs a request and idles the main looper until its callback came: the data, or {code, msg}. */
    private Object call(Consumer<ApiCallback> request) throws InterruptedException {
        // One-element arrays give the anonymous callback writable slots, since captured locals
        // must be effectively final.
        Object[] answer = new Object[1];
        boolean[] done = new boolean[1];
        request.accept(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                answer[0] = data;
                done[0] = true;
            }

            @Override
            public void onFailure(String code, String msg, String detail) {
                answer[0] = new String[]{code, msg};
                done[0] = true;
            }
        });
        // The loop waits at most 1000 rounds of 10 ms, about ten seconds. Each sleep lets work off
        // the main thread advance, and idle() then runs any callback it posted to the main looper.
        for (int i = 0; i < 1000 && !done[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A request that never calls back fails here with "no answer" instead of returning null to
        // the test.
        assertTrue("no answer", done[0]);
        return answer[0];
    }

    /** Guest login as the splash does it: the token is stored, then getUserInfo with the user id. */
    private LoginInfo guestLogin() throws InterruptedException {
        // Clearing the token first makes initAppInfo run as a new guest rather than with a token
        // left by an earlier test.
        PrefsStore.setToken(app, null);
        LoginInfo login = JsonUtils.fromJson((String) call(ApiRequests::initAppInfo), LoginInfo.class);
        // ApiClient is reset between the login answer and storing its authorization, and the
        // requests after guestLogin run in that order.
        ApiClient.getInstance().reset();
        PrefsStore.setToken(app, login.getAuthorization());
        return login;
    }

    @Test
    public void guestLoginGivesATokenThatGetUserInfoAccepts() throws Exception {
        LoginInfo login = guestLogin();
        UserInfo user = (UserInfo) call(cb -> ApiRequests.getUserInfo(login.getUserId(), cb));
        assertEquals(login.getUserId(), user.getUserId());
        assertTrue(user.isVisitor());
        assertEquals("0", user.getMemberStatus());
    }

    @Test
    public void unknownTokenIsRefused() throws Exception {
        // The server never issued this token, so getUserInfo reaches onFailure and the code is
        // read from slot 0 of the pair.
        PrefsStore.setToken(app, "not-a-token");
        String[] failure = (String[]) call(cb -> ApiRequests.getUserInfo("1", cb));
        assertEquals("401", failure[0]);
    }

    @Test
    public void rewardRaisesSignMoneyAndIsRecorded() throws Exception {
        LoginInfo login = guestLogin();
        UserInfo before = (UserInfo) call(cb -> ApiRequests.getUserInfo(login.getUserId(), cb));
        SeeVideoResult reward = (SeeVideoResult) call(ApiRequests::getAdReport);
        UserInfo after = (UserInfo) call(cb -> ApiRequests.getUserInfo(login.getUserId(), cb));
        assertTrue(reward.getMoney() > 0);
        // Sign money grows by exactly the reward, within 0.001 for floating point. For example,
        // 1.5 before and a 0.3 reward must give 1.8 after.
        assertEquals(before.getSignMoney() + reward.getMoney(), after.getSignMoney(), 0.001);
        // The day's remaining count of rewarded ads drops by one for each reward.
        assertEquals(before.getTodayCorrectAdCount() - 1, after.getTodayCorrectAdCount());
        JSONArray records = (JSONArray) call(ApiRequests::getMakeMoneyRecord);
        // The newest record carries the logged-in user's id, so the reward was recorded under that
        // user.
        assertEquals(login.getUserId(), records.getJSONObject(0).getString("userId"));
    }

    @Test
    public void signedInUserOrdersAVipPackageAndStaysANonMember() throws Exception {
        guestLogin();
        // A guest token is in place first. Logging in twice with the same code must return the
        // same user id, so one code maps to one account.
        LoginInfo login = (LoginInfo) call(cb -> ApiRequests.loginWithCode(0, "code-a", cb));
        assertEquals(login.getUserId(), ((LoginInfo) call(cb -> ApiRequests.loginWithCode(0, "code-a", cb))).getUserId());
        // From here on, requests carry the signed-in user's token instead of the guest's.
        PrefsStore.setToken(app, login.getAuthorization());
        JSONArray packages = (JSONArray) call(ApiRequests::getMemberDetail);
        int type = packages.getJSONObject(0).getInt("type");
        // The order uses the type of the first package listed. The returned order info must carry
        // the package value "Sign=WXPay".
        OrderInofBean.OrderInfoBean order = (OrderInofBean.OrderInfoBean) call(cb -> ApiRequests.createOrder(1, 0, type, cb));
        assertEquals("Sign=WXPay", order.getPackageX());
        UserInfo user = (UserInfo) call(cb -> ApiRequests.getUserInfo(login.getUserId(), cb));
        assertFalse(user.isVisitor());
        // After the order, the user is no longer a visitor but the member status is still "0", so
        // creating an order alone does not make a member.
        assertEquals("0", user.getMemberStatus());
    }

    @Test
    public void recognitionAnswerIsComputedFromTheImage() throws Exception {
        // The access token is fetched first because recognizePlant takes it as its first argument.
        BaiduTokenResult token = (BaiduTokenResult) call(ApiHelper::requestAccessToken);
        assertTrue(token.getExpires_in() > 0);
        // a green picture, encoded as OldResultActivity sends it
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 30; y++) {
            for (int x = 0; x < 40; x++) {
                image.setRGB(x, y, 0x3C8C3C);
            }
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        // The JPEG bytes are Base64-encoded without line breaks and then URL-encoded as UTF-8
        // before they are sent.
        String encoded = URLEncoder.encode(Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP), "UTF-8");
        // The 3 matches the three result entries the answer is checked for below.
        String answer = (String) call(cb -> ApiHelper.recognizePlant(token.getAccess_token(), encoded, 3, cb));
        // RecognitionUtils reads result[].name/score/baike_info
        JSONArray result = new JSONObject(answer).getJSONArray("result");
        assertEquals(3, result.length());
        assertEquals("绿萝", result.getJSONObject(0).getString("name"));
        assertTrue(result.getJSONObject(0).getJSONObject("baike_info").has("description"));
    }
}
