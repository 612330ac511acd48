/*
 * Shows the user's profile, the recognition history and a banner ad, and routes taps on its rows
 * to other screens. onCreateView binds the views, registers with EventBus and starts loadUserInfo,
 * whose success stores the fetched UserInfo in MyApplication and redraws through refreshUi.
 * onResume and un-hiding also redraw and reload the banner. refreshUi reads only MyApplication's
 * user info and the history in PrefsStore, so it can run any number of times. Logging out resets
 * both API clients, clears the token, requests app info and reloads the user info with the
 * returned credentials; onDestroy undoes binding, EventBus registration and banner.
 */
package com.hh.scan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hh.scan.MyApplication;
import com.calsalix.lib_restart.fragment.RestartMainFragmentRestart;
import com.calsalix.lib_restart.utils.CommonUtils;
import com.hh.scan.activity.AboutUsActivity;
import com.hh.scan.activity.ContactUsActivity;
import com.hh.scan.activity.HistoryActivity;
import com.hh.scan.activity.LoginWxActivity;
import com.hh.scan.activity.MyCollectActivity;
import com.hh.scan.activity.ResultActivity;
import com.hh.scan.activity.SettingActivity;
import com.hh.scan.activity.SuggestionActivity;
import com.hh.scan.activity.TakePhotoActivity;
import com.hh.scan.activity.VideoWithdrawActivity;
import com.hh.scan.activity.WebViewActivity;
import com.hh.scan.adUtils.AdBanner;
import com.hh.scan.adapter.PhotoHistoryAdapter;
import com.hh.scan.bean.LoginInfo;
import com.hh.scan.bean.MediaHisInfo;
import com.hh.scan.bean.RecognitionData;
import com.hh.scan.bean.UserInfo;
import com.hh.scan.dialog.LogoutDialog;
import com.hh.scan.net.ApiClient;
import com.hh.scan.net.ApiRequests;
import com.hh.scan.net.BackupApiClient;
import com.hh.scan.net.interceptors.ApiCallback;
import com.hh.scan.shibie.R;
import com.hh.scan.utils.GlideImageUtils;
import com.hh.scan.utils.JsonUtils;
import com.hh.scan.utils.PrefsStore;
import com.hh.scan.utils.ToastUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends Fragment {
    /**
     * Set by ButterKnife.bind in onCreateView and unbound in onDestroy, so onDestroy expects
     * onCreateView to have run.
     */
    public Unbinder unbinder;
    @BindView(R.id.img_head)
    public ImageView img_head;
    @BindView(R.id.tv_nickname)
    public TextView tv_nickname;
    @BindView(R.id.tv_id)
    public TextView tv_id;
    @BindView(R.id.img_maker)
    public ImageView img_maker;
    @BindView(R.id.tv_loginTip)
    public TextView tv_loginTip;
    @BindView(R.id.ll_info)
    public LinearLayout ll_info;
    @BindView(R.id.tv_login)
    public TextView tv_login;
    @BindView(R.id.gv_history)
    public GridView gv_history;
    @BindView(R.id.ll_history)
    public LinearLayout ll_history;
    @BindView(R.id.frameLayout)
    public FrameLayout frameLayout;
    /**
     * Set in onCreateView and checked by onHiddenChanged, so hide/show changes arriving before the
     * views are bound leave the fields untouched.
     */
    public boolean isCreate = false;
    /**
     * Checked in onResume; while it is false, each resume reloads the banner.
     */
    public boolean isShow = false;
    /**
     * The current banner: replaced by every showAd call and destroyed in onDestroy.
     */
    public AdBanner adBanner;

    /**
     * One handler serves all twelve ids; an id not matched by the switch does nothing.
     */
    @OnClick({R.id.tv_more, R.id.rl_setting, R.id.rl_secret, R.id.rl_userService, R.id.rl_suggestion, R.id.rl_aboutUs, R.id.tv_login, R.id.rl_scan, R.id.rl_collect, R.id.rl_videoMoney, R.id.rl_contactUs, R.id.rl_restart})
    public void clickViews(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                // isVisitor decides what the button does: a visitor is sent to the login screen,
                // while a logged-in user gets a confirmation dialog whose confirm runs logout and
                // whose cancel does nothing.
                if (MyApplication.getUserInfo().isVisitor()) {//未登录
                    startActivity(new Intent(getActivity(), LoginWxActivity.class));
                } else {//已登录
                    new LogoutDialog(getActivity(), "确定退出登录吗？", new LogoutDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            logout();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });

                }
                break;
            case R.id.tv_more:
                startActivity(new Intent(getActivity(), HistoryActivity.class));
                break;
            case R.id.rl_suggestion:
                startActivity(new Intent(getActivity(), SuggestionActivity.class));
                break;
            case R.id.rl_userService:
                // The user-service and privacy rows share WebViewActivity and differ only in the
                // type number passed, 0 here and 1 below.
                WebViewActivity.startWithType(getActivity(), 0);
                break;
            case R.id.rl_secret:
                WebViewActivity.startWithType(getActivity(), 1);
                break;
            case R.id.rl_aboutUs:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.rl_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.rl_scan:
                startActivity(new Intent(getActivity(), TakePhotoActivity.class));
                break;
            case R.id.rl_collect:
                startActivity(new Intent(getActivity(), MyCollectActivity.class));
                break;
            case R.id.rl_videoMoney:
                startActivity(new Intent(getActivity(), VideoWithdrawActivity.class));
                break;
            case R.id.rl_contactUs:
                startActivity(new Intent(getActivity(), ContactUsActivity.class));
                break;
            case R.id.rl_restart:
                // Opens a screen from another module by its class name string rather than through
                // an Intent built from a class literal.
                CommonUtils.startModuleActivity(getActivity(), RestartMainFragmentRestart.class.getName());
                break;
        }

    }


    /**
     * Destroys any previous banner before creating the next one, so repeated calls from onResume
     * and onHiddenChanged keep a single live banner loading into frameLayout.
     */
    public void showAd() {
        if (adBanner != null) {
            adBanner.destroy();
        }
        adBanner = new AdBanner(getActivity());
        adBanner.loadBanner(frameLayout, "YOUR_BANNER_AD_CODE_ID");

    }

    /**
     * Redraws the profile area for visitor or logged-in state, then the history grid or its
     * placeholder, then the member badge. It writes straight to the bound views, so it may only
     * run between onCreateView and unbind.
     */
    public final void refreshUi() {
        if (MyApplication.getUserInfo().isVisitor()) {
            img_head.setImageResource(R.drawable.pic_head_default);
            ll_info.setVisibility(View.GONE);
            tv_loginTip.setVisibility(View.VISIBLE);
            tv_nickname.setText("");
            tv_id.setText("");
            tv_login.setSelected(false);
            tv_login.setText("微信登录");
        } else {
            GlideImageUtils.loadHeadImage(getActivity(), MyApplication.getUserInfo().getIconPath(), img_head);
            ll_info.setVisibility(View.VISIBLE);
            tv_loginTip.setVisibility(View.GONE);
            // Appending an empty string turns a null nickname into the text "null" instead of
            // passing null to setText.
            tv_nickname.setText(MyApplication.getUserInfo().getNikeName() + "");
            // With an empty or null uuid, tv_id keeps whatever text it already had; it is blank
            // only if an earlier visitor pass cleared it.
            if (!TextUtils.isEmpty(MyApplication.getUserInfo().getUuid())) {
                tv_id.setText("ID:" + MyApplication.getUserInfo().getUuid());
            }
            tv_login.setSelected(true);
            tv_login.setText("退出登录");
        }

        //历史记录刷新
        final ArrayList<RecognitionData> historyList = PrefsStore.getHistoryData(getActivity());
        // A null list and an empty one are handled alike: the grid hides and ll_history shows in
        // its place.
        if (historyList == null || historyList.size() == 0) {
            gv_history.setVisibility(View.GONE);
            ll_history.setVisibility(View.VISIBLE);
        } else {
            // A fresh adapter and item listener are set on every refresh, so the grid shows
            // exactly the list just read from PrefsStore.
            PhotoHistoryAdapter adapter = new PhotoHistoryAdapter(getActivity(), historyList);
            gv_history.setVisibility(View.VISIBLE);
            gv_history.setAdapter(adapter);
            ll_history.setVisibility(View.GONE);
            // The listener captures this historyList, so the position indexes the same list the
            // adapter shows.
            gv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Opens the result screen for the tapped record, passing that record's type,
                    // path and isFromCamera fields.
                    ResultActivity.startResultActivity(getActivity(), historyList.get(position).type, historyList.get(position).path, historyList.get(position).isFromCamera);
                }
            });

        }


        // Calling equals on the literal means a null member status counts as not a member and
        // hides the badge.
        if ("1".equals(MyApplication.getUserInfo().getMemberStatus())) {//1是APP会员
            img_maker.setVisibility(View.VISIBLE);
        } else {
            img_maker.setVisibility(View.GONE);
        }

    }

    /**
     * Fetches the profile with the current access token. On success it replaces MyApplication's
     * user info and redraws only while the fragment is still attached. A failure is ignored,
     * leaving the previous user info and UI in place.
     */
    public final void loadUserInfo() {
        ApiRequests.getUserInfo(MyApplication.getAccessToken(), new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                MyApplication.setUserInfo((UserInfo) data);
                // The views are gone once the screen has been left.
                if (getActivity() != null) {
                    refreshUi();
                }
            }

            @Override
            public void onFailure(String code, String message, String detail) {

            }
        });
    }

    /**
     * Clears the credentials and fetches new ones. If initAppInfo fails, only a toast shows and
     * the stored token stays null. On success, the returned token replaces the null written here,
     * and the profile is then reloaded.
     */
    public final void logout() {
        BackupApiClient.getInstance().reset();
        ApiClient.getInstance().reset();
        PrefsStore.setToken(getActivity(), null);
        ApiRequests.initAppInfo(new ApiCallback() {
            @Override
            public void onFailure(String code, String message, String detail) {
                ToastUtils.showToast(getActivity(), "请先检查网络");
            }

            @Override
            public void onSuccess(Object data) {
                // Runs on the UI thread. Once the screen has been left, the next start logs in
                // again, as the token stays cleared.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The body is a JSON string parsed as LoginInfo. Its authorization becomes
                        // the stored token, and its userId becomes MyApplication's access token,
                        // which loadUserInfo then sends.
                        String body = (String) data;
                        // A null body leaves the token cleared and skips the profile reload.
                        if (body != null) {
                            LoginInfo bean = JsonUtils.fromJson(body, LoginInfo.class);
                            PrefsStore.setToken(MyApplication.getInstance(), bean.getAuthorization());
                            //缓存userId;
                            MyApplication.setAccessToken(bean.getUserId());
                            System.out.println("userId:" + bean.getUserId());
                            loadUserInfo();
                        }
                    }
                });
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the container's layout params are not applied to the
        // root view.
        View view = inflater.inflate(R.layout.fragment_mine, null);
        unbinder = ButterKnife.bind(this, view);
        isCreate = true;
        // EventBus rejects a subscriber with no @Subscribe method; onEventMainThread is that
        // method here.
        EventBus.getDefault().register(this);
        // Its success path calls refreshUi, which writes to the views bound just above.
        loadUserInfo();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, so after this point neither refreshUi nor showAd may
        // run.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        if (adBanner != null) {
            adBanner.destroy();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        System.out.println("isCreate=====" + isCreate + "hidden===========" + hidden);
        // Redraws and reloads the banner only when the fragment becomes visible and only after its
        // view exists; hiding changes nothing.
        if (isCreate) {
            if (!hidden) {
                refreshUi();
                showAd();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every resume, so a login finished in another screen shows when the user comes
        // back.
        refreshUi();
        if (!isShow) {
            showAd();
        }

    }

    /**
     * ThreadMode.MAIN makes EventBus deliver MediaHisInfo events on the main thread; the body
     * takes no action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MediaHisInfo mediaHisInfo) {

    }
}
