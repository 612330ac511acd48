/*
 * Shows the about screen: BaseActivity inflates activity_about_us, then initView sets the toolbar
 * title and fills the bound TextView with the app's version name from AppUtils.
 */
package com.hh.scan.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.hh.scan.base.BaseActivity;
import com.hh.scan.net.utils.AppUtils;
import com.hh.scan.shibie.R;

public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.tv_versionName)
    public TextView tv_versionName;

    @Override
    public void initView() {
        setToolbarTitle("关于我们");
        tv_versionName.setText("版本号：" + AppUtils.getVersionName(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }
}
