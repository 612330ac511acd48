// Stand-in for the device-id (OAID) library (not served): the id is made once and kept in preferences "oaid".
package com.github.gzuliyujiang.oaid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceID {

    public static void getOAID(Context context, IGetter getter) {
        getter.onOAIDGetComplete(id(context));
    }

    static String id(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("oaid", Context.MODE_PRIVATE);
        String id = prefs.getString("oaid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("oaid", id).commit();
        }
        return id;
    }
}
