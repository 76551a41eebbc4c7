/*
 * Pages wallet cards in a ViewPager, one inflated view per WalletCard, with a label, the amount
 * and an action button chosen by the card's type.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.activity.RechargeActivity;
import com.lc.pjnk.entity.WalletCard;

import java.util.List;

public class CardPagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * Held as given, so getCount follows the list's current size; after a change the pager still
     * has to be told through notifyDataSetChanged.
     */
    private List<WalletCard> list;

    public CardPagerAdapter(Context context, List<WalletCard> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == object;
    }

    // Card "0" is the balance, topped up in RechargeActivity; card "1" is the commission, drawn
    // through DepositDialog.
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final WalletCard card = list.get(position);
        View view = LayoutInflater.from(context).inflate(R.layout.item_card_pager, container, false);
        // Any type other than "0" is treated as the commission card.
        final boolean balance = card.type.equals("0");
        ((TextView) view.findViewById(R.id.card_pager_name)).setText(balance ? "账户余额(元)" : "可提现佣金(元)");
        ((TextView) view.findViewById(R.id.card_pager_money)).setText(card.money);
        TextView button = (TextView) view.findViewById(R.id.card_pager_button);
        button.setText(balance ? "充值" : "提现");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (balance) {
                    context.startActivity(new Intent(context, RechargeActivity.class));
                } else {
                    new DepositDialog(context, card.money).show();
                }
            }
        });
        // The page must be added to the container here; the ViewPager does not add the returned
        // object itself.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added.
        container.removeView((View) object);
    }
}
