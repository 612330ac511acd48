/*
 * Runs the account screens under Robolectric against BackendServer. The tests cover WeChat login,
 * a membership order with a cancelled payment, the push switch and logout, deleting the account,
 * and the reward video page. Each test begins as a guest created by the same requests the splash
 * uses, with the token stored and the user loaded. WeChat's answers are delivered by building the
 * app's entry activities from intents laid out the way WeChat sends them. Requests are awaited by
 * polling a one-slot array that the callback fills, and tearDown clears the static MyApplication
 * fields.
 */
package com.hh.scan.activity;

import static com.hh.scan.activity.AccountPagesTest.await;
import static com.hh.scan.activity.AccountPagesTest.clicksEnabled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hh.scan.MyApplication;
import com.hh.scan.bean.LoginInfo;
import com.hh.scan.bean.UserInfo;
import com.hh.scan.net.ApiClient;
import com.hh.scan.net.ApiRequests;
import com.hh.scan.net.interceptors.ApiCallback;
import com.hh.scan.shibie.R;
import com.hh.scan.shibie.wxapi.WXEntryActivity;
import com.hh.scan.shibie.wxapi.WXPayEntryActivity;
import com.hh.scan.stub.backend.BackendServer;
import com.hh.scan.utils.JsonUtils;
import com.hh.scan.utils.PrefsStore;
import com.hh.scan.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login, membership order, logout, account deletion and the reward videos, through the screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // The server must be running before the guest login at the end of setUp.
        BackendServer.ensureStarted();
        app = RuntimeEnvironment.getApplication();
        // Drops any toast object kept from an earlier test.
        ToastUtils.toast = null;
        clicksEnabled();
        // The WeChat API object that login and pay go through, made for the same app id the entry
        // intents below carry.
        MyApplication.wxApi = WXAPIFactory.createWXAPI(app, "YOUR_WECHAT_APP_ID", false);
        guestLogin();
    }

    @After
    public void tearDown() {
        MyApplication.instance = null;
        MyApplication.userInfo = null;
        MyApplication.accessToken = null;
    }

    /** The guest account the splash makes at start. */
    private void guestLogin() throws Exception {
        // The callback writes the answer into this slot, and await polls until it is no longer
        // null.
        Object[] data = new Object[1];
        ApiRequests.initAppInfo(callback(data));
        await(() -> data[0] != null);
        // The answer to this call is a JSON string, parsed here into LoginInfo.
        LoginInfo login = JsonUtils.fromJson((String) data[0], LoginInfo.class);
        ApiClient.getInstance().reset();
        PrefsStore.setToken(app, login.getAuthorization());
        MyApplication.setAccessToken(login.getUserId());
        // Loads the user with the new id and makes them the current user.
        MyApplication.setUserInfo((UserInfo) request(cb -> ApiRequests.getUserInfo(login.getUserId(), cb)));
    }

    /**
     * A call that takes only a callback, so tests can pass ApiRequests calls as lambdas to
     * request.
     */
    interface Request {
        void send(ApiCallback callback);
    }

    /** The data of a successful answer, or the code of a failed one. */
    private static Object request(Request request) throws Exception {
        // Both outcomes fill the slot, so await also ends on a failure; callers tell the two apart
        // by type, an answer object or a code string.
        Object[] data = new Object[1];
        request.send(callback(data));
        await(() -> data[0] != null);
        return data[0];
    }

    private static ApiCallback callback(Object[] data) {
        return new ApiCallback() {
            @Override
            public void onSuccess(Object answer) {
                data[0] = answer;
            }

            @Override
            public void onFailure(String code, String msg, String detail) {
                data[0] = code;
            }
        };
    }

    /** What the WeChat app sends back to one of the app's entry activities. */
    private <T extends Activity> T fromWeChat(Class<T> entry, BaseResp resp) {
        Bundle bundle = new Bundle();
        // The response writes its fields into the bundle, and the entry activity reads them back
        // from the intent extras.
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        // The content, version and package extras are the inputs to the checksum extra, so all
        // four must agree.
        Intent intent = new Intent(app, entry).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0x28000000)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                // the open SDK's own message checksum
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x28000000, "com.tencent.mm"));
        return Robolectric.buildActivity(entry, intent).setup().get();
    }

    /** The user ticks the agreement, asks WeChat, and WeChat answers with an authorization code. */
    private LoginWxActivity wxLogin(String code) throws Exception {
        LoginWxActivity login = Robolectric.buildActivity(LoginWxActivity.class).setup().get();
        // The first tap, with the agreement unticked, is refused with a toast; after img_check is
        // ticked, the second tap goes on to WeChat.
        login.findViewById(R.id.ll_login).performClick();
        assertEquals("请先勾选同意《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.img_check).performClick();
        login.findViewById(R.id.ll_login).performClick();
        // An OK authorisation answer carrying the given code. The entry activity must finish on
        // receiving it, and the login page finishes once the login requests complete.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        assertTrue(fromWeChat(WXEntryActivity.class, resp).isFinishing());
        await(login::isFinishing);
        return login;
    }

    /**
     * Clicks the sure button of the latest dialog and returns that dialog, so callers can read its
     * text.
     */
    private static Dialog confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.bt_sure).performClick();
        return dialog;
    }

    @Test
    public void loginByCodeStoresTheUser() throws Exception {
        // The guest's id, kept to show that login replaces it.
        String guestId = MyApplication.getAccessToken();
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Standard output is captured with autoflush during login, and restored in finally even if
        // login throws; nothing printed may contain the stored token.
        System.setOut(new PrintStream(log, true));
        try {
            wxLogin("code-login");
        } finally {
            System.setOut(out);
        }
        assertFalse("the token stays out of the log", log.toString().contains(PrefsStore.getToken(app)));
        UserInfo user = MyApplication.getUserInfo();
        assertNotEquals(guestId, user.getUserId());
        assertEquals(user.getUserId(), PrefsStore.getUserId(app));
        // A new WeChat user's nickname is the fixed prefix followed by the user id.
        assertEquals("微信用户" + user.getUserId(), user.getNikeName());
        assertFalse(user.isVisitor());
        // The server returns the same user when asked for it by id.
        assertEquals(user.getUserId(), ((UserInfo) request(cb -> ApiRequests.getUserInfo(user.getUserId(), cb))).getUserId());
    }

    @Test
    public void anOrderIsCreatedAndTheUserIsStillNotAMember() throws Exception {
        // As a guest, committing an order sends the user to the WeChat login page instead.
        BecomeVipActivity guestVip = Robolectric.buildActivity(BecomeVipActivity.class).setup().get();
        // Packages arrive asynchronously, so the page is polled until at least one has loaded.
        await(() -> guestVip.packages.size() > 0);
        guestVip.findViewById(R.id.ll_commit).performClick();
        assertEquals(LoginWxActivity.class.getName(), shadowOf(guestVip).getNextStartedActivity().getComponent().getClassName());
        wxLogin("code-order");

        BecomeVipActivity vip = Robolectric.buildActivity(BecomeVipActivity.class).setup().get();
        await(() -> vip.packages.size() > 0);
        // The confirmed amount is the first package's today price divided by 100; for example, 600
        // shows as 6.
        assertEquals(vip.packages.get(0).getTodayPrice() / 100, Double.parseDouble(vip.tv_sureMoney.getText().toString()), 0.001);
        vip.findViewById(R.id.ll_commit).performClick();
        // paying turns true once the order is made and payment is asked of WeChat.
        await(() -> vip.paying);
        PayResp cancelled = new PayResp();
        // A user-cancel answer finishes the pay entry activity, shows the failure toast and clears
        // paying.
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        assertTrue(fromWeChat(WXPayEntryActivity.class, cancelled).isFinishing());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(vip.paying);

        // Tapping rl_payForAli shows its selection mark and hides the WeChat one.
        vip.findViewById(R.id.rl_payForAli).performClick();
        assertEquals(View.VISIBLE, vip.img_aliSelect.getVisibility());
        assertEquals(View.GONE, vip.img_wxSelect.getVisibility());

        // The payment was cancelled, so the server still reports member status 0.
        UserInfo user = (UserInfo) request(cb -> ApiRequests.getUserInfo(MyApplication.getAccessToken(), cb));
        assertEquals("0", user.getMemberStatus());
    }

    @Test
    public void logoutGivesANewGuestAndTheSwitchIsStored() throws Exception {
        wxLogin("code-logout");
        String userId = MyApplication.getAccessToken();
        String token = PrefsStore.getToken(app);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // taps closer than 1.5 s apart (on the test's clock, which starts near 0) are dropped
        await(() -> System.currentTimeMillis() - setting.lastClickTime > 1500);
        // The push switch starts on, and one tap turns it off and stores false.
        assertTrue(setting.img_switch.isSelected());
        setting.findViewById(R.id.rl_switch).performClick();
        assertFalse(setting.img_switch.isSelected());
        assertFalse(PrefsStore.getPushStatus(app));

        // Waiting again keeps the logout tap clear of the 1.5 s window.
        await(() -> System.currentTimeMillis() - setting.lastClickTime > 1500);
        setting.findViewById(R.id.rl_loginOut).performClick();
        confirm();
        await(setting::isFinishing);
        // After logout the user id and the token are both new, and the new user is a visitor whose
        // id matches the access token.
        assertNotEquals(userId, MyApplication.getAccessToken());
        assertNotEquals(token, PrefsStore.getToken(app));
        assertEquals(MyApplication.getAccessToken(), MyApplication.getUserInfo().getUserId());
        assertTrue(MyApplication.getUserInfo().isVisitor());
    }

    @Test
    public void deletingTheAccountRemovesItAndGivesANewGuest() throws Exception {
        wxLogin("code-delete");
        String userId = MyApplication.getAccessToken();
        String token = PrefsStore.getToken(app);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // An invalid token is stored first, so the delete request is refused. The expired-login
        // toast appears and the settings page stays open.
        PrefsStore.setToken(app, "lapsed");
        setting.findViewById(R.id.rl_register).performClick();
        assertEquals("确定注销账号吗？", ((TextView) confirm().findViewById(R.id.tv_content)).getText().toString());
        await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(setting.isFinishing());

        // With the real token back and the tap window passed, the delete goes through and the page
        // finishes.
        PrefsStore.setToken(app, token);
        await(() -> System.currentTimeMillis() - setting.lastClickTime > 1500);
        setting.findViewById(R.id.rl_register).performClick();
        confirm();
        await(setting::isFinishing);
        assertNotEquals(userId, MyApplication.getAccessToken());
        assertTrue(MyApplication.getUserInfo().isVisitor());
        // The old token is put back only to ask for the deleted user, which now fails with code
        // 401.
        PrefsStore.setToken(app, token);
        assertEquals("401", request(cb -> ApiRequests.getUserInfo(userId, cb)));
    }

    @Test
    public void aRewardVideoCreditsTheBalanceAndListsTheRecord() throws Exception {
        VideoWithdrawActivity page = Robolectric.buildActivity(VideoWithdrawActivity.class).setup().get();
        // the ad is shown on opening; its reward reloads the user and the records
        await(() -> MyApplication.getUserInfo().getTodayCorrectAdCount() == 9 && !page.records.isEmpty()
                && MyApplication.getAccessToken().equals(page.records.get(0).getUserId()));
        // The reward dialog shows the amount that was credited.
        Dialog reward = ShadowDialog.getLatestDialog();
        double money = Double.parseDouble(((TextView) reward.findViewById(R.id.tv_money)).getText().toString());
        assertTrue(money > 0);
        // That amount equals the user's sign balance and the newest record.
        assertEquals(money, MyApplication.getUserInfo().getSignMoney(), 0.001);
        // Nine rewards are left today, matching the user's todayCorrectAdCount.
        assertEquals(9, page.remainingAdCount);
        assertEquals(money, page.records.get(0).getMoney(), 0.001);
        assertEquals(page.records.size(), page.gv_records.getAdapter().getCount());
        assertEquals(View.GONE, page.tv_noRecordTip.getVisibility());
        // The progress bar holds the amount in cents; for example, 0.5 gives 50.
        assertEquals((int) (money * 100), page.progressBar.getProgress());
        reward.findViewById(R.id.img_close).performClick();

        // The rule link opens a page whose text is the withdraw_rule string.
        page.findViewById(R.id.tv_rule).performClick();
        Intent rule = shadowOf(page).getNextStartedActivity();
        WithdrawRuleActivity rules = Robolectric.buildActivity(WithdrawRuleActivity.class, rule).setup().get();
        assertEquals(app.getString(R.string.withdraw_rule), rules.tv_content.getText().toString());

        // With the count set to zero, the next reward tap is refused with a toast.
        MyApplication.getUserInfo().setTodayCorrectAdCount("0");
        page.findViewById(R.id.rl_getMoney).performClick();
        assertEquals("今天的奖励次数已用完，请明天再来哦~", ShadowToast.getTextOfLatestToast());

        // Back first asks for confirmation, and cancelling that dialog still finishes the page.
        page.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(page.isFinishing());
    }
}
