/*
 * Shows hot-sale sections, each a titled horizontal strip of goods, and keeps each strip's scroll
 * position when views are recycled. Each HotSaleView builds its own inner HotSaleGoodAdapter and
 * horizontal LinearLayoutManager once, in its constructor. Load swaps in the section's goods list
 * and installs a scroll listener that writes the first laid-out position and its pixel offset back
 * into the HotSaleItem. It then scrolls the strip to the saved values. Tapping the section hands
 * the whole item to HotSaleClassilyActivity.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.activity.HotSaleClassilyActivity;
import com.lc.pjnk.activity.HotSaleGoodAdapter;
import com.lc.pjnk.recycler.item.GoodItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotSaleAdapter extends AppRecyclerAdapter {
    public HotSaleAdapter(Context context) {
        super(context);
        addItemHolder(HotSaleItem.class,HotSaleView.class);
    }

    public static class HotSaleItem extends Item implements Serializable {
        public List<GoodItem> list = new ArrayList<>();
        public String title;
        public String id;
        /**
         * lastOffset and lastPosition start at 0, so a section that has never been scrolled opens
         * at its first goods item with no offset.
         */
        public int lastOffset;
        public int lastPosition;
    }

    public static class HotSaleView extends ViewHolder<HotSaleItem> {


        @BoundView(R.id.hot_sale_recycler_view)
        private RecyclerView recyclerView;
        @BoundView(R.id.hot_sale_title)
        private TextView title;

        private HotSaleGoodAdapter hotSaleGoodAdapter;
        private LinearLayoutManager linearLayoutManager;

        public HotSaleView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);

            try {
                // The inner adapter and layout manager are created once per holder and reused for
                // every section that holder later shows.
                recyclerView.setAdapter(hotSaleGoodAdapter = new HotSaleGoodAdapter(context));
                // The cast to LinearLayoutManager is needed for scrollToPositionWithOffset in
                // load.
                recyclerView.setLayoutManager(linearLayoutManager = (LinearLayoutManager) hotSaleGoodAdapter.horizontalLayoutManager(context));
            }catch (Exception e){

            }
        }

        @Override
        public int resourceId() {
            return R.layout.item_hot_sale;
        }

        @Override
        public void load(int position, final HotSaleItem hotSaleItem) {


            title.setText(hotSaleItem.title);
            // The new list goes in before the scroll restore below, so the saved position indexes
            // this section's goods.
            hotSaleGoodAdapter.setList(hotSaleItem.list);

            // Whichever branch runs, the listener is replaced on each bind, so scroll updates land
            // in the section shown now and not in one bound earlier.
            if (Build.VERSION.SDK_INT >= 23)
                recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        synchronizationData(hotSaleItem);
                    }
                });
            else
                recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        synchronizationData(hotSaleItem);
                    }
                });

            // Example: a strip left with goods item 3 as its first child, at left -40 px, is
            // restored to position 3 with offset -40.
            linearLayoutManager.scrollToPositionWithOffset(hotSaleItem.lastPosition,hotSaleItem.lastOffset);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sending the item as a Serializable extra serializes its goods list too, so
                    // the list's elements must be serializable as well.
                    context.startActivity(new Intent(context, HotSaleClassilyActivity.class)
                            .putExtra("HotSaleItem", hotSaleItem));
                }
            });
        }

        public synchronized void synchronizationData(HotSaleItem hotSaleItem) {
            try {
                // getChildAt(0) is the first laid-out child, and its left edge gives the pixel
                // offset; with no children the lookup throws and the saved values stay as they
                // were.
                View view = linearLayoutManager.getChildAt(0);
                hotSaleItem.lastPosition = linearLayoutManager.getPosition(view);
                hotSaleItem.lastOffset = view.getLeft();
            }catch (Exception e){

            }
        }
    }
}
