/*
 * Shown after a successful recharge. It fetches the wallet balance and displays it as "钱包余额: X元".
 * Back, the title-bar back and the wallet button all go through onBackPressed. That asks
 * NewMyWalletActivity's registered callback to refresh its balance, finishes this screen and
 * starts the wallet screen. "Continue" only finishes, back to the screen beneath.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.conn.MyBalanceGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

public class RechargeSuccessActivity extends BaseActivity implements View.OnClickListener{
    @BoundView(isClick = true,value =R.id.recharge_success_continue)
    TextView continueRecharge;//继续充值
    @BoundView(isClick = true,value =R.id.recharge_success_mywallet)
    TextView mywallet;
    @BoundView(R.id.recharge_success_mymoney)
    TextView mybalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_recharge_success);
    }

    @Override
    public void onAsyLayoutInit(Bundle bundle) {
        setTitleName("充值成功");

        myBalanceGet.execute(this);
    }

    @Override
    public void onBack(View v) {
        // Routes the title-bar back through the same wallet-refresh path as the system back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // A missing or wrongly typed callback is caught and logged, so finishing and opening the
        // wallet still happen.
        try {
            ((NewMyWalletActivity.onBalanceCallback) getAppCallBack(NewMyWalletActivity.class)).onBalance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
        startVerifyActivity(NewMyWalletActivity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.recharge_success_continue:
                /**
                 * 继续充值
                 */
                this.finish();
                break;
            case R.id.recharge_success_mywallet:
                /**
                 * 直接跳转到钱包界面
                 */
                onBackPressed();
                break;
        }
    }

    /**
     * A field initializer, so it already exists when onAsyLayoutInit executes it.
     */
    private MyBalanceGet myBalanceGet = new MyBalanceGet(new AsyCallBack<MyBalanceGet.Info>() {
        @Override
        public void onSuccess(String toast, int code, Object object, MyBalanceGet.Info info) throws Exception {
            mybalance.setText("钱包余额: " + info.balance + "元");
        }
    });

}
