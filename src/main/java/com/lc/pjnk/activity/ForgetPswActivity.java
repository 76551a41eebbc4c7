/*
 * Either sets a first payment password or changes an existing one, chosen by the intent extra
 * "type". submit validates the fields and sends either CreatePayPswAsyPost or UpdatePayPswAsyPost.
 * A response code of 200 closes the screen. After a successful create, setPswComplete tells the
 * cashier and deposit screens, through getAppCallBack, that a password now exists.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lc.pjnk.R;
import com.lc.pjnk.conn.CreatePayPswAsyPost;
import com.lc.pjnk.conn.UpdatePayPswAsyPost;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * 支付密码：type 0 设置支付密码（收银台、密码键盘在还没有支付密码时打开），其他 type 为修改支付密码（需原密码）。
 * 设置成功后通知收银台和保证金页已有支付密码
 */
public class ForgetPswActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.forgetpsw_old_layout)
    private View oldLayout;
    @BoundView(R.id.forgetpsw_old)
    private EditText oldPassword;
    @BoundView(R.id.forgetpsw_new)
    private EditText newPassword;
    @BoundView(R.id.forgetpsw_new_again)
    private EditText newPasswordAgain;
    @BoundView(isClick = true, value = R.id.forgetpsw_submit)
    private View submit;

    /**
     * 0 means set mode, where the old-password row is hidden and never checked; any other value
     * means change mode.
     */
    private int type;

    private CreatePayPswAsyPost createPayPswAsyPost = new CreatePayPswAsyPost(new AsyCallBack<CreatePayPswAsyPost.Info>() {
        @Override
        public void onSuccess(String toast, int what, CreatePayPswAsyPost.Info info) throws Exception {
            UtilToast.show(toast);
            // The server's toast is shown for any response, but the screen closes and other
            // screens are told only on code 200.
            if (info.code == 200) {
                setPswComplete();
                finish();
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            // A failed request shows a fixed connection message instead of the server's toast.
            UtilToast.show("请检查网络连接");
        }
    });

    private UpdatePayPswAsyPost updatePayPswAsyPost = new UpdatePayPswAsyPost(new AsyCallBack<UpdatePayPswAsyPost.Info>() {
        @Override
        public void onSuccess(String toast, int what, UpdatePayPswAsyPost.Info info) throws Exception {
            UtilToast.show(toast);
            if (info.code == 200) {
                finish();
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            UtilToast.show("请检查网络连接");
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_forget_psw);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        // A missing extra defaults to 0, so the screen opens in set mode.
        type = getIntent().getIntExtra("type", 0);
        setTitleName(type == 0 ? "设置支付密码" : "修改支付密码");
        oldLayout.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Only submit is handled here.
        if (v.getId() != R.id.forgetpsw_submit) {
            return;
        }
        String newPass = newPassword.getText().toString();
        // Checks run in order and stop at the first failure. E.g. in change mode an old password
        // of 5 characters is rejected before the new one is looked at. Each field must be exactly
        // 6 characters long, and the two new entries must match.
        if (type != 0 && oldPassword.getText().length() != 6) {
            UtilToast.show("请输入6位数字原支付密码");
        } else if (newPass.length() != 6) {
            UtilToast.show("请输入6位数字支付密码");
        } else if (!newPass.equals(newPasswordAgain.getText().toString())) {
            UtilToast.show("两次输入的密码不一致");
        } else if (type == 0) {
            createPayPswAsyPost.pay_pass = newPass;
            createPayPswAsyPost.execute(context);
        } else {
            // Change mode sends the old password as pay_pass and the new one as new_pass.
            updatePayPswAsyPost.pay_pass = oldPassword.getText().toString();
            updatePayPswAsyPost.new_pass = newPass;
            updatePayPswAsyPost.execute(context);
        }
    }

    /**
     * 打开本页的收银台和保证金页把“是否有支付密码”改为已设置，各自不在时跳过
     */
    private void setPswComplete() {
        // Each notification has its own try block, so an absent or mismatched screen skips only
        // its own call and the others still run.
        try {
            ((ShouYinActivity.CallBack) getAppCallBack(ShouYinActivity.class)).setPswComplete();
        } catch (Exception e) {
        }
        try {
            ((ShouYinActivity3.CallBack) getAppCallBack(ShouYinActivity3.class)).setPswComplete();
        } catch (Exception e) {
        }
        try {
            ((ShouYinActivity4.CallBack) getAppCallBack(ShouYinActivity4.class)).setPswComplete();
        } catch (Exception e) {
        }
        try {
            ((SecurityDepositActivity.SetPswCallBack) getAppCallBack(SecurityDepositActivity.class)).setPswComplete();
        } catch (Exception e) {
        }
    }
}
