/*
 * Lists the feedback question types from the suggestion_types string array and marks one as
 * selected. setSelectedIndex moves the mark and redraws every cell, and getView sets each cell's
 * selected state from that index.
 */
package com.hh.scan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hh.scan.shibie.R;

/**
 * The question types of the feedback page; one of them is selected.
 */
public class SuggestionChooseAdapter extends BaseAdapter {

    public Context context;
    public String[] types;
    /**
     * The first type is selected until setSelectedIndex is called; an index outside the array
     * leaves no cell selected.
     */
    public int selectedIndex = 0;

    public SuggestionChooseAdapter(Context context) {
        this.context = context;
        this.types = context.getResources().getStringArray(R.array.suggestion_types);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return types.length;
    }

    @Override
    public Object getItem(int position) {
        return types[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_suggestion_choose, parent, false);
        }
        TextView textView = convertView.findViewById(R.id.textView);
        textView.setText(types[position]);
        // This is set on every bind, so a recycled cell does not keep the mark of the position it
        // showed before.
        textView.setSelected(position == selectedIndex);
        return convertView;
    }
}
