/*
 * Fills the header from the intent extras at once, then asks MemberOrderExpressViewGet for the
 * trace of the same carrier and waybill. The answer may replace the carrier name and fills
 * LogisticInfoAdapter. The empty text is shown when the trace is empty or the request fails.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.adapter.LogisticInfoAdapter;
import com.lc.pjnk.conn.MemberOrderExpressViewGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;

/**
 * 物流信息: a parcel's goods picture and piece count (extras "picUrl", "number"), its carrier and
 * waybill number ("express_value", "express_number") and its trace, newest first.
 */
public class LogisticsInfoActivity extends BaseActivity {

    @BoundView(R.id.logistics_info_image)
    private ImageView image;
    @BoundView(R.id.logistics_info_number)
    private TextView number;
    @BoundView(R.id.logistics_info_company)
    private TextView company;
    @BoundView(R.id.logistics_info_express_number)
    private TextView expressNumber;
    @BoundView(R.id.logistics_info_recycler_view)
    private RecyclerView recyclerView;
    @BoundView(R.id.logistics_info_empty)
    private TextView empty;

    private LogisticInfoAdapter logisticInfoAdapter;

    private MemberOrderExpressViewGet memberOrderExpressViewGet = new MemberOrderExpressViewGet(new AsyCallBack<MemberOrderExpressViewGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, MemberOrderExpressViewGet.Info info) throws Exception {
            // The server's carrier name replaces the one from the extras only when it is non-null
            // and non-empty; otherwise the extra's text stays.
            if (info.express_name != null && !info.express_name.equals("")) {
                company.setText("承运公司：" + info.express_name);
            }
            logisticInfoAdapter.setList(info.list);
            // The empty text is visible for an empty trace and gone otherwise.
            empty.setVisibility(info.list.isEmpty() ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            // On failure the empty text is shown, and whatever the list already holds stays.
            empty.setVisibility(View.VISIBLE);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_logistics_info);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("物流信息");
        String expressValue = getIntent().getStringExtra("express_value");
        String express_number = getIntent().getStringExtra("express_number");

        GlideLoader.getInstance().get(this, getIntent().getStringExtra("picUrl"), image);
        // A missing "number" extra defaults to 0, giving "共0件商品".
        number.setText("共" + getIntent().getIntExtra("number", 0) + "件商品");
        // A null extra shows as empty text after the label, e.g. "承运公司：" with no name.
        company.setText("承运公司：" + (expressValue == null ? "" : expressValue));
        expressNumber.setText("运单编号：" + (express_number == null ? "" : express_number));

        recyclerView.setAdapter(logisticInfoAdapter = new LogisticInfoAdapter(this));
        recyclerView.setLayoutManager(logisticInfoAdapter.verticalLayoutManager(this));

        // The values sent are the raw extras, not the display strings built above.
        memberOrderExpressViewGet.express_value = expressValue;
        memberOrderExpressViewGet.express_number = express_number;
        memberOrderExpressViewGet.execute(this);
    }
}
