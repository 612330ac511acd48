/*
 * Shows the saved favourites from PrefsStore in a three-column grid, or an empty-state layout when
 * there are none. initData loads the list and inserts blank entries into it. initViews then uses
 * that same collectList for the layout, the span sizes and the click handling, so adapter
 * positions match list indexes. Tapping an item opens OldResultActivity with that entry.
 */
package com.hh.scan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hh.scan.adapter.CollectOrHistoryAdapter;
import com.hh.scan.base.BaseActivity;
import com.hh.scan.base.recyclerviewbase.BaseQuickAdapter;
import com.hh.scan.bean.RecognitionData;
import com.hh.scan.shibie.R;
import com.hh.scan.utils.PrefsStore;

import java.util.ArrayList;

/**
 * @Description: 收藏夹
 */
public class MyCollectActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.ll_empty)
    public LinearLayout ll_empty;
    /**
     * initData replaces this with the stored list, which may be null.
     */
    public ArrayList<RecognitionData> collectList = new ArrayList<>();

    public CollectOrHistoryAdapter adapter;

    /**
     * For every entry with a time (not 0), an empty RecognitionData is inserted before it.
     * The stored list may be null and is left null.
     */
    public final void initData() {
        collectList = PrefsStore.getCollectData(this);

        if (collectList != null) {
            // The size is read on each pass, so it grows with every insertion and the loop still
            // reaches the original last entry.
            for (int i = 0; i < collectList.size(); i++) {
                // 在带日期的条目前插入一个新条目
                if(collectList.get(i).time != 0){
                    RecognitionData data = new RecognitionData();
                    collectList.add(i, data);
                    // 跳过刚插入的条目，避免对同一原条目重复插入
                    i++;
                }
            }
        }
    }

    @Override
    public void initViews() {
        setTitleText("我的收藏");
        initData();

        // Null and empty are treated the same: the grid is hidden, the empty layout is shown and
        // no adapter is created.
        if (collectList == null || collectList.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
        } else {
            ll_empty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            adapter = new CollectOrHistoryAdapter(collectList);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                @Override
                public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                    // Entries of type 0 take all three columns as a full-width row; any other type
                    // fills one cell.
                    return collectList.get(position).getItemType() == 0 ? 3 : 1;
                }
            });
            recyclerView.setAdapter(adapter);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The entry travels under the "data" key, so RecognitionData must be storable
                    // as an intent extra.
                    startActivity(new Intent(MyCollectActivity.this, OldResultActivity.class).putExtra("data", collectList.get(position)));
                }
            });
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collect;
    }
}
