/*
 * Shows talent choices as a tappable list and keeps track of which ones are picked. Selection is
 * held in two places that are kept in step: each bean's selected flag, which drives the check icon
 * and background when a row is bound, and mSelectData, whose size is pushed to the view model's
 * mSelectCount after every tap. A tap updates both, then rebinds only that row.
 */
package com.calsalix.lib_restart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calsalix.lib_restart.utils.ViewExtensionKt;

import java.util.ArrayList;
import java.util.List;

public class ChooseTalentAdapter extends RecyclerView.Adapter<ChooseTalentAdapter.ViewHolder> {

    private Context mContext;
    private List<ChooseTalentBean> mData;
    /**
     * Picked beans in the order they were tapped, holding the same objects as mData.
     * ChooseTalentBean does not override equals, so remove matches by identity.
     */
    private ArrayList<ChooseTalentBean> mSelectData;
    private final LifeViewModel mViewModel;


    public ChooseTalentAdapter(Context context, LifeViewModel viewModel) {
        this.mContext = context;
        mData = new ArrayList<>();
        mSelectData = new ArrayList<>();
        this.mViewModel = viewModel;
    }

    @LayoutRes
    private int getItemLayout() {
        return R.layout.layout_choose_talent_item;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Returns the live selection list, not a copy, so it reflects later taps.
     */
    public ArrayList<ChooseTalentBean> getSelectData() {
        return mSelectData;
    }

    /**
     * Keeps the caller's list as is; a null argument is ignored and the old rows stay.
     */
    public void setData(List<ChooseTalentBean> data) {
        if (data != null) {
            this.mData = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(mData.get(position),position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(mContext).inflate(getItemLayout(), parent, false);
        return new ViewHolder(layout);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvContent;
        private ImageView icon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_choose_talent_content);
            icon = itemView.findViewById(R.id.iv_talent_selected);
        }

        /**
         * The list is updated from the old flag before the flag is flipped. For example, tapping
         * an unselected bean when two are picked adds it, sets the flag to true, rebinds the row
         * to show the icon and publishes a count of 3.
         */
        private void toggleSelect(ChooseTalentBean bean,int position,View view){
            if(bean.isSelected()){
                mSelectData.remove(bean);
            }else{
                mSelectData.add(bean);
            }
            bean.setSelected(!bean.isSelected());
            notifyItemChanged(position);
            mViewModel.getMSelectCount().setValue(mSelectData.size());

        }


        @SuppressLint("SetTextI18n")
        public void bind(ChooseTalentBean chooseTalentBean,int position) {

            tvContent.setText(chooseTalentBean.getContent().getContent());
            if(chooseTalentBean.isSelected()){
                icon.setVisibility(View.VISIBLE);
            }else{
                icon.setVisibility(View.GONE);
            }
            // Background depends on both selection and grade, so it is refreshed on every bind,
            // including the rebind after a toggle.
            LifeManager.Companion.updateTalentItemBg(itemView,chooseTalentBean.isSelected(),chooseTalentBean.getContent().getGrade());
            ViewExtensionKt.handleTouchDefault(itemView);
            //处理点击
            itemView.setOnClickListener(view->{
                toggleSelect(chooseTalentBean,position,view);
            });

        }

    }
}
