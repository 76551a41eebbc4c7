/*
 * Shows one review block: a count header, the reviewer's avatar, name, star rating, text, a
 * date-and-attribute line, and two buttons for image reviews and all reviews. All data comes from
 * info.evaluateItem, read in onBindViewHolder each time the single row binds. The buttons only
 * post OnGoodClickEvent values to the default EventBus for another component to act on. One
 * LinearLayoutHelper stacks the block vertically among the other delegate adapters.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.lc.pjnk.R;
import com.lc.pjnk.conn.CollageShopGoodsViewGet;
import com.lc.pjnk.eventbus.OnGoodClickEvent;
import com.lc.pjnk.utils.TimeUtils;
import com.lc.pjnk.view.EvaluateStartView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import io.rong.eventbus.EventBus;

public class CollageGoodDeatisCommentAdapter extends DelegateAdapter.Adapter<CollageGoodDeatisCommentAdapter.ViewHolder> {

    private Context context;
    private LayoutHelper layoutHelper;
    private CollageShopGoodsViewGet.Info info;

    public CollageGoodDeatisCommentAdapter(Context context, CollageShopGoodsViewGet.Info info) {
        this.context = context;
        this.layoutHelper = new LinearLayoutHelper();
        this.info = info;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ScaleScreenHelperFactory.getInstance()
                .loadViewGroup((ViewGroup) View.inflate(context, R.layout.collage_good_detail_comment_item, null)));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Dereferences info.evaluateItem outside any try, so a null evaluateItem throws here. The
        // count appears in parentheses after a fixed label; for example, evaluate 12 gives the
        // label followed by (12).
        holder.mEvaluateNumber.setText("商品评价(" + info.evaluateItem.evaluate + ")");
        GlideLoader.getInstance().get(context, info.evaluateItem.avatar, holder.mIvEvaluateImage);
        holder.mTvEvaluateTitle.setText(info.evaluateItem.nickname);
        // Passes the grade shifted down by one, so grade 5 becomes 4 and grade 1 becomes 0;
        // EvaluateStartView decides what that index shows.
        holder.mEvEvaluateStart.setSelect(info.evaluateItem.grade - 1);
        holder.mTvEvaluateContent.setText(info.evaluateItem.content);
        // Any exception from time formatting or from building this string is caught and ignored,
        // leaving the view with whatever text it already had.
        try {
            // Appends the attr text, or a fixed fallback when attr is null or empty; for example,
            // attr "" shows the fallback.
            holder.mTvEvaluateTimeAttribute.setText(TimeUtils.getStrTime3(info.evaluateItem.create_time) + " 属性类别：" + (info.evaluateItem.attr != null && !info.evaluateItem.attr.equals("") ? info.evaluateItem.attr : "无"));
        } catch (Exception e) {
        }
        holder.mEvaluatePhotoEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only posts the event type; the subscriber decides which image reviews to show.
                EventBus.getDefault().post(new OnGoodClickEvent(OnGoodClickEvent.EventType.IMAGE_COMMENT));
            }
        });

        holder.mEvaluateEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new OnGoodClickEvent(OnGoodClickEvent.EventType.MORE_COMMENT));
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row only, so this adapter shows a single review, the one held in evaluateItem.
        return 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.collage_good_comment_evaluate_number)
        TextView mEvaluateNumber;
        @BindView(R.id.collage_good_comment_ll_evaluate_layout)
        LinearLayout mLlEvaluateLayout;
        @BindView(R.id.collage_good_comment_iv_evaluate_image)
        RoundedImageView mIvEvaluateImage;
        @BindView(R.id.collage_good_comment_tv_evaluate_title)
        TextView mTvEvaluateTitle;
        @BindView(R.id.collage_good_comment_ev_evaluate_start)
        EvaluateStartView mEvEvaluateStart;
        @BindView(R.id.collage_good_comment_tv_evaluate_content)
        TextView mTvEvaluateContent;
        @BindView(R.id.collage_good_comment_tv_evaluate_time_attribute)
        TextView mTvEvaluateTimeAttribute;
        @BindView(R.id.collage_good_comment_evaluate_photo_evaluate)
        LinearLayout mEvaluatePhotoEvaluate;
        @BindView(R.id.collage_good_comment_evaluate_evaluate)
        LinearLayout mEvaluateEvaluate;
        @BindView(R.id.collage_good_comment_ll_pj)
        LinearLayout mGoodDetailLlPj;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
