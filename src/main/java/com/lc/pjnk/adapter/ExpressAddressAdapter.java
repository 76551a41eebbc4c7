/*
 * Lists named express address entries and reports a tapped entry to the AddressItemClick given at
 * construction. Each row writes the item's name into the first child of its layout. The click
 * listener looks up the callback on the owning adapter at tap time, so replacing the public field
 * later takes effect on the next tap.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

import java.io.Serializable;

public class ExpressAddressAdapter extends AppRecyclerAdapter {
    /**
     * May be null; taps are then ignored.
     */
    public AddressItemClick feedbackListItemClick;

    public ExpressAddressAdapter(Context context, AddressItemClick feedbackListItemClick) {
        super(context);

        this.feedbackListItemClick = feedbackListItemClick;

        addItemHolder(ExpressAddressItem.class, ExpressAddressView.class);
    }

    public static class ExpressAddressItem extends Item implements Serializable {

        public String id;
        public String name;
        public String type;

    }

    public interface AddressItemClick{
        void onItemClick(ExpressAddressItem promotionItem);
    }

    public static class ExpressAddressView extends ViewHolder<ExpressAddressItem> {
        @BoundView(R.id.express_address_rl)
        private RelativeLayout address;

        public ExpressAddressView(AppRecyclerAdapter adapter, final Context context, View itemView) {
            super(adapter, context, itemView);
        }


        @Override
        public int resourceId() {
            return R.layout.item_express_address_list;
        }

        @Override
        public void load(int position, final ExpressAddressItem promotionItem) {
            ((TextView)address.getChildAt(0)).setText(promotionItem.name);

            // Each bind installs a new listener bound to this row's item, so recycled rows report
            // the item they currently show.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((ExpressAddressAdapter)adapter).feedbackListItemClick != null) {
                        ((ExpressAddressAdapter)adapter).feedbackListItemClick.onItemClick(promotionItem);
                    }
                }
            });


        }
    }
}
