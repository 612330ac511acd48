/*
 * Drives a rewarded-ad earning screen. It shows the user's sign money as an animated number and a
 * progress bar, a grid of reward records and a flipping list of withdrawal messages, all filled
 * from ApiRequests callbacks. Opening the screen, the earn buttons and the onStart of each of its
 * three dialogs all go through showRewardAd, which debounces with adLoading and lastClickTime. A
 * successful ad callback calls requestSeeVideoReward, which decrements remainingAdCount, shows the
 * reward dialog and reloads records and user info. The user info reload then refreshes the money
 * view and resets remainingAdCount from the server count.
 */
package com.hh.scan.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import com.hh.scan.MyApplication;
import com.hh.scan.adapter.RewardRankAdapter;
import com.hh.scan.adUtils.FullScreenAdManager;
import com.hh.scan.base.BaseActivity;
import com.hh.scan.bean.RewardRecordInfo;
import com.hh.scan.bean.SeeVideoResult;
import com.hh.scan.bean.UserInfo;
import com.hh.scan.bean.VideoRewardBarrageInfo;
import com.hh.scan.dialog.VideoWithdrawAwayDialog;
import com.hh.scan.dialog.VideoWithdrawMoneyDialog;
import com.hh.scan.dialog.VideoWithdrawRewardDialog;
import com.hh.scan.interceptors.LifecycleListener;
import com.hh.scan.interceptors.ResultListener;
import com.hh.scan.net.ApiRequests;
import com.hh.scan.net.interceptors.ApiCallback;
import com.hh.scan.shibie.R;
import com.hh.scan.utils.JsonUtils;
import com.hh.scan.utils.PrefsStore;
import com.hh.scan.utils.ToastUtils;
import com.hh.scan.widget.MyCountNumberView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoWithdrawActivity extends BaseActivity {
    @BindView(R.id.viewFlipper)
    public ViewFlipper viewFlipper;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.tv_money)
    public MyCountNumberView tv_money;
    @BindView(R.id.tv_seeSubTime)
    public TextView tv_seeSubTime;
    @BindView(R.id.tv_noRecordTip)
    public TextView tv_noRecordTip;
    @BindView(R.id.gv_rank)
    public GridView gv_records;
    @BindView(R.id.tv_seeAd)
    public TextView tv_seeAd;
    @BindView(R.id.img_play1)
    public ImageView img_play1;
    @BindView(R.id.img_play2)
    public ImageView img_play2;
    /**
     * Reused across loads: each successful load clears it before refilling, and the same list
     * object is passed to the adapter each time.
     */
    public ArrayList<RewardRecordInfo> records = new ArrayList<>();
    public RewardRankAdapter recordAdapter;
    /**
     * Filled by loadBarrages; showBarrages turns each entry into one flipper page.
     */
    public ArrayList<VideoRewardBarrageInfo> barrages = new ArrayList<>();
    /**
     * Local copy of today's remaining ad count, passed to all three dialogs. requestSeeVideoReward
     * lowers it by one, and refreshMoneyView overwrites it with the value from user info, so it
     * can differ from the server count until the next user info reload.
     */
    public int remainingAdCount = 0;
    /**
     * True until the first ad callback of either kind. Only that first callback loads an extra
     * interstitial, and only errors after it show the failure toast.
     */
    public boolean firstAdAttempt = true;
    public long lastClickTime = 0L;
    /**
     * Together with lastClickTime this forms the debounce in showRewardAd. It is cleared by either
     * ad callback, or by a gap of more than 3 seconds between calls.
     */
    public boolean adLoading = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_withdraw;
    }

    @Override
    public void initView() {
        recordAdapter = new RewardRankAdapter(this);
        gv_records.setAdapter(recordAdapter);
        // 配置值为1时改用文字按钮并隐藏播放图标
        if (PrefsStore.getAppConfigInfo(this).getValue() == 1) {
            tv_seeAd.setText("立即赚钱");
            img_play1.setVisibility(View.GONE);
            img_play2.setVisibility(View.GONE);
        }
        // The money view and remainingAdCount are set from cached user info before the two network
        // loads start; both loads finish later, on their callbacks.
        refreshMoneyView();
        loadRewardRecords();
        loadBarrages();
        // Clears the inherited adEnabled flag for this screen.
        adEnabled = false;
        remainingAdCount = MyApplication.getUserInfo().getTodayCorrectAdCount();
        // An ad is requested as soon as the screen opens, without the zero-count check that the
        // earn buttons apply.
        showRewardAd();
    }

    /**
     * Animates from the number currently shown, or from 0 while the view is still empty, so
     * repeated refreshes count on from the last value instead of restarting. The shown text must
     * therefore parse as a double.
     */
    public final void refreshMoneyView() {
        if (TextUtils.isEmpty(tv_money.getText().toString())) {
            // The format "%1$01.2f" prints two decimals, so 3.5 shows as 3.50.
            tv_money.animateNumber(0, (float) MyApplication.getUserInfo().getSignMoney(), "%1$01.2f");
        } else {
            tv_money.animateNumber((float) Double.parseDouble(tv_money.getText().toString()), (float) MyApplication.getUserInfo().getSignMoney(), "%1$01.2f");
        }
        tv_seeSubTime.setVisibility(View.GONE);
        // Progress is the money in hundredths, truncated: 1.5 gives 150.
        progressBar.setProgress((int) (MyApplication.getUserInfo().getSignMoney() * 100));
        tv_seeSubTime.setText(MyApplication.getUserInfo().getTodayCorrectAdCount() + "");
        remainingAdCount = MyApplication.getUserInfo().getTodayCorrectAdCount();
    }

    public final void loadBarrages() {
        ApiRequests.getBulletScreens(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                // Cleared first so a reload does not duplicate entries. An element that is null or
                // fails to parse is skipped, and the rest still load.
                barrages.clear();
                JSONArray info = (JSONArray) data;
                if (info != null && info.length() > 0) {
                    for (int i = 0; i < info.length(); i++) {
                        try {
                            JSONObject object = info.getJSONObject(i);
                            if (object == null)
                                continue;

                            VideoRewardBarrageInfo result = JsonUtils.fromJson(object.toString(), VideoRewardBarrageInfo.class);
                            if (result != null)
                                barrages.add(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs only when the array had elements; on an empty or null array, or on
                    // failure, the flipper is left untouched.
                    showBarrages();
                }
            }

            @Override
            public void onFailure(String code, String msg, String detail) {

            }
        });
    }

    public final void loadRewardRecords() {
        ApiRequests.getMakeMoneyRecord(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                // Cleared first so reloads after each reward do not duplicate rows; null or
                // unparseable elements are skipped.
                records.clear();
                JSONArray info = (JSONArray) data;
                if (info != null && info.length() > 0) {
                    for (int i = 0; i < info.length(); i++) {
                        try {
                            JSONObject object = info.getJSONObject(i);
                            if (object == null)
                                continue;

                            RewardRecordInfo result = JsonUtils.fromJson(object.toString(), RewardRecordInfo.class);
                            if (result != null)
                                records.add(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The tip is hidden whenever the array was non-empty, even if every element
                    // failed to parse.
                    tv_noRecordTip.setVisibility(View.GONE);
                    recordAdapter.setRecords(records);
                } else {
                    // On an empty or null array the adapter is not updated, so it keeps whatever
                    // records it was last given.
                    tv_noRecordTip.setVisibility(View.VISIBLE);
                }
            }

            // Failures are ignored, and the grid keeps its last state.
            @Override
            public void onFailure(String code, String msg, String detail) {
            }
        });
    }

    /**
     * Replaces the application-wide UserInfo and redraws the money view, which also resets
     * remainingAdCount to the fresh server count.
     */
    public final void loadUserInfo() {
        ApiRequests.getUserInfo(PrefsStore.getUserId(this), new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                MyApplication.setUserInfo((UserInfo) data);
                refreshMoneyView();
            }

            @Override
            public void onFailure(String code, String msg, String detail) {
            }
        });
    }

    /**
     * Appends one inflated page per barrage to whatever pages the flipper already holds, then
     * starts automatic flipping.
     */
    public final void showBarrages() {
        for (int i = 0; i < barrages.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_filper_item, null);
            TextView textView = view.findViewById(R.id.textView);
            // The text is built from the entry's nickname, the minutes since payout and the
            // amount.
            textView.setText("恭喜用户“" + barrages.get(i).getNikeName() + "”" + barrages.get(i).getPayTime() + "分钟前轻松提现了" + barrages.get(i).getPayMoney() + "元");
            viewFlipper.addView(view);
        }
        viewFlipper.startFlipping();
    }

    /**
     * Called only from the ad success callback in showRewardAd.
     */
    public final void requestSeeVideoReward() {
        ApiRequests.getAdReport(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                // Decremented before the dialog is built so the dialog receives the lowered count;
                // loadUserInfo later overwrites it with the server value.
                remainingAdCount--;
                SeeVideoResult info = (SeeVideoResult) data;
                showRewardDialog(info.getMoney());
                loadRewardRecords();
                loadUserInfo();
            }

            @Override
            public void onFailure(String code, String msg, String detail) {
            }
        });
    }

    /**
     * adLoading blocks new requests while an earlier one is pending, but a gap of more than 3000
     * ms since the previous call clears it. lastClickTime is updated before the check, so repeated
     * taps keep extending the block. With calls at 0, 2000 and 4500 ms, only the first runs,
     * because each gap is under 3000 ms.
     */
    public final void showRewardAd() {
        long nowDate = System.currentTimeMillis();
        if (nowDate - lastClickTime > 3 * 1000) {
            adLoading = false;
        }
        lastClickTime = System.currentTimeMillis();
        if (adLoading) {
            return;
        }
        adLoading = true;
        // Either callback clears adLoading, so the next call can start a new request.
        new FullScreenAdManager(VideoWithdrawActivity.this).setCallback(new ResultListener() {
            @Override
            public void success() {
                requestSeeVideoReward();
                adLoading = false;
                if (firstAdAttempt) {
                    // 首次回调时再加载一次广告
                    new FullScreenAdManager(VideoWithdrawActivity.this).loadInterstitial("YOUR_AD_CODE_ID");
                }
                // Set false after the first callback of either kind, so the extra interstitial
                // load happens at most once per screen instance.
                firstAdAttempt = false;
            }

            @Override
            public void onError() {
                adLoading = false;
                // On the first error no toast is shown; the extra interstitial load runs instead.
                if (firstAdAttempt) {
                    // 首次回调时再加载一次广告
                    new FullScreenAdManager(VideoWithdrawActivity.this).loadInterstitial("YOUR_AD_CODE_ID");
                } else {
                    ToastUtils.showToast(VideoWithdrawActivity.this, "获取奖励失败！");
                }
                firstAdAttempt = false;
            }
        });
    }

    /**
     * Receives the ad count as already lowered by requestSeeVideoReward. The dialog's onStart
     * requests another ad, and onFinish does nothing.
     */
    public final void showRewardDialog(double money) {
        new VideoWithdrawRewardDialog(VideoWithdrawActivity.this, money, remainingAdCount, new LifecycleListener() {
            @Override
            public void onStart() {
                showRewardAd();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Opened from the withdraw button; its onStart also leads to another ad request.
     */
    public final void showWithdrawDialog() {
        new VideoWithdrawMoneyDialog(VideoWithdrawActivity.this, remainingAdCount, new LifecycleListener() {
            @Override
            public void onStart() {
                showRewardAd();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Each of the five views reaches this method through debounced listeners set in the binding
     * class.
     */
    @OnClick({R.id.rl_submit, R.id.rl_getMoney, R.id.rl_withdraw, R.id.tv_rule, R.id.back})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.rl_submit:
            case R.id.rl_getMoney:
                // Checks today's count in the application's user info rather than
                // remainingAdCount, so the two can disagree between a reward and the next user
                // info reload.
                if (MyApplication.getUserInfo().getTodayCorrectAdCount() == 0) {
                    ToastUtils.showToast(this, "今天的奖励次数已用完，请明天再来哦~");
                    return;
                }
                showRewardAd();
                break;
            case R.id.rl_withdraw:
                showWithdrawDialog();
                break;
            case R.id.tv_rule:
                startActivity(new Intent(this, WithdrawRuleActivity.class));
                break;
        }
    }

    /**
     * Does not call super. The activity only closes when the leave dialog reports onFinish, and
     * the dialog's onStart starts another ad instead.
     */
    @Override
    public void onBackPressed() {
        new VideoWithdrawAwayDialog(this, remainingAdCount, new LifecycleListener() {
            @Override
            public void onStart() {
                showRewardAd();
            }

            @Override
            public void onFinish() {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to the leave dialog without calling the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
