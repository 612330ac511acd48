/*
 * Abstract base for a list footer that shows at most one of three views (loading, load failed,
 * load ended) based on an integer status. Subclasses supply the three view ids and the layout id.
 * Callers set the status with setStatus, then call convert to apply it to a holder's views. Status
 * 1 hides all three; 2, 3 and 4 show loading, fail and end.
 */
package com.hh.scan.base.recyclerviewbase.loadmore;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.hh.scan.base.recyclerviewbase.BaseViewHolder;

public abstract class LoadMoreController {
    /**
     * Starts at 1, which convert treats as all footer views hidden.
     */
    public int status = 1;
    /**
     * Read only by canShowLoadEnd; when the load-end view id is nonzero, this flag alone decides
     * the result.
     */
    public boolean loadEndEnabled = false;

    @IdRes
    public abstract int getLoadingViewId();

    @IdRes
    public abstract int getLoadFailViewId();

    @IdRes
    public abstract int getLoadEndViewId();

    @LayoutRes
    public abstract int getLayoutId();

    public int getStatus() {
        return status;
    }

    // true when there is no load-end view or it is enabled
    public final boolean canShowLoadEnd() {
        return getLoadEndViewId() == 0 || loadEndEnabled;
    }

    /**
     * For any status outside 1 to 4, nothing is toggled, so the holder keeps whatever visibility
     * it had from an earlier bind.
     */
    public void convert(BaseViewHolder holder) {
        switch (status) {
            case 1:
                toggleLoadingView(holder, false);
                toggleLoadFailView(holder, false);
                toggleLoadEndView(holder, false);
                break;
            case 2:
                toggleLoadingView(holder, true);
                toggleLoadFailView(holder, false);
                toggleLoadEndView(holder, false);
                break;
            case 3:
                toggleLoadingView(holder, false);
                toggleLoadFailView(holder, true);
                toggleLoadEndView(holder, false);
                break;
            case 4:
                toggleLoadingView(holder, false);
                toggleLoadFailView(holder, false);
                toggleLoadEndView(holder, true);
                break;
            default:
                break;
        }
    }


    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * An id of 0 means the subclass has no load-end view, so the holder is left untouched rather
     * than being asked to show or hide view 0.
     */
    public final void toggleLoadEndView(BaseViewHolder holder, boolean visible) {
        int loadEndViewId = getLoadEndViewId();
        if (loadEndViewId != 0) {
            holder.setVisible(loadEndViewId, visible);
        }
    }

    /**
     * Unlike the load-end view, no zero check is made here or in toggleLoadingView, so subclasses
     * must return real ids for these two views.
     */
    public final void toggleLoadFailView(BaseViewHolder holder, boolean visible) {
        holder.setVisible(getLoadFailViewId(), visible);
    }

    public final void toggleLoadingView(BaseViewHolder holder, boolean visible) {
        holder.setVisible(getLoadingViewId(), visible);
    }

}
