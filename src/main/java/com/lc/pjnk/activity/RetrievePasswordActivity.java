/*
 * Resets a forgotten login password with a verification code requested for the phone number. The
 * send-code tap posts the phone with type "retrieve" and starts the button's countdown only on
 * success; the submit tap posts phone, code and new password and closes the screen on success.
 * Both password fields get the same input filters, and both request objects live in fields and are
 * refilled from the views on each tap.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;

import com.lc.pjnk.R;
import com.lc.pjnk.conn.MemberGetCodePost;
import com.lc.pjnk.conn.MemberRetrievePost;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AppGetVerification;
import com.zcx.helper.view.AppPassword;
import com.zcx.helper.view.AppUsername;
import com.zcx.helper.view.AppVerification;

import java.util.regex.Pattern;

/**
 * 找回登录密码：手机号收验证码，设新密码
 */
public class RetrievePasswordActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.retrieve_phone)
    private AppUsername phone;
    @BoundView(isClick = true, value = R.id.retrieve_get_verification)
    private AppGetVerification getVerification;
    @BoundView(R.id.retrieve_verification)
    private AppVerification verification;
    @BoundView(R.id.retrieve_password)
    private AppPassword password;
    @BoundView(R.id.retrieve_password_again)
    private AppPassword passwordAgain;
    @BoundView(isClick = true, value = R.id.retrieve_submit)
    private View submit;

    private MemberGetCodePost memberGetCodePost = new MemberGetCodePost(new AsyCallBack<MemberGetCodePost.Info>() {
        @Override
        public void onSuccess(String toast, int type, MemberGetCodePost.Info info) throws Exception {
            // The countdown starts only after the server accepted the request, so a failed send
            // leaves the button usable.
            getVerification.startCountDown();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Whatever toast the server returns is shown once the request ends.
            UtilToast.show(toast);
        }
    });

    private MemberRetrievePost memberRetrievePost = new MemberRetrievePost(new AsyCallBack<Object>() {
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            finish();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_retrieve_password);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("找回密码");
        // passwordFilters() builds a new array on each call, so the two fields do not share filter
        // objects.
        password.setFilters(passwordFilters());
        passwordAgain.setFilters(passwordFilters());
    }

    /**
     * 与登录页相同：最多 16 位，只收字母和数字
     */
    static InputFilter[] passwordFilters() {
        // LengthFilter caps the field at 16 characters; the second filter keeps an inserted chunk
        // only if every character is a letter or digit and otherwise drops the whole chunk, so
        // pasting ab1! inserts nothing. Deletions still work because an empty source fails the
        // match and the filter returns an empty string, which is what a deletion inserts.
        return new InputFilter[]{new InputFilter.LengthFilter(16), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return Pattern.compile("[0-9a-zA-Z]+").matcher(source.toString()).matches() ? source : "";
            }
        }};
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retrieve_get_verification:
                // If getTextString throws, the catch ends the tap without sending a request.
                try {
                    memberGetCodePost.phone = phone.getTextString();
                    memberGetCodePost.type = "retrieve";
                    memberGetCodePost.execute(context);
                } catch (Exception e) {
                }
                break;
            case R.id.retrieve_submit:
                try {
                    memberRetrievePost.phone = phone.getTextString();
                    memberRetrievePost.code = verification.getTextString();
                    // The second field is read with the first password as its argument and its
                    // return value is not used, so it affects the submit only through an
                    // exception, which the catch turns into no request.
                    memberRetrievePost.password = password.getTextString(null);
                    passwordAgain.getTextString(memberRetrievePost.password);
                    memberRetrievePost.execute(context);
                } catch (Exception e) {
                }
                break;
        }
    }
}
