/*
 * Shows a wallet screen that requests balance data through MyBalanceGet as soon as it is created.
 * A successful response writes commission, coupon, red-packet and integral figures into the
 * TextView at child index 2 of each row. It also rebuilds a two-card ViewPager from the balance
 * and actual_amount. Row taps and the right title action open other screens through
 * startVerifyActivity. The registered onBalanceCallback re-runs the same request, and that request
 * repopulates every view.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.adapter.CardPagerAdapter;
import com.lc.pjnk.conn.MyBalanceGet;
import com.lc.pjnk.entity.WalletCard;
import com.lc.pjnk.view.ScaleTransformer;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

public class NewMyWalletActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(isClick = true, value = R.id.new_mywallet_ll_commision)
    private LinearLayout commision;
    @BoundView(isClick = true, value = R.id.new_mywallet_ll_jf)
    private LinearLayout integral;
    @BoundView(isClick = true, value = R.id.new_mywallet_ll_coupon)
    private LinearLayout coupon;
    @BoundView(isClick = true, value = R.id.new_mywallet_ll_redpocket)
    private LinearLayout redpacket;
    @BoundView(R.id.new_mywallet_viewpager)
    private ViewPager viewPager;

    /**
     * Starts as "0" and is overwritten with the server's pay_pass on each successful balance
     * response.
     */
    private String pay_pass = "0";
    private List<WalletCard> list = new ArrayList<>();
    private CardPagerAdapter cardPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_new_my_wallet);

        memberMyListAsyGet.execute(this);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("我的钱包");
        setRightName("明细");
        // Registers the callback whose onBalance reloads the wallet, so the cards and counts can
        // be refreshed without reopening the screen.
        setAppCallBack(new onBalanceCallback());
    }

    @Override
    public void onRightClick(View view) {
        startVerifyActivity(MyWalletDetailActivity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.new_mywallet_ll_commision: {
                startVerifyActivity(CommisionActivity.class);
            }
            break;

            case R.id.new_mywallet_ll_jf: {
                startVerifyActivity(IntegraActivity.class);
            }
            break;
            case R.id.new_mywallet_ll_coupon: {
                startVerifyActivity(CouponActivity.class);
            }
            break;

            case R.id.new_mywallet_ll_redpocket: {
                startVerifyActivity(RedPacketActivity.class);
            }
            break;
        }
    }

    private MyBalanceGet memberMyListAsyGet = new MyBalanceGet(new AsyCallBack<MyBalanceGet.Info>() {

        @Override
        public void onSuccess(String toast, int what, MyBalanceGet.Info info) throws Exception {
            pay_pass = info.pay_pass;
            ((TextView) commision.getChildAt(2)).setText("¥" + info.actual_amount);
            ((TextView) coupon.getChildAt(2)).setText(info.coupon_total + "张");
            ((TextView) redpacket.getChildAt(2)).setText(info.red_total + "个");
            ((TextView) integral.getChildAt(2)).setText(info.integral);

            // Clears the list before adding, so each repeated load keeps exactly two cards: type
            // "0" holds the balance and type "1" holds actual_amount.
            list.clear();
            list.add(new WalletCard("0", info.balance));
            list.add(new WalletCard("1", info.actual_amount));
            // A negative page margin, scaled to the screen by ScaleScreenHelperFactory, lets
            // neighbouring cards overlap so their edges show beside the current one.
            viewPager.setPageMargin(ScaleScreenHelperFactory.getInstance().getWidthHeight(-75));
            // Each success builds a fresh adapter over the refilled list and replaces the previous
            // one.
            viewPager.setAdapter(cardPagerAdapter = new CardPagerAdapter(NewMyWalletActivity.this, list));
            // Passing false keeps the normal page drawing order while ScaleTransformer is applied
            // during scrolling.
            viewPager.setPageTransformer(false, new ScaleTransformer());
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {

        }
    });

    // Reloads the wallet data when the balance callback is triggered.
    public class onBalanceCallback implements AppCallBack {
        /**
         * Runs the same MyBalanceGet instance again, which goes back through the success handler
         * above and redraws the labels and cards.
         */
        public void onBalance() {
            memberMyListAsyGet.execute(NewMyWalletActivity.this);
        }
    }

}
