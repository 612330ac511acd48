// Stand-in for the ad mediation SDK's fallback network request (not served); the app passes null.
package com.bytedance.msdk.api.v2;

public abstract class GMNetworkRequestInfo {
}
