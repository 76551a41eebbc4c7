/*
 * Lists product reviews for the full review page, mixing separator rows from HomeAdapter with
 * EvaluateItem rows. Each review row shows avatar, nickname, text, time, attribute, a star rating
 * and a three-column photo grid fed by a nested BaskAdapter. EvaluationAdapter also uses
 * EvaluateItem as its model, so field changes affect both lists.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.view.EvaluateStartView;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

import java.util.ArrayList;
import java.util.List;

public class EvaluateMoreAdapter extends AppRecyclerAdapter {

    public EvaluateMoreAdapter(Context context) {
        super(context);

        // Registering both item types lets callers place HomeAdapter.LineItem dividers and reviews
        // in the same list.
        addItemHolder(HomeAdapter.LineItem.class, HomeAdapter.LineView.class);
        addItemHolder(EvaluateItem.class, EvaluateView.class);
    }

    public static class EvaluateItem extends Item {

        public String avatar;

        public String nickname;

        public String content;

        public String create_time;

        public String businessReply;

        /**
         * Star count; load passes grade - 1 to the star view, so a grade of 5 selects index 4.
         */
        public int grade;

        public String attr;

        /**
         * Photo items handed straight to the nested grid adapter; a newly constructed item starts
         * with an empty list rather than null.
         */
        public List<Item> picArr = new ArrayList<>();

        public String status;
    }

    public static class EvaluateView extends ViewHolder<EvaluateItem> {

        @BoundView(R.id.good_details_evaluate_image)
        private ImageView image;
        @BoundView(R.id.good_details_evaluate_title)
        private TextView title;
        @BoundView(R.id.good_details_evaluate_content)
        private TextView content;
        @BoundView(R.id.good_details_evaluate_recycler)
        private RecyclerView recycler;
        @BoundView(R.id.good_details_evaluate_time)
        private TextView time;
        @BoundView(R.id.good_details_evaluate_time_attribute)
        private TextView timeAttribute;
        @BoundView(R.id.good_details_evaluate_start)
        private EvaluateStartView start;

        public EvaluateView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);

            // The nested adapter and its 3-column grid layout are built once per holder and
            // reused; load only swaps the list.
            try {
                recycler.setAdapter(baskAdapter = new BaskAdapter(context));
                recycler.setLayoutManager(baskAdapter.gridLayoutManager(context,3));
            } catch (Exception e) {

            }
        }

        /**
         * Declared without an initializer, so the value assigned in the constructor is kept.
         */
        private BaskAdapter baskAdapter;

        @Override
        public int resourceId() {
            return R.layout.item_evaluate_more_evaluate;
        }

        @Override
        public void load(int position, EvaluateItem item) {
            GlideLoader.getInstance().get(object, item.avatar, image);
            title.setText(item.nickname);
            content.setText(item.content);
            time.setText(item.create_time);
            // An empty attr shows "无"; any other attr is appended as it stands.
            timeAttribute.setText("属性类别："+(item.attr != null && item.attr.equals("") ?"无" : item.attr));
            baskAdapter.setList(item.picArr);
            start.setSelect(item.grade - 1);
        }
    }
}
