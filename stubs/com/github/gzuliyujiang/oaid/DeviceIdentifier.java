// Stand-in for the device-id (OAID) library's registration entry (not served): register(app) makes the kept id ready.
package com.github.gzuliyujiang.oaid;

import android.app.Application;

public class DeviceIdentifier {
    public static void register(Application application) {
        DeviceID.id(application);
    }
}
