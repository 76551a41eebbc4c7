/*
 * Builds a static list of ways to earn 米粒 from two string-array resources, with no network call.
 * Titles and numbers are paired by index into EarnIntegralItem rows and given to
 * EarnIntegralAdapter in one setList.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.lc.pjnk.R;
import com.lc.pjnk.adapter.EarnIntegralAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

import java.util.ArrayList;
import java.util.List;

/**
 * 赚米粒：列出获得米粒的方式（标题与可得米粒数来自资源 earn_integral_titles / earn_integral_numbers）
 */
public class EarnIntegralActivity extends BaseActivity {

    @BoundView(R.id.earn_integral_recycler_view)
    private RecyclerView recyclerView;

    private EarnIntegralAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_earn_integral);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("赚米粒");
        recyclerView.setAdapter(adapter = new EarnIntegralAdapter(context));
        // The adapter supplies its own vertical layout manager, so it must be created first, as
        // the assignment on the line above does.
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(context));
        String[] titles = getResources().getStringArray(R.array.earn_integral_titles);
        String[] numbers = getResources().getStringArray(R.array.earn_integral_numbers);
        List<AppRecyclerAdapter.Item> list = new ArrayList<>();
        // Stops at the shorter array, so the pairing never reads past either end; e.g. 5 titles
        // and 4 numbers yield 4 rows and the fifth title is dropped.
        for (int i = 0; i < titles.length && i < numbers.length; i++) {
            EarnIntegralAdapter.EarnIntegralItem item = new EarnIntegralAdapter.EarnIntegralItem();
            item.title = titles[i];
            item.number = numbers[i];
            list.add(item);
        }
        adapter.setList(list);
    }
}
