/*
 * Hosts a counting screen with camera and gallery entry points and a banner ad. Each camera tile
 * asks for storage and camera permissions and, once granted, opens TakePhotoActivity in mode 1
 * with the tile's index. The gallery tile launches the system picker directly, and its result
 * under request code 1002 is turned into a file path and passed to TakePhotoActivity. The banner
 * is rebuilt on each resume while not hidden, and each time the fragment is shown after its view
 * was created. onDestroy then destroys it.
 */
package com.hh.scan.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hh.scan.activity.TakePhotoActivity;
import com.hh.scan.adUtils.AdBanner;
import com.hh.scan.shibie.R;
import com.hh.scan.utils.RecognitionUtils;
import com.hh.scan.utils.ToastUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

public class CountFragment extends Fragment {
    @BindView(R.id.frameLayout)
    public FrameLayout frameLayout;

    public AdBanner adBanner;
    public Unbinder unbinder;
    /**
     * Set once the view is bound, so onHiddenChanged never loads an ad before frameLayout exists.
     */
    public boolean created = false;//是否创建
    /**
     * Holds the last value from onHiddenChanged; onResume skips the ad while the fragment is
     * hidden.
     */
    public boolean hidden = false;//是否隐藏

    /**
     * ll_auto and rl_count_0 both open the camera with index 0. isGallery is false on every call
     * here, so the granted callback always starts the camera for these clicks.
     */
    @OnClick({R.id.ll_auto, R.id.ll_gallery, R.id.rl_count_0, R.id.rl_count_1, R.id.rl_count_2})
    public void clickView(View v) {
        switch (v.getId()) {
            case R.id.ll_auto:
                requestPermissionAndTakePhoto(0, false);
                break;
            case R.id.ll_gallery:
                pickImage();
                break;
            case R.id.rl_count_0:
                requestPermissionAndTakePhoto(0, false);
                break;
            case R.id.rl_count_1:
                requestPermissionAndTakePhoto(1, false);
                break;
            case R.id.rl_count_2:
                requestPermissionAndTakePhoto(2, false);
                break;
        }
    }

    /*
  申请banner广告
   */
    public void loadAd() {
        // The previous banner is destroyed before a new one is created, so repeated resume or show
        // events keep at most one banner alive in this fragment.
        if (adBanner != null)
            adBanner.destroy();
        adBanner = new AdBanner(getActivity());
        adBanner.loadBanner(frameLayout, "YOUR_BANNER_AD_ID");
    }

    private void requestPermissionAndTakePhoto(int index, boolean isGallery) {
        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };

        // index and isGallery are captured by the granted callback. A rationale request shows the
        // same tip as a denial.
        AndPermission.with(getActivity())
                .runtime()
                .permission(permissions)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        if (!isGallery) {
                            TakePhotoActivity.start(getActivity(), 1, index);
                        } else {
                            pickImage();
                        }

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
     * 授权提示
     */
    private void showPermissionTip(List<String> permissions) {
        // Each permission maps to a label, and READ_EXTERNAL_STORAGE or any other name gets an
        // empty one. Example: [READ, WRITE, CAMERA] gives "读写文件权限,访问摄像头权限", because the empty READ
        // label leaves the builder empty. A null list shows no toast.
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
            ToastUtils.showToast(getActivity(), "您未同意" + builder.toString() + ",请到手机设置中同意权限后再试！");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from pickImage is handled, and a cancelled pick is ignored. The
        // path resolved from the URI opens TakePhotoActivity in mode 1 with index 0.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            String filePath = RecognitionUtils.getPathFromUri(getActivity(), uri);
            TakePhotoActivity.startWithPath(getActivity(), 1, 0, filePath);
        }
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 1002);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_count, null);
        unbinder = ButterKnife.bind(this, view);

        created = true;
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind clears frameLayout and the click listeners; calling it a second time throws,
        // because the binding drops its target on the first call.
        unbinder.unbind();
        if (adBanner != null) {
            adBanner.destroy();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        System.out.println("isCreate=====" + created + "hidden===========" + hidden);
        this.hidden = hidden;
        if (created && !hidden) {
            loadAd();

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (!hidden) {
            loadAd();
        }


    }

}
