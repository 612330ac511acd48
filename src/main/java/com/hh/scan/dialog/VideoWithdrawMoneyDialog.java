/*
 * Shows the user's current signMoney, its gap to 100.0 and a matching progress bar, with a submit
 * area and a close icon. Submitting only shows a toast when remainingCount is zero or less;
 * otherwise it calls onStart and closes. The close icon only dismisses, with no listener callback.
 * The play icon is hidden when the stored app config value is 1.
 */
package com.hh.scan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hh.scan.MyApplication;
import com.hh.scan.interceptors.LifecycleListener;
import com.hh.scan.shibie.R;
import com.hh.scan.utils.PrefsStore;
import com.hh.scan.utils.RecognitionUtils;
import com.hh.scan.utils.ToastUtils;

public class VideoWithdrawMoneyDialog {

    public Context context;
    public LifecycleListener listener;
    public int remainingCount; //剩余次数

    public View rootView;
    public Dialog dialog;

    public VideoWithdrawMoneyDialog(Context context, int remainingCount, LifecycleListener listener) {
        this.remainingCount = remainingCount;
        this.listener = listener;
        this.context = context;
        showDialog();
    }

    public final void showDialog() {
        dialog = new Dialog(context, R.style.dialog);//创建Dialog并设置样式主题

        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.dialog_video_withdraw_get_money, null);

        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);


        TextView tv_money = rootView.findViewById(R.id.tv_money);
        TextView tv_subMoney = rootView.findViewById(R.id.tv_subMoney);
        ProgressBar progressBar = rootView.findViewById(R.id.progressBar);

        ImageView img_play = rootView.findViewById(R.id.img_play);

        if(PrefsStore.getAppConfigInfo(context).getValue() == 1){
            img_play.setVisibility(View.GONE);
        }

        // Concatenating a double prints it in Java's default form, so 0 shows as "0.0" and 12.5 as
        // "12.5".
        tv_money.setText(MyApplication.getUserInfo().getSignMoney() + "");
        tv_subMoney.setText(RecognitionUtils.subtract2(100.0, MyApplication.getUserInfo().getSignMoney()) + "元");

        // The gap text is hidden only at exactly 0 and exactly 100; any other value, including one
        // above 100, shows it.
        if (MyApplication.getUserInfo().getSignMoney() == 0 || MyApplication.getUserInfo().getSignMoney() == 100) {
            tv_subMoney.setVisibility(View.GONE);
        } else {
            tv_subMoney.setVisibility(View.VISIBLE);
        }

        // Scales the amount by 100 and truncates it to an int, so 0.5 gives 50 and 25.5 gives
        // 2550. How full the bar looks depends on the maximum set in the layout.
        progressBar.setProgress((int) (MyApplication.getUserInfo().getSignMoney() * 100));

        // The same remaining-count rule as the other withdraw dialogs applies: zero or less shows
        // a toast, leaves the dialog open and skips onStart.
        rootView.findViewById(R.id.rl_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 是否有次数限制
                if (remainingCount <= 0) {
                    ToastUtils.showToast(context, "今天的奖励次数已用完，请明天再来哦~");
                    return;
                }

                if (listener != null) {
                    listener.onStart();
                }
                dismiss();
            }
        });
        rootView.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 dismiss();
            }
        });

        dialog.show();//显示对话框
        dialog.setContentView(rootView);
        dialog.setCancelable(false);//不能点对话框外面 取消对话框
        dialog.setCanceledOnTouchOutside(false);


    }

    public void dismiss() {
        dialog.dismiss();
    }
}
