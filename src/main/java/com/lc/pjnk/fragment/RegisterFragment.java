/*
 * Runs phone-number registration: one button asks the server for a verification code for the
 * entered phone, and another submits the phone, code and password. A successful registration saves
 * the username and user id, notifies other screens through their registered callbacks, and then
 * requests a chat token for the new user. The token is saved, the chat connection opened, a push
 * alias set and the hosting activity finished only when that token request returns code 200. The
 * three request objects are fields so their callbacks can reach each other and the bound views,
 * and onClick fills each request's public fields just before execute.
 */
package com.lc.pjnk.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;
import com.lc.pjnk.activity.LoginRegisterActivity;
import com.lc.pjnk.activity.NavigationActivity;
import com.lc.pjnk.conn.MemberGetCodePost;
import com.lc.pjnk.conn.MemberRegisterPost;
import com.lc.pjnk.conn.RongYunToketGet;
import com.lc.pjnk.utils.RongYunUtils;
import com.lc.pjnk.view.VisibleView;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.fragment.AppV4Fragment;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AppCheck;
import com.zcx.helper.view.AppGetVerification;
import com.zcx.helper.view.AppPassword;
import com.zcx.helper.view.AppUsername;
import com.zcx.helper.view.AppVerification;

import java.util.regex.Pattern;

public class RegisterFragment extends com.zcx.helper.fragment.AppV4Fragment implements View.OnClickListener {
    @BoundView(isClick = true, value = R.id.register_get_verification)
    private AppGetVerification getVerification;
    @BoundView(isClick = true, value = R.id.register_register)
    private View register;
    @BoundView(R.id.register_phone)
    private AppUsername username;
    @BoundView(R.id.register_verification)
    private AppVerification verification;
    @BoundView(R.id.register_password)
    private AppPassword password;
    @BoundView(R.id.register_visible)
    private VisibleView visible;
    /**
     * Holds the code from the last successful code request and is overwritten on each one.
     */
    private String code;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        visible.setOnCheckChangeListener(new AppCheck.OnCheckChangeListener() {
            @Override
            public void onCheckChange(View view, boolean isCheck) {
                // Checked means the text is shown, so password masking is set to the opposite of
                // the check state.
                password.isPassword(!isCheck);
            }
        });
        // Caps input at 16 characters, and the second filter drops any inserted chunk that is not
        // wholly letters and digits. Typing "a" is kept, but pasting "ab#1" inserts nothing
        // because the whole chunk must match. A deletion still works, since the empty replacement
        // it inserts is what the filter returns.
        password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern p = Pattern.compile("[0-9a-zA-Z]+");
                if (!p.matcher(source.toString()).matches()) {
                    return "";
                } else {
                    return source;
                }
            }
        }});
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_register;
    }

    private MemberGetCodePost memberGetCodePost = new MemberGetCodePost(new AsyCallBack<MemberGetCodePost.Info>() {
        @Override
        public void onSuccess(String toast, int type, MemberGetCodePost.Info info) throws Exception {
            // The button countdown starts only after the server accepts the request, so a failed
            // request does not start it.
            getVerification.startCountDown();
            code = info.code;
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    private MemberRegisterPost memberRegisterPost = new MemberRegisterPost(new AsyCallBack<MemberRegisterPost.Info>() {

        @Override
        public void onSuccess(String toast, int type, MemberRegisterPost.Info info) throws Exception {
            // Each notification is wrapped on its own, so a missing or failing receiver does not
            // stop the later ones or the token request.
            try {
                // Uses the value that was submitted on the request object, not the current text in
                // the field.
                BaseApplication.BasePreferences.saveUsername(memberRegisterPost.username);
                BaseApplication.BasePreferences.saveUid(info.user_id);
                LoginRegisterActivity.LoginCallBack.login(info.user_id);
            } catch (Exception e) {
            }

            try {
                ((MyFragment.CallBakc) getAppCallBack(MyFragment.class)).onLOginFinish(info.user_id);
            } catch (Exception e) {
            }

            try {
                ((CarFragment.CarCallBack) BaseApplication.INSTANCE.getAppCallBack(CarFragment.class)).onRefresh((info.user_id));
            } catch (Exception e) {
            }
            // Calls onHome and then onExit on the navigation activity's callback, in that order.
            try {
                ((NavigationActivity.NavigationCallBack) getAppCallBack(NavigationActivity.class)).onHome();
                ((NavigationActivity.NavigationCallBack) getAppCallBack(NavigationActivity.class)).onExit();
            } catch (Exception e) {
            }
            // rongYunToketGet is declared after this field, but this callback only runs after a
            // response arrives, and the field is set by then.
            rongYunToketGet.portraitUri = "";
            rongYunToketGet.user_id = info.user_id;
            rongYunToketGet.username = memberRegisterPost.username;
            rongYunToketGet.execute(getContext());
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    private RongYunToketGet rongYunToketGet = new RongYunToketGet(new AsyCallBack<RongYunToketGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object object, RongYunToketGet.Info info) throws Exception {
            // Only a body code of 200 counts as success, and any other code shows the same toast
            // as a failed request.
            if (info.code == 200) {
                // The user id from the token response overwrites the one saved at registration.
                BaseApplication.BasePreferences.saveUid(info.userId);
                BaseApplication.BasePreferences.saveToken(info.token);
                RongYunUtils.loginConnect(getContext(), info.token);
                try {
                    LoginRegisterActivity.LoginCallBack2.login2(info.userId, rongYunToketGet.username, "");
                } catch (Exception e) {

                }
                getActivity().finish();
                // Registers the user id as the push alias, with sequence number 0.
                JPushInterface.setAlias(getContext(), 0, info.userId);
            } else {
                UtilToast.show("请检查网络连接");
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show("请检查网络连接");
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_register:
                // Any exception while reading the inputs or starting the request is caught, and
                // the click then does nothing more.
                try {
                    memberRegisterPost.username = username.getTextString();
                    memberRegisterPost.code = verification.getTextString();
                    memberRegisterPost.password = password.getTextString(null);
                    memberRegisterPost.execute(getActivity());
                } catch (Exception e) {
                }
                break;
            case R.id.register_get_verification:
                try {
                    memberGetCodePost.phone = username.getTextString();
                    memberGetCodePost.type = "reg";
                    memberGetCodePost.execute(getContext());
                } catch (Exception e) {
                }
                break;
        }
    }
}
