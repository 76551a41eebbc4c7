/*
 * Shows delivery addresses as a list where only one can be selected. A tap clears isSelect on
 * every item in the adapter's list and then marks the tapped item. A UtilAsyHandler then redraws
 * the list in its completion step and passes the chosen address id to the AddressItemClick
 * listener held by the adapter. The holder reaches that listener by casting its adapter to
 * FrightAddressAdapter, so it can only be used inside this adapter.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.util.UtilAsyHandler;

import java.io.Serializable;

public class FrightAddressAdapter extends AppRecyclerAdapter {
    /**
     * May be null; the click path checks it before calling.
     */
    public AddressItemClick feedbackListItemClick;

    public FrightAddressAdapter(Context context, AddressItemClick feedbackListItemClick) {
        super(context);
        this.feedbackListItemClick = feedbackListItemClick;
        addItemHolder(AddressChooseItem.class, AddressChooseView.class);

    }

    public interface AddressItemClick {
        void onItemClick(String id);
    }

    /**
     * Being Serializable lets an address be put into an Intent or Bundle as a whole object.
     */
    public static class AddressChooseItem extends Item implements Serializable {

        public String name;
        public String phone;
        public String area_info;
        public String address;
        public String id;
        /**
         * This flag alone sets the row's icon and text colour: red location icon and colour e7
         * when selected, white icon and s33 otherwise.
         */
        public boolean isSelect = false;
        public String price;
        public String template_id;
        public String renew_price;
    }


    public static class AddressChooseView extends ViewHolder<AddressChooseItem> {
        @BoundView(R.id.item_address_iv)
        private ImageView iv;
        @BoundView(R.id.item_address_tv)
        private TextView tv;


        public AddressChooseView(AppRecyclerAdapter adapter, Context context, View view) {
            super(adapter, context, view);
        }

        @Override
        public int resourceId() {
            return R.layout.item_address_list;
        }


        @Override
        public void load(int position, AddressChooseItem promotionItem) {
            iv.setImageResource(promotionItem.isSelect ? R.mipmap.red_location : R.mipmap.white_location);
            // The area and street parts are joined with no separator, e.g. "Area 1" + "Road 5"
            // gives "Area 1Road 5".
            tv.setText(promotionItem.area_info + promotionItem.address);
            tv.setTextColor(promotionItem.isSelect ? context.getResources().getColor(R.color.e7) : context.getResources().getColor(R.color.s33));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing every item first keeps at most one address selected after the tap.
                    for (int i = 0; i < adapter.getList().size(); i++) {
                        ((AddressChooseItem) adapter.getList().get(i)).isSelect = false;
                    }
                    promotionItem.isSelect = true;
                    // The background step does no work. The handler is only used to run
                    // doComplete, after the selection flags have already been changed.
                    new UtilAsyHandler() {
                        @Override
                        protected Object doHandler() { //后台执行
                            return null;
                        }

                        @Override //后台执行完之后使用的方法.. 可以做更新UI等操作
                        protected void doComplete(Object o) {
                            // A full refresh is needed because the previously selected row also
                            // has to be redrawn, not just the tapped one.
                            adapter.notifyDataSetChanged();
                            if (((FrightAddressAdapter) adapter).feedbackListItemClick != null) {
                                ((FrightAddressAdapter) adapter).feedbackListItemClick.onItemClick(promotionItem.id);
                            }
                        }

                    };
                }
            });

        }

    }


}
