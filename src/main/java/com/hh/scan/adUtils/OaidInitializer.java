package com.hh.scan.adUtils;

import android.content.Context;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.IGetter;
import com.hh.scan.MyApplication;

/**
 * Fetches the device id (OAID) once the SDKs start, into MyApplication.oaid as the splash
 * screen does. A failed lookup leaves the tag as it was.
 */
public class OaidInitializer {

    public static void init(Context context) {
        DeviceID.getOAID(context, new IGetter() {
            @Override
            public void onOAIDGetComplete(String oaid) {
                MyApplication.oaid = oaid;
            }

            @Override
            public void onOAIDGetError(Exception error) {
            }
        });
    }
}
