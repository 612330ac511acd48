/*
 * Shows a confirm-or-cancel dialog with optional custom text and passes the choice to a
 * ConfirmListener. The constructor stores the text and listener, then builds and shows the dialog
 * immediately. Each button calls its callback first and dismisses afterward.
 */
package com.hh.scan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.hh.scan.shibie.R;

public class LogoutDialog {

    public Context context;
    public ConfirmListener listener;

    public View rootView;
    public Dialog dialog;
    public Button cancelButton, sureButton;

    /**
     * Null or empty leaves the layout's own text in place.
     */
    public String content;

    public LogoutDialog(Context context, String content, ConfirmListener listener) {
        this.content = content;
        setConfirmListener(listener);
        this.context = context;
        showDialog();
    }

    public final void showDialog() {
        dialog = new Dialog(context, R.style.dialog);//创建Dialog并设置样式主题
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.dialog_login_out, null);
        TextView tv_title = rootView.findViewById(R.id.tv_title);

        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        TextView contentView = rootView.findViewById(R.id.tv_content);
        cancelButton = rootView.findViewById(R.id.bt_cancel);
        sureButton = rootView.findViewById(R.id.bt_sure);
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
        // listener is used without a null check, so a null ConfirmListener throws when either
        // button is tapped.
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onConfirm();
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCancel();
                dialog.dismiss();
            }
        });
        dialog.show();//显示对话框
        dialog.setContentView(rootView);
        dialog.setCancelable(false);
        // Android's Dialog.setCanceledOnTouchOutside(true) also turns cancelable back on. After
        // this line both an outside tap and back close the dialog, and neither path calls
        // onConfirm or onCancel.
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * The click handlers read this field on every tap, so replacing the listener after
     * construction affects later taps.
     */
    public void setConfirmListener(ConfirmListener listener){
        this.listener = listener;
    }

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
