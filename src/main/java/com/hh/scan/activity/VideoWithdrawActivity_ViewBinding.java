/*
 * Connects VideoWithdrawActivity to its inflated layout with ButterKnife helpers. The constructor
 * looks up nine views by id and stores them in the activity's fields, then attaches debounced
 * click listeners that forward five views to clickView. unbind undoes this: it nulls the fields,
 * detaches the listeners and finally calls the base class's unbind. It may run only once per
 * binding.
 */
package com.hh.scan.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hh.scan.base.BaseActivity_ViewBinding;
import com.hh.scan.shibie.R;
import com.hh.scan.widget.MyCountNumberView;

public class VideoWithdrawActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  public VideoWithdrawActivity target;

  /**
   * Kept only so unbind can remove the click listener from each view.
   */
  public View viewBack;

  public View viewGetMoney;

  public View viewSubmit;

  public View viewWithdraw;

  public View viewRule;

  @UiThread
  public VideoWithdrawActivity_ViewBinding(final VideoWithdrawActivity target, View source) {
    // The base class binds first, with the same target and source.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has another type, so a layout change fails at bind time rather than later.
    target.gv_records = Utils.findRequiredViewAsType(source, R.id.gv_rank, "field 'gv_records'", GridView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", MyCountNumberView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tv_seeSubTime = Utils.findRequiredViewAsType(source, R.id.tv_seeSubTime, "field 'tv_seeSubTime'", TextView.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'viewFlipper'", ViewFlipper.class);
    target.tv_noRecordTip = Utils.findRequiredViewAsType(source, R.id.tv_noRecordTip, "field 'tv_noRecordTip'", TextView.class);
    target.tv_seeAd = Utils.findRequiredViewAsType(source, R.id.tv_seeAd, "field 'tv_seeAd'", TextView.class);
    target.img_play1 = Utils.findRequiredViewAsType(source, R.id.img_play1, "field 'img_play1'", ImageView.class);
    target.img_play2 = Utils.findRequiredViewAsType(source, R.id.img_play2, "field 'img_play2'", ImageView.class);
    // Reused as a scratch variable for each click target in turn.
    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'clickView'");
    viewBack = view;
    // DebouncingOnClickListener drops further clicks until the main thread runs its next posted
    // task, so a quick double tap reaches clickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_submit, "method 'clickView'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_withdraw, "method 'clickView'");
    viewWithdraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'clickView'");
    viewRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_getMoney, "method 'clickView'");
    // rl_getMoney is wired last but shares the clickView branch with rl_submit.
    viewGetMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    VideoWithdrawActivity target = this.target;
    // A second unbind throws here, before it can reach the already-null listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv_records = null;
    target.tv_money = null;
    target.progressBar = null;
    target.tv_seeSubTime = null;
    target.viewFlipper = null;
    target.tv_noRecordTip = null;
    target.tv_seeAd = null;
    target.img_play1 = null;
    target.img_play2 = null;

    // Removing each listener drops its reference to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewWithdraw.setOnClickListener(null);
    viewWithdraw = null;
    viewRule.setOnClickListener(null);
    viewRule = null;
    viewGetMoney.setOnClickListener(null);
    viewGetMoney = null;

    // Base bindings are released last, after this class's own.
    super.unbind();
  }
}
