/*
 * Home screen with five scan tiles, a "more" link, a fruit encyclopedia grid and a banner ad. Each
 * scan tile requests storage and camera permissions and, on grant, opens TakePhotoActivity in mode
 * 0 with the tile's index. A grid tap opens WebViewActivity with the fruit's name and a URL built
 * from that name. View creation fills the list, binds the adapter, registers with EventBus and
 * sets the agree flag; onDestroy unbinds, destroys the banner and unregisters. The banner reloads
 * on resume while not hidden, and on each show after the view exists.
 */
package com.hh.scan.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hh.scan.activity.BaikeActivity;
import com.hh.scan.activity.TakePhotoActivity;
import com.hh.scan.activity.WebViewActivity;
import com.hh.scan.adUtils.AdBanner;
import com.hh.scan.adapter.BaikeAdapter;
import com.hh.scan.bean.BaikeInfo;
import com.hh.scan.bean.EB_BatteryInfo;
import com.hh.scan.bean.EB_GoAli;
import com.hh.scan.shibie.R;
import com.hh.scan.utils.MiscUtils;
import com.hh.scan.utils.PrefsStore;
import com.hh.scan.utils.ToastUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends Fragment {
    @BindView(R.id.frameLayout)
    public FrameLayout frameLayout;
    @BindView(R.id.gv_fruit)
    public GridView gridView;
    public Unbinder unbinder;
    /**
     * Set once the view is bound, so onHiddenChanged only loads an ad after frameLayout exists.
     */
    public boolean created = false;//是否创建

    public ArrayList<BaikeInfo> baikeList = new ArrayList<>();
    public BaikeAdapter adapter;
    /**
     * Holds the last value from onHiddenChanged; onResume skips the ad while hidden.
     */
    public boolean hidden = false;//是否隐藏
    public AdBanner adBanner;

    /**
     * The five scan tiles map to indices 0 to 4 in order; tv_more opens BaikeActivity without
     * asking for permissions.
     */
    @OnClick({R.id.ll_scan_0, R.id.rl_scan_1, R.id.rl_scan_2, R.id.rl_scan_3, R.id.rl_scan_4, R.id.tv_more})
    public void clickView(View v) {


        switch (v.getId()) {
            case R.id.ll_scan_0:
                requestPermissionAndOpen(0);
                break;
            case R.id.rl_scan_1:
                requestPermissionAndOpen(1);
                break;
            case R.id.rl_scan_2:
                requestPermissionAndOpen(2);
                break;
            case R.id.rl_scan_3:
                requestPermissionAndOpen(3);
                break;
            case R.id.rl_scan_4:
                requestPermissionAndOpen(4);
                break;
            case R.id.tv_more:
                startActivity(new Intent(getActivity(), BaikeActivity.class));
                break;
        }
    }

    /*
   申请banner广告
    */
    public void loadAd() {
        // The previous banner is destroyed before a new one is created, so this fragment keeps at
        // most one banner alive.
        if (adBanner != null)
            adBanner.destroy();
        adBanner = new AdBanner(getActivity());
        adBanner.loadBanner(frameLayout, "YOUR_BANNER_AD_ID");
    }


    /**
     * index is captured by the granted callback and passed with mode 0. A rationale request shows
     * the same tip as a denial.
     */
    private void requestPermissionAndOpen(int index) {
        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
        AndPermission.with(getActivity())
                .runtime()
                .permission(permissions)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        TakePhotoActivity.start(getActivity(), 0, index);

                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {

                        showPermissionTip(data);
                    }
                })
                .rationale(new Rationale<List<String>>() {
                    @Override
                    public void showRationale(Context context, List<String> data, final RequestExecutor executor) {

                        showPermissionTip(data);
                    }
                })
                .start();

    }

    /**
     * List order is grid order; each name later serves as the WebView title and as the input to
     * MiscUtils.getBaikeUrl.
     */
    private void initData() {
        baikeList.add(new BaikeInfo("苹果", R.drawable.ic_fruit_0));
        baikeList.add(new BaikeInfo("橘子", R.drawable.ic_fruit_1));
        baikeList.add(new BaikeInfo("柠檬", R.drawable.ic_fruit_2));
    }

    /**
     * 授权提示
     */
    private void showPermissionTip(List<String> permissions) {
        // Only WRITE_EXTERNAL_STORAGE and CAMERA get labels; other names add an empty one.
        // Example: [CAMERA] gives "您未同意访问摄像头权限,请到手机设置中同意权限后再试！". A null list shows no toast.
        if (permissions != null) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < permissions.size(); i++) {
                String groupName = "";
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions.get(i)))
                    groupName = "读写文件权限";
                if (Manifest.permission.CAMERA.equals(permissions.get(i)))
                    groupName = "访问摄像头权限";

                if (TextUtils.isEmpty(builder.toString()))
                    builder.append(groupName);
                else
                    builder.append("," + groupName);
            }
            ToastUtils.showToast(getActivity(),"您未同意" +builder.toString()+",请到手机设置中同意权限后再试！");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroy; the subscriber methods below run on the main
        // thread.
        EventBus.getDefault().register(this);

        created = true;

        initData();
        adapter = new BaikeAdapter(getActivity(), baikeList);
        gridView.setAdapter(adapter);
        // Runs on every view creation, so the stored agree flag is set to true whenever this
        // screen is built.
        PrefsStore.setAgree(getActivity(), true);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes baikeList directly, the same list handed to the adapter.
                WebViewActivity.startWithUrl(getActivity(), baikeList.get(position).name, MiscUtils.getBaikeUrl(baikeList.get(position).name));
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind clears the bound views and the click listeners; the banner and the EventBus
        // registration are released after it.
        unbinder.unbind();
        if (adBanner != null) {
            adBanner.destroy();
        }
        EventBus.getDefault().unregister(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EB_BatteryInfo message) {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EB_GoAli message) {

        if (message.goAli) {

        }


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        System.out.println("isCreate=====" + created + "hidden===========" + hidden);
        // Stored so that a later onResume knows whether to load the ad.
        this.hidden = hidden;
        if (created && !hidden) {
            loadAd();

        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to a visible home screen replaces the banner with a
        // new one.
        if (!hidden) {
            loadAd();

        }
    }
}
