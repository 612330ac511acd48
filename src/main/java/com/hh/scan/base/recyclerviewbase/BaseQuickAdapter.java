/*
 * Shows a list through RecyclerView. getItemViewType picks a type per item, onCreateViewHolder
 * inflates the layout registered for that type and attaches the item click handler, and
 * onBindViewHolder passes the holder and item to the subclass's convert. A grid span lookup is
 * installed when the adapter is attached to a RecyclerView whose layout manager is a
 * GridLayoutManager.
 */
package com.hh.scan.base.recyclerviewbase;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hh.scan.base.recyclerviewbase.entity.ItemTypeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list. Items that are ItemTypeEntity pick their layout by
 * getItemType() among those given to addItemType; other items use type 0.
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /** Item click listener (set with setOnItemClickListener). */
    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    /** Span size of a position in a grid (set with setSpanSizeLookup). */
    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }

    /**
     * Never null after the constructor or setNewData. The given list is kept, not copied, so
     * outside changes to it need a notify call.
     */
    public List<T> data;
    /**
     * Maps item type to layout id. Every type getItemViewType can return, including 0 for plain
     * items, must be added before views are created; SparseIntArray.get gives 0 for a missing
     * type.
     */
    public final SparseIntArray layouts = new SparseIntArray();
    public OnItemClickListener onItemClickListener;
    public SpanSizeLookup spanSizeLookup;

    public BaseQuickAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /**
     * Calling again with the same type replaces its layout.
     */
    public void addItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
    }

    /** Replaces the list and redraws. */
    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setSpanSizeLookup(SpanSizeLookup lookup) {
        spanSizeLookup = lookup;
    }

    protected abstract void convert(BaseViewHolder holder, T item);

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        T item = data.get(position);
        // For example, an item whose getItemType returns 2 is inflated from layouts.get(2), and a
        // plain String item from layouts.get(0).
        return item instanceof ItemTypeEntity ? ((ItemTypeEntity) item).getItemType() : 0;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layouts.get(viewType), parent, false);
        final BaseViewHolder holder = new BaseViewHolder(view);
        // One listener is made per holder, and the position is read at click time so a recycled
        // holder reports its current item; NO_POSITION, during a pending removal or layout, is
        // ignored.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The lookup is installed only if it was set and the layout manager was assigned before
        // the adapter was attached; setting it later does not reach the grid.
        if (manager instanceof GridLayoutManager && spanSizeLookup != null) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The grid manager is passed so the lookup can use its getSpanCount, for
                    // example returning the full count so a header spans the whole row.
                    return spanSizeLookup.getSpanSize(gridManager, position);
                }
            });
        }
    }
}
