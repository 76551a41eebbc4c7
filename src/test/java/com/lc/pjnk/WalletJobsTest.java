/*
 * Robolectric checks of the wallet, withdrawal, commission, coupon and red-packet screens. Each
 * test builds real activities, clicks and types into them, then checks what is shown, which
 * activity was started, and which request parameters ShopServer recorded. Before each test, setUp
 * starts and resets ShopServer and stores uid "1". A test therefore sees the server's default
 * answers until it overrides an inlet with ShopServer.answer, or calls reset() to return to them.
 * Every action helper ends with Screens.settle(), and started() removes the intent it returns, so
 * each activity start can be checked once.
 */
package com.lc.pjnk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.pjnk.activity.CardCouponActivity;
import com.lc.pjnk.activity.CommisionActivity;
import com.lc.pjnk.activity.CommisionDetailsActivity;
import com.lc.pjnk.activity.CouponActivity;
import com.lc.pjnk.activity.DepositActivity;
import com.lc.pjnk.activity.DepositBalanceActivity;
import com.lc.pjnk.activity.DepositSuccessActivity;
import com.lc.pjnk.activity.DistributionOrderActivity;
import com.lc.pjnk.activity.DistributionOrderOrderActivity;
import com.lc.pjnk.activity.DistributorActivity;
import com.lc.pjnk.activity.IntegraActivity;
import com.lc.pjnk.activity.MyDistributionOrderActivit;
import com.lc.pjnk.activity.MyDistuborActivity;
import com.lc.pjnk.activity.MyQRcodeActivity;
import com.lc.pjnk.activity.MyWalletDetailActivity;
import com.lc.pjnk.activity.NavigationActivity;
import com.lc.pjnk.activity.NewMyWalletActivity;
import com.lc.pjnk.activity.RechargeActivity;
import com.lc.pjnk.activity.RechargeSuccessActivity;
import com.lc.pjnk.activity.RedPacketActivity;
import com.lc.pjnk.activity.TogooActivity;
import com.lc.pjnk.activity.WebActivity;
import com.lc.pjnk.adapter.DepositDialog;
import com.lc.pjnk.adapter.GoodDetailsAdapter;
import com.lc.pjnk.adapter.HomeSmallAdapter;
import com.lc.pjnk.dialog.AffirmDialog;
import com.lc.pjnk.dialog.KeyboardDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Wallet, top-up, withdrawal, commission and distribution, coupons, coupon center, red
 * packets.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /** An answer that is not JSON: the request fails as on a broken connection. */
    private static final String BROKEN = "not json";

    /**
     * Runs before every test. The uid is saved here because activities are only ever built inside
     * the tests that follow.
     */
    @Before
    public void setUp() {
        ShopServer.start();
        ShopServer.reset();
        BaseApplication.BasePreferences.saveUid("1");
    }

    // ---- helpers

    private static <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        // Several callers pass a null intent for screens that read nothing from it. Settling after
        // setup lets the screen's first loads complete before the test inspects it.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Screens.settle();
        return activity;
    }

    /** Opens the My tab of the main screen, taps the entry and returns the screen it starts. */
    private static Intent fromMyTab(int entry) throws InterruptedException {
        // Builds a fresh NavigationActivity on each call. A test that calls this twice therefore
        // works with two separate main screens.
        NavigationActivity navigation = open(NavigationActivity.class, null);
        navigation.findViewById(R.id.navigation3).performClick();
        Screens.settle();
        navigation.findViewById(entry).performClick();
        // Returns the intent the entry started, or null when the click started nothing.
        return started(navigation);
    }

    /**
     * getNextStartedActivity takes the intent out of the shadow's queue. A second call returns the
     * next start, or null once none is left.
     */
    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Compares the full class name of the intent's component, so a same-named class in another
     * package would not match.
     */
    private static void assertStarts(Class<?> type, Intent intent) {
        assertNotNull("nothing started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    private static boolean shows(Activity activity, String text) {
        return Screens.shows(activity.getWindow().getDecorView(), text);
    }

    /** The shown TextViews under root whose text is exactly the given one. */
    private static List<TextView> texts(View root, String text) {
        // Matching is on the exact whole text, so "提现" will not match "提现金额". A hidden view drops
        // its whole subtree from the search. Results come in depth-first order, so index 0 is the
        // first match in tree order. Buttons and EditTexts count as TextViews here.
        List<TextView> found = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            found.add((TextView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) root).getChildAt(i), text));
            }
        }
        return found;
    }

    /** The list under root that the given adapter fills. */
    private static RecyclerView find(View root, Class<?> adapter) {
        // Returns the first match in depth-first order, or null. Unlike texts, this search ignores
        // visibility. A RecyclerView with no adapter never matches, because isInstance(null) is
        // false.
        if (root instanceof RecyclerView && adapter.isInstance(((RecyclerView) root).getAdapter())) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) root).getChildAt(i), adapter);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The label is usually not clickable itself, so the loop climbs to the nearest ancestor that
     * has a click listener. If none has one, it stops at the topmost View, where performClick
     * finds no listener and does nothing.
     */
    private static void tap(View root, String text) throws InterruptedException {
        List<TextView> found = texts(root, text);
        assertFalse("no \"" + text + "\" shown", found.isEmpty());
        View view = found.get(0);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        Screens.settle();
    }

    /**
     * The id must exist in the activity's window, or findViewById returns null and the click
     * throws.
     */
    private static void tap(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        Screens.settle();
    }

    /**
     * No settle follows typing. Whatever the screen does in reaction must happen inside setText
     * itself for the next check to see it. The withdrawal test relies on this when it types "200"
     * and at once reads back the capped "98.50".
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The shown-dialog list can still hold dialogs shown earlier, so it is scanned from the end to
     * return the newest dialog of that type. Returns null when there is none.
     */
    private static <T extends Dialog> T shownDialog(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i))) {
                return type.cast(dialogs.get(i));
            }
        }
        return null;
    }

    /** Types the pay password on the keyboard dialog that is showing. */
    private static void typePassword(String password) throws InterruptedException {
        // Each digit is tapped by its key label on the dialog's own window, with a settle after
        // every key. The isShowing assertion keeps the digits from going to a keyboard that has
        // already closed.
        KeyboardDialog keyboard = shownDialog(KeyboardDialog.class);
        assertTrue(keyboard.isShowing());
        for (char c : password.toCharArray()) {
            tap(keyboard.getWindow().getDecorView(), String.valueOf(c));
        }
    }

    /** Taps the list row that holds the text. */
    private static void tapRow(Activity activity, String text) throws InterruptedException {
        // Climbs to the direct child of the RecyclerView, which is the row's item view, and clicks
        // it whether or not it has a listener. If the text is absent, get(0) throws; if it sits in
        // no RecyclerView, the climb fails.
        View view = texts(activity.getWindow().getDecorView(), text).get(0);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        Screens.settle();
    }

    /**
     * Returns the parameters of the newest recorded request to the inlet, and fails when there has
     * been none.
     */
    private static Map<String, String> last(String inlet) {
        List<Map<String, String>> requests = ShopServer.requests(inlet);
        assertFalse("no request to " + inlet, requests.isEmpty());
        return requests.get(requests.size() - 1);
    }

    /**
     * Returns the latest toast of the whole test. If an action shows no toast, an earlier one can
     * still match, which is why the refusal check in the top-up test counts toasts instead.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    // ---- my wallet

    @Test
    public void myWalletShowsBalancesAndOpensItsEntries() throws Exception {
        // The amounts and counts expected below must match what ShopServer returns after reset().
        Intent intent = fromMyTab(R.id.my_wallet);
        assertStarts(NewMyWalletActivity.class, intent);
        NewMyWalletActivity wallet = open(NewMyWalletActivity.class, intent);
        for (String text : new String[]{"¥98.50", "2张", "2个", "1200", "账户余额(元)", "500.00"}) {
            assertTrue(text, shows(wallet, text));
        }
        // entries and screens are parallel arrays. The tap at index i must start screens[i], and
        // each check removes that start so the next tap is checked alone.
        int[] entries = {R.id.new_mywallet_ll_commision, R.id.new_mywallet_ll_jf, R.id.new_mywallet_ll_coupon, R.id.new_mywallet_ll_redpocket};
        Class<?>[] screens = {CommisionActivity.class, IntegraActivity.class, CouponActivity.class, RedPacketActivity.class};
        for (int i = 0; i < entries.length; i++) {
            tap(wallet, entries[i]);
            assertStarts(screens[i], started(wallet));
        }
        tap(wallet, R.id.title_right_name);
        intent = started(wallet);
        assertStarts(MyWalletDetailActivity.class, intent);
        MyWalletDetailActivity detail = open(MyWalletDetailActivity.class, intent);
        assertTrue(shows(detail, "账户充值"));
        assertTrue(shows(detail, "+100.00"));
        assertTrue(shows(detail, "-39.90"));
    }

    // ---- top up

    @Test
    public void topUpRunsToThePaymentStandIns() throws Exception {
        // The payment method left selected on the new recharge screen is the one whose toast is
        // checked first. Tapping recharge_ll_wx then switches methods before the second submit.
        NewMyWalletActivity wallet = open(NewMyWalletActivity.class, null);
        tap(wallet.getWindow().getDecorView(), "充值");
        Intent intent = started(wallet);
        assertStarts(RechargeActivity.class, intent);
        RechargeActivity recharge = open(RechargeActivity.class, intent);

        type(recharge, R.id.recharge_money, "12.34");
        tap(recharge, R.id.recharge_recharge);
        // Each submit sends exactly one createNumber request even though no payment follows, so
        // the count goes from 1 to 2.
        assertEquals(1, ShopServer.requests("member_withdraw/createNumber").size());
        assertEquals("支付宝支付不可用", toast());

        tap(recharge, R.id.recharge_ll_wx);
        tap(recharge, R.id.recharge_recharge);
        assertEquals(2, ShopServer.requests("member_withdraw/createNumber").size());
        assertEquals("微信支付不可用", toast());
        assertNull("no payment, no success screen", started(recharge));
    }

    @Test
    public void topUpRejectsBadAmountsAndReportsAFailedRequest() throws Exception {
        RechargeActivity recharge = open(RechargeActivity.class, null);
        // Each row pairs an input with the toast it must produce. The empty field, zero and a lone
        // "." are all turned away before any request, as the check after the loop confirms.
        String[][] cases = {{"", "请输入金额"}, {"0", "充值金额不能为0"}, {".", "充值金额有误"}};
        for (String[] c : cases) {
            type(recharge, R.id.recharge_money, c[0]);
            tap(recharge, R.id.recharge_recharge);
            assertEquals(c[1], toast());
        }
        assertTrue(ShopServer.requests("member_withdraw/createNumber").isEmpty());

        type(recharge, R.id.recharge_money, "10");
        ShopServer.answer("member_withdraw/createNumber", "{\"code\":400,\"message\":\"充值失败\"}");
        // A code-400 answer must add no toast at all. Comparing counts catches that, where toast()
        // would still return the previous row's message.
        int toasts = ShadowToast.shownToastCount();
        tap(recharge, R.id.recharge_recharge);
        assertEquals("a refusal starts no payment", toasts, ShadowToast.shownToastCount());

        ShopServer.answer("member_withdraw/createNumber", BROKEN);
        tap(recharge, R.id.recharge_recharge);
        assertEquals("请检查您的网络连接", toast());
    }

    @Test
    public void rechargeSuccessShowsTheBalanceAndReturnsToTheWallet() throws Exception {
        // The wallet is built first and stays open. The load count is read after both screens
        // exist, so the one extra my_balance request can only come from the tap.
        NewMyWalletActivity wallet = open(NewMyWalletActivity.class, null);
        RechargeSuccessActivity success = open(RechargeSuccessActivity.class, new Intent());
        assertTrue(shows(success, "钱包余额: 500.00元"));
        int loads = ShopServer.requests("member/my_balance").size();

        tap(success, R.id.recharge_success_mywallet);
        assertEquals("the wallet reloads", loads + 1, ShopServer.requests("member/my_balance").size());
        assertTrue(success.isFinishing());
        assertStarts(NewMyWalletActivity.class, started(success));

        // The continue button finishes the success screen without starting anything, and the
        // earlier wallet is left running.
        RechargeSuccessActivity again = open(RechargeSuccessActivity.class, new Intent());
        tap(again, R.id.recharge_success_continue);
        assertTrue(again.isFinishing());
        assertNull(started(again));
        assertFalse(wallet.isFinishing());
    }

    // ---- withdraw

    private DepositActivity openWithdrawal() throws Exception {
        // The intent carries "1000.00" as money, yet the screen must show 98.50 as available. Both
        // are asserted here before any withdrawal test starts.
        CommisionActivity commission = open(CommisionActivity.class, null);
        tap(commission, R.id.commision_deposit);
        Intent intent = started(commission);
        assertStarts(DepositActivity.class, intent);
        assertEquals("1000.00", intent.getStringExtra("money"));
        DepositActivity deposit = open(DepositActivity.class, intent);
        assertTrue(shows(deposit, "可用余额 98.50元"));
        return deposit;
    }

    @Test
    public void withdrawToAlipaySendsTheAccountAfterThePassword() throws Exception {
        DepositActivity deposit = openWithdrawal();
        type(deposit, R.id.deposit_zh, "buyer@example.com");
        type(deposit, R.id.deposit_truename, "张三");
        type(deposit, R.id.deposit_money, "10");
        tap(deposit, R.id.deposit_deposit);
        typePassword("123456");

        // The password check is sent before the withdrawal itself. The withdrawal carries the
        // amount exactly as typed, "10", not reformatted.
        assertEquals("123456", last("member/payment_code").get("pay_pass"));
        Map<String, String> sent = last("member_brokerage/withdraw");
        assertEquals("buyer@example.com", sent.get("account"));
        assertEquals("张三", sent.get("real_name"));
        assertEquals("10", sent.get("price"));
        assertEquals("支付宝", sent.get("way"));
        Intent intent = started(deposit);
        assertStarts(DepositSuccessActivity.class, intent);
        assertEquals("10", intent.getStringExtra("money"));

        // The count is taken before the success screen is built, so the +1 is the request made
        // while it opens.
        int loads = ShopServer.requests("member/my_balance").size();
        DepositSuccessActivity success = open(DepositSuccessActivity.class, intent);
        assertTrue(shows(success, "提现金额 : ¥10"));
        assertEquals("the withdrawal screen reloads its balance", loads + 1, ShopServer.requests("member/my_balance").size());
        tap(success, R.id.deposit_success_finish);
        assertTrue(success.isFinishing());
    }

    @Test
    public void withdrawChecksAccountAndAmount() throws Exception {
        DepositActivity deposit = openWithdrawal();
        // With the amount empty, the submit button neither toasts nor opens the keyboard dialog.
        // The checks below then find the missing account and the missing name one at a time, in
        // that order.
        tap(deposit, R.id.deposit_deposit);
        assertNull("submit does nothing while the amount is empty", shownDialog(KeyboardDialog.class));

        type(deposit, R.id.deposit_money, "10");
        tap(deposit, R.id.deposit_deposit);
        assertEquals("请输入支付宝", toast());
        type(deposit, R.id.deposit_zh, "buyer@example.com");
        tap(deposit, R.id.deposit_deposit);
        assertEquals("请输入真实姓名", toast());
        type(deposit, R.id.deposit_truename, "张三");

        String[][] cases = {{"0", "提现金额不能为0"}, {"5.", "提现金额错误"}};
        for (String[] c : cases) {
            type(deposit, R.id.deposit_money, c[0]);
            tap(deposit, R.id.deposit_deposit);
            assertEquals(c[1], toast());
        }
        // Any amount above the available 98.50 is replaced in the field itself, so no toast or
        // keyboard appears.
        type(deposit, R.id.deposit_money, "200");
        assertEquals("capped at the balance", "98.50", ((EditText) deposit.findViewById(R.id.deposit_money)).getText().toString());
        assertNull(shownDialog(KeyboardDialog.class));
    }

    @Test
    public void withdrawFollowsThePasswordAndWithdrawalAnswers() throws Exception {
        DepositActivity deposit = openWithdrawal();
        type(deposit, R.id.deposit_zh, "buyer@example.com");
        type(deposit, R.id.deposit_truename, "张三");
        type(deposit, R.id.deposit_money, "10");
        tap(deposit, R.id.deposit_deposit);

        // A refused password stops the flow before any withdraw request is sent.
        ShopServer.answer("member/payment_code", "{\"code\":400,\"message\":\"支付密码错误\"}");
        typePassword("111111");
        assertEquals("支付密码错误", toast());
        assertTrue(ShopServer.requests("member_brokerage/withdraw").isEmpty());

        ShopServer.answer("member/payment_code", "{\"code\":200,\"message\":\"支付密码正确\",\"data\":{}}");
        ShopServer.answer("member_brokerage/withdraw", "{\"code\":400,\"message\":\"今日提现次数已用完\"}");
        typePassword("123456");
        // If the boxes had kept the first six digits, a second entry could not produce exactly
        // "123456". Only after clearing does the latest pay_pass equal the newly typed password.
        assertEquals("the password boxes were cleared for another try", "123456", last("member/payment_code").get("pay_pass"));
        assertEquals("今日提现次数已用完", toast());
        assertNull(started(deposit));
        // After a refused withdrawal the keyboard dialog stays open, which lets the next
        // typePassword reuse it for the broken-answer case.
        assertTrue(shownDialog(KeyboardDialog.class).isShowing());

        ShopServer.answer("member_brokerage/withdraw", BROKEN);
        typePassword("123456");
        assertEquals("请检查您的网络连接", toast());
        assertNull(started(deposit));
    }

    @Test
    public void withdrawToWeChatOnceBound() throws Exception {
        DepositActivity deposit = openWithdrawal();
        tap(deposit, R.id.deposit_ll_wx);
        // In WeChat mode the account field's hint changes, and the request below carries the fixed
        // value "xx" as both account and real name.
        assertEquals("无需填写", ((EditText) deposit.findViewById(R.id.deposit_zh)).getHint().toString());
        type(deposit, R.id.deposit_money, "10");
        tap(deposit, R.id.deposit_deposit);
        typePassword("123456");

        Map<String, String> sent = last("member_brokerage/withdraw");
        assertEquals("xx", sent.get("account"));
        assertEquals("xx", sent.get("real_name"));
        assertEquals("微信", sent.get("way"));
        assertStarts(DepositSuccessActivity.class, started(deposit));
    }

    @Test
    public void withdrawToAnUnboundWeChatOffersBindingThroughTheShareStandIn() throws Exception {
        // The override is set before the screen opens, so the WeChat check made on tapping the row
        // sees the refusal and the confirm dialog appears.
        ShopServer.answer("member_withdraw/wei_xin", "{\"code\":400,\"message\":\"未绑定微信\"}");
        DepositActivity deposit = openWithdrawal();
        tap(deposit, R.id.deposit_ll_wx);
        Dialog affirm = shownDialog(AffirmDialog.class);
        assertTrue(Screens.shows(affirm.getWindow().getDecorView(), "是否前去绑定微信？"));
        affirm.findViewById(R.id.affirm_affirm).performClick();
        Screens.settle();
        assertEquals("请先安装微信", toast());

        // Registering a package named com.tencent.mm with the shadow package manager changes the
        // outcome from the install prompt to the authorization toast. Even then no binding request
        // is sent, and the account hint stays in the Alipay form.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        tap(deposit, R.id.deposit_ll_wx);
        shownDialog(AffirmDialog.class).findViewById(R.id.affirm_affirm).performClick();
        Screens.settle();
        assertEquals("授权失败", toast());
        assertTrue(ShopServer.requests("member_withdraw/binding").isEmpty());
        assertEquals("请输入支付宝", ((EditText) deposit.findViewById(R.id.deposit_zh)).getHint().toString());
    }

    @Test
    public void commissionCardWithdrawsToTheBalance() throws Exception {
        NewMyWalletActivity wallet = open(NewMyWalletActivity.class, null);
        tap(wallet.getWindow().getDecorView(), "提现");
        Dialog choice = shownDialog(DepositDialog.class);
        // Confirming without changing the dialog's choice opens the ordinary withdrawal screen
        // with type "0". Picking deposit_dia_yue first opens the withdraw-to-balance screen
        // instead.
        choice.findViewById(R.id.deposit_dia_confim).performClick();
        Intent intent = started(wallet);
        assertStarts(DepositActivity.class, intent);
        assertEquals("0", intent.getStringExtra("type"));

        tap(wallet.getWindow().getDecorView(), "提现");
        choice = shownDialog(DepositDialog.class);
        choice.findViewById(R.id.deposit_dia_yue).performClick();
        choice.findViewById(R.id.deposit_dia_confim).performClick();
        intent = started(wallet);
        assertStarts(DepositBalanceActivity.class, intent);
        assertEquals("98.50", intent.getStringExtra("balance"));

        DepositBalanceActivity balance = open(DepositBalanceActivity.class, intent);
        assertTrue(shows(balance, "可提现佣金 98.50元"));
        // The wallet built at the start of this test is still alive, so the reload counted here is
        // its own request after the balance screen finishes.
        int loads = ShopServer.requests("member/my_balance").size();
        tap(balance, R.id.deposit_balance_all);
        tap(balance, R.id.deposit_balance_submit);
        assertEquals("98.50", last("member_brokerage/withdraw_balance").get("price"));
        assertEquals("提现到余额成功", toast());
        assertTrue(balance.isFinishing());
        assertEquals("the wallet reloads", loads + 1, ShopServer.requests("member/my_balance").size());
    }

    @Test
    public void withdrawToBalanceChecksTheAmountAndTheAnswer() throws Exception {
        DepositBalanceActivity balance = open(DepositBalanceActivity.class, new Intent().putExtra("balance", "98.50"));
        // Cases run in order on the same field, each typed value replacing the last. "200" passes
        // the format checks and is turned away only for exceeding the 98.50 passed in the intent.
        String[][] cases = {{"", "请输入金额"}, {"5.", "提现金额错误"}, {"0", "提现金额不能为0"}, {"200", "可用余额不足"}};
        for (String[] c : cases) {
            type(balance, R.id.deposit_balance_money, c[0]);
            tap(balance, R.id.deposit_balance_submit);
            assertEquals(c[1], toast());
        }
        assertTrue(ShopServer.requests("member_brokerage/withdraw_balance").isEmpty());

        type(balance, R.id.deposit_balance_money, "10");
        ShopServer.answer("member_brokerage/withdraw_balance", "{\"code\":400,\"message\":\"佣金不足\"}");
        tap(balance, R.id.deposit_balance_submit);
        assertEquals("佣金不足", toast());
        assertFalse(balance.isFinishing());
        ShopServer.answer("member_brokerage/withdraw_balance", BROKEN);
        tap(balance, R.id.deposit_balance_submit);
        assertEquals("请检查您的网络连接", toast());
        assertFalse(balance.isFinishing());
    }

    // ---- commission and distribution

    @Test
    public void commissionShowsTotalsAndOpensItsScreens() throws Exception {
        Intent intent = fromMyTab(R.id.my_commision);
        assertStarts(CommisionActivity.class, intent);
        CommisionActivity commission = open(CommisionActivity.class, intent);
        // These totals must match ShopServer's default commission answer.
        for (String text : new String[]{"98.50", "128.50", "88.00", "40.50"}) {
            assertTrue(text, shows(commission, text));
        }
        int[] entries = {R.id.commision_details, R.id.commision_fxs, R.id.commision_ll_fxdd, R.id.commision_secure_commissions};
        Class<?>[] screens = {CommisionDetailsActivity.class, DistributorActivity.class, DistributionOrderActivity.class, MyQRcodeActivity.class};
        for (int i = 0; i < entries.length; i++) {
            tap(commission, entries[i]);
            assertStarts(screens[i], started(commission));
        }
        // The commission screen passes its own available amount as the balance extra, the same
        // 98.50 the wallet passes.
        tap(commission, R.id.commision_depositbalance);
        intent = started(commission);
        assertStarts(DepositBalanceActivity.class, intent);
        assertEquals("98.50", intent.getStringExtra("balance"));
        tap(commission, R.id.title_right_name);
        intent = started(commission);
        assertStarts(WebActivity.class, intent);
        assertEquals("佣金说明", intent.getStringExtra("title"));
    }

    @Test
    public void commissionDetailsSwitchBetweenIncomeAndWithdrawals() throws Exception {
        CommisionDetailsActivity details = open(CommisionDetailsActivity.class, null);
        // Opening the screen loads type "1", shown with a plus sign. The deposit tab loads type
        // "2", shown with a minus sign.
        assertEquals("1", last("member_brokerage/brokerage_detail").get("type"));
        assertTrue(shows(details, "+4.50"));
        tap(details, R.id.commision_details_tab_deposit);
        assertEquals("2", last("member_brokerage/brokerage_detail").get("type"));
        assertTrue(shows(details, "-4.50"));

        // When the income tab's reload fails, the rows from before are gone and only the empty
        // notice remains.
        ShopServer.answer("member_brokerage/brokerage_detail", BROKEN);
        tap(details, R.id.commision_details_tab_income);
        assertTrue(shows(details, "暂无明细"));
        assertFalse(shows(details, "4.50"));
    }

    @Test
    public void distributorsOpenTheirOrders() throws Exception {
        DistributorActivity distributors = open(DistributorActivity.class, null);
        assertTrue(shows(distributors, "果园小李"));
        assertTrue(shows(distributors, "佣金 : 36.00元"));
        // findViewById returns the first view with this id, so both taps act on the first
        // distributor row. Both resulting requests carry member_id "2".
        tap(distributors, R.id.item_distribution_bg);
        Intent intent = started(distributors);
        assertStarts(MyDistributionOrderActivit.class, intent);
        MyDistributionOrderActivit memberOrders = open(MyDistributionOrderActivit.class, intent);
        assertEquals("2", last("member_distribution/distribution_order_view").get("member_id"));
        assertTrue(shows(memberOrders, "果园小李"));
        assertTrue(shows(memberOrders, "139.70"));

        tap(distributors, R.id.item_distribution_view_order);
        intent = started(distributors);
        assertStarts(DistributionOrderOrderActivity.class, intent);
        DistributionOrderOrderActivity orders = open(DistributionOrderOrderActivity.class, intent);
        assertEquals("2", last("member_distribution/distribution_order_list").get("member_id"));
        assertTrue(shows(orders, "级别 : 一级会员"));
    }

    @Test
    public void myTeamAndDistributionOrdersOpenFromTheMyTab() throws Exception {
        Intent intent = fromMyTab(R.id.my_distribution);
        assertStarts(MyDistuborActivity.class, intent);
        MyDistuborActivity team = open(MyDistuborActivity.class, intent);
        assertTrue(shows(team, "茶农阿梅"));
        assertTrue(shows(team, "12.00元"));

        intent = fromMyTab(R.id.my_distributionorder);
        assertStarts(DistributionOrderActivity.class, intent);
        DistributionOrderActivity orders = open(DistributionOrderActivity.class, intent);
        assertTrue(shows(orders, "付款时间 : 未付款"));
        assertTrue(shows(orders, "级别 : 本人"));
    }

    // ---- my coupons

    private static boolean rowShown(Activity activity, String title) {
        for (TextView view : texts(activity.getWindow().getDecorView(), title)) {
            if (view.isShown() && view.getHeight() > 0) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void myCouponsListByTabAndLeadHome() throws Exception {
        Intent intent = fromMyTab(R.id.my_coupon);
        assertStarts(CouponActivity.class, intent);
        CouponActivity coupons = open(CouponActivity.class, intent);
        assertTrue(shows(coupons, "未使用( 2 )"));
        assertTrue(shows(coupons, "使用记录( 1 )"));
        assertTrue(rowShown(coupons, "自营旗舰店优惠券"));
        assertTrue(rowShown(coupons, "鲜果小铺优惠券"));
        // The first tab loads with status "0". The stale tab sends status "0" as well and tells
        // itself apart only by time "1".
        assertEquals("0", last("member_coupon/collect_list").get("status"));

        tap(coupons, R.id.coupon_tab_usedhistory);
        assertEquals("1", last("member_coupon/collect_list").get("status"));
        tap(coupons, R.id.coupon_tab_stale);
        assertEquals("0", last("member_coupon/collect_list").get("status"));
        assertEquals("1", last("member_coupon/collect_list").get("time"));

        tap(coupons, R.id.title_right_name);
        assertStarts(WebActivity.class, started(coupons));

        // Going back to the unused tab is needed because only its rows carry the "去使用" button, and
        // tapping one finishes the coupon screen.
        tap(coupons, R.id.coupon_tab_unuse);
        tap(coupons.getWindow().getDecorView(), "去使用");
        assertTrue(coupons.isFinishing());
    }

    @Test
    public void myCouponsShowEmptyAndFailedLoads() throws Exception {
        // An empty page for the first load. The reset before the next tap brings back the default
        // rows, and the broken answer after that sets both tab counts to 0.
        ShopServer.answer("member_coupon/collect_list", "{\"code\":200,\"message\":\"\",\"data\":{\"total\":0,\"per_page\":10,\"current_page\":1,\"data\":[]},"
                + "\"stat\":{\"unused\":\"0\",\"been_used\":\"1\",\"stale\":\"0\"}}");
        CouponActivity coupons = open(CouponActivity.class, null);
        assertTrue(shows(coupons, "暂无优惠券"));

        ShopServer.reset();
        tap(coupons, R.id.coupon_tab_usedhistory);
        assertTrue(rowShown(coupons, "自营旗舰店优惠券"));
        assertFalse("the empty notice goes once rows come", shows(coupons, "暂无优惠券"));

        ShopServer.answer("member_coupon/collect_list", BROKEN);
        tap(coupons, R.id.coupon_tab_stale);
        assertTrue(shows(coupons, "未使用( 0 )"));
        assertTrue(shows(coupons, "使用记录( 0 )"));
    }

    // ---- coupon center

    @Test
    public void couponCenterClaimsACoupon() throws Exception {
        NavigationActivity navigation = open(NavigationActivity.class, null);
        // The shortcuts list only creates views for positions it has laid out. Scrolling to the
        // last item and settling makes sure the "领券中心" entry exists before tapping within that
        // list.
        RecyclerView shortcuts = find(navigation.getWindow().getDecorView(), HomeSmallAdapter.class);
        shortcuts.scrollToPosition(shortcuts.getAdapter().getItemCount() - 1);
        Screens.settle();
        tap(shortcuts, "领券中心");
        Intent intent = started(navigation);
        assertStarts(TogooActivity.class, intent);
        TogooActivity center = open(TogooActivity.class, intent);
        assertTrue(rowShown(center, "自营旗舰店优惠券"));
        assertEquals(2, texts(center.getWindow().getDecorView(), "立即领取").size());

        // The first claim button belongs to coupon 301. A successful claim removes that button,
        // leaving one; a refused claim of 303 keeps its button.
        tap(center.getWindow().getDecorView(), "立即领取");
        assertEquals("301", last("coupon/get_coupon").get("coupon_id"));
        assertEquals("领取成功", toast());
        assertEquals(1, texts(center.getWindow().getDecorView(), "立即领取").size());

        ShopServer.answer("coupon/get_coupon", "{\"code\":400,\"message\":\"优惠券已领完\"}");
        tap(center.getWindow().getDecorView(), "立即领取");
        assertEquals("303", last("coupon/get_coupon").get("coupon_id"));
        assertEquals("优惠券已领完", toast());
        assertEquals(1, texts(center.getWindow().getDecorView(), "立即领取").size());

        tap(center.getWindow().getDecorView(), "去使用");
        assertStarts(NavigationActivity.class, started(center));
    }

    @Test
    public void receivedShopCouponsClaimNothing() throws Exception {
        // The shop item with member_id "7" is passed in as the ShopItem extra. Tapping the 鲜果小铺
        // row sends no claim, and tapping the 自营旗舰店 row twice sends exactly one.
        GoodDetailsAdapter.TitleItem shop = new GoodDetailsAdapter.TitleItem();
        shop.member_id = "7";
        CardCouponActivity coupons = open(CardCouponActivity.class, new Intent().putExtra("ShopItem", shop));
        tapRow(coupons, "鲜果小铺优惠券");
        assertTrue(ShopServer.requests("coupon/get_coupon").isEmpty());
        tapRow(coupons, "自营旗舰店优惠券");
        tapRow(coupons, "自营旗舰店优惠券");
        assertEquals(1, ShopServer.requests("coupon/get_coupon").size());
    }

    // ---- red packets

    @Test
    public void redPacketsListByTab() throws Exception {
        Intent intent = fromMyTab(R.id.my_redpacket);
        assertStarts(RedPacketActivity.class, intent);
        RedPacketActivity packets = open(RedPacketActivity.class, intent);
        assertTrue(shows(packets, "未使用( 2 )"));
        assertTrue(rowShown(packets, "新人红包"));
        assertTrue(shows(packets, "无限制"));
        tap(packets, R.id.red_packet_tab_stale);
        // As on the coupon screen, the stale tab is told apart by time "1".
        assertEquals("1", last("member_packet/collect_list").get("time"));

        // A failed load on the used-history tab resets the unused count to 0, shows the empty
        // notice and removes the earlier rows.
        ShopServer.answer("member_packet/collect_list", BROKEN);
        tap(packets, R.id.red_packet_tab_usedhistory);
        assertTrue(shows(packets, "未使用( 0 )"));
        assertTrue(shows(packets, "暂无红包"));
        assertFalse(rowShown(packets, "新人红包"));
    }
}
