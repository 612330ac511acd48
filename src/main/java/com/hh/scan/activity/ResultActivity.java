/*
 * Displays one photo by path, turned 90 degrees when it came from the camera, with a banner ad in
 * frameLayout and three actions. startResultActivity packs the type, path and camera flag that
 * initView reads back during onCreate. The back button returns to the previous screen. The left
 * button builds a confirmation dialog whose confirm step deletes the history entry for this path.
 * The right button opens TakePhotoActivity for the same result type and closes this screen.
 */
package com.hh.scan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hh.scan.adUtils.AdBanner;
import com.hh.scan.bean.EB_GoAli;
import com.hh.scan.dialog.LogoutDialog;
import com.hh.scan.shibie.R;
import com.hh.scan.utils.PrefsStore;
import com.hh.scan.utils.ToastUtils;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResultActivity extends AppCompatActivity {


    @BindView(R.id.imageView)
    public ImageView imageView;

    @BindView(R.id.frameLayout)
    public FrameLayout frameLayout;

    /**
     * 图片路径
     */
    public String imagePath;
    /**
     * 是否来自拍照
     */
    public boolean fromCamera = false;
    /**
     * 结果类型
     */
    public int resultType = 0;


    @OnClick({R.id.img_back, R.id.tv_left, R.id.tv_right})
    public void clickView(View view) {
        // Clicks within 1000 ms of the last accepted one are ignored. lastClickTime starts at 0,
        // so the first click passes.
        if ((System.currentTimeMillis() - lastClickTime) < 1000) {
            return;
        }
        lastClickTime = System.currentTimeMillis();

        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.tv_left:
                new LogoutDialog(this, "确定删除该条记录吗？", new LogoutDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The history entry is found by imagePath. The screen stays open and still
                        // shows the image after deletion.
                        PrefsStore.removeHistory(ResultActivity.this, imagePath);
                        ToastUtils.showToast(ResultActivity.this, "删除成功！");
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.tv_right:
                // Starts a new capture with the same resultType, and finish removes this screen so
                // going back skips it.
                TakePhotoActivity.start(this, resultType, 0);
                finish();
                break;
        }
    }


    public final void initView() {

        if (getIntent().getExtras() != null) {
            imagePath = (String) getIntent().getExtras().get("path");
            fromCamera = getIntent().getExtras().getBoolean("fromCamera");
            resultType = getIntent().getExtras().getInt("type");
        }

        // An empty path or a missing file only shows a toast, and imageView stays blank.
        if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
            showImage(imagePath);
        } else {
            ToastUtils.showToast(ResultActivity.this, "该图片已不存在");
        }

    }


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String encodeImage = (String) msg.obj;
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        setContentView(R.layout.activity_result);
        // Binding comes before initView, because showImage writes to imageView.
        ButterKnife.bind(this);

        //初始化界面
        initView();

        // The banner is loaded after binding, because it is placed in the bound frameLayout.
        new AdBanner(this).loadBanner(frameLayout, "YOUR_BANNER_AD_ID");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EB_GoAli event) {
        boolean goAli = event.goAli;
    }

    @Override
    public void onResume() {
        super.onResume();


    }


    public long lastClickTime = 0;

    /**
     * 显示图片
     *
     * @param imagePath
     */
    public final void showImage(String imagePath) {
        Matrix matrix = new Matrix();
        // Camera images are rotated 90 degrees. A file that does not decode leaves imageView blank.
        matrix.setRotate(fromCamera ? 90 : 0);
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap == null) {
            ToastUtils.showToast(ResultActivity.this, "该图片已不存在");
            return;
        }
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        imageView.setImageBitmap(bitmap);
    }


    /**
     * The extra keys "type", "path" and "fromCamera" must match the ones initView reads.
     */
    public static void startResultActivity(Context context, int type, String filePath ,boolean fromCamera) {
        context.startActivity(new Intent(context, ResultActivity.class)
                .putExtra("type", type)
                .putExtra("path", filePath)
                .putExtra("fromCamera", fromCamera));
    }

}
