/*
 * Binds a phone number and password to an account that arrived through WeChat login, then signs
 * the user in. The WeChat profile comes in the Serializable extra "info". The confirm button
 * copies the profile fields, plus the typed phone and password, into boundPhoneAsyPost. When that
 * request returns code 200, the user id is saved and handed to rongYunToketGet. On success that
 * request stores the RongYun token, connects, refreshes the chat user cache and notifies
 * MyFragment, CarFragment and NavigationActivity through the app callbacks. The bind path opens
 * NavigationActivity calling onHome, while the token path calls onMy.
 */
package com.lc.pjnk.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;
import com.lc.pjnk.conn.BoundPhoneAsyPost;
import com.lc.pjnk.conn.RongYunToketGet;
import com.lc.pjnk.conn.WeChatLoginGet;
import com.lc.pjnk.fragment.CarFragment;
import com.lc.pjnk.fragment.MyFragment;
import com.lc.pjnk.utils.RongYunUtils;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AppPassword;
import com.zcx.helper.view.AppUsername;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

//手机号绑定
public class BoundPhoneActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_boundphone);
    }

    @BoundView(R.id.boundphone_appusername)
    private AppUsername username;
    @BoundView(R.id.boundphone_apppassword)
    private AppPassword password;
    @BoundView(value = R.id.boundphone_sure, isClick = true)
    private TextView sure;

    private WeChatLoginGet.Info info;

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("手机号绑定");
        // Null when the screen starts without the extra; onClick then sends only the phone and
        // password.
        info = (WeChatLoginGet.Info) getIntent().getSerializableExtra("info");

        // Caps the password at 16 characters and rejects any inserted chunk that is not entirely
        // ASCII letters and digits. Example: pasting "ab1!" is dropped whole, not trimmed to
        // "ab1". A deletion has an empty source, which fails the pattern and returns "", so the
        // deletion still happens.
        password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern pattern = Pattern.compile("[0-9a-zA-Z]+");
                Matcher matcher = pattern.matcher(source.toString());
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
            case R.id.boundphone_sure:

                if (info != null) {
                    boundPhoneAsyPost.unionid = info.unionid;
                    // The chained assignments also give rongYunToketGet the avatar and nickname it
                    // later uses for the RongIM user cache.
                    boundPhoneAsyPost.headimgurl = rongYunToketGet.portraitUri = info.headimgurl;
                    boundPhoneAsyPost.nickname = rongYunToketGet.username = info.nickname;
                    boundPhoneAsyPost.sex = info.sex;
                }

                try {
                    // Any exception while reading the two fields aborts the request with no
                    // message.
                    boundPhoneAsyPost.tel = username.getTextString();
                    boundPhoneAsyPost.password = password.getTextString(null);
                    boundPhoneAsyPost.execute(BoundPhoneActivity.this,true);
                } catch (Exception e) {

                }
                break;

            default:
                break;
        }
    }

    /**
     * Started only from the bind success below, after user_id has been set. On code 200 it saves
     * the token and the phone as username, connects to RongYun and refreshes the cached user from
     * the fields filled in onClick.
     */
    private RongYunToketGet rongYunToketGet = new RongYunToketGet(new AsyCallBack<RongYunToketGet.Info>() {
        @Override
        public void onSuccess(String toStr, int type, Object o, RongYunToketGet.Info info) throws Exception {
            if (info.code == 200) {
                BaseApplication.BasePreferences.saveToken(info.token);
                BaseApplication.BasePreferences.saveUsername(boundPhoneAsyPost.tel);
                RongYunUtils.loginConnect(context, info.token);

                try {
                    // Uri.parse throws on a null avatar, which happens when no WeChat info was
                    // passed; catching it lets the remaining steps run.
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(rongYunToketGet.user_id, rongYunToketGet.username, Uri.parse(rongYunToketGet.portraitUri)));
                } catch (Exception e) {

                }

                // Sets the push alias again, after the bind handler deleted it right after setting
                // it.
                JPushInterface.setAlias(context,0,info.userId);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }

                // Each callback lookup is wrapped on its own, so a screen that is not registered,
                // or a failed cast, does not stop the later notifications.
                try {
                    ((MyFragment.CallBakc) BoundPhoneActivity.this.getAppCallBack(MyFragment.class)).onLOginFinish(info.userId);
                } catch (Exception e) {
                }
                try {
                    ((CarFragment.CarCallBack) BaseApplication.INSTANCE.getAppCallBack(CarFragment.class)).onRefresh(info.userId);
                } catch (Exception e) {

                }
                try {
                    BoundPhoneActivity.this.startVerifyActivity(NavigationActivity.class);
                    ((NavigationActivity.NavigationCallBack)BaseApplication.INSTANCE.getAppCallBack(NavigationActivity.class)).onMy();
                } catch (Exception e) {
                }
            }
        }
    });

    /**
     * Sends the bind request. The server text is always toasted, and only code 200 continues the
     * login.
     */
    private BoundPhoneAsyPost boundPhoneAsyPost = new BoundPhoneAsyPost(new AsyCallBack<BoundPhoneAsyPost.Info>() {
        @Override
        public void onSuccess(String toStr, int type, Object o, BoundPhoneAsyPost.Info info) throws Exception {
            UtilToast.show(toStr);
            if (info.code == 200) {
                BaseApplication.BasePreferences.saveUsername(boundPhoneAsyPost.tel);
                JPushInterface.setAlias(context,0,info.user_id);
                // Saves the id and writes it into rongYunToketGet in one expression, so the token
                // request started on the next line carries it.
                BaseApplication.BasePreferences.saveUid(rongYunToketGet.user_id = info.user_id);
                rongYunToketGet.execute(context, true);
                // Removes the alias with the same sequence number 0 used just above; the token
                // request's success handler sets it again.
                JPushInterface.deleteAlias(BoundPhoneActivity.this,0);

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }

                try {
                    ((MyFragment.CallBakc) BoundPhoneActivity.this.getAppCallBack(MyFragment.class)).onLOginFinish(info.user_id);
                } catch (Exception e) {
                }
                try {
                    ((CarFragment.CarCallBack) BaseApplication.INSTANCE.getAppCallBack(CarFragment.class)).onRefresh(info.user_id);
                } catch (Exception e) {

                }
                try {
                    BoundPhoneActivity.this.startVerifyActivity(NavigationActivity.class);
                    ((NavigationActivity.NavigationCallBack)BaseApplication.INSTANCE.getAppCallBack(NavigationActivity.class)).onHome();
                } catch (Exception e) {
                }
                try {
                    // Closes any open LoginRegisterActivity; a failure here is ignored.
                    BaseApplication.INSTANCE.finishActivity(LoginRegisterActivity.class);
                } catch (Exception e) {

                }
            }
        }

        @Override
        public void onFail(String toStr, int type) throws Exception {
            // Shown for any failure of the bind request; the token request has no failure handler
            // here.
            UtilToast.show("请检查网络连接");
        }
    });
}
