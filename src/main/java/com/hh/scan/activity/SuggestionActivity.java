/*
 * Runs a feedback form with a text box, a question-type grid and a photo grid. On commit only the
 * trimmed text is passed to submitFeedback; the selected question and photos are not part of that
 * call. Photos are added by requesting storage permission and then opening the system image
 * picker. Each returned URI is appended to selectedImages and handed to photoAdapter. A counter
 * below the text box shows the current length against 400.
 */
package com.hh.scan.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.hh.scan.adapter.SuggestionChooseAdapter;
import com.hh.scan.adapter.SuggestionPhotoAdapter;
import com.hh.scan.base.BaseActivity;
import com.hh.scan.net.ApiRequests;
import com.hh.scan.net.interceptors.ApiCallback;
import com.hh.scan.shibie.R;
import com.hh.scan.utils.ToastUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.ArrayList;
import java.util.List;

public class SuggestionActivity extends BaseActivity {
    @BindView(R.id.et_content)
    public EditText et_content;
    @BindView(R.id.gv_question)
    public GridView gv_question;
    @BindView(R.id.gv_photo)
    public GridView gv_photo;
    @BindView(R.id.tv_fontSize)
    public TextView tv_fontSize;
    /**
     * Both adapters are created and attached in initViews.
     */
    public SuggestionChooseAdapter questionAdapter;
    public SuggestionPhotoAdapter photoAdapter;

    /**
     * Picked image URIs in the order they were chosen, shared with photoAdapter through setPhotos.
     * Once it holds 3 entries, photo-grid taps stop doing anything.
     */
    public ArrayList<Uri> selectedImages = new ArrayList<>();

    /**
     * Request code 1 ties the picker's result to the check in onActivityResult.
     */
    private void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }

    /**
     * 展示权限申请失败的反馈
     */
    private void showPermissionDenied(List<String> permissions) {
        // Builds a comma-joined list of readable names for the denied permissions. Only
        // storage-write and camera have names; any other permission contributes an empty string.
        // Example: [WRITE_EXTERNAL_STORAGE, CAMERA] gives "访问相册权限,访问摄像头权限". For
        // [READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE] the first adds nothing, so the result is
        // just "访问相册权限".
        if (permissions != null) {
            String content = "";
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < permissions.size(); i++) {
                content = "";
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions.get(i))) {
                    content = "访问相册权限";
                }
                if (Manifest.permission.CAMERA.equals(permissions.get(i))) {
                    content = "访问摄像头权限";
                }
                // A comma is added only once the builder has text, so the list never starts with
                // one.
                if (TextUtils.isEmpty(sb.toString())) {
                    sb.append(content);
                } else {
                    sb.append("," + content);
                }

            }

            ToastUtils.showToast(this, "您未同意" + sb.toString() + ",请到手机设置中同意权限后再试！");
        }

    }

    @OnClick(R.id.tv_commit)
    public void commit(View view) {
        super.hideKeyboard();
        // Whitespace-only input counts as empty. The field's hint text is then shown as the
        // prompt, and nothing is sent.
        if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
            ToastUtils.showToast(SuggestionActivity.this, et_content.getHint().toString());
            return;
        }
        ApiRequests.submitFeedback(et_content.getText().toString().trim(), new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.showToast(SuggestionActivity.this, "提交成功！非常感谢您的意见反馈，我们会及时查阅改进！");
                // The screen closes only after a successful submit.
                finish();
            }

            @Override
            public void onFailure(String failureCode, String msg, String reason) {
                // The text stays on screen, so it can be sent again.
                ToastUtils.showToast(SuggestionActivity.this, "提交失败，请稍后再试！");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code adds nothing. Picking the same image twice
        // adds its URI twice.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The picked image's URI is taken from the result Intent's data.
            Uri uri = data.getData();
            selectedImages.add(uri);
            photoAdapter.setPhotos(selectedImages);
        }
    }


    @Override
    public int getLayoutId() {

        return R.layout.activity_suggestion;
    }

    @Override
    public void initViews() {
        setTitleText("意见反馈");

        questionAdapter = new SuggestionChooseAdapter(this);
        photoAdapter = new SuggestionPhotoAdapter(this);
        gv_question.setAdapter(questionAdapter);
        gv_photo.setAdapter(photoAdapter);
        // A tap marks the tapped question type as selected in the adapter.
        gv_question.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                questionAdapter.setSelectedIndex(position);
            }
        });
        gv_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, final View view, int position, long id) {
                // Only taps at position 2 start the permission request. All taps are ignored once
                // three images are stored.
                if (selectedImages.size() < 3) {
                    //启动选择Activity
                    switch (position) {
                        case 0:
                            break;
                        case 1:
                            break;

                        case 2:
                            requestStoragePermission();
                            break;

                    }
                }
            };
        });
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the raw, untrimmed length, including spaces. Example: "hi there" shows
                // "8/400".
                if (!TextUtils.isEmpty(et_content.getText().toString())) {
                    tv_fontSize.setText(et_content.getText().toString().length() + "/400");
                } else {
                    tv_fontSize.setText("0/400");
                }
            }
        });

    }


    /**
     * Asks for read and write storage access at runtime. If granted, the picker opens; if denied,
     * a toast lists the missing permissions. If a rationale is needed, the request stops there and
     * the same toast is shown.
     */
    private void requestStoragePermission() {
        String[] ps = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        AndPermission.with(this)
                .runtime()
                .permission(ps)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        openImagePicker();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        showPermissionDenied(permissions);
                    }
                })
                .rationale(new Rationale<List<String>>() {
                    @Override
                    public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
                        // 不继续申请，直接提示权限未同意
                        showPermissionDenied(permissions);
                    }

                }).start();
    }

}
