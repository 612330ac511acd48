/*
 * Hosts a video feed widget from DPSdk as a child fragment and keeps its visibility in step with
 * this fragment. loadDrawOnce creates the feed at most once. It is triggered either in
 * onViewCreated, when the SDK has already initialised, or by a selected SelectionEvent on
 * AppEventBus once the view exists. Hidden-state and visible-hint changes reach the feed fragment
 * only after it exists and the view has been created. Page changes walk the feed's view tree and
 * hide the second child of FrameLayouts until one such hide succeeds.
 */
package com.hh.scan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.hh.scan.adUtils.DrawWidgetFactory;
import com.hh.scan.adUtils.bus.AppEventBus;
import com.hh.scan.adUtils.bus.QueueCallback;
import com.hh.scan.adUtils.bus.QueueItem;
import com.hh.scan.adUtils.bus.event.SelectionEvent;
import com.hh.scan.shibie.R;

import java.util.Map;

public class VideoFragment extends Fragment {

    /**
     * Set in onCreateView and unbound in onDestroy, so onDestroy expects onCreateView to have run.
     */
    public Unbinder unbinder;

    /**
     * Only onViewCreated sets this, and nothing in this class resets it. It guards both the
     * forwarding of visibility changes and the load triggered from the bus.
     */
    public boolean viewCreated = false;
    /**
     * Set before initDrawWidget runs, so later triggers return early even if that first
     * initialisation threw.
     */
    public boolean drawLoaded = false;
    /**
     * Null until initDrawWidget runs; every use outside it checks for null or runs only after
     * loading.
     */
    public IDPWidget drawWidget;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, null);
        unbinder = ButterKnife.bind(this, view);

        // The listener is registered before onViewCreated, so events can arrive before the view
        // exists; busListener checks viewCreated for that case.
        AppEventBus.getDefault().register(busListener);

        return view;
    }

    /**
     * Becomes true the first time hideAdViews hides a view, after which page changes stop walking
     * the tree.
     */
    public boolean adHidden = false;

    @Override
    public void onDestroy() {
        super.onDestroy();

        unbinder.unbind();

        AppEventBus.getDefault().unregister(busListener);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Forwards the hidden state so the child feed fragment pauses and resumes with this one;
        // before the widget exists there is nothing to forward.
        if (null != drawWidget && viewCreated) {
            drawWidget.getFragment().onHiddenChanged(hidden);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        // When the SDK is not yet initialised, nothing loads here, and a later selected
        // SelectionEvent is the only remaining trigger.
        if (DPSdk.isInitSuccess()) {
            System.out.println("DPSDK 初始化成功");
            loadDrawOnce();
        } else {
            System.out.println("DPSDK 初始化失败");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can be called before the view exists, so the hint is passed on only
        // once both the widget and the view are there.
        if (null != drawWidget && viewCreated) {
            drawWidget.getFragment().setUserVisibleHint(isVisibleToUser);
        }
    }

    public final void loadDrawOnce() {
        if (drawLoaded) {
            return;
        }
        drawLoaded = true;
        initDrawWidget();
    }


    // 页面被选中时加载视频流
    public QueueCallback busListener = new QueueCallback() {
        @Override
        public void onResult(QueueItem queueItem) {
            // Only SelectionEvent items with selected set to true lead to a load, and only after
            // the view exists; all other queue items are ignored.
            if (queueItem instanceof SelectionEvent) {
                if (((SelectionEvent) queueItem).selected) {
                    if (viewCreated) {
                        loadDrawOnce();
                    }
                }
            }
        }
    };

    public final void initDrawWidget() {
        // Builds the feed parameters, creates the widget through DrawWidgetFactory and adds its
        // fragment into fl_content, tagged with the fragment's simple class name.
        DPWidgetDrawParams drawParams = DPWidgetDrawParams.obtain()
                .liveAdCodeId("YOUR_LIVE_AD_CODE_ID")
                .liveNativeAdCodeId("YOUR_LIVE_NATIVE_AD_CODE_ID")
                .adOffset(1)
                .drawChannelType(2)
                .hideClose(true, null)
                .listener(new IDPDrawListener() {
                    @Override
                    public void onDPPageChange(int position, Map<String, Object> orderParams) {
                        super.onDPPageChange(position, orderParams);
                        System.out.println("切换视频" + position);
                        // The tree is walked on each page change only until one hide has
                        // succeeded.
                        if (!adHidden) {
                            hideAdsInFragment();
                        }
                    }

                    @Override
                    public void onDPRefreshFinish() {
                        super.onDPRefreshFinish();
                        System.out.println("切换视频onDPRefreshFinish");
                    }

                    @Override
                    public void onDPVideoPause(Map<String, Object> orderParams) {
                        super.onDPVideoPause(orderParams);
                    }

                    @Override
                    public void onDPVideoPlay(Map<String, Object> orderParams) {
                        super.onDPVideoPlay(orderParams);
                    }

                });
        drawParams.mSearchLayoutTopMargin = -50;
        drawParams.hideFollow(true);
        drawParams.hideChannelName(true);
        drawWidget = DrawWidgetFactory.getInstance().createDraw(drawParams);
        // The isAdded check keeps the same fragment instance from being added twice.
        if (!drawWidget.getFragment().isAdded()) {
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_content, drawWidget.getFragment(), drawWidget.getFragment().getClass().getSimpleName())
                    .commit();
        }
    }


    public final void hideAdsInFragment() {
        // getView returns null before the feed's view exists, and hideAdViews returns at once on
        // null.
        hideAdViews((ViewGroup) drawWidget.getFragment().getView());

    }

    // 隐藏视频流中 FrameLayout 的第二个子 View（跳过 ViewPager）
    public final void hideAdViews(ViewGroup content) {
        // An empty or null container ends that branch of the walk.
        if (null == content || content.getChildCount() == 0) {
            return;
        }

        // Depth-first walk over each child. A ViewPager is skipped together with its whole
        // subtree. A FrameLayout with more than one child has its child at index 1 set to GONE,
        // and the walk then descends into it.
        for (int i = 0; i < content.getChildCount(); i++) {
            try {
                View view = content.getChildAt(i);
                if (view instanceof ViewPager) {
                    continue;
                } else if (view instanceof FrameLayout) {
                    if (((ViewGroup) view).getChildCount() > 1) {
                        ((ViewGroup) view).getChildAt(1).setVisibility(View.GONE);
                        adHidden = true;
                    }
                }
                // The cast throws ClassCastException for a leaf such as a TextView; the catch logs
                // it and the loop moves on to the next sibling.
                ViewGroup root = (ViewGroup) content.getChildAt(i);
                if (root.getChildCount() > 0) {
                    hideAdViews(root);
                }
            } catch (Exception e) {
                System.out.println("id=====" + e);
            }
        }

    }
}
