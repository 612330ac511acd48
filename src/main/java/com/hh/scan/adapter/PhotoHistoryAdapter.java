/*
 * Backs a grid of photo thumbnails. getView reuses or inflates an item_photo_history cell and
 * loads the record's path into it through GlideImageUtils. The list is held by reference, and a
 * null list shows an empty grid.
 */
package com.hh.scan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.hh.scan.bean.RecognitionData;
import com.hh.scan.shibie.R;
import com.hh.scan.utils.GlideImageUtils;

import java.util.ArrayList;

/**
 * Grid of history thumbnails, one per record's photo path, in list order.
 */
public class PhotoHistoryAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<RecognitionData> list;

    public PhotoHistoryAdapter(Context context, ArrayList<RecognitionData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when records are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_history, parent, false);
        }
        ImageView imageView = convertView.findViewById(R.id.img_photo);
        GlideImageUtils.loadImage(context, 5, list.get(position).path, imageView);
        return convertView;
    }
}
