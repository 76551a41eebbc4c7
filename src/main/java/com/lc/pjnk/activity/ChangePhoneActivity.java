/*
 * Fills in the current phone from the saved username, then lets the user request codes for the old
 * and the new number. Both buttons share one MemberGetCodePost with type "update_phone" and tell
 * their calls apart by what. Submit sends both numbers and both codes with UpdatePhoneAsyPost. On
 * code 200 the new number is saved as the username and the screen closes.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.view.View;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;
import com.lc.pjnk.conn.MemberGetCodePost;
import com.lc.pjnk.conn.UpdatePhoneAsyPost;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AppGetVerification;
import com.zcx.helper.view.AppUsername;
import com.zcx.helper.view.AppVerification;

/**
 * 更换手机号：原手机号和新手机号各收一个验证码
 */
public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.changephone_phone)
    private AppUsername phone;
    @BoundView(isClick = true, value = R.id.changephone_get_verification)
    private AppGetVerification getVerification;
    @BoundView(R.id.changephone_verification)
    private AppVerification verification;
    @BoundView(R.id.changephone_new_phone)
    private AppUsername newPhone;
    @BoundView(isClick = true, value = R.id.changephone_new_get_verification)
    private AppGetVerification newGetVerification;
    @BoundView(R.id.changephone_new_verification)
    private AppVerification newVerification;
    @BoundView(isClick = true, value = R.id.changephone_submit)
    private View submit;

    /**
     * 两个获取验证码按钮共用，what 为 0 时是原手机号，1 时是新手机号
     */
    private MemberGetCodePost memberGetCodePost = new MemberGetCodePost(new AsyCallBack<MemberGetCodePost.Info>() {
        // what 0 starts the countdown on the original number's button, and any other value starts
        // it on the new number's button.
        @Override
        public void onSuccess(String toast, int type, MemberGetCodePost.Info info) throws Exception {
            (type == 0 ? getVerification : newGetVerification).startCountDown();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // The toast is shown when the request ends, whether or not it succeeded.
            UtilToast.show(toast);
        }
    });

    private UpdatePhoneAsyPost updatePhoneAsyPost = new UpdatePhoneAsyPost(new AsyCallBack<UpdatePhoneAsyPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, UpdatePhoneAsyPost.Info info) throws Exception {
            UtilToast.show(toast);
            if (info.code == 200) {
                // The new number is read back from the request object, which still holds what
                // submit set. Saving it as the username makes screens that read the username show
                // the new number.
                BaseApplication.BasePreferences.saveUsername(updatePhoneAsyPost.new_phone);
                finish();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show("请检查网络连接");
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_change_phone);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("更换手机号");
        // The original number is taken from the saved username rather than typed in.
        phone.setText(BaseApplication.BasePreferences.readUsername());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.changephone_get_verification:
                getCode(phone, 0);
                break;
            case R.id.changephone_new_get_verification:
                getCode(newPhone, 1);
                break;
            case R.id.changephone_submit:
                // An exception from any field read skips the request without notice.
                try {
                    updatePhoneAsyPost.phone = phone.getTextString();
                    updatePhoneAsyPost.code = verification.getTextString();
                    updatePhoneAsyPost.new_phone = newPhone.getTextString();
                    updatePhoneAsyPost.new_code = newVerification.getTextString();
                    updatePhoneAsyPost.execute(context);
                } catch (Exception e) {
                }
                break;
        }
    }

    /**
     * The shared request's phone is overwritten on each call. For example, tapping the new-number
     * button sends the new phone with what 1, so the countdown starts on newGetVerification.
     */
    private void getCode(AppUsername username, int what) {
        try {
            memberGetCodePost.phone = username.getTextString();
            memberGetCodePost.type = "update_phone";
            // Both code requests show the loading dialog.
            memberGetCodePost.execute(context, true, what);
        } catch (Exception e) {
        }
    }
}
