/*
 * Shows BaskItem entries, each one image URL, with the BaskView holder defined in
 * EvalutionBaskAdapter.
 */
package com.lc.pjnk.adapter;

import android.content.Context;

import com.zcx.helper.adapter.AppRecyclerAdapter;

import java.io.Serializable;

public class BaskAdapter extends AppRecyclerAdapter {

    public BaskAdapter(Context context) {
        super(context);
        addItemHolder(BaskItem.class, EvalutionBaskAdapter.BaskView.class);
    }

    public static class BaskItem extends Item implements Serializable {
        public String image;
    }
}
