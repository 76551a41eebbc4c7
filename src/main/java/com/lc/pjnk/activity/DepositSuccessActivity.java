/*
 * Shows the amount from the "money" extra and, once the layout is ready, tells the withdrawal,
 * commission and wallet screens to reload. The finish button closes it.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.zcx.helper.bound.BoundView;

/**
 * Shown after a withdrawal is submitted (extra "money"). The withdrawal, commission and wallet
 * screens reload their figures.
 */
public class DepositSuccessActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.deposit_success_money)
    private TextView money;
    @BoundView(value = R.id.deposit_success_finish, isClick = true)
    private TextView complete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_deposit_success);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("提现申请");
        // Shows the extra's text as passed in, without formatting.
        money.setText("提现金额 : ¥" + getIntent().getStringExtra("money"));

        // Each notification has its own try, so one screen without a registered callback does not
        // stop the others.
        try {
            ((DepositActivity.onActualCallback) getAppCallBack(DepositActivity.class)).onBalance();
        } catch (Exception e) {
        }
        try {
            ((CommisionActivity.onBalanceCallback) getAppCallBack(CommisionActivity.class)).onBalance();
        } catch (Exception e) {
        }
        try {
            ((NewMyWalletActivity.onBalanceCallback) getAppCallBack(NewMyWalletActivity.class)).onBalance();
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.deposit_success_finish) {
            finish();
        }
    }
}
