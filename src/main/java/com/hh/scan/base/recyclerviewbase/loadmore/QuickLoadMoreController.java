/*
 * Binds LoadMoreController to one footer layout by returning its layout and view ids from the
 * app's generated R class. Because the load-end id is nonzero, canShowLoadEnd depends only on
 * loadEndEnabled.
 */
package com.hh.scan.base.recyclerviewbase.loadmore;

public final class QuickLoadMoreController extends LoadMoreController {

    @Override
    public int getLoadingViewId() {
        return com.hh.scan.shibie.R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return com.hh.scan.shibie.R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return com.hh.scan.shibie.R.id.load_more_load_end_view;
    }

    @Override
    public int getLayoutId() {
        return com.hh.scan.shibie.R.layout.quick_view_load_more;
    }

}
