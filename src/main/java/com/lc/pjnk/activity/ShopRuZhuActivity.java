/*
 * Sets its layout asynchronously, sets its title in onAsyLayoutInit, and handles taps through this
 * activity's onClick.
 */
package com.lc.pjnk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.lc.pjnk.R;
import com.zcx.helper.bound.BoundView;

/**
 * Merchant join entry screen. Its one tile leads to ShopTypeChooseActivity.
 */
public class ShopRuZhuActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_shop_dprz);
    }

    /**
     * isClick = true routes taps on this tile to the onClick below.
     */
    @BoundView(isClick = true, value = R.id.sjrz_wykd)
    private RelativeLayout wykd;

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("商家入驻");

    }

    @Override
    public void onClick(View view) {
        // Only the tile's id is handled, and any other id does nothing.
        switch (view.getId()) {
            case R.id.sjrz_wykd:
                context.startActivity(new Intent(context,ShopTypeChooseActivity.class));
                break;
        }
    }
}
