/*
 * Shows the account security menu with two entries: one starts ChangePhoneActivity and the other
 * starts ChangeLoginPswActivity, both through startVerifyActivity. Both views are bound with
 * isClick set, and onClick routes each tap by its view id.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.view.View;

import com.lc.pjnk.R;
import com.zcx.helper.bound.BoundView;

public class AccountSecurityActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(isClick = true, value = R.id.accountsecurity_changephone)
    private View changePhone;
    @BoundView(isClick = true, value = R.id.accountsecurity_changeloginpsw)
    private View changeloginpsw;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated asynchronously, so the title is set in onAsyLayoutInit once the
        // layout is ready.
        setContentViewAsy(R.layout.activity_account_security);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("账户安全");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.accountsecurity_changephone:
                startVerifyActivity(ChangePhoneActivity.class);
                break;
            case R.id.accountsecurity_changeloginpsw:
                startVerifyActivity(ChangeLoginPswActivity.class);
                break;
        }
    }
}
