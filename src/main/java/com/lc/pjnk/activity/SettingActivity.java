/*
 * Settings screen whose rows open the account security, message settings and about pages, clear
 * the cache after confirmation, or log out. Every BoundView is registered with isClick, so all
 * taps arrive in onClick by view id. Logout runs in ExitDialog.onTrue in this order: RongIM
 * logout, blanking the saved uid, username and token, dismissing the dialog, deleting the JPush
 * alias, and finishing this screen. It then asks the callback registered for NavigationActivity to
 * go home and then exit.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;
import com.lc.pjnk.dialog.AffirmDialog;
import com.lc.pjnk.dialog.ExitDialog;
import com.lc.pjnk.utils.RongYunUtils;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.util.UtilData;
import com.zcx.helper.util.UtilToast;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(value = R.id.setting_security, isClick = true)
    private ViewGroup security;
    @BoundView(value = R.id.setting_newmessage, isClick = true)
    private ViewGroup newmessage;
    @BoundView(value = R.id.setting_clearcache, isClick = true)
    private ViewGroup clearcache;
    @BoundView(value = R.id.setting_aboutus, isClick = true)
    private ViewGroup about;
    @BoundView(value = R.id.setting_exit, isClick = true)
    private TextView exit;
    /**
     * Kept as a field because onTrue dismisses the dialog through this reference.
     */
    private ExitDialog exitDialog;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_setting);
    }

    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("设置");
        // The cache row's second child is expected to be a TextView that shows the size; any
        // failure in measuring or casting is only logged, and the label keeps its layout text.
        try {
            ((TextView) clearcache.getChildAt(1)).setText(UtilData.getTotalCacheSize());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Each case matches a row bound with isClick, so these ids must stay in step with the
        // BoundView annotations.
        switch (v.getId()) {
            case R.id.setting_aboutus:
                startVerifyActivity(AboutUsActivity.class);
                break;
            case R.id.setting_newmessage:
                startVerifyActivity(NewMessageSettingActivity.class);
                break;
            case R.id.setting_security:
                startVerifyActivity(AccountSecurityActivity.class);
                break;
            case R.id.setting_clearcache:
                new AffirmDialog(this, "确定清除缓存 ？") {

                    @Override
                    public void onAffirm() {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // Clears the cache, then sets the label straight to "0K" instead of
                        // measuring again.
                        UtilData.clearAllCache();
                        UtilToast.show("已清除缓存");
                        ((TextView) clearcache.getChildAt(1)).setText("0K");
                    }
                }.show();
                break;

            case R.id.setting_exit:
                exitDialog = new ExitDialog(this) {
                    @Override
                    protected void onTrue() {

                        // Logs the RongIM connection status before logging out.
                        Log.e("onTrue: ", "RongIM.getInstance().getCurrentConnectionStatus()" + RongIM.getInstance().getCurrentConnectionStatus());
                        // Errors from the RongIM logout are swallowed so the local sign-out still
                        // goes ahead.
                        try {
                            RongIM.getInstance().logout();
                        }catch (Exception e){

                        }

                        // Empty strings overwrite the stored credentials, so later reads see an
                        // empty uid, username and token.
                        BaseApplication.BasePreferences.saveUid("");
                        BaseApplication.BasePreferences.saveUsername("");
                        BaseApplication.BasePreferences.saveToken("");

                        exitDialog.dismiss();
                        // Deletes the JPush alias with sequence number 0.
                        JPushInterface.deleteAlias(SettingActivity.this, 0);
                        SettingActivity.this.finish();
                        // getAppCallBack looks up the callback registered for NavigationActivity.
                        // Each call is wrapped on its own, so a failure in onHome does not stop
                        // onExit, and a missing callback or a wrong type is ignored.
                        try {
                            ((NavigationActivity.NavigationCallBack) getAppCallBack(NavigationActivity.class)).onHome();
                        } catch (Exception e) {

                        }
                        try {
                            ((NavigationActivity.NavigationCallBack) getAppCallBack(NavigationActivity.class)).onExit();
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    protected void onCancle() {
                        // Cancelling only closes the dialog; nothing stored is changed.
                        dismiss();
                    }
                };
                exitDialog.show();

                break;
        }
    }

    private void reconnect(String token) {
        Log.e("reconnect: ", getApplicationInfo().packageName);
        Log.e("reconnect: ", RongYunUtils.getProcessName(android.os.Process.myPid()));
        if (getApplicationInfo().packageName.equals(RongYunUtils.getProcessName(android.os.Process.myPid()))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onSuccess(String s) {
                    RongIM.getInstance().logout();

                    BaseApplication.BasePreferences.saveUid("");
                    BaseApplication.BasePreferences.saveUsername("");
                    BaseApplication.BasePreferences.saveToken("");

                    exitDialog.dismiss();
                    JPushInterface.deleteAlias(SettingActivity.this, 0);
                    SettingActivity.this.finish();
                    try {
                        ((NavigationActivity.NavigationCallBack) getAppCallBack(NavigationActivity.class)).onHome();
                    } catch (Exception e) {

                    }
                    try {
                        ((NavigationActivity.NavigationCallBack) getAppCallBack(NavigationActivity.class)).onExit();
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onError(final RongIMClient.ErrorCode errorCode) {
                    UtilToast.show("请检查网络连接");
                    if (RongIM.getInstance().getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED && !TextUtils.isEmpty(BaseApplication.BasePreferences.getToken())) {
                        reconnect(BaseApplication.BasePreferences.getToken());
                    }
                }

                @Override
                public void onTokenIncorrect() {

                }
            });
        }
    }


}
