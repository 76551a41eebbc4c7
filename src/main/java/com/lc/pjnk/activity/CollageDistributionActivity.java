/*
 * Shows a titled screen whose RecyclerView is laid out by a VirtualLayoutManager and fed by a
 * DelegateAdapter. onCreate binds views and then calls initDate, which creates both and attaches
 * them.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.lc.pjnk.R;
import com.lc.pjnk.recycler.BaseArrayList;

public class CollageDistributionActivity extends BaseActivity {
    public VirtualLayoutManager virtualLayoutManager;
    public DelegateAdapter delegateAdapter;
    private BaseArrayList arrayList = new BaseArrayList();
    private int type = 0;
    @BindView(R.id.pgxq_rec_rec)
    RecyclerView recyclerview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage_destri);
        // Must run before initDate, because it fills recyclerview.
        ButterKnife.bind(this);

        initDate();

    }

    private void initDate() {
        setTitleName(getResources().getString(R.string.pgxq));
        virtualLayoutManager = new VirtualLayoutManager(context);
        // The DelegateAdapter is built on the same layout manager that is set on the RecyclerView.
        delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        recyclerview.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // The RecyclerView gets its own pool, tuned just below.
        recyclerview.setRecycledViewPool(viewPool);
        // Caps pooled views of view type 0 at 10. Other types keep the pool's default.
        viewPool.setMaxRecycledViews(0, 10);
        recyclerview.setAdapter(delegateAdapter);
    }



}
