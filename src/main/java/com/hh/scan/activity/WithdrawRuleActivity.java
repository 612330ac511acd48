/*
 * Displays a fixed rule text: onCreate sets the layout, binds tv_content with ButterKnife and
 * fills it from a string resource.
 */
package com.hh.scan.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hh.scan.shibie.R;

/**
 * The rules of the watch-to-earn page.
 */
public class WithdrawRuleActivity extends AppCompatActivity {

    @BindView(R.id.tv_content)
    public TextView tv_content;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_rule);
        // Binding must follow setContentView, because the views it looks up exist only after the
        // layout is set.
        ButterKnife.bind(this);
        tv_content.setText(R.string.withdraw_rule);
    }
}
