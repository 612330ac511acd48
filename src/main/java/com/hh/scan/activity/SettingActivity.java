/*
 * Runs the settings screen: account sign-out, account deletion and a push-notification switch.
 * Taps on the menu rows reach clickMenu, which drops repeat taps within 1.5 seconds and opens a
 * LogoutDialog before running logout or cancelAccount. Logout clears the current session, requests
 * new app login info, stores the returned token and user id, then fetches user info and closes the
 * screen once it arrives. The push state lives in switchOn: initViews loads it from PrefsStore,
 * and each toggle writes it back, with img_switch's selected state mirroring it.
 */
package com.hh.scan.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.hh.scan.MyApplication;
import com.hh.scan.base.BaseActivity;
import com.hh.scan.bean.LoginInfo;
import com.hh.scan.bean.UserInfo;
import com.hh.scan.dialog.LogoutDialog;
import com.hh.scan.net.ApiClient;
import com.hh.scan.net.ApiRequests;
import com.hh.scan.net.BackupApiClient;
import com.hh.scan.net.interceptors.ApiCallback;
import com.hh.scan.shibie.R;
import com.hh.scan.utils.JsonUtils;
import com.hh.scan.utils.PrefsStore;
import com.hh.scan.utils.ToastUtils;

public class SettingActivity extends BaseActivity {

	@BindView(R.id.img_switch)
	public ImageView img_switch;
	@BindView(R.id.rl_loginOut)
	public RelativeLayout rl_loginOut;

	/**
	 * Both API clients are reset and the saved token is cleared before the new login request goes
	 * out. The new token and user id are only written once that request succeeds.
	 */
	private void logout() {
		BackupApiClient.getInstance().reset();
		ApiClient.getInstance().reset();
		PrefsStore.setToken(this, null);
		// 退出后重新获取登录信息
		ApiRequests.initAppInfo(new ApiCallback() {
			@Override
			public void onSuccess(final Object data) {
				// The response is handled on the UI thread, so fetchUserInfo and its later
				// finish() start from there.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String json = (String) data;
						// A null response leaves the token cleared and the screen open, with no
						// message shown.
						if (json != null) {
							LoginInfo bean = JsonUtils.fromJson(json, LoginInfo.class);
							PrefsStore.setToken(MyApplication.getInstance(), bean.getAuthorization());
							MyApplication.setAccessToken(bean.getUserId());
							System.out.println("userId:" + bean.getUserId());
							fetchUserInfo();
						}
					}
				});
			}

			@Override
			public void onFailure(String failureCode, String msg, String reason) {
				ToastUtils.showToast(SettingActivity.this, "请先检查网络");
			}
		});
	}

	/**
	 * The account is deleted on the server first, and the local logout sequence runs only if that
	 * succeeds. On failure the server's message is shown and the current session is kept.
	 */
	private void cancelAccount() {
		ApiRequests.deleteMyself(new ApiCallback() {
			@Override
			public void onFailure(String failureCode, String msg, String reason) {
				ToastUtils.showToast(SettingActivity.this, msg);
			}

			@Override
			public void onSuccess(Object data) {
				logout();
			}
		});
	}

	/**
	 * Current push setting. It is loaded from PrefsStore in initViews and flipped on each accepted
	 * switch tap.
	 */
	public boolean switchOn = false;

	/**
	 * Time in milliseconds of the last accepted tap. It starts at 0, so the first tap always
	 * passes the check.
	 */
	public long lastClickTime = 0;

	@OnClick({ R.id.rl_register, R.id.rl_loginOut, R.id.rl_switch })
	public void clickMenu(View view) {
		// Rejected taps do not move the stamp. Example: a tap at 10000 ms is accepted and stored;
		// a tap at 11200 ms (1200 ms later) is dropped; a tap at 11600 ms (1600 ms after 10000) is
		// accepted.
		if ((System.currentTimeMillis() - lastClickTime) < 1500) {// 处理双击的代码
			return;
		} else {
			lastClickTime = System.currentTimeMillis();
		}
		switch (view.getId()) {
			case R.id.rl_register:
				// Confirming runs cancelAccount; cancelling does nothing.
				new LogoutDialog(SettingActivity.this, "确定注销账号吗？", new LogoutDialog.ConfirmListener() {
					@Override
					public void onConfirm() {
						cancelAccount();
					}

					@Override
					public void onCancel() {
					}
				});

				break;
			case R.id.rl_loginOut:

				new LogoutDialog(SettingActivity.this, "确定退出登录吗？", new LogoutDialog.ConfirmListener() {
					@Override
					public void onConfirm() {
						logout();
					}

					@Override
					public void onCancel() {
					}
				});

				break;
			case R.id.rl_aboutUs:
				ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				cmb.setPrimaryClip(ClipData.newPlainText("Label", getResources().getString(R.string.contact_number)));
				ToastUtils.showToast(SettingActivity.this, "已将QQ群号复制到粘贴板");
				break;
			case R.id.rl_switch:
				// The new state is saved right away, so the next initViews shows the same switch
				// position.
				switchOn = !switchOn;
				img_switch.setSelected(switchOn);
				PrefsStore.setPushStatus(SettingActivity.this, switchOn);
				break;
		}
	}

	@Override
	public int getLayoutId() {

		return R.layout.activity_setting;
	}

	@Override
	public void initViews() {
		setTitleText("个人主页");
		switchOn = PrefsStore.getPushStatus(SettingActivity.this);
		img_switch.setSelected(switchOn);

	}

	/**
	 * The user id comes from PrefsStore, not from the login response. On success the info is
	 * cached in MyApplication and the screen closes. On failure the screen stays open and no
	 * message is shown.
	 */
	private void fetchUserInfo() {
		ApiRequests.getUserInfo(PrefsStore.getUserId(SettingActivity.this), new ApiCallback() {
			@Override
			public void onSuccess(Object data) {
				// The callback's data is cast straight to UserInfo, so this request must deliver
				// that type.
				UserInfo info = (UserInfo) data;
				MyApplication.setUserInfo(info);
                finish();
			}

			@Override
			public void onFailure(String failureCode, String msg, String reason) {
			}
		});
	}
}
