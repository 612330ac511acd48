/*
 * Shows a photo and its recognition results, one pager page per candidate, taken either from a
 * saved record passed in the intent or from a fresh call to a recognition service. onCreate binds
 * the views and runs initView, which reads the extras and may draw a saved record's image. The
 * first onResume then opens BecomeVipActivity for non-members or goes straight to
 * showInterstitialAd, whose callback either builds pages from the saved record or calls reload.
 * reload refreshes the token if needed, decodes and scales the file on a worker thread, and passes
 * the Base64 text through handler to recognize; its ResultCallback parses the reply, stores it in
 * history and builds the pages. The steps share their state through fields: imagePath, fromCamera,
 * resultType, recognitionData, collectViews and the ad flags adPending, fromAli and resumeCount.
 */
package com.hh.scan.activity;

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
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hh.scan.MyApplication;
import com.hh.scan.adUtils.FullScreenAdManager;
import com.hh.scan.adapter.ResultViewPagerAdapter;
import com.hh.scan.bean.BaiduTokenResult;
import com.hh.scan.bean.EB_GoAli;
import com.hh.scan.bean.RecognitionData;
import com.hh.scan.interceptors.ResultListener;
import com.hh.scan.net.ApiHelper;
import com.hh.scan.net.interceptors.ApiCallback;
import com.hh.scan.shibie.R;
import com.hh.scan.utils.GlideImageUtils;
import com.hh.scan.utils.PrefsStore;
import com.hh.scan.utils.RecognitionUtils;
import com.hh.scan.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * There are two ways in: an intent with path, fromCamera and type for a new photo, or one with no
 * path whose data extra holds a saved RecognitionData.
 */
public class OldResultActivity extends AppCompatActivity {


    @BindView(R.id.imageView)
    public ImageView imageView;

    @BindView(R.id.ll_count)
    public LinearLayout ll_count;

    @BindView(R.id.viewpager)
    public ViewPager viewPager;

    /**
     * Filled in the order tv_num1, tv_num2, tv_num3, so indexes 0 to 2 are the page-counter labels
     * used by updatePageIndicator and updateResultViews.
     */
    @BindViews({R.id.tv_num1, R.id.tv_num2, R.id.tv_num3})
    public List<TextView> textViews;


    /**
     * 图片路径
     */
    public String imagePath;
    /**
     * 是否来自拍照
     */
    public boolean fromCamera = false;

