/*
 * Reads the old password, the new password and its confirmation, and sends them with
 * UpdateLoginPswPost. The two new-password fields get RetrievePasswordActivity's input filters;
 * the old one gets none. The server's toast is always shown, and the screen closes only on code
 * 200.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.view.View;

import com.lc.pjnk.R;
import com.lc.pjnk.conn.UpdateLoginPswPost;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AppPassword;

/**
 * 修改登录密码：原密码、新密码、确认新密码
 */
public class ChangeLoginPswActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.changeloginpsw_old)
    private AppPassword oldPassword;
    @BoundView(R.id.changeloginpsw_new)
    private AppPassword newPassword;
    @BoundView(R.id.changeloginpsw_new_again)
    private AppPassword newPasswordAgain;
    @BoundView(isClick = true, value = R.id.changeloginpsw_submit)
    private View submit;

    private UpdateLoginPswPost updateLoginPswPost = new UpdateLoginPswPost(new AsyCallBack<UpdateLoginPswPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, UpdateLoginPswPost.Info info) throws Exception {
            UtilToast.show(toast);
            if (info.code == 200) {
                finish();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            // A failed request shows a fixed network-check message instead of the server toast.
            UtilToast.show("请检查网络连接");
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_change_login_psw);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("修改登录密码");
        newPassword.setFilters(RetrievePasswordActivity.passwordFilters());
        newPasswordAgain.setFilters(RetrievePasswordActivity.passwordFilters());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.changeloginpsw_submit) {
            // Any exception while reading the fields stops the submit before execute, with no
            // request sent.
            try {
                updateLoginPswPost.password = oldPassword.getTextString(null);
                updateLoginPswPost.new_pass = newPassword.getTextString(null);
                // The confirm field is read with the new password as argument and its result is
                // discarded, so only an exception from this call can stop the request.
                newPasswordAgain.getTextString(updateLoginPswPost.new_pass);
                updateLoginPswPost.execute(context);
            } catch (Exception e) {
            }
        }
    }
}
