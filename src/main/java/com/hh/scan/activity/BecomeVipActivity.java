/*
 * Lets a user pick a VIP package and pay for it through WeChat (payType 0) or Alipay (payType 1).
 * initView registers with EventBus, binds the package grid and calls loadVipPackages, which fills
 * packages from the server and shows the selected price. The commit button runs createOrder, which
 * requests an order and then either sends a WeChat PayReq or runs Alipay's PayTask on a worker
 * thread whose result returns through payHandler. On success, each path ends in refreshUserInfo,
 * which stores fresh user info and closes the screen; the paying flag lets onResume do the same
 * refresh.
 */
package com.hh.scan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.hh.scan.MyApplication;
import com.hh.scan.adapter.VipPackageAdapter;
import com.hh.scan.base.BaseActivity;
import com.hh.scan.bean.EB_GoAli;
import com.hh.scan.bean.EB_PayResult;
import com.hh.scan.bean.OrderInofBean;
import com.hh.scan.bean.PayResult;
import com.hh.scan.bean.UserInfo;
import com.hh.scan.bean.VipPackageBean;
import com.hh.scan.net.ApiRequests;
import com.hh.scan.net.interceptors.ApiCallback;
import com.hh.scan.shibie.R;
import com.hh.scan.utils.JsonUtils;
import com.hh.scan.utils.PrefsStore;
import com.hh.scan.utils.RecognitionUtils;
import com.hh.scan.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BecomeVipActivity extends BaseActivity {
    @BindView(R.id.gv_package)
    public GridView gv_package;
    @BindView(R.id.img_wxSelect)
    public ImageView img_wxSelect;
    @BindView(R.id.img_aliSelect)
    public ImageView img_aliSelect;
    @BindView(R.id.tv_sureMoney)
    public TextView tv_sureMoney;
    public VipPackageAdapter packageAdapter;
    /**
     * Chooses both the checkmark shown by updatePayTypeIcons and the payment branch in
     * createOrder, and is sent to ApiRequests.createOrder.
     */
    public int payType = 0; // 0：微信  1：支付宝
    /**
     * Index into packages; it starts at 0 and is set from the grid click position.
     */
    public int selectedIndex = 0;
    public ArrayList<VipPackageBean> packages = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    public Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.showToast(BecomeVipActivity.this, "支付成功！");
                        finishAfterPay(BecomeVipActivity.this);
                    } else {
                        ToastUtils.showToast(BecomeVipActivity.this, "支付失败");
                        // Clearing paying stops onResume from refreshing user info after a failed
                        // payment.
                        paying = false;
                    }
                    // Posted for both outcomes, matching the EB_GoAli(true) posted before the
                    // Alipay task starts.
                    EventBus.getDefault().post(new EB_GoAli(false));
                    break;
            }
        }
    };

    /**
     * These static helpers only forward to the given instance; the handler, grid listener and
     * payment thread use them.
     */
    public static void finishAfterPay(BecomeVipActivity becomeVipActivity) {
        becomeVipActivity.refreshUserInfo();
    }
    public static void refreshSelectedPrice(BecomeVipActivity becomeVipActivity) {
        becomeVipActivity.updateSelectedPrice();
    }
    public static Handler getPayHandler(BecomeVipActivity becomeVipActivity) {
        return becomeVipActivity.payHandler;
    }

    /**
     * Marks the selected package in the adapter and shows its price: getTodayPrice is passed with
     * 100.0 to RecognitionUtils.divide2, and the result becomes text. For example, 1990 is shown
     * as divide2(1990, 100.0). selectedIndex must be a valid index into packages.
     */
    public final void updateSelectedPrice() {
        packageAdapter.setSelectedIndex(selectedIndex);
        tv_sureMoney.setText(RecognitionUtils.divide2(packages.get(selectedIndex).getTodayPrice(), 100.0) + "");
    }

    /**
     * For payType 0 only the WeChat checkmark is visible, for 1 only the Alipay one; any other
     * value hides both.
     */
    public final void updatePayTypeIcons() {
        img_wxSelect.setVisibility(payType == 0 ? View.VISIBLE : View.GONE);
        img_aliSelect.setVisibility(payType == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Fetches the user record for the stored user id, saves it in MyApplication, then finishes the
     * activity, so the screen closes only after the new membership data is in place. A failed
     * request leaves the screen open with no message.
     */
    public final void refreshUserInfo() {
        ApiRequests.getUserInfo(PrefsStore.getUserId(BecomeVipActivity.this), new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                UserInfo userInfo = (UserInfo) data;
                MyApplication.setUserInfo(userInfo);
                finish();
            }

            @Override
            public void onFailure(String code, String msgText, String detail) {
            }
        });
    }

    /**
     * Replaces packages with the server's JSON array, parsing each object into a VipPackageBean;
     * an entry that throws JSONException is skipped. The price is refreshed only when at least one
     * package arrived, because updateSelectedPrice indexes the list. The adapter receives the list
     * in every success case.
     */
    public final void loadVipPackages() {
        ApiRequests.getMemberDetail(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                JSONArray jsonArray = (JSONArray) data;
                packages.clear();
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject memberObject = jsonArray.getJSONObject(i);
                            if (memberObject != null) {
                                VipPackageBean packageBean = JsonUtils.fromJson(memberObject.toString(), VipPackageBean.class);
                                packages.add(packageBean);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (packages.size() > 0) {
                    refreshSelectedPrice(BecomeVipActivity.this);
                }
                packageAdapter.setPackages(packages);
            }

            @Override
            public void onFailure(String code, String msgText, String detail) {

            }
        });
    }

    /**
     * The payment rows only change payType and the icons; only ll_commit starts an order.
     */
    @OnClick({R.id.rl_payForWx, R.id.rl_payForAli, R.id.ll_commit})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.rl_payForWx:
                payType = 0;
                updatePayTypeIcons();
                break;
            case R.id.rl_payForAli:
                payType = 1;
                updatePayTypeIcons();
                break;
            case R.id.ll_commit:
                createOrder();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so EventBus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EB_PayResult result) {
        if (result.code == 0) {
            ToastUtils.showToast(this, "支付成功！");
            refreshUserInfo();
        } else {
            ToastUtils.showToast(this, "支付失败");
            paying = false;
        }
    }

    /**
     * Set when an order is created and cleared on each reported failure. While it is true, every
     * onResume re-fetches user info, which finishes the screen on success.
     */
    public boolean paying = false;
    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return to this screen while a payment is pending, so the refresh happens
        // even if no result event arrives.
        if (paying) {
            refreshUserInfo();
        }
    }

    @Override
    public void initView() {
        setToolbarTitle("开通会员");
        showToolbar = false;
        // Registered here and unregistered in onDestroy, so EB_PayResult is delivered only while
        // the screen exists.
        EventBus.getDefault().register(this);
        packageAdapter = new VipPackageAdapter(this);
        gv_package.setAdapter(packageAdapter);
        // The adapter first gets the still-empty list; loadVipPackages supplies the filled one
        // once the server answers.
        packageAdapter.setPackages(packages);
        gv_package.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                refreshSelectedPrice(BecomeVipActivity.this);
            }
        });
        updatePayTypeIcons();
        loadVipPackages();
    }

    public final void createOrder() {
        // There is nothing to order until loadVipPackages has filled the list.
        if (packages == null || packages.size() == 0) {
            return;
        }
        UserInfo userInfo = MyApplication.getUserInfo();
        // Visitor accounts are sent to LoginWxActivity instead of creating an order.
        if (userInfo.isVisitor()) {
            startActivity(new Intent(this, LoginWxActivity.class));
            return;
        }

        ApiRequests.createOrder(1, payType,  packages.get(selectedIndex).getType(), new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                OrderInofBean.OrderInfoBean orderInfo = (OrderInofBean.OrderInfoBean) data;
                // Set before either payment starts, so onResume can refresh user info when the
                // user comes back from the payment app.
                paying = true;
                if (payType == 0) {
                    PayReq req = new PayReq();
                    req.appId = orderInfo.getAppid();
                    req.partnerId = orderInfo.getPartnerid();
                    req.prepayId = orderInfo.getPrepayid();
                    req.nonceStr = orderInfo.getNoncestr();
                    req.timeStamp = orderInfo.getTimestamp();
                    req.packageValue = orderInfo.getPackageX();
                    req.sign = orderInfo.getSign();
                    req.extData = "app data";
                    MyApplication.wxApi.sendReq(req);
                } else {
                    // Tells subscribers an Alipay payment is starting; payHandler posts
                    // EB_GoAli(false) when it ends.
                    EventBus.getDefault().post(new EB_GoAli(true));
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(BecomeVipActivity.this);
                            // payV2 runs off the main thread. Its result map goes back through
                            // payHandler as message 1, so the UI is only touched on the main
                            // thread.
                            Map<String, String> result = alipay.payV2(orderInfo.getOrderString(), true);
                            Log.i("msp", result.toString());
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            getPayHandler(BecomeVipActivity.this).sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }

            @Override
            public void onFailure(String code, String msgText, String detail) {
                ToastUtils.showToast(BecomeVipActivity.this, "创建订单失败！");
                paying = false;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_become_vip;
    }
}
