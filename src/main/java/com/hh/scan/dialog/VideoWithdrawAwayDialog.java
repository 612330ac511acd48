/*
 * Shows a prompt with the amount still missing toward 100.0, derived from the user's signMoney,
 * plus a confirm and a cancel action. Confirming only shows a toast when no reward attempts
 * remain; otherwise it calls onStart and closes. Cancel calls onFinish and closes. Both callbacks
 * are skipped when the listener is null.
 */
package com.hh.scan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.hh.scan.MyApplication;
import com.hh.scan.interceptors.LifecycleListener;
import com.hh.scan.shibie.R;
import com.hh.scan.utils.RecognitionUtils;
import com.hh.scan.utils.ToastUtils;

public class VideoWithdrawAwayDialog {

    public Context context;
    public LifecycleListener listener;
    public int remainingCount; //剩余次数

    public View rootView;
    public Dialog dialog;

    public VideoWithdrawAwayDialog(Context context, int remainingCount, LifecycleListener listener) {
        this.remainingCount = remainingCount;
        this.listener = listener;
        this.context = context;
        showDialog();
    }

    public final void showDialog() {
        dialog = new Dialog(context, R.style.dialog);//创建Dialog并设置样式主题
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.dialog_video_withdraw_get_away, null);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        TextView tv_subMoney = rootView.findViewById(R.id.tv_subMoney);
        // The label is the value RecognitionUtils.subtract2 returns for 100.0 and signMoney,
        // followed by 元. MyApplication.getUserInfo() is dereferenced here, and a null or empty
        // signMoney counts as 0.
        tv_subMoney.setText(RecognitionUtils.subtract2(100.0, MyApplication.getUserInfo().getSignMoney()) + "元");
        // A remainingCount of zero or less leaves the dialog open with only a toast, and onStart
        // is never called. The field is read at tap time, so changing it after construction
        // changes this check.
        rootView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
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
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onFinish();
                }
                dismiss();
            }
        });
        dialog.show();//显示对话框
        dialog.setContentView(rootView);
        dialog.setCancelable(false);//不能点对话框外面 取消对话框
        dialog.setCanceledOnTouchOutside(false);


    }

    /**
     * Shared by both actions; no listener callback happens here.
     */
    public void dismiss() {
        dialog.dismiss();
    }
}
