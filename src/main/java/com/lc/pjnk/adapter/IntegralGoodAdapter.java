/*
 * Shows goods that are bought with points, binding IntergalGet.Info.DateBean.IntergalBean objects
 * directly, and also registers GoodDetailsAdapter's introduce holder for IntroduceItem entries.
 * Each goods row shows a picture, a title, the points price and a struck-through market price.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.conn.IntergalGet;
import com.lc.pjnk.view.MoneyUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

import java.io.Serializable;

public class IntegralGoodAdapter extends AppRecyclerAdapter {

    public IntegralGoodAdapter(Context context) {
        super(context);

//        获取商品信息的BEAN类是IntergalGet.Info.DateBean.IntergalBean

        addItemHolder(IntergalGet.Info.DateBean.IntergalBean.class, IntegralGoodView.class);
        // Lets IntroduceItem entries share this list with the goods rows, rendered by
        // GoodDetailsAdapter's holder.
        addItemHolder(GoodDetailsAdapter.IntroduceItem.class, GoodDetailsAdapter.IntroduceView.class);
    }

    static public class IntegralGoodItem extends Item implements Serializable {

        public String id;
        public String picUrl;
        public String title;
        public String content;
        public String price;
        public String create_time;
        public int number;
        public String market_price;
    }

    static public class IntegralGoodView extends ViewHolder<IntergalGet.Info.DateBean.IntergalBean> {

        @BoundView(R.id.ittegral_good_picurl)
        private ImageView picurl;

        @BoundView(R.id.ittegral_good_title)
        private TextView title;

        @BoundView(R.id.ittegral_good_integral)
        private TextView intergal;

        @BoundView(R.id.ittegral_good_price)
        private TextView price;


        public IntegralGoodView(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);

            // The strike-through flag is set once per holder in the constructor, so every row
            // bound to this holder keeps it; any exception here is swallowed and the price then
            // shows without the flag.
            try {
                price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                price.getPaint().setAntiAlias(true);
            } catch (Exception e) {

            }
        }

        @Override
        public int resourceId() {
            return R.layout.item_integral_good;
        }

        @Override
        public void load(int i, IntergalGet.Info.DateBean.IntergalBean item) {
            GlideLoader.getInstance().get(context, item.picUrl, picurl);
            title.setText(item.title);
            // The bean's price field holds the points cost, shown after a Chinese label and
            // formatted through MoneyUtils.setIntegral.
            intergal.setText(MoneyUtils.setIntegral("积分 " + item.price));
            // market_price is shown as a currency amount, for example "¥59" for "59".
            price.setText("¥" + item.market_price);
        }
    }


}
