package com.lc.pjnk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

import java.io.Serializable;

public class LogisticInfoAdapter extends AppRecyclerAdapter {
    public LogisticInfoAdapter(Context context) {
        super(context);

        addItemHolder(LogisticInfoItem.class, LogisticInfoView.class);
    }

    static public class LogisticInfoItem extends Item implements Serializable {

        public String content;
        public String time;
        public String ftime;
    }

    static public class LogisticInfoView extends ViewHolder<LogisticInfoItem> {
        @BoundView(R.id.item_logistic_iv)
        private ImageView imageView;
        @BoundView(R.id.item_logistic_tc_content)
        private TextView content;
        @BoundView(R.id.item_logistic_tc_time)
        private TextView time;
        @BoundView(R.id.item_logistic_view0)
        private View view0;
        @BoundView(R.id.item_logistic_line)
        private View line;

        public LogisticInfoView(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);


        }

        @Override
        public int resourceId() {
            return R.layout.item_logistic_adver;

        }

        @Override
        public void load(int i, LogisticInfoItem item) {
            content.setText(item.content);
            time.setText(item.time);
            // The connector above the icon is hidden on the first entry and the line below it on
            // the last, so the timeline has no loose ends. A single entry hides both.
            view0.setVisibility((i == 0) ? View.GONE : View.VISIBLE);
            line.setVisibility(i == adapter.getList().size() - 1 ? View.GONE : View.VISIBLE);
            // Only the first entry gets the distinct icon.
            if (i == 0) {
                imageView.setImageResource(R.mipmap.logistics_first);
            } else {
                imageView.setImageResource(R.mipmap.logistics_second);
            }
        }

    }
}
