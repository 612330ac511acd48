// Stand-in for the share library's platform settings (its share-core is not served): nothing here shares, so the WeChat app id and secret are not kept.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String secret) {
    }
}
