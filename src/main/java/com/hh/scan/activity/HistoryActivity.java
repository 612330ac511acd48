/*
 * Shows the scan history from PrefsStore as a list grouped by day, with a header row (itemType 1)
 * placed before each day's records. initViews loads and groups the data, then binds it to
 * CollectOrHistoryAdapter or shows the empty layout. Tapping the right title turns on choice mode.
 * In that mode a tap flips a row's choose flag and recomputes its day header's flag. The next tap
 * on the title drops the chosen rows and saves the remaining records without headers.
 */
package com.hh.scan.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hh.scan.adapter.CollectOrHistoryAdapter;
import com.hh.scan.base.BaseActivity;
import com.hh.scan.base.recyclerviewbase.BaseQuickAdapter;
import com.hh.scan.bean.RecognitionData;
import com.hh.scan.shibie.R;
import com.hh.scan.utils.PrefsStore;
import com.hh.scan.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 我的扫描记录
 */
public class HistoryActivity extends BaseActivity {

    @BindView(R.id.ll_empty)
    public LinearLayout ll_empty;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Shared by the adapter and the click handler. It holds the stored records plus the header
     * rows initData adds, so its positions match the adapter positions.
     */
    public ArrayList<RecognitionData> records = new ArrayList<>();

    public CollectOrHistoryAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_history;
    }

    /**
     * Headers are inserted in place while looping, and the loop re-reads the size. After an insert
     * at i, the next pass sees the shifted record, whose date now equals lastDate. For example,
     * days A, A, B become header A, A, A, header B, B. A header copies only the time.
     */
    public final void initData() {
        records = PrefsStore.getHistoryData(this);

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        if (records != null) {
            String lastDate = "";
            for (int i = 0; i < records.size(); i++) {
                String date = format.format(new Date(records.get(i).time));

                if (!lastDate.equals(date)) {
                    RecognitionData recognitionData = new RecognitionData();
                    recognitionData.time = records.get(i).time;
                    recognitionData.itemType = 1;

                    records.add(i, recognitionData);

                    lastDate = date;
                }
            }
        }
    }

    @Override
    public void toggleManageMode() {
        ArrayList<RecognitionData> historyData = new ArrayList<>();
        // Returning here also keeps the adapter from being used, since it is only created when
        // initViews finds data.
        if (records == null || records.size() == 0) {
            ToastUtils.showToast(this, "暂无数据");
            return;
        }

        if (adapter.isChoiceMode()) {//当前是管理模式
            // After a removal at i, stepping i back re-checks the element that slid into i. Chosen
            // headers are removed along with chosen items. Headers are never added to historyData,
            // because initData rebuilds them on load.
            for (int i = 0; i < records.size(); i++) {
                if (records.get(i).choose) {
                    records.remove(i);
                    i--;
                } else if (records.get(i).itemType != 1) {
                    historyData.add(records.get(i));
                }
            }

            adapter.setNewData(records);
            adapter.setChoiceMode(false);

            PrefsStore.setHistoryData(this, historyData);

            tv_titleRight.setText("管理");
            tv_titleRight.setTextColor(Color.parseColor("#0581FF"));
        } else {
            tv_titleRight.setText("删除");
            tv_titleRight.setTextColor(Color.parseColor("#9DA5B3"));

            adapter.setChoiceMode(true);
        }
    }

    @Override
    public void initViews() {
        setTitleText("我的扫描记录");
        setRightTitleText("管理");

        initData();

        if (records == null || records.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
        } else {
            ll_empty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            adapter = new CollectOrHistoryAdapter(records);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                    if (adapter.isChoiceMode()) {
                        records.get(position).choose = !records.get(position).choose;
                        refreshDateHeader(HistoryActivity.this, position);
                        adapter.setNewData(records);
                    } else {
                        if (records.get(position).itemType == 0) {
                            ResultActivity.startResultActivity(HistoryActivity.this,
                                    records.get(position).type, records.get(position).path, records.get(position).isFromCamera);
                            finish();
                        }
                    }
                }
            });
        }
    }

    public static void refreshDateHeader(HistoryActivity activity, int position) {
        activity.updateDateHeaderChoice(position);
    }

    /**
     * Marks the day header as chosen only if every item of that day is chosen. The scan stops at
     * the first unchosen item. Because initData puts each header before its day's items, the
     * header's index is recorded before any break.
     */
    public final void updateDateHeaderChoice(int position) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String date = format.format(new Date(records.get(position).time));

        boolean choose = true;
        int headerPosition = 0;

        for (int i = 0; i < records.size(); i++) {
            String otherDate = format.format(records.get(i).time);

            if (date.equals(otherDate)) {
                if (records.get(i).itemType == 1) {
                    headerPosition = i;
                } else {
                    if (!records.get(i).choose) {
                        // 同一日期中有一项未选择，则日期标题设为未选择，并退出循环
                        choose = false;
                        break;
                    }
                }
            }
        }
        records.get(headerPosition).choose = choose;
    }
}
