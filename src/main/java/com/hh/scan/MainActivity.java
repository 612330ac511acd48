/*
 * Hosts four bottom tabs, each backed by a lazily created fragment that is added to one container
 * once and afterwards only hidden or shown. Tab clicks, the permission result and the EB_GoLucky
 * event all go through switchFragment and then selectTab, which keep currentFragment and the
 * highlighted tab in step. A battery receiver registered in onCreate turns power broadcasts into
 * EB_BatteryInfo objects, stores the latest one in batteryInfo and posts each on EventBus.
 * onCreate also registers a restart callback with LifeManager, and tab changes, restart pages and
 * foreground returns each ask FullScreenAdManager to load an interstitial.
 */
package com.hh.scan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hh.scan.adUtils.FullScreenAdManager;
import com.hh.scan.bean.EB_BackToFront;
import com.hh.scan.bean.EB_BatteryInfo;
import com.hh.scan.bean.EB_GoLucky;
import com.hh.scan.bean.MyAppServerConfigInfo;
import com.hh.scan.fragment.CountFragment;
import com.hh.scan.fragment.DiyFragment;
import com.hh.scan.fragment.HomeFragment;
import com.hh.scan.fragment.MineFragment;
import com.hh.scan.fragment.VideoFragment;
import com.hh.scan.interceptors.ResultListener;
import com.hh.scan.shibie.R;
import com.hh.scan.utils.PrefsStore;
import com.calsalix.lib_restart.LifeManager;
import com.calsalix.lib_restart.OnRestartCallback;
import com.calsalix.lib_restart.RestartEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity {

    /**
     * The index order of both lists is the tab index used by selectTab: 0 home, 1 category, 2 diy,
     * 3 mine.
     */
    @BindViews({R.id.img_home, R.id.img_category, R.id.img_diy, R.id.img_mine})
    public List<ImageView> imageViews;
    @BindViews({R.id.tv_home, R.id.tv_category, R.id.tv_diy, R.id.tv_mine})
    public List<TextView> textViews;

    public HomeFragment homeFragment;
    public CountFragment countFragment;
    public DiyFragment diyFragment;
    public VideoFragment videoFragment;
    public MineFragment mineFragment;
    public FragmentManager fragmentManager;
    /**
     * The fragment now on screen; switchFragment compares against it to skip reselecting the same
     * tab and replaces it after each switch.
     */
    public Fragment currentFragment;

    public BatteryReceiver batteryReceiver;

    /**
     * Written only by BatteryReceiver, whose onReceive runs on the main thread after onCreate
     * returns, so it is still null when onCreate puts it into Home's arguments; later values reach
     * listeners through EventBus.
     */
    public EB_BatteryInfo batteryInfo;

    @OnClick(R.id.ll_diy)
    public void clickDiy(View view) {
        // A click on tab 2 shows VideoFragment, while a granted permission request 101 shows
        // DiyFragment at the same tab index.
        if (videoFragment == null) {
            videoFragment = new VideoFragment();
        }
        switchFragment(currentFragment, videoFragment);
        selectTab(2);
    }
    @OnClick(R.id.ll_mine)
    public void clickMine(View view) {
        if (mineFragment == null) {
            mineFragment = new MineFragment();
        }
        switchFragment(currentFragment, mineFragment);
        selectTab(3);
    }

    @OnClick(R.id.ll_category)
    public void clickCategory(View view) {
        if (countFragment == null) {
            countFragment = new CountFragment();
        }
        switchFragment(currentFragment, countFragment);
        selectTab(1);
    }

    @OnClick(R.id.ll_home)
    public void clickHome(View view) {
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        switchFragment(currentFragment, homeFragment);
        selectTab(0);
    }

    /**
     * Marks the entry at index as selected in both lists and clears every other one, so an index
     * outside 0 to 3 clears all of them. Every call also starts an interstitial load.
     */
    public final void selectTab(int index) {
        FullScreenAdManager fullScreenAdManager = new FullScreenAdManager(this);
        fullScreenAdManager.loadInterstitial("YOUR_AD_UNIT_ID");
        for (int i = 0; i < imageViews.size(); i++) {
            ImageView iv = imageViews.get(i);
            iv.setSelected(i == index);
            textViews.get(i).setSelected(i == index);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // No saved tab fragments are restored after a recreation: the tabs start again from Home
        // below, alone in the container.
        super.onCreate(null);
        // Lets content draw under the status bar and makes the bar transparent; the version guard
        // keeps setStatusBarColor off releases before Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        setContentView(R.layout.activity_main);
        // Must follow setContentView so the tab views exist; it fills imageViews and textViews,
        // which selectTab below reads.
        ButterKnife.bind(this);
        // Needed by both onEventMainThread handlers and undone in onDestroy.
        EventBus.getDefault().register(this);
        registerBatteryReceiver();
        fragmentManager = getSupportFragmentManager();
        // Home is added directly instead of through switchFragment because there is no fragment to
        // hide yet; it gets the same simple-class-name tag that later tabs get.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        homeFragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", batteryInfo);
        homeFragment.setArguments(bundle);
        currentFragment = homeFragment;
        transaction.add(R.id.frameLayout, currentFragment, currentFragment.getClass().getSimpleName()).commit();
        selectTab(0);
        // onRestartClick returns true in both branches. When the server config value is 1, or the
        // user has member status "1" and the current time is still before memberEnd, a
        // RestartEvent is posted at once. Otherwise the RestartEvent is posted from the ad
        // callback, on success and on error alike. For example, a member whose memberEnd has
        // passed takes the ad branch.
        LifeManager.Companion.getInstance().registerRestartCallback(new OnRestartCallback() {
            @Override
            public boolean onRestartClick() {
                MyAppServerConfigInfo appConfigInfo = PrefsStore.getAppConfigInfo(MainActivity.this);
                // 配置关闭广告或会员有效时直接重开，否则先走广告
                if (appConfigInfo.getValue() == 1 || (MyApplication.getUserInfo() != null && "1".equals(MyApplication.getUserInfo().getMemberStatus()) && System.currentTimeMillis() < MyApplication.getUserInfo().getMemberEnd())) {
                    //执行重新开始
                    EventBus.getDefault().post(new RestartEvent());
                } else {
                    FullScreenAdManager fullScreenAdManager = new FullScreenAdManager(MainActivity.this);
                    fullScreenAdManager.setCallback(new ResultListener() {
                        @Override
                        public void success() {
                            EventBus.getDefault().post(new RestartEvent());
                        }

                        @Override
                        public void onError() {
                            EventBus.getDefault().post(new RestartEvent());
                        }
                    });
                }
                return true;
            }

            @Override
            public void onPageStart(@NonNull Fragment fragment) {
                System.out.println("人生重开=================" + fragment.getClass().getSimpleName());
                FullScreenAdManager fullScreenAdManager = new FullScreenAdManager(fragment.getContext());
                fullScreenAdManager.loadInterstitial("YOUR_AD_UNIT_ID");
            }
        });
        FullScreenAdManager fullScreenAdManager = new FullScreenAdManager(this);
        fullScreenAdManager.loadInterstitial("YOUR_AD_UNIT_ID");
    }

    /**
     * Undoes the receiver and EventBus registrations made in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EB_GoLucky event) {
        clickCategory(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (diyFragment == null) {
                        diyFragment = new DiyFragment();
                    }
                    switchFragment(currentFragment, diyFragment);
                    selectTab(2);
                }
            }
        }
    }

    /**
     * Listens for power connect, power disconnect and battery changes. ACTION_BATTERY_CHANGED is
     * sticky, so the current battery state is delivered soon after registration.
     */
    public final void registerBatteryReceiver() {
        batteryReceiver = new BatteryReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryReceiver, intentFilter);
    }

    /**
     * Does nothing when to is already current, so repeated taps neither commit nor load an ad. A
     * fragment is added once under its class simple name and afterwards only hidden and shown,
     * which keeps its views and state. Every caller passes currentFragment as from.
     * commitAllowingStateLoss lets a switch triggered after the state has been saved, for example
     * by an event, go through without throwing.
     */
    public final void switchFragment(Fragment from, Fragment to) {
        if (currentFragment != to) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (to.isAdded()) {//如果该Fragment已经被添加了
                ft.hide(from).show(to).commitAllowingStateLoss();
            } else {
                ft.hide(from).add(R.id.frameLayout, to, to.getClass().getSimpleName()).commitAllowingStateLoss();
            }
            currentFragment = to;
            FullScreenAdManager fullScreenAdManager = new FullScreenAdManager(this);
            fullScreenAdManager.loadInterstitial("YOUR_AD_UNIT_ID");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EB_BackToFront eb_toFront) {
        if (eb_toFront != null) {
            System.out.println("后台切换到前台展示插屏======");
            FullScreenAdManager fullScreenAdManager = new FullScreenAdManager(this);
            fullScreenAdManager.loadInterstitial("YOUR_AD_UNIT_ID");
        }
    }

    /**
     * Builds a new EB_BatteryInfo for every broadcast, so a connect or disconnect event carries
     * only action and isConnection and leaves the level fields unset.
     */
    public class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            EB_BatteryInfo batteryInfo = new EB_BatteryInfo();
            batteryInfo.action = action;
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                Log.d("battery", "receive the battery's change,action is:" + action);
                int currentLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                Log.d("battery", "the battery level is:" + currentLevel);
                int maxLevel = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                // The percentage is computed in integer arithmetic before it is widened to float:
                // level 57 of scale 100 gives 57, and 199 of 200 gives 99 because the remainder is
                // dropped.
                float batteryLevel = currentLevel * 100 / maxLevel;
                int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
                int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING);
                int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB);
                System.out.println("充电方式:" + plugged);
                batteryInfo.currentLevel = currentLevel;
                batteryInfo.maxLevel = maxLevel;
                batteryInfo.temperature = temperature;
                batteryInfo.voltage = voltage;
                // Reads as connected while charging or at 100 percent, whatever the status says,
                // so a full battery counts as connected even when its status is not charging.
                if (status == BatteryManager.BATTERY_STATUS_CHARGING ||
                        batteryLevel >= 100.0f) {
                    batteryInfo.isConnection = true;
                } else {
                    batteryInfo.isConnection = false;
                }
            } else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
                Log.d("battery", "the usb is connected");
                batteryInfo.isConnection = true;
            } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
                Log.d("battery", "the usb is disconnected");
                batteryInfo.isConnection = false;
            }
            // The outer field is replaced before posting, so anything reading it after the event
            // sees the same snapshot.
            MainActivity.this.batteryInfo = batteryInfo;
            EventBus.getDefault().post(batteryInfo);
        }
    }
}
