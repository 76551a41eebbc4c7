/*
 * Builds one row of a vlayout list from a CollageShopGoodsViewGet.Info given at construction: a
 * count label, a vertical ticker of completed-group names, and a paging marquee of groups still
 * forming. onBindViewHolder sets the label, calls setVerticatext for the ticker, and starts one
 * countdown for each entry in collageingGroupLists. It calls setUpMarquee only when baseBroList
 * has entries. A countdown that reports false posts a REFRESH OnGoodClickEvent on the EventBus.
 * The marquee pages live in the views list field, which setUpMarquee empties before each rebuild.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.lc.pjnk.R;
import com.lc.pjnk.activity.CollageDetailsActivity;
import com.lc.pjnk.conn.CollageShopGoodsViewGet;
import com.lc.pjnk.eventbus.OnGoodClickEvent;
import com.lc.pjnk.view.CollageRushView;
import com.lc.pjnk.view.MoneyUtils;
import com.lc.pjnk.view.MyVerticalTextview;
import com.lc.pjnk.view.UPMarqueeView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.service.CountDownService;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CollageGoodDeatilsBroAdapter extends DelegateAdapter.Adapter<CollageGoodDeatilsBroAdapter.ViewHolder> {
    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * Held by reference and read again on every bind, so each bind shows the current contents of
     * info.
     */
    private CollageShopGoodsViewGet.Info info;

    /**
     * Page views handed to the marquee; setUpMarquee clears and refills this same list on each
     * call, so the marquee always gets the one list instance.
     */
    private List<View> views = new ArrayList<>();

    public CollageGoodDeatilsBroAdapter(Context context, CollageShopGoodsViewGet.Info info) {
        this.context = context;
        this.info = info;
        // LinearLayoutHelper lays this adapter's items out as a plain vertical run inside the
        // DelegateAdapter.
        layoutHelper = new LinearLayoutHelper();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the row layout with no parent and passes it through the scale helper; the
        // ViewGroup that comes back becomes the holder's item view, and ViewHolder binds its
        // fields from it.
        return new ViewHolder(ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) View.inflate(context, R.layout.collage_good_detail_bro, null)));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // completeCollageNumber is placed between a fixed prefix and suffix, e.g. a value of 12
        // puts 12 between the two text pieces.
        holder.mBroTv.setText("已有" + info.collageGroup.completeCollageNumber + "人拼");

        setVerticatext(holder, info);

        // Every bind starts the service again and registers one countdown for each entry of
        // collageingGroupLists, keyed by the entry id plus "collageing"; an id of 7 gives the key
        // "7collageing".
        CountDownService.StartService(new CountDownService.OnServiceCallBack() {
            @Override
            public void onService(CountDownService countDownService) {
                for (int i = 0; i < info.collageGroup.collageingGroupLists.size(); i++) {
                    countDownService.countDown(info.collageGroup.collageingGroupLists.get(i).id + "collageing", info.collageGroup.collageingGroupLists.get(i).end_time, new CountDownService.OnTimerStateCallBack() {

                        @Override
                        public void onTimerState(boolean isSuccess) throws Exception {
                            // Only a false result posts the REFRESH event; a true result does
                            // nothing here.
                            if (isSuccess == false) {
                                EventBus.getDefault().post(new OnGoodClickEvent(OnGoodClickEvent.EventType.REFRESH));
                            }
                        }
                    });
                }

            }
        });


        // An empty baseBroList hides the marquee and skips setUpMarquee, so the views list stays
        // as the previous call left it.
        if (info.collageGroup.baseBroList.size() > 0) {
            holder.upMarqueeView.setVisibility(View.VISIBLE);
            setUpMarquee(holder, info);
        } else {
            holder.upMarqueeView.setVisibility(View.GONE);
        }
    }


    // 正在拼团的滚动提示，每页最多两个团
    private void setUpMarquee(ViewHolder holder, CollageShopGoodsViewGet.Info info) {

        // Clearing first keeps pages from an earlier bind out of this marquee.
        views.clear();
        Log.e("setUpMarquee: ", "info.collageGroup.baseBroList.size()" + info.collageGroup.baseBroList.size() + "info.collageGroup.collageingGroupLists.size()" + info.collageGroup.collageingGroupLists.size());
        // Builds one page for each baseBroList entry; each entry is cast to CollageingGroup below,
        // so an element of another type would fail that cast.
        for (int i = 0; i < info.collageGroup.baseBroList.size(); i++) {
            LinearLayout layoutView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_collage_bro, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup(layoutView);
            RoundedImageView mBroAvatar1;
            TextView mBroName1;
            TextView mBroPerson1;
            CollageRushView mBroTimer1;
            TextView mBroTimerQc1;
            RelativeLayout mBroRl1;
            RoundedImageView mBroAvatar2;
            TextView mBroName2;
            TextView mBroPerson2;
            CollageRushView mBroTimer2;
            TextView mBroTimerQc2;
            RelativeLayout mBroRl2;

            // Ids ending in 1 fill the page's first slot and ids ending in 2 fill its second slot.
            mBroAvatar1 = (RoundedImageView) layoutView.findViewById(R.id.item_bro_avatar1);
            mBroName1 = (TextView) layoutView.findViewById(R.id.item_bro_name1);
            mBroPerson1 = (TextView) layoutView.findViewById(R.id.item_bro_person1);
            mBroTimer1 = (CollageRushView) layoutView.findViewById(R.id.item_bro_collrush1);
            mBroTimerQc1 = (TextView) layoutView.findViewById(R.id.item_bro_qct1);
            mBroRl1 = (RelativeLayout) layoutView.findViewById(R.id.item_bro_rl1);

            mBroAvatar2 = (RoundedImageView) layoutView.findViewById(R.id.item_bro_avatar2);
            mBroName2 = (TextView) layoutView.findViewById(R.id.item_bro_name2);
            mBroPerson2 = (TextView) layoutView.findViewById(R.id.item_bro_person2);
            mBroTimer2 = (CollageRushView) layoutView.findViewById(R.id.item_bro_collrush2);
            mBroTimerQc2 = (TextView) layoutView.findViewById(R.id.item_bro_qct2);
            mBroRl2 = (RelativeLayout) layoutView.findViewById(R.id.item_bro_rl2);
            CollageShopGoodsViewGet.Info.CollageingGroup collageingGroup = (CollageShopGoodsViewGet.Info.CollageingGroup) info.collageGroup.baseBroList.get(i);
            Log.e("setUpMarquee: ", "collageingGroup.list.size()" + collageingGroup.list.size());
            // The first slot shows list[0]. If list is empty, get throws and the catch hides the
            // whole first slot, and any other failure in this block hides it too.
            try {
                final CollageShopGoodsViewGet.Info.CollageingGroupList collageingGroupList = collageingGroup.list.get(0);
                GlideLoader.getInstance().get(context, collageingGroupList.avatar, mBroAvatar1);
                mBroName1.setText(collageingGroupList.nickname);
                // The shortfall is require_num minus people, e.g. 5 required with 3 joined gives
                // 2.
                mBroPerson1.setText(MoneyUtils.setMiddleRedColor(context, "还差" + (collageingGroupList.require_num - collageingGroupList.people) + "人成团", 2, 2));
                // The timer tag uses the same id plus "collageing" format as the countdown keys
                // registered in onBindViewHolder.
                mBroTimer1.setTimerTag(collageingGroupList.id + "collageing");
                Log.e("setUpMarquee: 11", collageingGroupList.id + "collageing");
                // The listener captures this entry, so a tap opens CollageDetailsActivity with
                // this entry's id as the "id" extra.
                mBroTimerQc1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, CollageDetailsActivity.class).putExtra("id", collageingGroupList.id));
                    }
                });
                mBroRl1.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                mBroRl1.setVisibility(View.GONE);
            }

            // The second slot reads list[1] in the same way, so a list with one entry shows only
            // the first slot, and entries past index 1 never appear.
            try {
                final CollageShopGoodsViewGet.Info.CollageingGroupList collageingGroupList = collageingGroup.list.get(1);
                GlideLoader.getInstance().get(context, collageingGroupList.avatar, mBroAvatar2);
                mBroName2.setText(collageingGroupList.nickname);
                mBroPerson2.setText(MoneyUtils.setMiddleRedColor(context, "还差" + (collageingGroupList.require_num - collageingGroupList.people) + "人成团", 2, 2));
                mBroTimer2.setTimerTag(collageingGroupList.id + "collageing");
                mBroTimerQc2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, CollageDetailsActivity.class).putExtra("id", collageingGroupList.id));
                    }
                });
                mBroRl2.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                mBroRl2.setVisibility(View.GONE);
            }
            // The page is added whatever its slots show, so a page with both slots hidden still
            // takes a marquee position.
            views.add(layoutView);
            for (int y = 0; y < views.size(); y++) {
                Log.e("setUpMarquee: ", views.get(y).toString());
            }
        }
        Log.e("setUpMarquee: ", views.size() + "views.size()");
        // setViews receives the field list itself, the same instance on every call.
        holder.upMarqueeView.setViews(views);
    }

    // 拼团成功的滚动播报
    private void setVerticatext(ViewHolder holder, CollageShopGoodsViewGet.Info info) {
        // Stopping and emptying the ticker first removes text from an earlier bind; any exception
        // here is swallowed so the setup carries on.
        try {
            holder.verticalText.stopAutoScroll();
            holder.verticalText.removeAllViews();
        } catch (Exception e) {

        }
        ArrayList<String> tip = new ArrayList<>();
        // Adds one line for each completeGroupLists entry, with the nickname placed between fixed
        // text; an empty list gives an empty ticker list.
        for (int i = 0; i < info.collageGroup.completeGroupLists.size(); i++) {
            tip.add("恭喜" + info.collageGroup.completeGroupLists.get(i).nickname + "拼团成功");
        }
        holder.verticalText.setTextList(tip);
        // The text size is the scale helper's conversion of 26, followed by 0 and the s21 color
        // resource.
        holder.verticalText.setText(ScaleScreenHelperFactory.getInstance().getWidthHeight(26), 0, context.getResources().getColor(R.color.s21));//设置属性
        holder.verticalText.setTextStillTime(3000);//设置停留时长间隔
        holder.verticalText.setAnimTime(300);//设置进入和退出的时间间隔
        holder.verticalText.startAutoScroll();
        // After scrolling starts, each child then present in verticalText is resized through the
        // scale helper with 22.
        for (int y = 0; y < holder.verticalText.getChildCount(); y++) {
            ScaleScreenHelperFactory.getInstance().loadViewSize(holder.verticalText.getChildAt(y), 22);
        }
    }

    @Override
    public int getItemCount() {
        // Always one item, because the whole section is a single row.
        return 1;
    }

    /**
     * Holder whose four fields are filled when ButterKnife.bind runs in the constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.bro_iv)
        ImageView mBroIv;
        @BindView(R.id.bro_tv)
        TextView mBroTv;
        @BindView(R.id.bro_vertical_text)
        MyVerticalTextview verticalText;
        @BindView(R.id.bro_upmarquueview)
        UPMarqueeView upMarqueeView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
