// Stand-in part of the video content SDK (not served): the draw widget's fragment, a plain list of placeholder videos.
package com.bytedance.sdk.dp;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

public class DrawFeedFragment extends Fragment {
    IDPDrawListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int height = (int) (200 * getResources().getDisplayMetrics().density);
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 1; i <= 5; i++) {
            TextView video = new TextView(getContext());
            video.setText("▶ 视频 " + i);
            video.setTextColor(Color.WHITE);
            video.setGravity(Gravity.CENTER);
            video.setBackgroundColor(i % 2 == 0 ? 0xFF37474F : 0xFF455A64);
            list.addView(video, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.addView(list);
        return scrollView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each fires once per created view, with an empty map, and no video play or pause follows;
        // the SDK reports every page change and video event with video details.
        if (listener != null) {
            listener.onDPRefreshFinish();
            listener.onDPPageChange(0, new HashMap<>());
        }
    }
}