    //返回按钮
    @OnClick({R.id.img_back})
    public void clickView(View view) {
        // Clicks within 1000 ms of the last accepted one are dropped. lastClickTime starts at 0,
        // so the first click always passes.
        if ((System.currentTimeMillis() - lastClickTime) < 1000) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
        }
    }


    /**
     * 结果类型
     */
    public int resultType = 0;

    /**
     * Set from EB_GoAli events. While it is true, onResume does not show a pending ad.
     */
    public boolean fromAli = false;

    /**
     * Counts onResume calls. Only call 0 decides between the VIP screen and the ad.
     */
    public int resumeCount = 0;

    //结果数据
    public RecognitionData recognitionData;

    /**
     * A missing file only shows a toast here and never stops the activity. With a path extra, the
     * image is not drawn yet, because reload draws it after the ad callback.
     */
    public final void initView() {
        if (getIntent().getExtras() != null) {
            imagePath = (String) getIntent().getExtras().get("path");
            fromCamera = getIntent().getExtras().getBoolean("fromCamera");
            resultType = getIntent().getExtras().getInt("type");
        }

        if (TextUtils.isEmpty(imagePath)) {
            // Saved-record case: its path replaces imagePath, so later steps read the same file.
            recognitionData = (RecognitionData) getIntent().getExtras().get("data");
            if (recognitionData != null) {
                imagePath = recognitionData.path;

                if (new File(imagePath).exists()) {
                    showImage(recognitionData.path);
                } else {
                    ToastUtils.showToast(OldResultActivity.this, "该图片已不存在");
                }
            }
        } else {
            if (!new File(imagePath).exists()) {
                ToastUtils.showToast(OldResultActivity.this, "该图片已不存在");
            }
        }

    }


    /**
     * Marks the selected page: tv_num1 for page 0, tv_num3 for the last page, and tv_num2 for page
     * 1 only with three or more results. With two results tv_num2 stays GONE and tv_num3 (preset
     * to "2/2") marks page 1. Example: three results and page 1 give tv_num1 and tv_num3 INVISIBLE
     * and tv_num2 VISIBLE. Indexes above 2 change nothing.
     */
    public final void updatePageIndicator(int index) {

        switch (index) {
            case 0:
                textViews.get(0).setVisibility(View.VISIBLE);
                textViews.get(2).setVisibility(View.INVISIBLE);

                if (recognitionData.list.size() == 2) { //如果有两个
                    textViews.get(1).setVisibility(View.GONE);
                } else {
                    textViews.get(1).setVisibility(View.INVISIBLE);
                }
                break;
            case 1:
                textViews.get(0).setVisibility(View.INVISIBLE);
                if (recognitionData.list.size() == 2) { //如果有两个
                    textViews.get(1).setVisibility(View.GONE);
                    textViews.get(2).setVisibility(View.VISIBLE);
                } else {
                    textViews.get(1).setVisibility(View.VISIBLE);
                    textViews.get(2).setVisibility(View.INVISIBLE);
                }
                break;
            case 2:
                textViews.get(0).setVisibility(View.INVISIBLE);
                textViews.get(2).setVisibility(View.VISIBLE);
                if (recognitionData.list.size() == 2) { //如果有两个
                    textViews.get(1).setVisibility(View.GONE);
                } else {
                    textViews.get(1).setVisibility(View.INVISIBLE);
                }
                break;
        }
    }


    /**
     * Scales the bitmap so its shorter side becomes 600 px and keeps the aspect ratio, so small
     * images are enlarged too. Example: 1200×800 gives target 800 and scale 0.75, so 900×600;
     * 300×400 gives scale 2.0, so 600×800.
     */
    public final Bitmap scaleBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        double target;
        if (w > h) {
            target = h;
        } else {
            target = w;
        }
        float scale = (float) (600.0 / target);
        matrix.setScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }


    /**
     * 发送编码后的图片
     *
     * @param bitmap
     */
    public final void sendEncodedImage(Bitmap bitmap) {
        // Runs on the worker thread started by decodeImageAsync, which is why the result goes
        // through handler instead of a direct call to recognize.
        try {
            //对图像进行缩放
            bitmap = scaleBitmap(bitmap);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 100 compresses least, so the upload size is bounded mainly by the 600 px
            // scaling above.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] jpegBytes = baos.toByteArray();

            // NO_WRAP keeps line breaks out of the string.
            String base64Image = Base64.encodeToString(jpegBytes, Base64.NO_WRAP);
            String withoutPrefix = base64Image.replaceAll("data:image/jpg;base64,", "");
            String encodedImage = withoutPrefix.replaceAll("\r\n", "");

            Message message = new Message();
            // URLEncoder turns the Base64 characters '+', '/' and '=' into %2B, %2F and %3D.
            message.obj = URLEncoder.encode(encodedImage, "UTF-8");
            handler.sendMessage(message);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported in Java, so this catch exists only because
            // URLEncoder.encode declares the checked exception.
            e.printStackTrace();
        }
    }


    /**
     * 解析的Handler
     */
    public Handler handler = new Handler() {
        // The handler is created in a field initializer while the activity is built on the main
        // thread, so the no-argument Handler uses the main looper. Messages sent from the worker
        // thread are therefore handled there.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String encodeImage = (String) msg.obj;

            recognize(encodeImage);
        }
    };


    /**
     * 调用接口进行识别
     *
     * @param encodeImage
     */
    public final void recognize(String encodeImage) {
        // resultType picks one of eight ApiHelper calls (0 to 7), each using the token that
        // ensureAccessToken stored before decoding began. Any other value sends no request, so no
        // pages and no toast follow.
        switch (resultType) {
            case 0:
                ApiHelper.recognizePlant(MyApplication.baiduTokenResult.getAccess_token(), encodeImage, 3, new ResultCallback());
                break;
            case 1:
                ApiHelper.recognizeIngredient(MyApplication.baiduTokenResult.getAccess_token(), encodeImage, 3, new ResultCallback());
                break;
            case 2:
                ApiHelper.recognizeDish(MyApplication.baiduTokenResult.getAccess_token(), encodeImage, 3, new ResultCallback());
                break;
            case 3:
                ApiHelper.recognizeLandmark(MyApplication.baiduTokenResult.getAccess_token(), encodeImage, 3, new ResultCallback());
                break;
            case 4:
                ApiHelper.recognizeAnimal(MyApplication.baiduTokenResult.getAccess_token(), encodeImage, 3, new ResultCallback());
                break;
            case 5:
                ApiHelper.recognizeLogo(MyApplication.baiduTokenResult.getAccess_token(), encodeImage, 3, new ResultCallback());
                break;
            case 6:
                ApiHelper.recognizeCurrency(MyApplication.baiduTokenResult.getAccess_token(), encodeImage, 3, new ResultCallback());
                break;
            case 7:
                ApiHelper.recognizeRedWine(MyApplication.baiduTokenResult.getAccess_token(), encodeImage, 3, new ResultCallback());
                break;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 21 and later, content is laid out under a transparent status bar.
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
        setContentView(R.layout.activity_old_result);
        // Binding must come before initView, because initView may call showImage on imageView.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy, so EB_GoAli events reach onEventMainThread only
        // while the activity exists.
        EventBus.getDefault().register(this);

        //初始化界面
        initView();

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Set when the VIP screen was opened on the first resume, so the ad is requested when the user
     * comes back. Both ad callbacks clear it.
     */
    public boolean adPending = false;//广告待决定

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EB_GoAli event) {
        fromAli = event.goAli;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume 0 adPending is still false, so only the block below can act. Example for a
        // non-member: resume 0 opens BecomeVipActivity and sets adPending, and returning gives
        // resume 1, where the ad is shown unless fromAli is true.
        if (!fromAli && adPending) {
            showInterstitialAd();
        }

        if (resumeCount == 0) {
            //不是vip
            if (!"1".equals(MyApplication.getUserInfo().getMemberStatus())) {
                startActivity(new Intent(OldResultActivity.this, BecomeVipActivity.class));
                adPending = true;
            } else {
                showInterstitialAd();
            }
        }
        resumeCount++;

    }


    /**
     * 确保已经拿到百度的token
     */
    public final void ensureAccessToken() {
        //判断token是否过期
        if (MyApplication.baiduTokenResult == null || System.currentTimeMillis() > (MyApplication.baiduTokenResult.getExpires_in() * 1000 + MyApplication.baiduTokenResult.getTimestamp())) {
            // The token counts as expired once the current time passes timestamp + expires_in ×
            // 1000. Example: expires_in 3600 with timestamp T is refreshed after T + 3,600,000 ms.
            ApiHelper.requestAccessToken(new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    BaiduTokenResult baiduTokenResult = (BaiduTokenResult) data;
                    if (baiduTokenResult != null) {
                        // The receive time stored here is the base the expiry check above adds
                        // expires_in to.
                        baiduTokenResult.setTimestamp(System.currentTimeMillis());
                        MyApplication.baiduTokenResult = baiduTokenResult;

                        // The chain goes on only when a non-null token arrives. A null result
                        // stops it without a message, and a failure stops it with the toast below.
                        decodeImageAsync();
                    }
                }

                @Override
                public void onFailure(String code, String message, String detail) {
                    ToastUtils.showToast(OldResultActivity.this, "获取百度Token失败");
                }
            });
        } else {
            decodeImageAsync();
        }
    }


    /**
     * Holds one collect icon per built page, so setAllCollected can set them all at once.
     */
    public ArrayList<ImageView> collectViews = new ArrayList<>();


    /**
     * Builds a page for each list entry and shows the counter only for two or more. A null or
     * empty list hides both the counter and the pager.
     */
    public final void updateResultViews() {

        if (recognitionData != null && recognitionData.list != null && recognitionData.list.size() != 0) {

            ll_count.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);

            if (recognitionData.list.size() == 1) {
                ll_count.setVisibility(View.GONE);
            } else {
                // For two results the labels are preset as "1/2" and "2/2". For three or more, the
                // label texts are not set here.
                if (recognitionData.list.size() == 2) { //如果有两个
                    textViews.get(0).setText("1/2");
                    textViews.get(0).setVisibility(View.VISIBLE);
                    textViews.get(1).setVisibility(View.GONE);
                    textViews.get(2).setVisibility(View.INVISIBLE);
                    textViews.get(2).setText("2/2");
                } else { //如果是三个及以上
                    textViews.get(0).setVisibility(View.VISIBLE);
                    textViews.get(1).setVisibility(View.INVISIBLE);
                    textViews.get(2).setVisibility(View.INVISIBLE);
                }
            }


            List<View> viewList = new ArrayList<>(recognitionData.list.size());
            for (int i = 0; i < recognitionData.list.size(); i++) {
                View contentView = LayoutInflater.from(OldResultActivity.this).inflate(R.layout.layout_recognition_result, null);

                ImageView iv_image = contentView.findViewById(R.id.imageView);
                // A page shows the entry's own image if it has one, else the record's photo, at
                // radius argument 5.
                if (!TextUtils.isEmpty(recognitionData.list.get(i).getPath())) {
                    GlideImageUtils.loadImage(OldResultActivity.this, 5, recognitionData.list.get(i).getPath(), iv_image);
                } else {
                    GlideImageUtils.loadImage(OldResultActivity.this, 5, recognitionData.path, iv_image);
                }

                TextView name = contentView.findViewById(R.id.tv_name);
                TextView score = contentView.findViewById(R.id.tv_score);
                TextView desc = contentView.findViewById(R.id.tv_desc);
                ImageView collect = contentView.findViewById(R.id.img_collect);
                if (!TextUtils.isEmpty(recognitionData.list.get(i).getName())) {
                    name.setText(recognitionData.list.get(i).getName());
                }
                if (!TextUtils.isEmpty(recognitionData.list.get(i).getDesc())) {
                    desc.setText(recognitionData.list.get(i).getDesc());
                }
                // A score of exactly 0 leaves the score label as laid out. Otherwise the label
                // shows the score passed with 100 to RecognitionUtils.multiply2, followed by a
                // percent sign.
                if (recognitionData.list.get(i).getScore() != 0) {
                    score.setText(RecognitionUtils.multiply2(recognitionData.list.get(i).getScore(), 100d) + "%");
                }
                collect.setSelected(recognitionData.list.get(i).isCollect());

                // Tapping any page's icon flips it and applies the new state to every page and to
                // the stored collection.
                collect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        collect.setSelected(!collect.isSelected());
                        setAllCollected(collect.isSelected());
                    }
                });
                collectViews.add(collect);
                viewList.add(contentView);
            }

            pagerAdapter = new ResultViewPagerAdapter(viewList);
            viewPager.setAdapter(pagerAdapter);
            // Keeps up to three pages alive on each side of the current one, so small result sets
            // stay fully created.
            viewPager.setOffscreenPageLimit(3);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the counter labels in step with swipes.
                    updatePageIndicator(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        } else {
            ll_count.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        }

    }

    /**
     * Used when no saved result exists: redraws the image, then runs the token check and
     * recognition. A missing image, already told in initView, stops it here.
     */
    public final void reload() {
        if (!new File(imagePath).exists()) {
            return;
        }
        showImage(imagePath);
        ensureAccessToken();
    }

    public ResultViewPagerAdapter pagerAdapter;

    /**
     * The size check covers collectViews having more entries than list. Selecting saves the whole
     * record with addCollect, and clearing calls removeCollect.
     */
    public final void setAllCollected(boolean isCollected) {
        // The icons and the entries' flags are updated together, so the record saved below carries
        // the new state.
        for (int i = 0; i < collectViews.size(); i++) {
            collectViews.get(i).setSelected(isCollected);
            if (recognitionData.list != null && i < recognitionData.list.size()) {
                recognitionData.list.get(i).setCollect(isCollected);
            }
        }

        //设置了之后目前已一个父类实体来存数据，所以是统一父类实体的属性
        if (isCollected) {
            PrefsStore.addCollect(OldResultActivity.this, recognitionData);
        } else {
            PrefsStore.removeCollect(OldResultActivity.this, recognitionData);
        }
    }


    /**
     * 显示图片
     *
     * @param imagePath
     */
    public final void showImage(String imagePath) {
        // Camera images are rotated 90 degrees. A file that does not decode leaves imageView blank.
        Matrix matrix = new Matrix();
        matrix.setRotate(fromCamera ? 90 : 0);
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap == null) {
            ToastUtils.showToast(OldResultActivity.this, "该图片已不存在");
            return;
        }
        // createBitmap with the matrix returns the rotated copy; with fromCamera false the
        // rotation is 0.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        imageView.setImageBitmap(bitmap);
    }


    /**
     * Both callbacks lead to the same next step, so the results appear whether the ad fails or
     * completes: a saved record builds its pages, otherwise reload starts recognition. Both
     * callbacks also clear adPending.
     */
    public final void showInterstitialAd() {
        FullScreenAdManager fullScreenAdManager = new FullScreenAdManager(OldResultActivity.this);
        fullScreenAdManager.setCallback(new ResultListener() {
            @Override
            public void onError() {
                if (recognitionData == null) {
                    reload();
                } else {
                    //获取数据
                    updateResultViews();
                }

                adPending = false;
            }

            @Override
            public void success() {
                if (recognitionData == null) {
                    reload();
                } else {
                    //获取数据
                    updateResultViews();
                }

                adPending = false;

            }
        });
    }


    /**
     * 子线程进行解码
     */
    public final void decodeImageAsync() {
        // Decoding a full-size file is kept off the main thread. The thread reads imagePath when
        // it runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                sendEncodedImage(bitmap);
            }
        }).start();
    }


    /**
     * Time of the last click accepted by clickView, in milliseconds.
     */
    public long lastClickTime = 0;

    /**
     * On success, the response is parsed according to resultType, tagged with this image's path
     * and type, and saved to history before the pages are built. A null parse shows a toast, and
     * a failure shows its message.
     */
    public class ResultCallback implements ApiCallback {
        @Override
        public void onSuccess(Object data) {
            recognitionData = RecognitionUtils.parseRecognitionResult((String) data, resultType);
            if (recognitionData != null) {
                // The record keeps the camera flag, so a saved result is shown turned the same way.
                recognitionData.isFromCamera = fromCamera;
                recognitionData.path = imagePath;
                recognitionData.type = resultType;
                //设置了之后目前已一个父类实体来存数据，所以是统一父类实体的属性
                PrefsStore.addHistory(OldResultActivity.this, recognitionData);

                //获取数据
                updateResultViews();
            } else {
                ToastUtils.showToast(OldResultActivity.this, "请换一张照片识别！");
            }
        }

        @Override
        public void onFailure(String code, String message, String detail) {
            // Only the failure message is shown. The pager and counter are left as they were.
            ToastUtils.showToast(OldResultActivity.this, message);
        }
    }


}
