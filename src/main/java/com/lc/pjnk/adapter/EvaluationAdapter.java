/*
 * Shows reviews in a second layout that reuses EvaluateMoreAdapter.EvaluateItem and HomeAdapter's
 * separator rows. Each row shows avatar, nickname, text, attribute, star rating and a three-column
 * photo grid backed by EvalutionBaskAdapter, whose cells open a gallery. When the item carries a
 * business reply, the reply text and its background appear under the review.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.view.EvaluateStartView;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

public class EvaluationAdapter extends AppRecyclerAdapter {
    public EvaluationAdapter(Context context) {
        super(context);

        addItemHolder(HomeAdapter.LineItem.class, HomeAdapter.LineView.class);
        addItemHolder(EvaluateMoreAdapter.EvaluateItem.class, EvaluationView.class);
    }




    public static class EvaluationView extends ViewHolder<EvaluateMoreAdapter.EvaluateItem>{

        @BoundView(R.id.evalution_iv_pic)
        private ImageView image;
        @BoundView(R.id.evalution_iv_nickname)
        private TextView nickname;
        @BoundView(R.id.evalution_tv_context)
        private TextView context;
        @BoundView(R.id.evalution_tv_attr)
        private TextView attr;
        @BoundView(R.id.evalution_evaluate_recycler)
        private RecyclerView recycler;
        @BoundView(R.id.evalution_tv_retry)
        private TextView retry;
        @BoundView(R.id.evalution_iv_threebg)
        private ImageView threebg;
        @BoundView(R.id.evalution_evaluate_start)
        private EvaluateStartView evaluateStartView;

        public EvaluationView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);

            // The grid adapter is created once per holder and reused across binds; load only
            // replaces its list.
            try {
                recycler.setAdapter(baskAdapter = new EvalutionBaskAdapter(context));
                recycler.setLayoutManager(baskAdapter.gridLayoutManager(context,3));
            } catch (Exception e) {

            }
        }

        private EvalutionBaskAdapter baskAdapter;


        @Override
        public int resourceId() {
            return R.layout.item_evaluation;
        }

        @Override
        public void load(int position, EvaluateMoreAdapter.EvaluateItem item) {
            GlideLoader.getInstance().get(object, item.avatar, image);
            nickname.setText(item.nickname);
            context.setText(item.content);
            // Same attribute rule as the full review page: an empty string becomes "无".
            attr.setText("属性类别："+(item.attr != null && item.attr.equals("") ?"无" : item.attr));

            baskAdapter.setList(item.picArr);

            // Grade counts from 1 while the star view index counts from 0, e.g. grade 3 selects
            // index 2.
            evaluateStartView.setSelect(item.grade - 1);

            // Both branches set visibility because holders are recycled, so a reply from an
            // earlier row must not stay visible. TextUtils.isEmpty treats null and "" alike, and
            // either one hides the reply area.
            if (!TextUtils.isEmpty(item.businessReply)) {
                retry.setVisibility(View.VISIBLE);
                threebg.setVisibility(View.VISIBLE);
                retry.setText(item.businessReply);
            } else {
                retry.setVisibility(View.GONE);
                threebg.setVisibility(View.GONE);
            }
        }
    }
}
