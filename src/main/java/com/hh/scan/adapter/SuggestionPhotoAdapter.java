/*
 * getView reads the shared photos list for each cell in a fixed count. setPhotos replaces that
 * list and redraws, and getItem returns null for a cell with no photo.
 */
package com.hh.scan.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hh.scan.shibie.R;

import java.util.ArrayList;

/**
 * Three cells for the feedback photos: the picked images in order, and the last cell adds one
 * while fewer than three are picked.
 */
public class SuggestionPhotoAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<Uri> photos = new ArrayList<>();

    public SuggestionPhotoAdapter(Context context) {
        this.context = context;
    }

    public void setPhotos(ArrayList<Uri> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Fixed at three, so photos beyond the third are never displayed.
        return 3;
    }

    @Override
    public Object getItem(int position) {
        return position < photos.size() ? photos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_suggestion_photo, parent, false);
        }
        ImageView img_photo = convertView.findViewById(R.id.img_photo);
        TextView tv_add = convertView.findViewById(R.id.tv_add);
        if (position < photos.size()) {
            img_photo.setImageURI(photos.get(position));
        } else {
            // Clearing the image keeps a recycled cell from showing a photo that is no longer in
            // the list.
            img_photo.setImageDrawable(null);
        }
        // With one photo, cell 0 shows it, cell 1 is blank and cell 2 shows the add label; with
        // three photos no cell shows it.
        tv_add.setVisibility(position == 2 && photos.size() < 3 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
