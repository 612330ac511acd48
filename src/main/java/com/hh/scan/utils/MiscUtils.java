/*
 * Small helpers. One builds an encyclopedia item URL, one formats counts in units of ten thousand,
 * and one returns a per-install random id that is generated once and kept in PrefsStore.
 */
package com.hh.scan.utils;

import android.content.Context;
import android.text.TextUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Random;

public class MiscUtils {
    static final String BAIKE_BASE = "https://baike.baidu.com/item/";

    public static String getBaikeUrl(String key) {
        // key is appended as it stands, with no URL encoding.
        return BAIKE_BASE + key;
    }


    /**
     * Counts of 10000 and up are divided by 10000 and shown with one decimal plus w, rounding half
     * up: 12345 gives 1.2w and 12500 gives 1.3w. Counts of 9999 and below, negatives included,
     * print as plain integers.
     */
    public static String formatCount(int count) {
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        if (count >= 10000) {
            return decimalFormat.format(count / 10000.00) + "w";
        } else {
            return "" + count;
        }
    }


    public static int getDefaultCount() {
        return 3;
    }


    /**
     * Returns the stored id if it is non-empty. Otherwise it draws 16 characters from the
     * 62-character alphanumeric set, stores them and returns the same string, so later calls get
     * that id back.
     */
    public static String getOrCreateRandomId(Context context) {

        if (!TextUtils.isEmpty(PrefsStore.getRandomId(context))) {
            return PrefsStore.getRandomId(context);
        }

        String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < 16; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        PrefsStore.setRandomId(context, sb.toString());
        return sb.toString();

    }


}
