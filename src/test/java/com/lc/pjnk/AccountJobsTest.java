/*
 * Robolectric tests that drive the account screens the way a user would, checking both the UI and
 * the parameters each screen sent to ShopServer. setUp resets the server and the update check's
 * tap guard before every test. The helpers open screens, click, type and read toasts, and last()
 * fetches the newest recorded request for an inlet. Tests rely on the server's default answers,
 * which sign in user 1 with token test-token-1, and they override one inlet at a time with
 * answer() to reach the error branches.
 */
package com.lc.pjnk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.pjnk.activity.AboutUsActivity;
import com.lc.pjnk.activity.AccountSecurityActivity;
import com.lc.pjnk.activity.BoundPhoneActivity;
import com.lc.pjnk.activity.ChangeLoginPswActivity;
import com.lc.pjnk.activity.ChangePhoneActivity;
import com.lc.pjnk.activity.CustomerServiceActivity;
import com.lc.pjnk.activity.ForgetPswActivity;
import com.lc.pjnk.activity.HelpCenterActivity;
import com.lc.pjnk.activity.HelpCenterWebActivity;
import com.lc.pjnk.activity.LoginRegisterActivity;
import com.lc.pjnk.activity.MyQRcodeActivity;
import com.lc.pjnk.activity.NavigationActivity;
import com.lc.pjnk.activity.NewMessageSettingActivity;
import com.lc.pjnk.activity.PersonalInfoActivity;
import com.lc.pjnk.activity.RetrievePasswordActivity;
import com.lc.pjnk.activity.SettingActivity;
import com.lc.pjnk.conn.Conn;
import com.lc.pjnk.conn.WeChatLoginGet;
import com.lc.pjnk.fragment.CarFragment;
import com.lc.pjnk.fragment.HomeFragment;
import com.lc.pjnk.fragment.MyFragment;
import com.lc.pjnk.utils.NetUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void setUp() throws Exception {
        // Reset before every test, so an answer() override from an earlier test cannot leak in.
        ShopServer.start();
        ShopServer.reset();
        // The update check's fast-tap guard keeps its last tap time across tests, while each test's
        // clock starts anew.
        java.lang.reflect.Field last = NetUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // setLong takes a null receiver because the field is static.
        last.setLong(null, -1000);
    }

    // ---- helpers ----

    private static <T extends Activity> T open(Class<T> c, Intent intent) throws Exception {
        // setup() takes the activity through create, start and resume before the screen is settled
        // and returned.
        T activity = Robolectric.buildActivity(c, intent).setup().get();
        Screens.settle();
        return activity;
    }

    private static <T extends Activity> T open(Class<T> c) throws Exception {
        // Default explicit intent from the application, for screens opened directly rather than
        // through a tap.
        return open(c, new Intent(RuntimeEnvironment.getApplication(), c));
    }

    /** Clicks a view and returns the screen it started (checked to be of class c). */
    private static Intent click(Activity activity, int id, Class<?> c) throws Exception {
        activity.findViewById(id).performClick();
        Screens.settle();
        // getNextStartedActivity removes the intent from the shadow's queue, so repeated clicks on
        // one screen each see only what they started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(c.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        Screens.settle();
    }

    /**
     * setText runs through the field's input filters, which the password-length checks rely on.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String toast() {
        // Returns only the newest toast, so each check must come right after the action that
        // raised it.
        return ShadowToast.getTextOfLatestToast();
    }

    private static Map<String, String> last(String inlet) {
        // Fails when the inlet was never requested; otherwise returns the parameters of its newest
        // request.
        List<Map<String, String>> list = ShopServer.requests(inlet);
        assertFalse(inlet + " not requested", list.isEmpty());
        return list.get(list.size() - 1);
    }

    private static boolean visible(NavigationActivity activity, Class<?> fragment) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // A fragment still held by the manager but hidden counts as not shown.
            if (f.getClass() == fragment && f.isVisible()) {
                return true;
            }
        }
        return false;
    }

    /** Signed in as user 1, on the My tab. */
    private static NavigationActivity myTab() throws Exception {
        // The uid is saved before the activity is built, so the My tab opens instead of starting
        // sign-in.
        BaseApplication.BasePreferences.saveUid("1");
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        nav.findViewById(R.id.navigation3).performClick();
        Screens.settle();
        assertTrue(visible(nav, MyFragment.class));
        return nav;
    }

    private static String uid() {
        // Reads as an empty string when signed out.
        return BaseApplication.BasePreferences.readUid();
    }

    // ---- sign in ----

    @Test
    public void signInFromTheMyTabShowsTheMyTab() throws Exception {
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        // While signed out, a tap on the My tab starts sign-in instead of switching tabs.
        Intent intent = click(nav, R.id.navigation3, LoginRegisterActivity.class);
        LoginRegisterActivity login = open(LoginRegisterActivity.class, intent);
        type(login, R.id.login_username, "13800000001");
        type(login, R.id.login_password, "abc123");
        click(login, R.id.login_login);

        assertEquals("13800000001", last("member/login").get("username"));
        assertEquals("abc123", last("member/login").get("password"));
        // The chat token is fetched for the user id that the login answer returned, and only then
        // is the user stored as signed in.
        assertEquals("1", last("Chat/getToken").get("user_id"));
        assertEquals("登录成功", toast());
        assertEquals("1", uid());
        assertEquals("test-token-1", BaseApplication.BasePreferences.getToken());
        // Success finishes the sign-in screen, and the navigation screen beneath shows the My tab
        // with the member's nickname.
        assertTrue(login.isFinishing());
        assertTrue(visible(nav, MyFragment.class));
        assertTrue(Screens.shows(nav.findViewById(R.id.navigation_fragment), "测试用户"));
    }

    /**
     * Same sign-in, started from the cart tab: afterwards the cart fragment must be showing and
     * its tab marked, so sign-in returns to the tab that asked for it.
     */
    @Test
    public void signInFromTheCarTabShowsTheCartMarked() throws Exception {
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        LoginRegisterActivity login = open(LoginRegisterActivity.class, click(nav, R.id.navigation2, LoginRegisterActivity.class));
        type(login, R.id.login_username, "13800000001");
        type(login, R.id.login_password, "abc123");
        click(login, R.id.login_login);
        assertTrue(visible(nav, CarFragment.class));
        // Child 1 of each tab group is its label; the cart label carries the selected color after
        // sign-in.
        assertEquals(nav.getResources().getColor(R.color.navigation_text_select),
                ((TextView) ((ViewGroup) nav.findViewById(R.id.navigation2)).getChildAt(1)).getCurrentTextColor());
    }

    /**
     * Backing out of a sign-in started by a tab falls back to home, with the home label marked and
     * the cart label not.
     */
    @Test
    public void backFromATabsSignInShowsTheHomeTab() throws Exception {
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        LoginRegisterActivity login = open(LoginRegisterActivity.class, click(nav, R.id.navigation2, LoginRegisterActivity.class));
        login.onBackPressed();
        Screens.settle();
        assertTrue(visible(nav, HomeFragment.class));
        int selected = nav.getResources().getColor(R.color.navigation_text_select);
        assertEquals(selected, ((TextView) ((ViewGroup) nav.findViewById(R.id.navigation1)).getChildAt(1)).getCurrentTextColor());
        assertFalse(selected == ((TextView) ((ViewGroup) nav.findViewById(R.id.navigation2)).getChildAt(1)).getCurrentTextColor());
    }

    /**
     * Local checks on the sign-in form: empty fields are refused one at a time without a request,
     * and the password field filters what is typed.
     */
    @Test
    public void signInRefusesEmptyFieldsAndFiltersThePassword() throws Exception {
        LoginRegisterActivity login = open(LoginRegisterActivity.class);
        // Phone is checked before password, and neither empty case sends a request.
        click(login, R.id.login_login);
        assertEquals("请输入手机号", toast());
        type(login, R.id.login_username, "13800000001");
        click(login, R.id.login_login);
        assertEquals("请输入密码", toast());
        assertTrue(ShopServer.requests("member/login").isEmpty());

        type(login, R.id.login_password, "ab#1");
        // A disallowed character empties the whole field instead of being dropped alone.
        assertEquals("", text(login, R.id.login_password));
        type(login, R.id.login_password, "abcdefghij0123456789");
        // Twenty characters are cut to the first sixteen.
        assertEquals("abcdefghij012345", text(login, R.id.login_password));
    }

    /**
     * Two failure points of sign-in. First the login itself is refused; then the login succeeds
     * but the token request fails. In neither case may a uid be stored or the screen close.
     */
    @Test
    public void signInWithAWrongPasswordOrNoChatTokenStoresNothing() throws Exception {
        // The server's message becomes the toast, and no token is asked for.
        ShopServer.answer("member/login", "{\"code\":400,\"message\":\"密码错误\"}");
        LoginRegisterActivity login = open(LoginRegisterActivity.class);
        type(login, R.id.login_username, "13800000001");
        type(login, R.id.login_password, "wrong1");
        click(login, R.id.login_login);
        assertEquals("密码错误", toast());
        assertTrue(ShopServer.requests("Chat/getToken").isEmpty());

        // reset() also clears the login override, so this second login succeeds and only the token
        // request fails.
        ShopServer.reset();
        ShopServer.answer("Chat/getToken", "{\"code\":500,\"message\":\"error\"}");
        click(login, R.id.login_login);
        assertEquals("请检查网络连接", toast());
        // A login without a token stores no uid and keeps the screen open.
        assertEquals("", uid());
        assertFalse(login.isFinishing());
    }

    // ---- WeChat sign-in and binding a phone ----

    @Test
    public void weChatSignInEndsAtTheShareServiceError() throws Exception {
        LoginRegisterActivity login = open(LoginRegisterActivity.class);
        // Without the chat app installed, the tap stops at a toast.
        click(login, R.id.login_retrieve_wx);
        assertEquals("请先安装微信", toast());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        // A package registered under the name the check looks for lets the tap go on;
        // authorization then fails, and nothing reaches the server.
        shadowOf(login.getPackageManager()).installPackage(weChat);
        click(login, R.id.login_retrieve_wx);
        assertEquals("授权失败", toast());
        assertTrue(ShopServer.requests("we_chat/obtain").isEmpty());
        assertEquals("", uid());
    }

    /**
     * Binding a phone for a third-party account: a refused binding must sign no one in, and a
     * successful one must send the profile with the typed phone and password and then sign the
     * user in.
     */
    @Test
    public void bindingAPhoneSignsInTheWeChatUser() throws Exception {
        // The profile arrives as the info extra, and its fields are sent along with the typed
        // phone and password.
        WeChatLoginGet.Info info = new WeChatLoginGet.Info();
        info.code = 403;
        info.unionid = "union-1";
        info.nickname = "微信用户";
        info.headimgurl = "http://shop.example/img/wx.png";
        info.sex = "1";
        BoundPhoneActivity bound = open(BoundPhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BoundPhoneActivity.class).putExtra("info", info));
        assertEquals("手机号绑定", text(bound, R.id.title_name));
        type(bound, R.id.boundphone_appusername, "13800000002");
        type(bound, R.id.boundphone_apppassword, "abc123");

        ShopServer.answer("We_chat/obtain_zhuce", "{\"code\":400,\"message\":\"该手机号已绑定\"}");
        // A refused binding shows the server message, stores no uid and skips the token request.
        click(bound, R.id.boundphone_sure);
        assertEquals("该手机号已绑定", toast());
        assertEquals("", uid());
        assertTrue(ShopServer.requests("Chat/getToken").isEmpty());

        ShopServer.reset();
        click(bound, R.id.boundphone_sure);
        Map<String, String> sent = last("We_chat/obtain_zhuce");
        assertEquals("union-1", sent.get("unionid"));
        assertEquals("微信用户", sent.get("nickname"));
        assertEquals("1", sent.get("sex"));
        assertEquals("13800000002", sent.get("tel"));
        assertEquals("abc123", sent.get("password"));
        assertEquals("绑定成功", toast());
        assertEquals("1", uid());
        // A bound user is saved with the typed phone as username, and the navigation screen is
        // started.
        assertEquals("13800000002", BaseApplication.BasePreferences.readUsername());
        assertEquals("test-token-1", BaseApplication.BasePreferences.getToken());
        assertEquals(NavigationActivity.class.getName(),
                shadowOf(bound).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- register ----

    @Test
    public void registerSignsTheNewUserIn() throws Exception {
        LoginRegisterActivity login = open(LoginRegisterActivity.class);
        click(login, R.id.login_register_register);
        // The register tab shows its indicator (child 1), while the login tab's turns INVISIBLE
        // rather than GONE.
        assertEquals(View.VISIBLE, ((ViewGroup) login.findViewById(R.id.login_register_register)).getChildAt(1).getVisibility());
        assertEquals(View.INVISIBLE, ((ViewGroup) login.findViewById(R.id.login_register_login)).getChildAt(1).getVisibility());

        type(login, R.id.register_phone, "13800000003");
        click(login, R.id.register_get_verification);
        assertEquals("13800000003", last("member/get_code").get("phone"));
        assertEquals("reg", last("member/get_code").get("type"));
        // Once the code is sent, the button starts its countdown at 60s and is disabled.
        assertEquals("60s", text(login, R.id.register_get_verification));
        assertFalse(login.findViewById(R.id.register_get_verification).isEnabled());

        type(login, R.id.register_verification, "123456");
        type(login, R.id.register_password, "abc123");
        click(login, R.id.register_register);
        Map<String, String> sent = last("member/register");
        assertEquals("13800000003", sent.get("username"));
        assertEquals("123456", sent.get("code"));
        assertEquals("abc123", sent.get("password"));
        assertEquals("注册成功", toast());
        assertEquals("1", uid());
        assertEquals("test-token-1", BaseApplication.BasePreferences.getToken());
        // Registration signs the new user in with the same uid and token a login gives, then
        // finishes the screen.
        assertTrue(login.isFinishing());
    }

    /**
     * Both register steps show the server's message on failure and leave the user signed out on
     * the same screen.
     */
    @Test
    public void registerFailuresShowTheServerMessage() throws Exception {
        LoginRegisterActivity login = open(LoginRegisterActivity.class);
        click(login, R.id.login_register_register);
        type(login, R.id.register_phone, "13800000003");
        ShopServer.answer("member/get_code", "{\"code\":400,\"message\":\"手机号已注册\"}");
        click(login, R.id.register_get_verification);
        assertEquals("手机号已注册", toast());
        // A refused code keeps the button on its normal label, so no countdown starts.
        assertEquals("获取验证码", text(login, R.id.register_get_verification));

        type(login, R.id.register_verification, "000000");
        type(login, R.id.register_password, "abc123");
        ShopServer.answer("member/register", "{\"code\":400,\"message\":\"验证码错误\"}");
        click(login, R.id.register_register);
        assertEquals("验证码错误", toast());
        // A refused registration stores no uid and keeps the screen open.
        assertEquals("", uid());
        assertFalse(login.isFinishing());
    }

    // ---- reset the login password ----

    @Test
    public void resetTheLoginPassword() throws Exception {
        LoginRegisterActivity login = open(LoginRegisterActivity.class);
        Intent intent = click(login, R.id.login_retrieve_password, RetrievePasswordActivity.class);
        RetrievePasswordActivity retrieve = open(RetrievePasswordActivity.class, intent);
        assertEquals("找回密码", text(retrieve, R.id.title_name));
        type(retrieve, R.id.retrieve_phone, "13800000001");
        click(retrieve, R.id.retrieve_get_verification);
        assertEquals("13800000001", last("member/get_code").get("phone"));
        assertEquals("60s", text(retrieve, R.id.retrieve_get_verification));

        type(retrieve, R.id.retrieve_verification, "123456");
        type(retrieve, R.id.retrieve_password, "new123");
        type(retrieve, R.id.retrieve_password_again, "new123");
        click(retrieve, R.id.retrieve_submit);
        // Only one copy of the new password is sent; the repeat field is compared locally.
        Map<String, String> sent = last("member/retrieve");
        assertEquals("13800000001", sent.get("phone"));
        assertEquals("123456", sent.get("code"));
        assertEquals("new123", sent.get("password"));
        assertEquals("密码重置成功", toast());
        assertTrue(retrieve.isFinishing());
    }

    /**
     * A mismatched repeat is caught before any request; after that a server refusal must keep the
     * screen so the user can retry.
     */
    @Test
    public void resetRefusesDifferingPasswordsAndKeepsTheScreenOnAServerError() throws Exception {
        RetrievePasswordActivity retrieve = open(RetrievePasswordActivity.class);
        type(retrieve, R.id.retrieve_phone, "13800000001");
        type(retrieve, R.id.retrieve_verification, "123456");
        type(retrieve, R.id.retrieve_password, "new123");
        type(retrieve, R.id.retrieve_password_again, "new124");
        click(retrieve, R.id.retrieve_submit);
        assertEquals("两次输入的密码不一致", toast());
        assertTrue(ShopServer.requests("member/retrieve").isEmpty());

        type(retrieve, R.id.retrieve_password_again, "new123");
        ShopServer.answer("member/retrieve", "{\"code\":400,\"message\":\"验证码错误\"}");
        click(retrieve, R.id.retrieve_submit);
        assertEquals("验证码错误", toast());
        // A server error leaves the screen open for another try.
        assertFalse(retrieve.isFinishing());
    }

    // ---- change phone, change login password ----

    @Test
    public void changeThePhoneFromAccountSecurity() throws Exception {
        BaseApplication.BasePreferences.saveUid("1");
        // The saved username is what the change screen shows as the current phone and what the
        // first code is sent to.
        BaseApplication.BasePreferences.saveUsername("13800000001");
        SettingActivity setting = open(SettingActivity.class);
        AccountSecurityActivity security = open(AccountSecurityActivity.class,
                click(setting, R.id.setting_security, AccountSecurityActivity.class));
        ChangePhoneActivity change = open(ChangePhoneActivity.class,
                click(security, R.id.accountsecurity_changephone, ChangePhoneActivity.class));
        assertEquals("13800000001", text(change, R.id.changephone_phone));

        // The first code goes to the saved phone without typing; the new phone has its own button
        // and countdown.
        click(change, R.id.changephone_get_verification);
        assertEquals("13800000001", last("member/get_code").get("phone"));
        assertEquals("60s", text(change, R.id.changephone_get_verification));
        type(change, R.id.changephone_new_phone, "13900000009");
        click(change, R.id.changephone_new_get_verification);
        assertEquals("13900000009", last("member/get_code").get("phone"));
        assertEquals("60s", text(change, R.id.changephone_new_get_verification));

        type(change, R.id.changephone_verification, "111111");
        type(change, R.id.changephone_new_verification, "222222");
        click(change, R.id.changephone_submit);
        Map<String, String> sent = last("member/update_phone");
        assertEquals("1", sent.get("user_id"));
        assertEquals("13800000001", sent.get("phone"));
        assertEquals("111111", sent.get("code"));
        assertEquals("13900000009", sent.get("new_phone"));
        assertEquals("222222", sent.get("new_code"));
        assertEquals("修改成功", toast());
        // On success, the new phone replaces the saved username.
        assertEquals("13900000009", BaseApplication.BasePreferences.readUsername());
        assertTrue(change.isFinishing());
    }

    /**
     * The password change goes from account security; the request carries the user id, the old
     * password and one copy of the new one.
     */
    @Test
    public void changeTheLoginPassword() throws Exception {
        BaseApplication.BasePreferences.saveUid("1");
        AccountSecurityActivity security = open(AccountSecurityActivity.class);
        ChangeLoginPswActivity change = open(ChangeLoginPswActivity.class,
                click(security, R.id.accountsecurity_changeloginpsw, ChangeLoginPswActivity.class));
        type(change, R.id.changeloginpsw_old, "old123");
        type(change, R.id.changeloginpsw_new, "new123");
        type(change, R.id.changeloginpsw_new_again, "new123");
        click(change, R.id.changeloginpsw_submit);
        // The old password goes as password and the new one as new_pass; the repeat field is not
        // sent.
        Map<String, String> sent = last("member/update_pass");
        assertEquals("1", sent.get("user_id"));
        assertEquals("old123", sent.get("password"));
        assertEquals("new123", sent.get("new_pass"));
        assertEquals("修改成功", toast());
        assertTrue(change.isFinishing());
    }

    /**
     * Covers both account changes in one test: local refusals send nothing, and server refusals
     * leave the screen open and the stored phone untouched.
     */
    @Test
    public void accountChangesKeepTheScreenOnWrongInputOrAServerError() throws Exception {
        BaseApplication.BasePreferences.saveUid("1");
        ChangeLoginPswActivity change = open(ChangeLoginPswActivity.class);
        type(change, R.id.changeloginpsw_old, "old123");
        type(change, R.id.changeloginpsw_new, "new123");
        type(change, R.id.changeloginpsw_new_again, "new124");
        click(change, R.id.changeloginpsw_submit);
        assertEquals("两次输入的密码不一致", toast());
        assertTrue(ShopServer.requests("member/update_pass").isEmpty());

        type(change, R.id.changeloginpsw_new_again, "new123");
        ShopServer.answer("member/update_pass", "{\"code\":400,\"message\":\"原密码错误\"}");
        click(change, R.id.changeloginpsw_submit);
        assertEquals("原密码错误", toast());
        assertFalse(change.isFinishing());

        BaseApplication.BasePreferences.saveUsername("13800000001");
        ChangePhoneActivity phone = open(ChangePhoneActivity.class);
        type(phone, R.id.changephone_verification, "111111");
        // With no new phone, the submit is refused even though the old code is filled in.
        click(phone, R.id.changephone_submit);
        assertEquals("请输入新手机号", toast());
        type(phone, R.id.changephone_new_phone, "13900000009");
        type(phone, R.id.changephone_new_verification, "222222");
        ShopServer.answer("member/update_phone", "{\"code\":400,\"message\":\"验证码错误\"}");
        click(phone, R.id.changephone_submit);
        assertEquals("验证码错误", toast());
        // A refused change keeps the old phone as the saved username.
        assertEquals("13800000001", BaseApplication.BasePreferences.readUsername());
        assertFalse(phone.isFinishing());
    }

    // ---- set the payment password ----

    @Test
    public void setThePaymentPassword() throws Exception {
        BaseApplication.BasePreferences.saveUid("1");
        // type 0 opens the screen in set mode, which has its own title and a hidden old-password
        // row.
        ForgetPswActivity set = open(ForgetPswActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForgetPswActivity.class).putExtra("type", 0));
        assertEquals("设置支付密码", text(set, R.id.title_name));
        assertEquals(View.GONE, set.findViewById(R.id.forgetpsw_old_layout).getVisibility());
        type(set, R.id.forgetpsw_new, "123456");
        type(set, R.id.forgetpsw_new_again, "123456");
        click(set, R.id.forgetpsw_submit);
        assertEquals("1", last("member/create_payment_code").get("user_id"));
        assertEquals("123456", last("member/create_payment_code").get("pay_pass"));
        assertEquals("设置成功", toast());
        assertTrue(set.isFinishing());
    }

    /**
     * Payment password rules, in the order the screen checks them: six digits, then matching
     * entries, then the server's answer.
     */
    @Test
    public void paymentPasswordNeedsSixMatchingDigitsAndKeepsTheScreenOnAServerError() throws Exception {
        BaseApplication.BasePreferences.saveUid("1");
        ForgetPswActivity set = open(ForgetPswActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForgetPswActivity.class).putExtra("type", 0));
        type(set, R.id.forgetpsw_new, "12345");
        // Five digits fail the length check before the two entries are compared.
        click(set, R.id.forgetpsw_submit);
        assertEquals("请输入6位数字支付密码", toast());
        type(set, R.id.forgetpsw_new, "123456");
        type(set, R.id.forgetpsw_new_again, "123457");
        click(set, R.id.forgetpsw_submit);
        assertEquals("两次输入的密码不一致", toast());
        assertTrue(ShopServer.requests("member/create_payment_code").isEmpty());

        type(set, R.id.forgetpsw_new_again, "123456");
        ShopServer.answer("member/create_payment_code", "{\"code\":400,\"message\":\"设置失败\"}");
        click(set, R.id.forgetpsw_submit);
        assertEquals("设置失败", toast());
        assertFalse(set.isFinishing());
    }

    // ---- sign out ----

    @Test
    public void signOutReturnsToTheSignedOutHomeTab() throws Exception {
        NavigationActivity nav = myTab();
        SettingActivity setting = open(SettingActivity.class,
                click(nav, R.id.my_setting, SettingActivity.class));
        click(setting, R.id.setting_exit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getRootView lets the search cover the whole dialog for the prompt text.
        assertTrue(Screens.shows(dialog.findViewById(R.id.exit_true).getRootView(), "确定要退出登录吗？"));
        dialog.findViewById(R.id.exit_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel closes the dialog and keeps the user signed in.
        assertEquals("1", uid());

        click(setting, R.id.setting_exit);
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_true).performClick();
        Screens.settle();
        // Confirming clears uid and token, finishes settings and moves the navigation screen to
        // home; the My tab then needs sign-in again.
        assertEquals("", uid());
        assertEquals("", BaseApplication.BasePreferences.getToken());
        assertTrue(setting.isFinishing());
        assertTrue(visible(nav, HomeFragment.class));
        assertFalse(visible(nav, MyFragment.class));
        click(nav, R.id.navigation3, LoginRegisterActivity.class);
    }

    // ---- clear the cache ----

    @Test
    public void clearTheCache() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pictures.bin");
        FileOutputStream out = new FileOutputStream(file);
        // 2048 bytes in the cache directory show as 2.0K, and the emptied cache later shows as 0K.
        out.write(new byte[2048]);
        out.close();
        SettingActivity setting = open(SettingActivity.class);
        assertTrue(Screens.shows(setting.findViewById(R.id.setting_clearcache), "2.0K"));

        click(setting, R.id.setting_clearcache);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定清除缓存 ？", ((TextView) dialog.findViewById(R.id.affirm_title)).getText().toString());
        dialog.findViewById(R.id.affirm_affirm).performClick();
        Screens.settle();
        assertEquals("已清除缓存", toast());
        assertFalse(file.exists());
        assertTrue(Screens.shows(setting.findViewById(R.id.setting_clearcache), "0K"));
        assertFalse(dialog.isShowing());
    }

    // ---- new-message settings ----

    @Test
    public void newMessageSwitchesFlipTheirSettings() throws Exception {
        SettingActivity setting = open(SettingActivity.class);
        NewMessageSettingActivity messages = open(NewMessageSettingActivity.class,
                click(setting, R.id.setting_newmessage, NewMessageSettingActivity.class));
        assertEquals("新消息设置", text(messages, R.id.title_name));

        click(messages, R.id.messagesetting_message);
        assertEquals("您已关闭新消息提醒", toast());
        assertFalse(BaseApplication.BasePreferences.readMessageWarn());
        // getCreatedFromResId tells which drawable resource the row's third child shows.
        assertEquals(R.mipmap.message_button_off, shadowOf(((android.widget.ImageView)
                ((ViewGroup) messages.findViewById(R.id.messagesetting_message)).getChildAt(2)).getDrawable()).getCreatedFromResId());
        click(messages, R.id.messagesetting_message);
        assertEquals("您已打开新消息提醒", toast());
        assertTrue(BaseApplication.BasePreferences.readMessageWarn());

        NotificationManager manager = (NotificationManager) messages.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each switch rebuilds the notification channel: with sound off, new_message_01 exists;
        // with vibrate also off, new_message_00 exists and _01 is gone.
        click(messages, R.id.messagesetting_sound);
        assertEquals("您已关闭铃声提醒", toast());
        assertFalse(BaseApplication.BasePreferences.readSound());
        assertNotNull(manager.getNotificationChannel("new_message_01"));
        click(messages, R.id.messagesetting_vibrate);
        assertEquals("您已关闭震动提醒", toast());
        assertFalse(BaseApplication.BasePreferences.readVibrate());
        assertNotNull(manager.getNotificationChannel("new_message_00"));
        assertNull(manager.getNotificationChannel("new_message_01"));
    }

    // ---- about us, check for an update ----

    @Test
    public void checkForAnUpdateStartsTheDownload() throws Exception {
        SettingActivity setting = open(SettingActivity.class);
        AboutUsActivity about = open(AboutUsActivity.class,
                click(setting, R.id.setting_aboutus, AboutUsActivity.class));
        PackageInfo info = about.getPackageManager().getPackageInfo(about.getPackageName(), 0);
        assertEquals("当前版本号 : " + info.versionName, text(about, R.id.aboutus_tv_versionocde));

        click(about, R.id.aboutus_checkupdate);
        // The installed versionCode is sent as the versions parameter.
        assertEquals(String.valueOf(info.versionCode), last("index/check_update").get("versions"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您确定更新吗？", ((TextView) dialog.findViewById(R.id.affirm_title)).getText().toString());
        dialog.findViewById(R.id.affirm_affirm).performClick();
        Screens.settle();
        assertEquals("开始下载", toast());
        DownloadManager downloads = (DownloadManager) about.getSystemService(Context.DOWNLOAD_SERVICE);
        // Confirming the default answer queues exactly one DownloadManager request.
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    /**
     * Walks the update check through an up-to-date answer, a repeat tap inside the guard, an
     * answer that offers a download, and a reply that is not JSON.
     */
    @Test
    public void updateCheckBranchesOnTheServerCode() throws Exception {
        AboutUsActivity about = open(AboutUsActivity.class);
        ShopServer.answer("index/check_update", "{\"code\":300,\"message\":\"已是最新\"}");
        click(about, R.id.aboutus_checkupdate);
        // A code 300 answer ends in the up-to-date toast.
        assertEquals("已是最新版本", toast());
        click(about, R.id.aboutus_checkupdate);
        assertEquals("a tap within a second is ignored", 1, ShopServer.requests("index/check_update").size());

        // The earlier dialog is kept so the next check can prove a new one was created.
        Dialog before = ShadowDialog.getLatestDialog();
        // Moving the main looper two seconds ahead gets past the one-second tap guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A 401 answer with a download URL opens the update confirmation, which is then cancelled.
        ShopServer.answer("index/check_update", "{\"code\":401,\"message\":\"强制更新\",\"url\":\"http://shop.example/app/pjnk.apk\"}");
        click(about, R.id.aboutus_checkupdate);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != before && dialog.isShowing());
        assertEquals("您确定更新吗？", ((TextView) dialog.findViewById(R.id.affirm_title)).getText().toString());
        dialog.findViewById(R.id.affirm_cancel).performClick();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A reply that is not JSON ends in the network-error toast.
        ShopServer.answer("index/check_update", "not json");
        click(about, R.id.aboutus_checkupdate);
        assertEquals("请检查您的网络连接", toast());
    }

    // ---- help center ----

    @Test
    public void helpCenterListsArticlesAndOpensOne() throws Exception {
        AboutUsActivity about = open(AboutUsActivity.class);
        HelpCenterActivity help = open(HelpCenterActivity.class,
                click(about, R.id.aboutus_helpcenter, HelpCenterActivity.class));
        assertEquals("帮助中心", text(help, R.id.title_name));
        View list = help.findViewById(R.id.helpcenter_recycler);
        assertTrue(Screens.shows(list, "如何注册账号"));
        assertTrue(Screens.shows(list, "退货退款说明"));

        // findViewById returns the first matching row, so this opens the first article.
        help.findViewById(R.id.item_helpcenter_rl).performClick();
        Intent intent = shadowOf(help).getNextStartedActivity();
        assertEquals(HelpCenterWebActivity.class.getName(), intent.getComponent().getClassName());
        HelpCenterWebActivity web = open(HelpCenterWebActivity.class, intent);
        assertEquals("如何注册账号", text(web, R.id.title_name));
        // The web page is the help-center inlet with the article id as a query parameter.
        assertEquals(Conn.INLET_HELPCENTER_WEB + "?id=1",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    // ---- edit personal info ----

    @Test
    public void editAvatarNicknameAndSex() throws Exception {
        NavigationActivity nav = myTab();
        PersonalInfoActivity info = open(PersonalInfoActivity.class,
                click(nav, R.id.my_avatar, PersonalInfoActivity.class));
        assertEquals("个人信息", text(info, R.id.title_name));
        assertEquals("测试用户", text(info, R.id.personalinfo_nickname));

        info.findViewById(R.id.personalinfo_avatar_layout).performClick();
        Intent pick = shadowOf(info).getNextStartedActivity();
        // The avatar row starts an ACTION_PICK; its result is fed back with a content URI whose
        // stream was registered first.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(info.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        Screens.settle();
        assertEquals("1", last("member/avatar_update").get("user_id"));
        // The upload is recorded with the file name avatar.jpg, and the URL from the answer is
        // saved as the avatar.
        assertEquals("avatar.jpg", last("member/avatar_update").get("avatar"));
        assertEquals("修改成功", toast());
        assertEquals("http://shop.example/img/avatar_1_new.png", BaseApplication.BasePreferences.readAvatar());

        click(info, R.id.personalinfo_nickname_layout);
        // The nickname dialog's custom view is the text field that is filled below.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("新昵称");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertEquals("新昵称", last("member/nickname_update").get("nickname"));
        assertEquals("新昵称", text(info, R.id.personalinfo_nickname));
        // A new nickname updates both this screen and the My tab behind it.
        assertEquals("新昵称", text(nav, R.id.my_nackname));

        assertEquals("男", text(info, R.id.personalinfo_sex));
        click(info, R.id.personalinfo_sex_layout);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Screens.settle();
        // Item 1 sends sex 2 and shows the second label; the member starts with the first.
        assertEquals("2", last("member/sex_update").get("sex"));
        assertEquals("女", text(info, R.id.personalinfo_sex));
    }

    /**
     * Opened directly, without the My tab: a blank nickname is refused locally, and a refused sex
     * change keeps the old value.
     */
    @Test
    public void personalInfoRefusesAnEmptyNicknameAndShowsServerErrors() throws Exception {
        BaseApplication.BasePreferences.saveUid("1");
        PersonalInfoActivity info = open(PersonalInfoActivity.class);
        click(info, R.id.personalinfo_nickname_layout);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("  ");
        // Whitespace alone counts as empty, so no request is sent.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertEquals("请输入昵称", toast());
        assertTrue(ShopServer.requests("member/nickname_update").isEmpty());

        ShopServer.answer("member/sex_update", "{\"code\":400,\"message\":\"修改失败\"}");
        click(info, R.id.personalinfo_sex_layout);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Screens.settle();
        assertEquals("修改失败", toast());
        // A refused change keeps the old label.
        assertEquals("男", text(info, R.id.personalinfo_sex));
    }

    // ---- the My tab ----

    @Test
    public void myTabShowsTheMemberInfo() throws Exception {
        NavigationActivity nav = myTab();
        // Opening the My tab requests the member list for user 1.
        assertEquals("1", last("member/my_list").get("user_id"));
        assertEquals("测试用户", text(nav, R.id.my_nackname));
        assertEquals("V2  二级会员", text(nav, R.id.my_level));
        // Each stat entry shows its number in child 0.
        assertEquals("3", ((TextView) ((ViewGroup) nav.findViewById(R.id.my_collect_good)).getChildAt(0)).getText().toString());
        assertEquals("98.50", ((TextView) ((ViewGroup) nav.findViewById(R.id.my_commision)).getChildAt(0)).getText().toString());
        assertEquals("1200", ((TextView) ((ViewGroup) nav.findViewById(R.id.my_integral)).getChildAt(0)).getText().toString());
        // Order badges sit at child 1 of each entry's first child; the payment badge shows a
        // count, while the evaluate badge is hidden.
        View payment = ((ViewGroup) ((ViewGroup) nav.findViewById(R.id.my_order_payment)).getChildAt(0)).getChildAt(1);
        View evaluate = ((ViewGroup) ((ViewGroup) nav.findViewById(R.id.my_order_evaluate)).getChildAt(0)).getChildAt(1);
        assertTrue(Screens.shows(payment, "1"));
        assertEquals(View.GONE, evaluate.getVisibility());
    }

    /**
     * Every My-tab entry must start its own screen, and the order entries must pass the type extra
     * that selects the right list.
     */
    @Test
    public void myTabEntriesStartTheirScreens() throws Exception {
        NavigationActivity nav = myTab();
        Object[][] entries = {
                {R.id.my_my_auction_collage, com.lc.pjnk.activity.CollageActivity2.class},
                {R.id.my_my_address, com.lc.pjnk.activity.ManageAddressActivity.class},
        };
        for (Object[] entry : entries) {
            // Each click pops its own started intent, so the entries can be checked one after
            // another.
            click(nav, (Integer) entry[0], (Class<?>) entry[1]);
        }
        assertEquals("0", click(nav, R.id.my_my_auction_cut, com.lc.pjnk.activity.CutActivity.class).getStringExtra("type"));
        // Ids are kept as strings beside their type extras and parsed back for the click; for
        // example, the payment entry sends type 0.
        String[][] orders = {{"" + R.id.my_order, "all"}, {"" + R.id.my_order_payment, "0"}, {"" + R.id.my_order_take, "1"},
                {"" + R.id.my_order_evaluate, "3"}, {"" + R.id.my_order_barter, "6"}};
        for (String[] order : orders) {
            assertEquals(order[1], click(nav, Integer.parseInt(order[0]), com.lc.pjnk.activity.MyOrderActivity.class).getStringExtra("type"));
        }
    }

    // ---- my QR code ----

    @Test
    public void myQrCodeShowsTheMemberAndAsksForTheCode() throws Exception {
        NavigationActivity nav = myTab();
        MyQRcodeActivity qr = open(MyQRcodeActivity.class, click(nav, R.id.my_qrcode, MyQRcodeActivity.class));
        assertEquals("我的二维码", text(qr, R.id.title_name));
        assertEquals("测试用户", text(qr, R.id.myqrcode_nickname));
        assertEquals("1", last("member/createQrcode").get("user_id"));

        ShopServer.answer("member/createQrcode", "{\"code\":400,\"message\":\"二维码生成失败\"}");
        // A second screen opened directly under the override shows the server message.
        open(MyQRcodeActivity.class);
        assertEquals("二维码生成失败", toast());
    }

    // ---- customer service ----

    @Test
    public void customerServiceShowsAndDialsTheHotline() throws Exception {
        NavigationActivity nav = myTab();
        CustomerServiceActivity service = open(CustomerServiceActivity.class,
                click(nav, R.id.me_customerService, CustomerServiceActivity.class));
        assertEquals("400-800-0000", text(service, R.id.customerservice_phone));
        click(service, R.id.customerservice_call);
        // The dial intent is read from the application's shadow and carries the number as a tel:
        // URI.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-0000", dial.getDataString());

        ShopServer.answer("config/service_phone", "{\"code\":400,\"message\":\"暂无数据\"}");
        CustomerServiceActivity empty = open(CustomerServiceActivity.class);
        assertEquals("暂无数据", toast());
        // With no number loaded, the call button shows a toast.
        click(empty, R.id.customerservice_call);
        assertEquals("暂无客服电话", toast());
    }
}
