/*
 * Shows short messages through one shared Toast that is created on first use and then reused,
 * changing only its text and duration, instead of creating a new Toast for each message.
 */
package com.hh.scan.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Created with the context of the first successful call and kept for the process; later calls
     * only update it.
     */
    public static Toast toast;

    public static void showToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        int duration = Toast.LENGTH_SHORT;
        // Messages over 10 characters get LENGTH_LONG: 11 characters show long, 10 show short.
        if (msg.length() > 10) {
            duration = Toast.LENGTH_LONG;
        }
        if (toast == null) {
            toast = Toast.makeText(context, msg, duration);
        } else {
            toast.setText(msg);
            toast.setDuration(duration);
        }

        toast.show();

    }


}
