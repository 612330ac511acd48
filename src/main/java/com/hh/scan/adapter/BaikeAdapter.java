/*
 * Backs a grid from a caller-owned list. getView reuses or inflates an item_baike cell and sets
 * its icon from the entry's resourceId and its text from the entry's name. The list is held by
 * reference, so changes made to it appear after notifyDataSetChanged.
 */
package com.hh.scan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hh.scan.bean.BaikeInfo;
import com.hh.scan.shibie.R;

import java.util.ArrayList;

/**
 * Grid of encyclopedia entries, each an image and its name, in list order, so a position indexes
 * the caller's list.
 */
public class BaikeAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<BaikeInfo> list;

    public BaikeAdapter(Context context, ArrayList<BaikeInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid, and getItem and getView are then not called.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when entries are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_baike, parent, false);
        }
        BaikeInfo info = list.get(position);
        ((ImageView) convertView.findViewById(R.id.img_icon)).setImageResource(info.resourceId);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(info.name);
        return convertView;
    }
}
