/*
 * Lists the goods of a flash-sale slot under a header row. Each good shows its prices, its sold
 * count and a button label from its status. The header registers with CountDownService under the
 * adapter's tag and rewrites its time text on each tick. The header's state text decides whether
 * the time counts to the start or to the end. Tapping a good opens its details with the whole
 * RushItem.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.activity.NormalGoodDetailsActivity;
import com.lc.pjnk.recycler.item.RushItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.service.CountDownService;

import java.io.Serializable;

/**
 * The goods of one flash-sale slot under a header with the slot state and its countdown. The
 * countdown is the CountDownService timer keyed by tag.
 */
public class RushGoodListAdapter extends AppRecyclerAdapter {

    public RushGoodListAdapter(Context context) {
        super(context);
        addItemHolder(NewRimeItem.class, NewRimeView.class);
        addItemHolder(RushItem.class, RushGoodView.class);
    }

    /**
     * states is both the header label and the countdown switch: 已结束 stops the countdown, and 即将开始
     * makes the ticks read as time to start.
     */
    public static class NewRimeItem extends Item implements Serializable {
        public String states;
        public int time;
    }

    public static class NewRimeView extends ViewHolder<NewRimeItem> implements CountDownService.OnTimerCallBack {

        @BoundView(R.id.rush_good_list_state)
        private TextView state;
        @BoundView(R.id.rush_good_list_time)
        private TextView time;

        public NewRimeView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_rush_good_list_time;
        }

        @Override
        public void load(int position, NewRimeItem item) {
            state.setText(item.states);
            // An ended slot, or an adapter with no tag, gets no timer. The time text is cleared so
            // that a reused header shows no old countdown.
            if ("已结束".equals(item.states) || adapter.tag == null) {
                time.setText("");
                return;
            }
            final String key = adapter.tag;
            // The tag is copied before the asynchronous call, and the timer callback is added once
            // the service is handed back.
            CountDownService.StartService(new CountDownService.OnServiceCallBack() {
                @Override
                public void onService(CountDownService service) {
                    service.addDownTimerCallBack(key, NewRimeView.this);
                }
            });
        }

        @Override
        public void onTime(long millisLeft) {
            // For example, 3725000 ms left gives 3725 s, shown as 01:02:05 after the prefix. Hours
            // are not wrapped, so 100 hours shows as 100.
            long seconds = millisLeft / 1000;
            // The prefix is read from the header's current label, so load must set the state
            // before ticks arrive.
            time.setText(String.format("%s %02d:%02d:%02d", "即将开始".equals(state.getText().toString()) ? "距开始" : "距结束",
                    seconds / 3600, seconds / 60 % 60, seconds % 60));
        }
    }

    public static class RushGoodView extends ViewHolder<RushItem> {

        @BoundView(R.id.rush_good_image)
        private ImageView image;
        @BoundView(R.id.rush_good_title)
        private TextView title;
        @BoundView(R.id.rush_good_price)
        private TextView price;
        @BoundView(R.id.rush_good_old_price)
        private TextView oldPrice;
        @BoundView(R.id.rush_good_number)
        private TextView number;
        @BoundView(R.id.rush_good_button)
        private TextView button;

        public RushGoodView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
            // Strike-through is set once per holder, on the old price's paint. If this throws, the
            // holder is still built, only without the strike.
            try {
                oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                oldPrice.getPaint().setAntiAlias(true);
            } catch (Exception e) {
            }
        }

        @Override
        public int resourceId() {
            return R.layout.item_rush_good_list;
        }

        @Override
        public void load(int position, final RushItem item) {
            GlideLoader.getInstance().get(object, item.thumb_img, image);
            title.setText(item.title);
            price.setText("¥" + item.price);
            oldPrice.setText("¥" + item.oldprice);
            number.setText("已抢" + item.purchase_number + "件");
            // 抢购中 shows 马上抢, 即将开始 keeps its own text, and any other status, null included, shows
            // 已结束.
            button.setText("抢购中".equals(item.status) ? "马上抢" : "即将开始".equals(item.status) ? "即将开始" : "已结束");
            // The item's state is reset to "0" on every bind, before a tap can pass the item to
            // the details screen.
            item.state = "0";
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NormalGoodDetailsActivity.StartActivity(context, item);
                }
            });
        }
    }
}
