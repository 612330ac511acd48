/*
 * Shows a non-cancelable dialog with the app's agreement text and reports the user's choice to a
 * LifecycleListener. The constructor builds and shows it at once. Every "app_name" in the title
 * and body is replaced by the app's name, and a closing sentence is appended.
 * highlightAgreementLinks then turns each 《用户协议》 and 《隐私政策》 in the body into a colored link that
 * opens WebViewActivity with type 0 or 1. Agreeing calls onStart; declining finishes the hosting
 * activity and then calls onFinish.
 */
package com.hh.scan.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hh.scan.activity.WebViewActivity;
import com.hh.scan.interceptors.LifecycleListener;
import com.hh.scan.shibie.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AgreementDialog {

    public Context context;
    public LifecycleListener listener;

    public View rootView;
    public Dialog dialog;
    public LinearLayout agreeLayout;
    public ImageView checkBox;
    public TextView sureButton, cancelButton;

    /**
     * listener and context must be assigned before showDialog runs, because the click handlers and
     * span callbacks read these fields.
     */
    public AgreementDialog(Context context, LifecycleListener listener) {
        this.listener = listener;
        this.context = context;
        showDialog();
    }

    public final void showDialog() {
        dialog = new Dialog(context, R.style.dialog);//创建Dialog并设置样式主题

        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.dialog_app_start, null);

        Window window = dialog.getWindow();
        // Clearing the decor padding and setting the width to MATCH_PARENT lets the dialog span
        // the full screen width instead of the theme's inset width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        TextView title = rootView.findViewById(R.id.tv_title);
        // replaceAll treats "app_name" as a regular expression, which here matches the literal
        // text, and it replaces every occurrence in the layout's text.
        title.setText(title.getText().toString().replaceAll("app_name", context.getResources().getString(R.string.app_name)));
        TextView content = rootView.findViewById(R.id.tv_content);
        content.setText(content.getText().toString().replaceAll("app_name", context.getResources().getString(R.string.app_name)));
        agreeLayout = rootView.findViewById(R.id.ll_agree);
        checkBox = rootView.findViewById(R.id.img_checked);
        // Tapping the row toggles the checkbox's selected state. Because the row is hidden at the
        // end of showDialog, it cannot be tapped, and the box keeps its initial state.
        agreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkBox.setSelected(!checkBox.isSelected());
            }
        });
        cancelButton = rootView.findViewById(R.id.bt_cancel);
        sureButton = rootView.findViewById(R.id.bt_sure);
        // The checkbox state does not change the outcome: both paths call onStart and then
        // dismiss.
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBox.isSelected()) {
                    listener.onStart();
                    dialog.dismiss();
                } else {
                    listener.onStart();
                    dialog.dismiss();
                }
            }
        });
        // Requires context to be an Activity, since the cast throws ClassCastException otherwise.
        // The activity is finished before onFinish runs and before the dialog is dismissed.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) context).finish();
                listener.onFinish();
                dialog.dismiss();
            }
        });
        dialog.show();//显示对话框
        dialog.setContentView(rootView);
        // With both flags off, neither back nor an outside tap closes the dialog, so only the two
        // buttons can close it.
        dialog.setCancelable(false);//不能点对话框外面 取消对话框
        dialog.setCanceledOnTouchOutside(false);
        agreeLayout.setVisibility(View.GONE);
        // The sentence is appended to the text read back from the view, so the highlight step sees
        // the complete body, including the agreement names.
        content.setText(content.getText().toString() + "\n" + "\n" + "点击【同意】，即表示您已阅读并同意上述协议和政策。");
        // 高亮特定的词语
        highlightAgreementLinks(content);
    }

    /**
     * Matches are found in the plain text read on entry, and both loops add spans to the same
     * SpannableString, so links from the first loop survive the second. The TextView is replaced,
     * and made clickable through LinkMovementMethod, only when at least one match is found.
     * Without LinkMovementMethod the ClickableSpan would be colored but would not react to taps.
     */
    public void highlightAgreementLinks(TextView textView) {
        String text = textView.getText().toString();
        SpannableString spannableString = new SpannableString(text);
        Pattern pattern = Pattern.compile("《用户协议》");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    WebViewActivity.startWithType(context, 0);
                }
            };
            spannableString.setSpan(clickableSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置高亮显示的颜色
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary));
            spannableString.setSpan(colorSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        pattern = Pattern.compile("《隐私政策》");
        matcher = pattern.matcher(text);
        while (matcher.find()) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    WebViewActivity.startWithType(context, 1);
                }
            };
            spannableString.setSpan(clickableSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置高亮显示的颜色
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary));
            spannableString.setSpan(colorSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
