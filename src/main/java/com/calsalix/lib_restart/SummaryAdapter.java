/*
 * Shows summary lines as RecyclerView rows, each with its description text and a background color
 * picked by grade. setData swaps in a new list and redraws every row; bind does the text and color
 * work for each row.
 */
package com.calsalix.lib_restart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SummaryAdapter extends RecyclerView.Adapter<SummaryAdapter.ViewHolder> {

    private Context mContext;
    private List<SummaryBean> mData;


    public SummaryAdapter(Context context) {
        this.mContext = context;
        mData = new ArrayList<>();
    }

    @LayoutRes
    private int getItemLayout() {
        return R.layout.layout_summary_item;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Keeps the caller's list as is; a null argument is ignored and the previous rows stay.
     */
    public void setData(List<SummaryBean> data) {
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

        private TextView tvContent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_content);
        }

        public void bind(SummaryBean bean) {
            tvContent.setText(bean.getDesc());
            // Grades 0 to 3 map one-to-one to summary_grade0_color through summary_grade3_color;
            // for example, grade 2 gets summary_grade2_color. Any other grade sets no color, so
            // the view keeps whatever background it already had.
            if(bean.getGrade()==0){
                itemView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.summary_grade0_color));
            }else if(bean.getGrade()==1){
                itemView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.summary_grade1_color));
            }else if(bean.getGrade()==2){
                itemView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.summary_grade2_color));
            }else if(bean.getGrade()==3){
                itemView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.summary_grade3_color));
            }
        }
    }
}
