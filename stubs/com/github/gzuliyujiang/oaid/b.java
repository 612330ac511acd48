// Stand-in for the device-id (OAID) library's registration entry (obfuscated b, not served): e(app) makes the kept id ready.
package com.github.gzuliyujiang.oaid;

import android.app.Application;

public class b {
    public static void e(Application application) {
        DeviceID.id(application);
    }
}
