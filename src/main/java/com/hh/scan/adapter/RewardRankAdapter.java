/*
 * Fills a list of reward records. Each cell shows the avatar loaded through GlideImageUtils, the
 * nickname, the creation time as month-day and hour-minute, and the amount with a plus sign before
 * it and the yuan unit after it. setRecords swaps in a new list and redraws.
 */
package com.hh.scan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hh.scan.bean.RewardRecordInfo;
import com.hh.scan.shibie.R;
import com.hh.scan.utils.GlideImageUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The reward records of the watch-to-earn page: avatar, name, time and amount.
 */
public class RewardRankAdapter extends BaseAdapter {

    public Context context;
    /**
     * Starts empty, so the list shows no rows before setRecords is called.
     */
    public ArrayList<RewardRecordInfo> records = new ArrayList<>();
    /**
     * One formatter serves every row and gives month and day, then hour and minute, in the
     * device's time zone.
     */
    public SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

    public RewardRankAdapter(Context context) {
        this.context = context;
    }

    /**
     * Passing null empties the list, because getCount treats null as zero rows.
     */
    public void setRecords(ArrayList<RewardRecordInfo> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_reward_rank, parent, false);
        }
        RewardRecordInfo record = records.get(position);
        ImageView img_head = convertView.findViewById(R.id.img_head);
        TextView tv_name = convertView.findViewById(R.id.tv_name);
        TextView tv_time = convertView.findViewById(R.id.tv_time);
        TextView tv_money = convertView.findViewById(R.id.tv_money);
        GlideImageUtils.loadHeadImage(context, record.getIconPath(), img_head);
        tv_name.setText(record.getNikeName());
        // createTime is read as epoch milliseconds.
        tv_time.setText(format.format(new Date(record.getCreateTime())));
        // The amount is shown as the record returns it, with a leading plus and the yuan unit
        // after it.
        tv_money.setText("+" + record.getMoney() + "元");
        return convertView;
    }
}
