/*
 * Shows achievements as RecyclerView rows, one inflated item per AchievementBean. setData swaps in
 * a new list and redraws every row. Each bind hides the name and description when the achievement
 * is flagged hidden and not yet earned, sets the background by grade through AdditionManager, and
 * covers unearned rows with a mask view.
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

public class AchievementAdapter extends RecyclerView.Adapter<AchievementAdapter.ViewHolder> {

    private Context mContext;
    private List<AchievementBean> mData;


    public AchievementAdapter(Context context) {
        this.mContext = context;
        mData = new ArrayList<>();
    }

    @LayoutRes
    private int getItemLayout() {
        return R.layout.layout_achievement_item;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Keeps the caller's list itself rather than a copy. A null argument is ignored, so the
     * previous list stays on screen; otherwise notifyDataSetChanged rebinds every visible row.
     */
    public void setData(List<AchievementBean> data) {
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

        private final TextView tvTitle;
        private final TextView tvContent;
        private final View mask;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            mask = itemView.findViewById(R.id.view_mask);
        }

        public void bind(AchievementBean achievementBean) {
            // Text is hidden only when both conditions hold. For example, hide 1 and not achieved
            // shows "???" twice, while hide 1 and achieved, or hide 0, shows the real name and
            // description.
            if(achievementBean.getHide() == 1 && !achievementBean.isAchieved()){
                tvTitle.setText("???");
                tvContent.setText("???");
            }else{
                tvTitle.setText(achievementBean.getName());
                tvContent.setText(achievementBean.getDesc());
            }
            // The background is set on every bind because holders are recycled and would otherwise
            // keep the previous row's grade look.
            AdditionManager.INSTANCE.updateItemBg(itemView,achievementBean.getGrade());
            //设置遮罩
            if(achievementBean.isAchieved()){
                // Both branches set the visibility explicitly, so a recycled holder never keeps
                // the mask state of the row it showed before.
                mask.setVisibility(View.GONE);
            }else{
                mask.setVisibility(View.VISIBLE);
            }

        }
    }
}
