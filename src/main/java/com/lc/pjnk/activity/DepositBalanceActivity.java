/*
 * Checks the amount typed against the balance passed in as an extra, then posts it to move that
 * commission into the wallet. Checks run in a fixed order: empty input, a leading or trailing dot,
 * a number that won't parse, zero, more than the balance. Each failure shows a toast and returns
 * before the request. On code 200 the commission and wallet screens are each told to reload, and
 * the screen closes.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.conn.DepositBalanceAsyPost;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * 提现到余额: moves withdrawable commission (extra "balance") into the wallet balance. On success
 * the commission and wallet screens reload their figures and this screen closes.
 */
public class DepositBalanceActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.deposit_balance_canuse)
    private TextView canuse;
    @BoundView(value = R.id.deposit_balance_all, isClick = true)
    private TextView all;
    @BoundView(R.id.deposit_balance_money)
    private EditText money;
    @BoundView(value = R.id.deposit_balance_submit, isClick = true)
    private TextView submit;

    /**
     * As passed by the caller; CommisionActivity passes "" before its first load.
     */
    private String balance = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_deposit_balance);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("提现到余额");
        setEditText(money);
        // The extra may be missing; "" keeps the label and the parse below away from null.
        balance = getIntent().getStringExtra("balance");
        if (balance == null) {
            balance = "";
        }
        canuse.setText("可提现佣金 " + balance + "元");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.deposit_balance_all:
                // Fills in the balance text exactly as passed in, which is "" before the
                // commission screen's first load.
                money.setText(balance);
                break;
            case R.id.deposit_balance_submit:
                String price = money.getText().toString().trim();
                if (TextUtils.isEmpty(price)) {
                    UtilToast.show("请输入金额");
                    return;
                }
                // Double.parseDouble accepts ".5" and "5.", so these forms have to be rejected
                // here.
                if (price.endsWith(".") || price.startsWith(".")) {
                    UtilToast.show("提现金额错误");
                    return;
                }
                double amount;
                try {
                    amount = Double.parseDouble(price);
                } catch (NumberFormatException e) {
                    UtilToast.show("提现金额错误");
                    return;
                }
                if (amount == 0) {
                    UtilToast.show("提现金额不能为0");
                    return;
                }
                double max;
                try {
                    // A balance that won't parse, such as "", counts as 0, so any non-zero amount
                    // then fails with the insufficient-balance toast.
                    max = Double.parseDouble(balance);
                } catch (NumberFormatException e) {
                    max = 0;
                }
                // Example: with balance "100.50", typing "150" gives 150 > 100.5 and is rejected,
                // while "100.5" passes.
                if (amount > max) {
                    UtilToast.show("可用余额不足");
                    return;
                }
                // Sends the trimmed text as typed, not the parsed double.
                depositBalanceAsyPost.price = price;
                depositBalanceAsyPost.execute(this);
                break;
        }
    }

    private DepositBalanceAsyPost depositBalanceAsyPost = new DepositBalanceAsyPost(new AsyCallBack<DepositBalanceAsyPost.Info>() {
        @Override
        public void onSuccess(String toast, int what, DepositBalanceAsyPost.Info info) throws Exception {
            // The server toast is shown whatever the code.
            UtilToast.show(toast);
            if (info.code == 200) {
                // Each screen is notified in its own try, so a missing callback on one does not
                // stop the other or finish().
                try {
                    ((CommisionActivity.onBalanceCallback) getAppCallBack(CommisionActivity.class)).onBalance();
                } catch (Exception e) {
                }
                try {
                    ((NewMyWalletActivity.onBalanceCallback) getAppCallBack(NewMyWalletActivity.class)).onBalance();
                } catch (Exception e) {
                }
                finish();
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            // Ignores the helper's toast and shows a fixed network hint.
            UtilToast.show("请检查您的网络连接");
        }
    });
}
