/*
 * Handles sign-in through the WeChat app. A tap on the login row is allowed only once the
 * agreement box is ticked; it then sends an authorization request through the app-wide WeChat API
 * object. The resulting code comes back as an EB_WxLoginCode event on the main thread. That code
 * is exchanged for a login whose authorization token and user id are saved, and then the user info
 * is fetched with that id. The activity is registered on the default EventBus from creation to
 * destruction, so it receives events only while it exists, and it finishes itself only after user
 * info has loaded.
 */
package com.hh.scan.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hh.scan.MyApplication;
import com.hh.scan.bean.EB_WxLoginCode;
import com.hh.scan.bean.LoginInfo;
import com.hh.scan.bean.UserInfo;
import com.hh.scan.net.ApiClient;
import com.hh.scan.net.ApiRequests;
import com.hh.scan.net.interceptors.ApiCallback;
import com.hh.scan.shibie.R;
import com.hh.scan.utils.PrefsStore;
import com.hh.scan.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginWxActivity extends AppCompatActivity {

    /**
     * Acts as the agreement checkbox: its selected state is flipped on each tap and gates the
     * login button.
     */
    @BindView(R.id.img_check)
    public ImageView img_check;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Draws the layout under a transparent status bar; these flags and setStatusBarColor need
        // API 21, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }

        // The content view must be set before ButterKnife.bind, which looks up img_check and the
        // click targets in it and throws if a required view is missing.
        setContentView(R.layout.activity_login_wx);
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy; without it the EventBus would keep a reference to a
        // destroyed activity.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({
            R.id.img_back,
            R.id.img_check,
            R.id.tv_user, R.id.tv_secret,
            R.id.ll_login,})
    public void clickView(View v) {
        if (v.getId() == R.id.img_back) {

            onBackPressed();

        } else if (v.getId() == R.id.img_check) {

            img_check.setSelected(!img_check.isSelected());

        } else if (v.getId() == R.id.ll_login) {// 登录
            // With the box unticked the tap only shows a toast, and nothing is sent to WeChat.
            if (!img_check.isSelected()) {
                ToastUtils.showToast(this, "请先勾选同意《用户协议》和《隐私政策》");
                return;
            }

            sendWxAuthRequest();

        } else if (v.getId() == R.id.tv_user) {// 用户协议

            WebViewActivity.startWithType(this, 0);

        } else if (v.getId() == R.id.tv_secret) {// 隐私政策

            WebViewActivity.startWithType(this, 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EB_WxLoginCode eventbusBean) {
        System.out.println("得到微信授权code" + eventbusBean.code);
        // Login type 0 is passed for every code that arrives through this event.
        loginWithCode(0, eventbusBean.code);
    }

    /**
     * 点击登录按钮后调用以下方式进行登录请求。 发送授权登录请求到微信客户端
     */
    public final void sendWxAuthRequest() {
        // The current time in milliseconds, as a decimal string, becomes the state value, so 12345
        // becomes "12345".
        long timestamp = System.currentTimeMillis();// 时间戳作为请求的 state
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = timestamp + "";
        // MyApplication.wxApi must already be non-null here, or the tap throws a
        // NullPointerException.
        MyApplication.wxApi.sendReq(req);
    }

    /**
     * 微信登录(微信code登录)
     *
     * @param loginType
     * @param code
     */
    public final void loginWithCode(int loginType, String code) {
        ApiRequests.loginWithCode(loginType, code, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                // The callback data is cast to LoginInfo, so any other type throws
                // ClassCastException.
                LoginInfo loginBean = (LoginInfo) data;
                // The shared API client is reset before the new token is stored, and the user id
                // is kept as the access token that loadUserInfo reads next.
                ApiClient.getInstance().reset();
                PrefsStore.setToken(MyApplication.getInstance(), loginBean.getAuthorization());
                MyApplication.setAccessToken(loginBean.getUserId());

                System.out.println("userId:" + loginBean.getUserId());

                ToastUtils.showToast(LoginWxActivity.this, "登录成功！");

                // Chains straight into the user-info request through the static helper.
                LoginWxActivity.onLoginSucceeded(LoginWxActivity.this);
            }

            @Override
            public void onFailure(String code, String message, String extraMessage) {
                ToastUtils.showToast(LoginWxActivity.this, "" + message);
            }
        });
    }


    public static void onLoginSucceeded(LoginWxActivity activity) {
        // 登录成功后，立即请求获取用户基本信息数据
        activity.loadUserInfo();
    }

    /**
     * 登录成功后，立即请求获取用户基本信息数据
     */
    public final void loadUserInfo() {
        // Sends the user id saved in loginWithCode as the access token for this request.
        ApiRequests.getUserInfo(MyApplication.getAccessToken(), new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                UserInfo bean = (UserInfo) data;
                MyApplication.setUserInfo(bean);

                // The activity closes only when user info loads. On failure it stays open and
                // shows the message.
                finish();
            }

            @Override
            public void onFailure(String code, String message, String extraMessage) {
                // Failure leaves the login screen open with the message; "" + message turns a null
                // message into the text "null" rather than throwing.
                ToastUtils.showToast(LoginWxActivity.this, "" + message);
            }
        });
    }

}
