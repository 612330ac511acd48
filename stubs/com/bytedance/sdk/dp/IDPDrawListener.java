// Stand-in for the video content SDK's draw feed listener (not served).
package com.bytedance.sdk.dp;

import java.util.Map;

public abstract class IDPDrawListener {
    public void onDPPageChange(int position, Map<String, Object> params) {
    }

    public void onDPRefreshFinish() {
    }

    public void onDPVideoPause(Map<String, Object> params) {
    }

    public void onDPVideoPlay(Map<String, Object> params) {
    }
}
