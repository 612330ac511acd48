/*
 * Runs a camera screen on the legacy Camera API: onResume opens a camera, the SurfaceHolder
 * callbacks start its preview, and a shot goes through pictureCallback to a JPEG file, while a
 * gallery pick returns through onActivityResult. Both paths end in showResult, which decodes the
 * file, rotates it for display and swaps the capture panel for the result panel. The shared fields
 * camera, currentFacing, fromCamera, imagePath and rotation carry state between these steps.
 * Starting recognition waits for the full-screen ad callback, then saves a history entry and opens
 * a result screen after a random delay. The tabs and the starting type come from the launch extras
 * read in initTabs.
 */
package com.hh.scan.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.hh.scan.adUtils.FullScreenAdManager;
import com.hh.scan.bean.HomeMenuBean;
import com.hh.scan.bean.RecognitionData;
import com.hh.scan.interceptors.ResultListener;
import com.hh.scan.shibie.R;
import com.hh.scan.utils.PrefsStore;
import com.hh.scan.utils.RecognitionUtils;
import com.hh.scan.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * 拍照
 */
public class TakePhotoActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    /**
     * Index of the tab selected at start; replaced by the "position" extra when the screen is
     * launched with extras.
     */
    public int position = 0;
    public int type = 0;
    /**
     * Default tab labels, used only when the screen is launched without extras; initTabs replaces
     * the list otherwise.
     */
    public ArrayList<HomeMenuBean> menuItems = new ArrayList<>(Arrays.asList(
            new HomeMenuBean(R.drawable.ic_photo_flower, "花草树木"),
            new HomeMenuBean(R.drawable.ic_photo_fruit, "果蔬菜品"),
            new HomeMenuBean(R.drawable.ic_photo_dish, "菜品识别"),
            new HomeMenuBean(R.drawable.ic_photo_guidepost, "地标识别"),
            new HomeMenuBean(R.drawable.ic_photo_animal, "动物识别"),
            new HomeMenuBean(R.drawable.ic_photo_brand, "品牌识别"),
            new HomeMenuBean(R.drawable.ic_photo_money, "货币识别"),
            new HomeMenuBean(R.drawable.ic_photo_redwine, "红酒识别")));
    @BindView(R.id.img_tip)
    public ImageView img_tip;
    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;

    @BindView(R.id.cl_result)
    public ConstraintLayout cl_result;
    @BindView(R.id.cl_take)
    public ConstraintLayout cl_take;
    @BindView(R.id.img_result)
    public ImageView img_result;
    @BindView(R.id.ll_loading)
    public LinearLayout ll_loading;
    @BindView(R.id.ima_loading)
    public ImageView img_loading;
    public SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;
    /**
     * Null while released: onPause and surfaceDestroyed clear it, and onResume opens it again.
     */
    public Camera camera;
    /**
     * Path of the image on the result panel, set by showResult and read by rotateImage and by the
     * start button.
     */
    public String imagePath;
    /**
     * 拍照响应
     */
    public Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // The file lives in the app-specific external folder "photoRecognition" and is named
            // by the current time in milliseconds, so two shots in the same millisecond reuse the
            // name; the delete step lets the newer shot replace the older one.
            File pictureFile = new File(TakePhotoActivity.this.getExternalFilesDir("photoRecognition"), System.currentTimeMillis() + ".jpg");
            try {
                if (pictureFile.exists()) {
                    pictureFile.delete();
                }
                pictureFile.createNewFile();
                try (FileOutputStream pictureOutputStream = new FileOutputStream(pictureFile)) {
                    pictureOutputStream.write(data);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Set before showResult because showResult reads it to turn the decoded JPEG by 90
            // degrees; setDisplayOrientation turns only the preview, not the saved picture data.
            fromCamera = true;
            // If writing failed, the file does not decode, and showResult falls back to the
            // capture panel.
            showResult(pictureFile.getPath());
            //重新开始预览
            startPreview(TakePhotoActivity.this.camera, surfaceHolder);
        }
    };

    /**
     * Display rotation in degrees. showResult sets it to 90 for camera shots or 0 for picks, and
     * each rotateImage call adds 90 without wrapping at 360.
     */
    public int rotation = 0;
    /**
     * Saved in the history entry and passed to the result screen; it also picks the starting
     * rotation in showResult.
     */
    public boolean fromCamera = false;
    /**
     * Time of the last accepted tap, for the one-second guard in clickView.
     */
    public long lastClickTime = 0;

    /**
     * Opens the screen with type and position extras; having any extras later routes recognition
     * to ResultActivity.
     */
    public static void start(Context context, int type, int position) {
        Intent intent = new Intent(context, TakePhotoActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * Also passes a path, which initTabs shows at once on the result panel instead of waiting for
     * a shot.
     */
    public static void startWithPath(Context context, int type, int position, String path) {
        Intent intent = new Intent(context, TakePhotoActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("position", position);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    /**
     * Decodes the file again on every call and applies the running total, so a camera shot shows
     * at 180 after one tap and at 270 after two. Only the displayed bitmap turns: the file is
     * unchanged, and recognition still receives the unrotated path.
     */
    public void rotateImage() {
        Bitmap orgBitmap = BitmapFactory.decodeFile(imagePath);

        rotation += 90;
        Matrix rotateMatrix = new Matrix();
        rotateMatrix.postRotate(rotation);

        Bitmap rotatedBitmap = Bitmap.createBitmap(orgBitmap, 0, 0, orgBitmap.getWidth(), orgBitmap.getHeight(), rotateMatrix, true);
        img_result.setImageBitmap(rotatedBitmap);

        orgBitmap.recycle();
    }

    @OnClick({R.id.tv_gallery, R.id.tv_change, R.id.commitView, R.id.img_back, R.id.img_turn, R.id.ll_start, R.id.tv_rotation, R.id.tv_restart})
    public void clickView(View view) {
        // Taps within 1000 ms of the last accepted one are dropped: taps at 0 ms and 600 ms run
        // only the first, and a tap at 1200 ms runs again.
        if ((System.currentTimeMillis() - lastClickTime) < 1000) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        switch (view.getId()) {
            case R.id.tv_gallery:
                openGallery();
                break;
            case R.id.tv_change:
                toggleFlash();
                break;
            case R.id.commitView:
                takePicture();
                break;
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.img_turn:
                try {
                    switchCamera();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_start:
                // Recognition starts whether the ad succeeds or fails, so an ad error never blocks
                // the flow.
                new FullScreenAdManager(TakePhotoActivity.this).setCallback(new ResultListener() {
                    @Override
                    public void onError() {
                        startRecognition(imagePath);
                    }

                    @Override
                    public void success() {
                        startRecognition(imagePath);
                    }
                });
                break;
            case R.id.tv_rotation:
                rotateImage();
                break;
            case R.id.tv_restart:
                resetCapture();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one sent by openGallery.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            // Cleared before showResult so the picked image is shown unrotated.
            fromCamera = false;
            showResult(RecognitionUtils.getPathFromUri(this, uri));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 21 and later the layout extends under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        setContentView(R.layout.activity_take_photo);
        // Binding must come before initTabs, which uses tabLayout and may call showResult on the
        // bound views.
        ButterKnife.bind(this);
        surfaceView = findViewById(R.id.surfaceView);
        surfaceHolder = surfaceView.getHolder();
        // The surface callbacks below start, restart and release the camera as the surface
        // changes.
        surfaceHolder.addCallback(this);
        surfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the preview asks the camera to focus once, with no callback.
                camera.autoFocus(null);
            }
        });
        initTabs();
    }

    /**
     * Holds the delayed opening of the result; leaving the screen cancels it.
     */
    public Handler recognitionHandler = new Handler();

    @Override
    public void onDestroy() {
        super.onDestroy();
        recognitionHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        releaseCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first onResume opens the camera; surfaceCreated starts the preview again once the
        // surface exists.
        if (camera == null) {
            camera = openCamera(currentFacing);
            if (surfaceHolder != null) {
                startPreview(camera, surfaceHolder);
            }
        }
    }

    /**
     * Updated by openCamera on every call, even when no camera is found for that side.
     */
    public int currentFacing = CameraInfo.CAMERA_FACING_BACK;
    public int backFacing = CameraInfo.CAMERA_FACING_BACK;
    public int frontFacing = CameraInfo.CAMERA_FACING_FRONT;

    /**
     * Releases the running camera only after the surface has been created, then opens the other
     * side. From the back camera this tries the front one; openCamera records front as current, so
     * if that fails the check below reopens the back camera.
     */
    public final void switchCamera() throws IOException {
        if (isSurfaceCreated) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.lock();
            camera.release();
            camera = null;
        }
        if (currentFacing == backFacing) {
            camera = openCamera(frontFacing);
        } else if (currentFacing == frontFacing) {
            camera = openCamera(backFacing);
        }
        // With no camera on that side, the other one is opened again.
        if (camera == null) {
            camera = openCamera(currentFacing == backFacing ? frontFacing : backFacing);
        }
        startPreview(camera, surfaceHolder);
    }

    /**
     * The history entry is saved before the spinner starts. After the delay, OldResultActivity
     * (started without extras) or ResultActivity opens and this screen finishes.
     */
    public final void startRecognition(String path) {
        // The history entry is written before the delay, so it stays even if the user leaves
        // before the result opens.
        RecognitionData data = new RecognitionData();
        data.isFromCamera = fromCamera;
        data.path = path;
        data.type = type;
        data.time = System.currentTimeMillis();
        PrefsStore.addHistory(this, data);

        ll_loading.setVisibility(View.VISIBLE);
        Animation rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnim.setInterpolator(lin);
        img_loading.startAnimation(rotateAnim);

        // nextInt(4) gives 0 to 3, so the delay is 1000, 2000, 3000 or 4000 ms.
        recognitionHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent;
                if (getIntent().getExtras() == null) {
                    // The default tabs are the recognition types, so the selected tab is the type.
                    intent = new Intent(TakePhotoActivity.this, OldResultActivity.class);
                    intent.putExtra("type", tabLayout.getSelectedTabPosition());
                } else {
                    intent = new Intent(TakePhotoActivity.this, ResultActivity.class);
                    intent.putExtra("type", type);
                }
                // The path is passed unchanged; any rotation made with rotateImage is not applied
                // to it.
                intent.putExtra("path", path);
                intent.putExtra("fromCamera", fromCamera);
                startActivity(intent);
                TakePhotoActivity.this.finish();
            }
        }, (new Random().nextInt(4) + 1) * 1000);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Restarts the preview so it picks up the surface's new size or format.
        camera.stopPreview();
        startPreview(camera, surfaceHolder);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(camera, surfaceHolder);
        // switchCamera checks this flag before releasing the running camera.
        isSurfaceCreated = true;
    }

    public boolean isSurfaceCreated = false;

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releases the camera when its display surface goes away; onResume reopens it.
        releaseCamera();
        if (isSurfaceCreated) {
            isSurfaceCreated = false;
        }
    }


    /**
     * With extras, type 0 gives five scrollable tabs and any other type gives three fixed tabs;
     * without extras the eight default tabs stay and position stays 0. A non-empty "path" extra
     * shows that image at once. The position must index one of the tabs in use.
     */
    public final void initTabs() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type");
            position = bundle.getInt("position");
            if (type == 0) {
                menuItems = new ArrayList<>(Arrays.asList(
                        new HomeMenuBean("万物识别"),
                        new HomeMenuBean("拍照识字"),
                        new HomeMenuBean("扫描热量"),
                        new HomeMenuBean("鉴别花草"),
                        new HomeMenuBean("图搜动物")));
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            } else {
                menuItems = new ArrayList<>(Arrays.asList(
                        new HomeMenuBean("一秒数豆子"),
                        new HomeMenuBean("一秒数竹签"),
                        new HomeMenuBean("钢筋计数")));
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            }

            String path = this.getIntent().getExtras().getString("path");
            if (!TextUtils.isEmpty(path)) {
                showResult(path);
            }
        }

        // Each tab gets a custom view; the starting tab is styled by hand here because the
        // listener is not attached yet.
        for (int i = 0; i < menuItems.size(); i++) {
            final TabLayout.Tab tab = tabLayout.newTab();
            View view = LayoutInflater.from(this).inflate(R.layout.tab_item_camera, null);
            final TextView textView = view.findViewById(R.id.textView);
            final View circleView = view.findViewById(R.id.circleView);
            textView.setText(menuItems.get(i).getName());
            if (i == position) {
                circleView.setVisibility(View.VISIBLE);
                textView.setTextColor(getResources().getColor(R.color.white));
            } else {
                circleView.setVisibility(View.INVISIBLE);
                textView.setTextColor(getResources().getColor(R.color.tab_gray_text_color));
            }
            tab.setCustomView(view);
            tabLayout.addTab(tab);
        }

        // TabLayout selects the first added tab on its own, so select() below fires onTabSelected
        // and onTabUnselected only when position is not 0; at 0 it is a reselect, which does
        // nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                TextView textView = view.findViewById(R.id.textView);
                View circleView = view.findViewById(R.id.circleView);
                circleView.setVisibility(View.VISIBLE);
                textView.setTextColor(getResources().getColor(R.color.white));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                TextView textView = view.findViewById(R.id.textView);
                View circleView = view.findViewById(R.id.circleView);
                circleView.setVisibility(View.INVISIBLE);
                textView.setTextColor(getResources().getColor(R.color.tab_gray_text_color));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        tabLayout.getTabAt(position).select();
    }

    /**
     * Scans every camera and keeps the last index seen for each side: with cameras back, front,
     * back at 0, 1, 2, the back index is 2. Returns null when no camera faces the requested side.
     */
    @SuppressLint("NewApi")
    public final Camera openCamera(int facing) {
        int frontIndex = -1;
        int backIndex = -1;
        int cameraCount = Camera.getNumberOfCameras();
        CameraInfo info = new CameraInfo();
        for (int cameraIndex = 0; cameraIndex < cameraCount; cameraIndex++) {
            Camera.getCameraInfo(cameraIndex, info);
            if (info.facing == CameraInfo.CAMERA_FACING_BACK) {
                backIndex = cameraIndex;
            } else if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
                frontIndex = cameraIndex;
            }
        }
        // Recorded before opening, so currentFacing changes even when null is returned.
        currentFacing = facing;
        if (currentFacing == backFacing) {
            if (backIndex != -1) {
                return Camera.open(backIndex);
            }
        } else if (currentFacing == frontFacing) {
            if (frontIndex != -1) {
                return Camera.open(frontIndex);
            }
        }
        return null;
    }

    /**
     * The result arrives in onActivityResult with request code 1.
     */
    public final void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }

    /**
     * 释放相机资源
     */
    public final void releaseCamera() {
        // The null check lets onPause and surfaceDestroyed both call this without harm.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public final void showResult(String path) {
        // Rotation is reset for every new image, so turns from an earlier image do not carry over.
        rotation = 0;

        imagePath = path;

        img_result.setVisibility(View.VISIBLE);
        Matrix matrix = new Matrix();
        rotation = fromCamera ? 90 : 0;
        matrix.setRotate(rotation);

        Bitmap resultBitmap = BitmapFactory.decodeFile(path);
        // A file that does not decode (a failed write, an unreadable pick) goes back to capture.
        if (resultBitmap == null) {
            ToastUtils.showToast(this, "该图片已不存在");
            resetCapture();
            return;
        }
        Bitmap rotatedBitmap = Bitmap.createBitmap(resultBitmap, 0, 0, resultBitmap.getWidth(), resultBitmap.getHeight(), matrix, true);
        img_result.setImageBitmap(rotatedBitmap);

        cl_result.setVisibility(View.VISIBLE);
        cl_take.setVisibility(View.GONE);
    }

    /**
     * Only swaps the panels back; imagePath keeps the last image.
     */
    public final void resetCapture() {
        cl_take.setVisibility(View.VISIBLE);
        cl_result.setVisibility(View.GONE);
        img_result.setVisibility(View.GONE);
    }

    /**
     * Switches only between off and torch; any other flash mode, or none, leaves the parameters as
     * they are.
     */
    public void toggleFlash() {
        Parameters params = camera.getParameters();
        if (Parameters.FLASH_MODE_OFF.equals(params.getFlashMode())) {
            params.setFlashMode(Parameters.FLASH_MODE_TORCH);
            camera.setParameters(params);
        } else if (Parameters.FLASH_MODE_TORCH.equals(params.getFlashMode())) {
            params.setFlashMode(Parameters.FLASH_MODE_OFF);
            camera.setParameters(params);
        }
    }

    public void takePicture() {
        //设置参数并拍照
        Parameters params = camera.getParameters();
        params.setPictureFormat(ImageFormat.JPEG);// 设置拍照后存储的图片格式
        // Fixed-focus cameras (many front ones) refuse auto focus.
        if (params.getSupportedFocusModes().contains(Parameters.FOCUS_MODE_AUTO)) {
            params.setFocusMode(Parameters.FOCUS_MODE_AUTO);
        }

        camera.setParameters(params);
        // Only the JPEG callback is given, so pictureCallback receives the compressed bytes.
        camera.takePicture(null, null, pictureCallback);
    }

    /**
     * The fixed 90-degree display orientation matches a portrait screen on a sensor mounted
     * sideways; IOExceptions are only printed.
     */
    public final void startPreview(Camera camera, SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.setDisplayOrientation(90);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
