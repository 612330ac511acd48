/*
 * Each cell shows a package's title and its today price divided by 100 through
 * RecognitionUtils.divide2, and the cell at selectedIndex is marked activated. setPackages and
 * setSelectedIndex each replace their value and redraw every cell.
 */
package com.hh.scan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hh.scan.bean.VipPackageBean;
import com.hh.scan.shibie.R;
import com.hh.scan.utils.RecognitionUtils;

import java.util.ArrayList;

/**
 * The membership packages of BecomeVipActivity's grid; prices come in fen and show in yuan.
 */
public class VipPackageAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<VipPackageBean> packages = new ArrayList<>();
    /**
     * The first package is chosen by default; an index past the end of the list marks no cell.
     */
    public int selectedIndex = 0;

    public VipPackageAdapter(Context context) {
        this.context = context;
    }

    public void setPackages(ArrayList<VipPackageBean> packages) {
        this.packages = packages;
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list passed to setPackages shows no cells.
        return packages == null ? 0 : packages.size();
    }

    @Override
    public Object getItem(int position) {
        return packages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_vip_package, parent, false);
        }
        VipPackageBean bean = packages.get(position);
        TextView tv_title = convertView.findViewById(R.id.tv_title);
        TextView tv_price = convertView.findViewById(R.id.tv_price);
        tv_title.setText(bean.getTitle());
        // A todayPrice of 1990 passed to divide2 with 100.0 gives 19.9, which is shown after the ¥
        // sign.
        tv_price.setText("¥" + RecognitionUtils.divide2(bean.getTodayPrice(), 100.0));
        // A grid resets its children's selected state, so the chosen package is marked as activated.
        convertView.setActivated(position == selectedIndex);
        return convertView;
    }
}
