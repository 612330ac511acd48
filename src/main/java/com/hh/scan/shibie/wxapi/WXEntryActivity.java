/*
 * Handles callbacks from the WeChat SDK. Each intent it receives is passed to the shared
 * MyApplication.wxApi, which calls back onReq or onResp on this activity. onResp turns a
 * successful SendAuth response into an EB_WxLoginCode event on the default EventBus and then
 * closes the activity. Denied, cancelled and other results are only printed.
 */
package com.hh.scan.shibie.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hh.scan.MyApplication;
import com.hh.scan.bean.EB_WxLoginCode;
import com.hh.scan.utils.JsonUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("WXEntryActivity OnCreate");
        // handleIntent parses the launch intent and dispatches to onReq or onResp of this handler,
        // which is where the activity normally finishes.
        MyApplication.wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        System.out.println("??????baseResp:----------------" + intent.getExtras());
        // Replaces the stored intent so that later getIntent() calls see this intent rather than
        // the one the activity was created with.
        setIntent(intent);
        MyApplication.wxApi.handleIntent(intent, this);
        finish();
    }


    @Override

    public void onReq(BaseReq req) {

    }



    @Override

    public void onResp(BaseResp resp) {
        switch (resp.errCode) {

            // ERR_AUTH_DENIED has no body and falls through, so a denial and a user cancel are
            // handled alike.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:

            case BaseResp.ErrCode.ERR_USER_CANCEL:
                System.out.println("????baseResp:----------------" + resp.errCode);
                break;

            case BaseResp.ErrCode.ERR_OK:

                // An ERR_OK response of any other type posts nothing and only reaches finish
                // below.
                if (resp instanceof SendAuth.Resp) {
                    System.out.println("????baseResp:----------------" + JsonUtils.toJson(resp));
                    String code = ((SendAuth.Resp) resp).code;
                    // 发送事件
                    EventBus.getDefault().post(new EB_WxLoginCode(code));
                }

                break;

            default:
                System.out.println("????baseResp:----------------" + resp.errCode);
                break;

        }

        // Runs for every errCode, so the activity closes once any response has been handled.
        finish();

    }



}
