/*
 * Presents three grids of encyclopedia topics (fruits, animals, places), each backed by its own
 * list and BaikeAdapter, and opens WebViewActivity for the tapped entry. initView first fills the
 * lists through initData, then attaches the adapters and click listeners. Each listener reads the
 * same list its grid's adapter shows, so a clicked position indexes straight into that list.
 */
package com.hh.scan.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import com.hh.scan.adapter.BaikeAdapter;
import com.hh.scan.base.BaseActivity;
import com.hh.scan.bean.BaikeInfo;
import com.hh.scan.shibie.R;
import com.hh.scan.utils.MiscUtils;

import java.util.ArrayList;

public class BaikeActivity extends BaseActivity {
    @BindView(R.id.gv_fruit)
    public GridView gv_fruit;
    @BindView(R.id.gv_animal)
    public GridView gv_animal;
    @BindView(R.id.gv_area)
    public GridView gv_area;
    public BaikeAdapter fruitAdapter;
    public BaikeAdapter animalAdapter;
    public BaikeAdapter areaAdapter;
    /**
     * Each list is filled once in initData and not changed afterwards; grid positions map directly
     * onto these indexes.
     */
    public ArrayList<BaikeInfo> fruits = new ArrayList<>();
    public ArrayList<BaikeInfo> animals = new ArrayList<>();
    public ArrayList<BaikeInfo> areas = new ArrayList<>();

    /**
     * Appends the fixed entries (five fruits, three animals, three places), each pairing a display
     * name with a drawable. The lists are appended to and never cleared, so a second call would
     * duplicate every entry.
     */
    public final void initData() {
        fruits.add(new BaikeInfo("苹果", R.drawable.ic_fruit_0));
        fruits.add(new BaikeInfo("橘子", R.drawable.ic_fruit_1));
        fruits.add(new BaikeInfo("柠檬", R.drawable.ic_fruit_2));
        fruits.add(new BaikeInfo("椰子", R.drawable.ic_fruit_3));
        fruits.add(new BaikeInfo("荔枝", R.drawable.ic_fruit_4));
        animals.add(new BaikeInfo("海狮", R.drawable.ic_animal_0));
        animals.add(new BaikeInfo("水獭", R.drawable.ic_animal_1));
        animals.add(new BaikeInfo("海豚", R.drawable.ic_animal_2));
        areas.add(new BaikeInfo("卢浮宫", R.drawable.ic_area_0));
        areas.add(new BaikeInfo("自由女神像", R.drawable.ic_area_1));
        areas.add(new BaikeInfo("悉尼歌剧院", R.drawable.ic_area_2));
    }

    @Override
    public void initView() {
        setToolbarTitle("识图百科");
        // The data has to be loaded before the adapters are built, since each adapter receives its
        // list at construction.
        initData();
        fruitAdapter = new BaikeAdapter(this, fruits);
        animalAdapter = new BaikeAdapter(this, animals);
        areaAdapter = new BaikeAdapter(this, areas);
        gv_fruit.setAdapter(fruitAdapter);
        gv_animal.setAdapter(animalAdapter);
        gv_area.setAdapter(areaAdapter);

        gv_fruit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry's name serves both as the page title and as the input to
                // MiscUtils.getBaikeUrl. For example, tapping position 0 in the fruit grid opens
                // the page built from 苹果.
                WebViewActivity.startWithUrl(BaikeActivity.this, fruits.get(position).name, MiscUtils.getBaikeUrl(fruits.get(position).name));
            }
        });

        gv_animal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WebViewActivity.startWithUrl(BaikeActivity.this, animals.get(position).name, MiscUtils.getBaikeUrl(animals.get(position).name));
            }
        });

        gv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WebViewActivity.startWithUrl(BaikeActivity.this, areas.get(position).name, MiscUtils.getBaikeUrl(areas.get(position).name));
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_baike;
    }
}
