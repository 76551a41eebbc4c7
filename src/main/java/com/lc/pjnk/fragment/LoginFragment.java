/*
 * Signs the user in either with account and password or through WeChat authorization via ShareSDK.
 * Both paths end in the same chat-token request: a password login copies avatar, id and name from
 * MemberLoginPost into RongYunToketGet, while a WeChat login first runs WeChatLoginGet and, on
 * code 200, copies the platform's icon and name instead. A successful token response stores
 * username, uid and token, connects the chat client, sets the push alias and calls login, which
 * notifies other screens and closes the activity. Authorization outcomes come back through
 * handleMessage as what codes 1 to 3.
 */
package com.lc.pjnk.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;
import com.lc.pjnk.activity.BoundPhoneActivity;
import com.lc.pjnk.activity.LoginRegisterActivity;
import com.lc.pjnk.activity.NavigationActivity;
import com.lc.pjnk.activity.RetrievePasswordActivity;
import com.lc.pjnk.conn.MemberLoginPost;
import com.lc.pjnk.conn.RongYunToketGet;
import com.lc.pjnk.conn.WeChatLoginGet;
import com.lc.pjnk.utils.RongYunUtils;
import com.lc.pjnk.view.VisibleView;
import com.mob.tools.utils.UIHandler;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.fragment.AppV4Fragment;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.Http;
import com.zcx.helper.util.UtilKeyBoard;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AppCheck;
import com.zcx.helper.view.AppPassword;
import com.zcx.helper.view.AppUsername;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class LoginFragment extends AppV4Fragment implements View.OnClickListener, Handler.Callback {
    @BoundView(R.id.login_username)
    private AppUsername username;

    @BoundView(R.id.login_password)
    private AppPassword password;

    @BoundView(value = R.id.login_visible)
    private VisibleView visible;

    @BoundView(value = R.id.login_login, isClick = true)
    private View login;

    @BoundView(value = R.id.login_retrieve_password, isClick = true)
    private View view;

    @BoundView(value = R.id.login_retrieve_wx, isClick = true)
    private View wx;

    /**
     * Its portraitUri, user_id and username fields must be set by one of the two login paths
     * before execute; only code 200 counts as success, and any other code is shown as a network
     * problem.
     */
    private RongYunToketGet rongYunToketGet = new RongYunToketGet(new AsyCallBack<RongYunToketGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object obj, RongYunToketGet.Info info) throws Exception {
            if (info.code == 200) {
                BaseApplication.BasePreferences.saveUsername(memberLoginPost.username);
                BaseApplication.BasePreferences.saveUid(info.userId);
                BaseApplication.BasePreferences.saveToken(info.token);
                RongYunUtils.loginConnect(getContext(), info.token);
                // Wrapped so that an exception here, for instance Uri.parse receiving a null
                // portrait, does not stop the login.
                try {
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(rongYunToketGet.user_id, rongYunToketGet.username, Uri.parse(rongYunToketGet.portraitUri)));
                } catch (Exception e) {
                }
                // Registers the user id as this device's push alias, so pushes can be addressed to
                // the user.
                JPushInterface.setAlias(getContext(), 0, info.userId);
                UtilToast.show("登录成功");
                login(info.userId);
            } else {
                UtilToast.show("请检查网络连接");
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show("请检查网络连接");
        }
    });

    /**
     * Hides the keyboard, saves the uid and notifies the MyFragment and CarFragment callbacks;
     * each call is wrapped so a screen without a registered callback is skipped.
     * LoginRegisterActivity.code then decides the exit: any non-null value other than "0"
     * finishes, opens NavigationActivity and switches it to the my page, while "0" or null just
     * finishes. Finally both static login callbacks are called; only the first is wrapped, so
     * LoginCallBack must be set.
     */
    public void login(String uid) {
        Log.e("login: ", "怎么回事33333333333"+LoginRegisterActivity.code);
        InputMethodManager inputMethodManager2 = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager2 != null) {
            inputMethodManager2.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
        BaseApplication.BasePreferences.saveUid(uid);
        try {
            ((MyFragment.CallBakc) getAppCallBack(MyFragment.class)).onLOginFinish(uid);
        } catch (Exception e) {

        }
        try {
            ((CarFragment.CarCallBack) BaseApplication.INSTANCE.getAppCallBack(CarFragment.class)).onRefresh(uid);
        } catch (Exception e) {
        }
        if (LoginRegisterActivity.code!=null){
            if (!LoginRegisterActivity.code.equals("0")){
                try {
                    getActivity().finish();
                    startVerifyActivity(NavigationActivity.class);
                    ((NavigationActivity.NavigationCallBack) BaseApplication.INSTANCE.getAppCallBack(NavigationActivity.class)).onMy();
                }catch (Exception e){

                }
            }else {
                getActivity().finish();
            }
        }else {
            getActivity().finish();
        }
        try {
            LoginRegisterActivity.LoginCallBack2.login2(uid, BaseApplication.BasePreferences.readUsername(), "");
        } catch (Exception e) {
        }
        LoginRegisterActivity.LoginCallBack.login(uid);
    }

    /**
     * On success the avatar is stored and the account's id, name and avatar are handed to the
     * token request; onEnd shows the server's message in every case.
     */
    private MemberLoginPost memberLoginPost = new MemberLoginPost(new AsyCallBack<MemberLoginPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, MemberLoginPost.Info info) throws Exception {
            BaseApplication.BasePreferences.saveAvatar(info.avatar);
            rongYunToketGet.portraitUri = info.avatar;
            rongYunToketGet.user_id = info.user_id;
            rongYunToketGet.username = info.username;
            rongYunToketGet.execute(getContext());
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    protected int layoutId() {
        // Runs when the base class asks for the layout, so the share SDK is set up before the
        // WeChat button can be tapped.
        ShareSDK.initSDK(getContext());
        return R.layout.fragment_login;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        username.setText(BaseApplication.BasePreferences.readUsername());
        // Checked means the password is shown as plain text.
        visible.setOnCheckChangeListener(new AppCheck.OnCheckChangeListener() {
            @Override
            public void onCheckChange(View v, boolean isChecked) {
                password.isPassword(!isChecked);
            }
        });
        // Limits the password to 16 characters, and the second filter drops any inserted text that
        // contains a non-alphanumeric character: pasting "ab#1" inserts nothing. Deletions pass
        // because their source is empty, the empty match fails, and "" is returned, which is the
        // same as what a deletion inserts.
        password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                String speChat = "[0-9a-zA-Z]+";
                java.util.regex.Pattern pattern = Pattern.compile(speChat);
                java.util.regex.Matcher matcher = pattern.matcher(source.toString());
                if (!matcher.matches()) {
                    return "";
                }
                return source;
            }
        }});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_login:
                try {
                    // Any exception while reading the fields skips the request without a message.
                    memberLoginPost.username = username.getTextString();
                    memberLoginPost.password = password.getTextString(null);
                    memberLoginPost.execute(getActivity(), true);
                } catch (Exception e) {
                }
                break;
            case R.id.login_retrieve_password:
                startVerifyActivity(RetrievePasswordActivity.class);
                break;
            case R.id.login_retrieve_wx:
                // Authorization needs the WeChat app installed, so the button stops here with a
                // toast when it is absent.
                if (!isWeixinAvilible(getContext())) {
                    UtilToast.show("请先安装微信");
                    return;
                }
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                // Drops an existing authorization so showUser always asks the user again.
                if (wechat.isAuthValid()) {//判断某个平台是否授权，返回true表示已经授权过
                    wechat.removeAccount(true);
                }
                // Each outcome is posted to handleMessage through UIHandler: 1 for error, 2 for
                // complete, 3 for cancel.
                wechat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        Message msg = new Message();
                        msg.what = 1;
                        UIHandler.sendMessage(msg, LoginFragment.this);
                    }

                    @Override
                    public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
                        // Moves to the UI thread before starting WeChatLoginGet; the platform
                        // database is passed along so onSuccess gets it back as obj.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Message msg = new Message();
                                msg.what = 2;
                                UIHandler.sendMessage(msg, LoginFragment.this);
                                weChatLoginGet.openid = platform.getDb().getUserId();
                                weChatLoginGet.token = platform.getDb().getToken();
                                weChatLoginGet.execute(getContext(), platform.getDb());
                            }
                        });
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        Message msg = new Message();
                        msg.what = 3;
                        UIHandler.sendMessage(msg, LoginFragment.this);
                    }
                });
                // Starts authorization and the fetch of the user's own profile; the result arrives
                // in the listener above.
                wechat.showUser(null);
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                UtilToast.show("授权失败");
                break;
            case 3:
                UtilToast.show("取消授权");
                break;
            case 2:
                UtilToast.show("授权成功");
                break;
        }
        Http.getInstance().dismiss();
        return true;
    }

    /**
     * Code 200 means the WeChat account already has a user, so the token request runs with the
     * platform's icon and name; any other code opens BoundPhoneActivity with the response so a
     * phone number can be bound first.
     */
    private WeChatLoginGet weChatLoginGet = new WeChatLoginGet(new AsyCallBack<WeChatLoginGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object obj, WeChatLoginGet.Info info) throws Exception {
            if (info.code == 200) {
                PlatformDb platformDb = (PlatformDb) obj;
                rongYunToketGet.portraitUri = platformDb.getUserIcon();
                rongYunToketGet.user_id = info.user_id;
                rongYunToketGet.username = platformDb.getUserName();
                rongYunToketGet.execute(getContext());
            } else {
                startActivity(new Intent(getContext(), BoundPhoneActivity.class).putExtra("info", info));
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show("请检查您的网络连接");
        }
    });

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Wrapped because the view may no longer accept keyboard calls at this point.
            UtilKeyBoard.closeKeybord(username);
        } catch (Exception e) {
        }
    }

    /**
     * Scans the installed packages for WeChat's package name; a null list or no match returns
     * false.
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
}
