/*
 * Shows the support contact. initView writes the contact_num string resource into tv_contactNo
 * with a prefix, and tapping rl_contact copies the same resource value, without the prefix, to the
 * system clipboard and confirms with a toast.
 */
package com.hh.scan.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hh.scan.base.BaseActivity;
import com.hh.scan.shibie.R;
import com.hh.scan.utils.ToastUtils;

public class ContactUsActivity extends BaseActivity {
    @BindView(R.id.tv_contactNo)
    public TextView tv_contactNo;
    @BindView(R.id.rl_contact)
    public RelativeLayout rl_contact;

    @Override
    public void initView() {
        setToolbarTitle("联系客服");
        tv_contactNo.setText("QQ群：" + getResources().getString(R.string.contact_num));
        rl_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip holds only the raw value read again from resources, not the displayed
                // text, so pasting gives the bare number.
                cmb.setPrimaryClip(ClipData.newPlainText("Label", getResources().getString(R.string.contact_num)));
                ToastUtils.showToast(ContactUsActivity.this, "已将QQ群号复制到粘贴板");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_us;
    }
}
