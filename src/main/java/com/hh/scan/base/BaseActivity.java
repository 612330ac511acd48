/*
 * Builds each screen from the layout its subclass names, binds the title bar views, then runs the
 * initView and initViews hooks, in that order. After the hooks it reads showToolbar and adEnabled,
 * which they may have changed, to hide the title bar or skip the interstitial. Taps on the back
 * button and the right title both reach clickTitle. Back finishes the screen, and the right title
 * calls toggleManageMode, which does nothing unless a subclass overrides it. onDestroy releases
 * the bindings before the platform teardown runs.
 */
package com.hh.scan.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hh.scan.adUtils.FullScreenAdManager;
import com.hh.scan.shibie.R;

/**
 * Base of the screens with the shared title bar (layout_title): back button, title and a right
 * title that runs toggleManageMode.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @BindView(R.id.rl_title)
    public View rl_title;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_titleRight)
    public TextView tv_titleRight;

    public boolean showToolbar = true;
    public boolean adEnabled = true;

    public Unbinder unbinder;

    /**
     * The layout must contain rl_title, tv_title, tv_titleRight and tv_titleBack, because the
     * binding requires each of them and fails when one is missing.
     */
    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding looks views up in the content set just above, so it must come after
        // setContentView and before the hooks, which may use the title fields.
        unbinder = ButterKnife.bind(this);
        initView();
        initViews();
        // Subclasses set showToolbar inside their hook, so it is read afterwards.
        if (!showToolbar) {
            rl_title.setVisibility(View.GONE);
        }
        // The screen's interstitial (FullScreenAdManager keeps one per screen), unless its hook turned ads off.
        if (adEnabled) {
            new FullScreenAdManager(this).loadInterstitial("102243750");
        }
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void setToolbarTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * setTitleText and setPageTitle both only forward to setToolbarTitle.
     */
    public void setTitleText(String title) {
        setToolbarTitle(title);
    }

    public void setPageTitle(String title) {
        setToolbarTitle(title);
    }

    /**
     * Setting text also makes the right title visible; nothing in this class hides it again.
     */
    public void setRightTitleText(String text) {
        tv_titleRight.setText(text);
        tv_titleRight.setVisibility(View.VISIBLE);
    }

    public void toggleManageMode() {
    }

    @OnClick({R.id.tv_titleBack, R.id.tv_titleRight})
    public void clickTitle(View view) {
        switch (view.getId()) {
            case R.id.tv_titleBack:
                finish();
                break;
            case R.id.tv_titleRight:
                toggleManageMode();
                break;
        }
    }

    public void hideKeyboard() {
        // The keyboard is closed through the focused view's window token; with no focused view
        // nothing is done.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        // This is null if onCreate never reached the bind call.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
