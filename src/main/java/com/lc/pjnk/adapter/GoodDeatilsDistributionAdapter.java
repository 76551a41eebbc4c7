/*
 * Provides the one-row delivery section of a goods details page inside a vlayout DelegateAdapter.
 * Binding the row fills in the address and freight texts and makes a tap open a FrightDialog for
 * the goods' member_id. The adapter keeps the holder it created so that changeAddress can later
 * write a new address and price from an AddressPrice event into the same views. The texts are
 * written by child index inside the hasAddress layout: index 2 for the address and index 5 for the
 * freight.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;
import com.lc.pjnk.conn.CollageShopGoodsViewGet;
import com.lc.pjnk.dialog.FrightDialog;
import com.lc.pjnk.eventbus.AddressPrice;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class GoodDeatilsDistributionAdapter extends DelegateAdapter.Adapter<GoodDeatilsDistributionAdapter.ViewHolder> {

    private Context context;
    private LayoutHelper layoutHelper;
    private CollageShopGoodsViewGet.Info info;

    public GoodDeatilsDistributionAdapter(Context context, CollageShopGoodsViewGet.Info info) {
        this.context = context;
        // A linear helper stacks this section vertically with the page's other sections.
        this.layoutHelper = new LinearLayoutHelper();
        this.info = info;
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewGroup loadview = (ViewGroup) View.inflate(context, R.layout.good_detail_distribution_item, null);
        //适配
        loadview = ScaleScreenHelperFactory.getInstance().loadViewGroup(loadview);

        // Stored so that changeAddress can update this row without a rebind; changeAddress depends
        // on onCreateViewHolder having run first.
        viewHolder = new ViewHolder(loadview);
        return viewHolder;
    }

    private FrightDialog frightDialog;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String address;
        if (this.info.titleItem.addressChooseItem != null) {
            // The address is chosen in order: the selected address's area_info + address if that
            // text is not empty, then the stored preference address, then "定位失败". For example, no
            // stored address and no selection gives "定位失败".
            address = TextUtils.isEmpty(this.info.titleItem.addressChooseItem.area_info + this.info.titleItem.addressChooseItem.address) ? TextUtils.isEmpty(BaseApplication.BasePreferences.readAddress()) ? "定位失败" : BaseApplication.BasePreferences.readAddress() : this.info.titleItem.addressChooseItem.area_info + this.info.titleItem.addressChooseItem.address;
            ((TextView) holder.hasAddress.getChildAt(2)).setText(address);
        } else {
            // With no selected address, only the stored address or the failure text can be shown.
            address = TextUtils.isEmpty(BaseApplication.BasePreferences.readAddress()) ? "定位失败" : BaseApplication.BasePreferences.readAddress();
            ((TextView) holder.hasAddress.getChildAt(2)).setText(address);
        }

        ((TextView)holder.hasAddress.getChildAt(5)).setText(info.titleItem.freight + "元");

        // A new dialog is built on each tap, so it always uses the current member_id.
        holder.hasAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                frightDialog = new FrightDialog(context, info.titleItem.member_id);
                frightDialog.show();
            }
        });
    }
    private ViewHolder viewHolder;
    /**
     * Writes straight into the saved holder's child views. The freight gets the "元" suffix, the
     * same as in onBindViewHolder, e.g. price "8" gives "8元".
     */
    public void changeAddress(AddressPrice addressPrice){
        ((TextView) viewHolder.hasAddress.getChildAt(2)).setText(addressPrice.address);
        ((TextView)viewHolder.hasAddress.getChildAt(5)).setText(addressPrice.price + "元");
        Log.e("changeAddress: ", "xxxxxxxxxxxxxxx");
    }



    @Override
    public int getItemCount() {
        // This section always holds exactly one row.
        return 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.good_details_hasaddress)
        RelativeLayout hasAddress;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
