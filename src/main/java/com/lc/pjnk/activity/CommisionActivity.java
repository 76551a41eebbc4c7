/*
 * Shows commission figures from one request and links to related screens. The figures load on
 * layout init and reload whenever the registered onBalanceCallback's onBalance runs. Each response
 * also stores actual_amount in strBalance, which is passed on to the deposit-balance screen.
 * Clicks on the views marked isClick reach onClick. Four of them open screens through
 * startVerifyActivity, and the two deposit entries open their screens directly with extras.
 */
package com.lc.pjnk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.conn.CommsitionIndexAsyGet;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

public class CommisionActivity extends BaseActivity implements View.OnClickListener{

    @BoundView(isClick = true, value = R.id.commision_details)
    private View details;
    @BoundView(R.id.commision_dsh)
    private TextView to_audit;
    @BoundView(R.id.commision_all)
    private TextView all;
    @BoundView(R.id.commision_all2)
    private TextView all2;
    @BoundView(R.id.commision_dsy)
    private TextView dsy;
    @BoundView(R.id.commision_hrdsy)
    private TextView to_yield;
    @BoundView(isClick = true, value = R.id.commision_fxs)
    private ViewGroup distribution;
    @BoundView(isClick = true, value = R.id.commision_fxdd)
    private TextView distribution_order;
    @BoundView(isClick = true, value = R.id.commision_ll_fxdd)
    private View llfxdd;
    @BoundView(R.id.commision_me)
    private TextView myzzb;
    @BoundView(R.id.commision_medsy)
    private TextView my_to_yield;
    @BoundView(R.id.commision_mefxdd)
    private TextView myDistribution_order;
    @BoundView(isClick = true, value = R.id.commision_secure_commissions)
    private View secure;
    @BoundView(R.id.commision_balance)
    private TextView balance;
    @BoundView(isClick = true, value = R.id.commision_depositbalance)
    private TextView depositbalance;
    @BoundView(isClick = true, value = R.id.commision_deposit)
    private TextView deposit;
    /**
     * Empty until the first response arrives, so opening the deposit-balance screen before then
     * passes an empty balance.
     */
    private String strBalance = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_commision);
    }

    @Override
    public void onAsyLayoutInit(Bundle saveInstanceState) {
        setTitleName("佣金");
        setRightName("佣金说明");
        // Registered with the base activity so that code holding this callback can call onBalance
        // to reload these figures.
        setAppCallBack(new onBalanceCallback());
        commsitionIndexAsyGet.execute(this);
    }


    @Override
    public void onRightClick(View v) {
        // Opens the rules page in WebActivity with a fixed url and title.
        startActivity(new Intent(this, WebActivity.class).putExtra("url", "http://app.example/index.php/mobile/user_info/app_commission_rule").putExtra("title", "佣金说明"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commision_fxs:
                startVerifyActivity(DistributorActivity.class);
                break;
            // The distribution order text and its surrounding layout open the same screen, so
            // either tap target works.
            case R.id.commision_fxdd:
            case R.id.commision_ll_fxdd:
                startVerifyActivity(DistributionOrderActivity.class);
                break;
            case R.id.commision_details:
                startVerifyActivity(CommisionDetailsActivity.class);
                break;
            case R.id.commision_secure_commissions:
                startVerifyActivity(MyQRcodeActivity.class);
                break;
            case R.id.commision_deposit:
                // The deposit screen gets a fixed money amount and type "1", not the loaded
                // balance.
                startActivity(new Intent(this, DepositActivity.class).putExtra("money", "1000.00").putExtra("type", "1"));
                break;
            case R.id.commision_depositbalance:
                startActivity(new Intent(this, DepositBalanceActivity.class).putExtra("balance", strBalance));
                break;
        }
    }

    /**
     * Public inner class so it can be handed out through setAppCallBack. Each onBalance call
     * re-executes the same request object, so its onSuccess refills every label.
     */
    public class onBalanceCallback implements AppCallBack {

        public void onBalance() {
            commsitionIndexAsyGet.execute(CommisionActivity.this);
        }
    }

    private CommsitionIndexAsyGet commsitionIndexAsyGet = new CommsitionIndexAsyGet(new AsyCallBack<CommsitionIndexAsyGet.Info>() {

        @Override
        public void onSuccess(String toast, int type, Object str, CommsitionIndexAsyGet.Info info) throws Exception {
            // strBalance is updated together with the balance label, so the deposit-balance screen
            // receives the value that is shown.
            balance.setText(strBalance = info.actual_amount);
            to_audit.setText(info.to_audit);
            all.setText(info.general_income);
            all2.setText(info.distribution_general_income);
            dsy.setText(info.to_yield);
            to_yield.setText(info.distribution_to_yield);
            ((TextView) distribution.getChildAt(0)).setText(info.distribution);
            distribution_order.setText(info.distribution_order);
            myzzb.setText(info.self_general_income);
            my_to_yield.setText(info.self_to_yield);
            myDistribution_order.setText(info.self_distribution_order);
        }
    });
}
