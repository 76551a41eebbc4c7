/*
 * Lists goods that can be exchanged for points and starts the detail or exchange screen from each
 * row. The user's address and points balance live in a static bean set through setDate and shared
 * by every row. The exchange button checks that balance and the stock count before opening the
 * exchange screen, and shows a toast otherwise.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.activity.CreditsExChangeActivity;
import com.lc.pjnk.activity.IntegraGoodActivity;
import com.lc.pjnk.conn.IntergalGet;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.util.UtilToast;

public class IntergalDetailAdapter extends AppRecyclerAdapter {

    public IntergalDetailAdapter(Context context) {
        super(context);
        addItemHolder(IntergalGet.Info.DateBean.IntergalBean.class, CommisionDetailView.class);
    }

    /**
     * Writes the static field, so calling it on any instance changes the bean seen by rows of
     * every instance.
     */
    public void setDate(IntergalGet.Info.AddressBean date) {
        this.addressBean = date;
    }

    /**
     * Holds the address and the user's points balance in myIntergal, read by both click listeners
     * at tap time, not at bind time.
     */
    static public IntergalGet.Info.AddressBean addressBean;

    static public class CommisionDetailView extends ViewHolder<IntergalGet.Info.DateBean.IntergalBean> {
        @BoundView(R.id.item_integral_tv_content)
        private TextView content;
        @BoundView(R.id.item_integral_iv)
        private ImageView image1;
        @BoundView(R.id.item_integral_tv_integral)
        private TextView integral;
        @BoundView(R.id.item_integral_exchange)
        private ViewGroup exchange;

        public CommisionDetailView(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);


        }

        @Override
        public int resourceId() {
            return R.layout.item_integal_detail;
        }

        @Override
        public void load(int i, IntergalGet.Info.DateBean.IntergalBean promotionItem) {
            content.setText(promotionItem.title);
            // The picture path from the bean is appended to a fixed server prefix before loading.
            GlideLoader.getInstance().get(object, "http://app-server.example/" + promotionItem.picUrl, image1);
            integral.setText("米粒 : " + promotionItem.price);

            // This listener reads addressBean.myIntergal without a null check, so setDate must
            // have been called before a row is tapped.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the goods id, the address bean under the key "AddressBena" and the
                    // points balance to the detail screen.
                    context.startActivity(new Intent(context, IntegraGoodActivity.class).putExtra("id", promotionItem.id).putExtra("AddressBena", addressBean).putExtra("myIntegral", addressBean.myIntergal));
                }
            });

            exchange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no address bean set, a tap on exchange does nothing.
                    if (addressBean != null) {
                        // Both strings are parsed as doubles: price "120" against balance "100"
                        // shows the not-enough-points toast, while "80" passes on to the stock
                        // check; a non-numeric string throws NumberFormatException.
                        if (Double.parseDouble(promotionItem.price) > Double.parseDouble(addressBean.myIntergal)) {
                            UtilToast.show("您的米粒不足,无法兑换");
                        } else {
                            // Only a positive number opens the exchange screen with the bean and
                            // the address; zero or less shows the out-of-stock toast.
                            if (promotionItem.number > 0)
                                context.startActivity(new Intent(context, CreditsExChangeActivity.class).putExtra("IntergalBean", promotionItem).putExtra("AddressBena", addressBean));
                            else
                                UtilToast.show("商品数量不足,无法兑换");

                        }

                    }
                }
            });


        }
    }

}
