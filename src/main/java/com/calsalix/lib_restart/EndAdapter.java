/*
 * Shows a list of text lines, one row each. addData appends a single line and announces only the
 * inserted position, so existing rows are not rebound. setData swaps in a whole list and redraws
 * everything.
 */
package com.calsalix.lib_restart;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class EndAdapter extends RecyclerView.Adapter<EndAdapter.ViewHolder> {

    private Context mContext;
    private List<String> mData;


    public EndAdapter(Context context) {
        this.mContext = context;
        mData = new ArrayList<>();
    }

    @LayoutRes
    private int getItemLayout() {
        return R.layout.layout_end_middle_item;
    }


    /**
     * Null or empty strings are dropped silently. The new index is size minus one; for example, a
     * list of 3 grows to 4 and position 3 is announced as inserted.
     */
    public void addData(String content){
        if(TextUtils.isEmpty(content)){
            return;
        }
        mData.add(content);
        notifyItemInserted(mData.size()-1);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * After this call, addData appends into the caller's own list, because no copy is made; a null
     * argument is ignored.
     */
    public void setData(List<String> data) {
        if (data != null) {
            this.mData = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(mData.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(mContext).inflate(getItemLayout(), parent, false);
        return new ViewHolder(layout);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvContent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvContent = itemView.findViewById(R.id.tv_content);
        }

        /**
         * Rows only set text, so a rebind fully replaces what a recycled holder showed.
         */
        public void bind(String content) {
            mTvContent.setText(content);
        }
    }
}
