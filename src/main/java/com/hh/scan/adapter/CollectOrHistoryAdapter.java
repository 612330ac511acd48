/*
 * Binds history or favourite records for a RecyclerView through BaseQuickAdapter, which picks each
 * row's layout from the item's type. convert fills either a date header or a record row, then sets
 * the img_choose marker that both layouts contain. setChoiceMode redraws every row, so the markers
 * appear or hide together.
 */
package com.hh.scan.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hh.scan.base.recyclerviewbase.BaseQuickAdapter;
import com.hh.scan.base.recyclerviewbase.BaseViewHolder;
import com.hh.scan.bean.RecognitionData;
import com.hh.scan.shibie.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Records (item type 0) and day headers (item type 1) of the history and the favourites. In choice
 * mode every row shows whether it is chosen.
 */
public class CollectOrHistoryAdapter extends BaseQuickAdapter<RecognitionData> {
    public boolean choiceMode = false;

    public CollectOrHistoryAdapter(ArrayList<RecognitionData> list) {
        super(list);
        addItemType(0, R.layout.item_collect_or_history);
        addItemType(1, R.layout.item_history_date);
    }

    public boolean isChoiceMode() {
        return choiceMode;
    }

    public void setChoiceMode(boolean choiceMode) {
        this.choiceMode = choiceMode;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, RecognitionData item) {
        if (item.getItemType() == 1) {
            // Headers show the day of item.time, read as epoch milliseconds in the device's time
            // zone.
            holder.setText(R.id.tv_date, new SimpleDateFormat("yyyy-MM-dd").format(new Date(item.time)));
        } else {
            // The first recognition result names the row; a null or empty result list, or an empty
            // name, shows the fixed fallback label.
            String name = item.list != null && !item.list.isEmpty() ? item.list.get(0).getName() : null;
            holder.setText(R.id.tv_name, TextUtils.isEmpty(name) ? "拍照识别" : name);
            holder.setText(R.id.tv_time, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(item.time)));
            ImageView imageView = holder.getView(R.id.img_photo);
            // If the photo at item.path fails to load, the error drawable is shown in its place.
            Glide.with(imageView).load(item.path).error(R.drawable.ic_load_image_error).into(imageView);
        }
        ImageView choose = holder.getView(R.id.img_choose);
        choose.setVisibility(choiceMode ? View.VISIBLE : View.GONE);
        choose.setSelected(item.choose);
    }
}
