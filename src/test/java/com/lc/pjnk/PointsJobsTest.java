package com.lc.pjnk;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.pjnk.activity.ConfirmAuctionOrderActivity;
import com.lc.pjnk.activity.ConfirmLotteryOrderActivity;
import com.lc.pjnk.activity.CreditsExChangeActivity;
import com.lc.pjnk.activity.IntegraActivity;
import com.lc.pjnk.activity.IntegraGoodActivity;
import com.lc.pjnk.activity.IntegralRegulationActivity;
import com.lc.pjnk.activity.IntergalDetailsActivity;
import com.lc.pjnk.activity.EarnIntegralActivity;
import com.lc.pjnk.activity.MyAuctionOrderActivity;
import com.lc.pjnk.activity.MyCollectActivity;
import com.lc.pjnk.activity.MyLotteryActivity;
import com.lc.pjnk.activity.NavigationActivity;
import com.lc.pjnk.activity.RecordHistoryActivity;
import com.lc.pjnk.activity.BrowsingHistoryActivity;
import com.lc.pjnk.activity.SecurityDepositActivity;
import com.lc.pjnk.activity.SignInActivity;
import com.lc.pjnk.activity.WebActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PointsJobsTest {

    @Before
    public void setUp() {
        ShopServer.start();
        ShopServer.reset();
        BaseApplication.BasePreferences.saveUid("1");
    }

    // ---- helpers ----

    /** The signed-in My tab. */
    private NavigationActivity myTab() throws Exception {
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        Screens.settle();
        activity.findViewById(R.id.navigation3).performClick();
        Screens.settle();
        return activity;
    }

    /** Starts the screen that from just started, as the system would. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        Screens.settle();
        return activity;
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The first shown TextView under root holding the text. */
    private static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (a RecyclerView's child) that shows the text. */
    private static View row(View root, String text) throws Exception {
        reveal(root, text);
        View view = find(root, text);
        assertNotNull("no row shows " + text, view);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Scrolls the lists under root until one of them shows the text. */
    private static boolean reveal(View root, String text) throws Exception {
        if (find(root, text) != null) {
            return true;
        }
        if (!(root instanceof ViewGroup)) {
            return false;
        }
        ViewGroup group = (ViewGroup) root;
        int positions = root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null
                ? ((RecyclerView) root).getAdapter().getItemCount() : 1;
        for (int p = 0; p < positions; p++) {
            if (root instanceof RecyclerView) {
                ((RecyclerView) root).scrollToPosition(p);
                shadowOf(Looper.getMainLooper()).idle();
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                if (reveal(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the nearest clickable view around the first shown text that has one. */
    private static void tap(View root, String text) throws Exception {
        reveal(root, text);
        View target = clickable(root, text);
        assertNotNull("nothing to tap at " + text, target);
        target.performClick();
        Screens.settle();
    }

    private static View clickable(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            for (View view = root; ; view = (View) view.getParent()) {
                if (view.isClickable()) {
                    return view;
                }
                if (!(view.getParent() instanceof View)) {
                    return null;
                }
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = clickable(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Map<String, String> last(String inlet) {
        List<Map<String, String>> requests = ShopServer.requests(inlet);
        assertFalse("no request to " + inlet, requests.isEmpty());
        return requests.get(requests.size() - 1);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    // ---- jobs ----

    static void print(View view, String ind) {
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        String vis = view.getVisibility() == View.VISIBLE ? "" : " HIDDEN";
        if (view instanceof TextView) System.out.println(ind + id + " '" + ((TextView) view).getText() + "' h=" + view.getHeight() + vis + (view.isClickable() ? " C" : ""));
        else System.out.println(ind + view.getClass().getSimpleName() + " " + id + " h=" + view.getHeight() + " w=" + view.getWidth() + vis + (view.isClickable() ? " C" : "") + (view instanceof RecyclerView ? " n=" + (((RecyclerView) view).getAdapter() == null ? -1 : ((RecyclerView) view).getAdapter().getItemCount()) : ""));
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), ind + " ");
    }

    @Test
    public void explore() throws Exception {
        IntegraActivity mall = Robolectric.buildActivity(IntegraActivity.class).setup().get();
        Screens.settle();
        print(root(mall), "");
    }

    @Test
    public void j61SignInFromHomeShortcut() throws Exception {
        NavigationActivity home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        Screens.settle();
        tap(root(home), "签到");
        SignInActivity sign = follow(home, SignInActivity.class);
        assertTrue(Screens.shows(root(sign), "我的总积分：1200"));
        sign.findViewById(R.id.sign_in_sign).performClick();
        Screens.settle();
        assertEquals("1", last("member_sign/create").get("user_id"));
        assertEquals("签到成功", toast());
        assertTrue(Screens.shows(root(sign), "今日签到+5"));
        assertTrue(Screens.shows(root(sign), "我的总积分：1205"));
        assertFalse(sign.findViewById(R.id.sign_in_sign).isClickable());
    }

    @Test
    public void j62PointsMallFromMyTabExchangesAGood() throws Exception {
        NavigationActivity my = myTab();
        my.findViewById(R.id.my_integral).performClick();
        IntegraActivity mall = follow(my, IntegraActivity.class);
        assertTrue(Screens.shows(root(mall), "1200"));
        tap(root(mall), "农家土蜂蜜 500g");
        IntegraGoodActivity good = follow(mall, IntegraGoodActivity.class);
        assertEquals("103", last("integral_goods/goods_detail").get("good_id"));
        assertTrue(Screens.shows(root(good), "农家土蜂蜜 500g"));
        good.findViewById(R.id.integral_good_duihuan).performClick();
        CreditsExChangeActivity exchange = follow(good, CreditsExChangeActivity.class);
        assertTrue(Screens.shows(root(exchange), "测试用户 13800000001"));
        assertTrue(Screens.shows(root(exchange), "米粒 : 600"));
        tap(root(exchange), "确认兑换");
        Map<String, String> sent = last("integral_goods/integral_conversion");
        assertEquals("103", sent.get("goods_id"));
        assertEquals("1", sent.get("address_id"));
        assertEquals("兑换成功", toast());
        assertTrue(exchange.isFinishing());
        assertEquals(2, ShopServer.requests("integral_goods/index").size());
    }

    @Test
    public void j63PointsHistoryTabsRulesAndWaysToEarn() throws Exception {
        IntegraActivity mall = Robolectric.buildActivity(IntegraActivity.class).setup().get();
        Screens.settle();
        tap(root(mall), "米粒明细");
        IntergalDetailsActivity details = follow(mall, IntergalDetailsActivity.class);
        assertTrue(Screens.shows(root(details), "购物赠送"));
        tap(root(details), "获得");
        assertEquals("1", last("integral_goods/integral_detail").get("type"));
        tap(root(details), "积分规则");
        IntegralRegulationActivity rules = follow(details, IntegralRegulationActivity.class);
        assertTrue(Screens.shows(root(rules), "积分规则"));
        tap(root(mall), "赚米粒");
        EarnIntegralActivity earn = follow(mall, EarnIntegralActivity.class);
        assertTrue(Screens.shows(root(earn), "每日签到"));
        assertTrue(Screens.shows(root(earn), "+5"));
    }

    @Test
    public void j64ExchangeRecordsConfirmReceipt() throws Exception {
        IntegraActivity mall = Robolectric.buildActivity(IntegraActivity.class).setup().get();
        Screens.settle();
        tap(root(mall), "兑换记录");
        RecordHistoryActivity records = follow(mall, RecordHistoryActivity.class);
        View shipped = row(root(records), "农家土蜂蜜 500g");
        assertTrue(Screens.shows(shipped, "已发货"));
        assertTrue(Screens.shows(row(root(records), "有机红富士苹果"), "未发货"));
        tap(shipped, "确认收货");
        assertEquals("1", last("integral_goods/confirm_order").get("id"));
        assertEquals("确认收货成功", toast());
        assertEquals(2, ShopServer.requests("integral_goods/goods_list").size());
    }

    @Test
    public void j65AuctionOrdersFromMyTab() throws Exception {
        NavigationActivity my = myTab();
        my.findViewById(R.id.my_my_auction_order).performClick();
        MyAuctionOrderActivity orders = follow(my, MyAuctionOrderActivity.class);
        tap(row(root(orders), "智利车厘子"), "去竞拍");
        Intent web = shadowOf(orders).getNextStartedActivity();
        assertEquals(WebActivity2.class.getName(), web.getComponent().getClassName());
        assertEquals("http://shop.example/index.php/interfaces/auction/spot.html?id=801&user_id=1", web.getStringExtra("url"));
        tap(root(orders), "已拍得");
        tap(row(root(orders), "农家土蜂蜜"), "确认收货");
        assertEquals("23", last("auction/confirmation").get("order_id"));
        assertEquals("确认收货成功", toast());
        tap(row(root(orders), "有机红富士苹果"), "付款");
        ConfirmAuctionOrderActivity confirm = follow(orders, ConfirmAuctionOrderActivity.class);
        tap(root(confirm), "选择收货地址");
        Activity addresses = follow(confirm, com.lc.pjnk.activity.AddressSelectionActivity.class);
        tap(root(addresses), "福华路");
        tap(root(confirm), "提交");
        Map<String, String> sent = last("auction/generating_order");
        assertEquals("21", sent.get("order_id"));
        assertEquals("福华路 88号 2栋 1203", sent.get("address_site"));
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void j66DepositPaidFromBalance() throws Exception {
        // Nothing in the app starts SecurityDepositActivity: started from its own StartActivity.
        final String[] paid = new String[1];
        SecurityDepositActivity.StartActivity(RuntimeEnvironment.getApplication(), "105", new SecurityDepositActivity.SecurityCallBack() {
            @Override
            public void onSecurity(String url) {
                paid[0] = url;
            }
        });
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SecurityDepositActivity deposit = Robolectric.buildActivity(SecurityDepositActivity.class, intent).setup().get();
        Screens.settle();
        assertEquals("105", last("auction/bond").get("goods_id"));
        assertTrue(Screens.shows(root(deposit), "余额支付100.00元"));
        deposit.findViewById(R.id.bzj_bottom_price).performClick();
        View keys = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (int i = 0; i < 6; i++) {
            tap(keys, "1");
        }
        assertEquals("111111", last("member/payment_code").get("pay_pass"));
        Map<String, String> sent = last("auction/balance");
        assertEquals("105", sent.get("goods_id"));
        assertEquals("1", sent.get("price"));
        assertEquals("http://app.example/index.php/interfaces/auction/spot.html?id=105&user_id=1", paid[0]);
        assertTrue(deposit.isFinishing());
    }

    @Test
    public void j67LotteryPrizeClaimedAndReceived() throws Exception {
        NavigationActivity my = myTab();
        my.findViewById(R.id.my_my_lottery).performClick();
        MyLotteryActivity lottery = follow(my, MyLotteryActivity.class);
        tap(row(root(lottery), "农家土蜂蜜"), "确认收货");
        assertEquals("33", last("draw/confirmation").get("order_id"));
        assertEquals("确认收货成功", toast());
        tap(row(root(lottery), "智利车厘子"), "立即领取");
        ConfirmLotteryOrderActivity claim = follow(lottery, ConfirmLotteryOrderActivity.class);
        tap(root(claim), "选择收货地址");
        Activity addresses = follow(claim, com.lc.pjnk.activity.AddressSelectionActivity.class);
        tap(root(addresses), "福华路");
        tap(root(claim), "提交订单");
        Map<String, String> sent = last("draw/generating_order");
        assertEquals("31", sent.get("order_id"));
        assertEquals("广东省 深圳市 福田区", sent.get("address_area"));
        assertEquals("兑换成功", toast());
        assertTrue(claim.isFinishing());
    }

    @Test
    public void j70CollectedGoodsEditedAndDeleted() throws Exception {
        NavigationActivity my = myTab();
        my.findViewById(R.id.my_collect_good).performClick();
        MyCollectActivity collect = follow(my, MyCollectActivity.class);
        assertEquals("1", last("member_collect/collect_list").get("type"));
        tap(root(collect), "编辑");
        tap(root(collect), "农家土蜂蜜");
        tap(root(collect), "删除");
        assertEquals("62", last("member_collect/collect_del").get("id"));
        assertEquals(2, ShopServer.requests("member_collect/collect_list").size());
        assertTrue(Screens.shows(root(collect), "编辑"));
    }

    @Test
    public void j71BrowsingHistoryFromMyTab() throws Exception {
        NavigationActivity my = myTab();
        my.findViewById(R.id.my_browsing_history).performClick();
        BrowsingHistoryActivity history = follow(my, BrowsingHistoryActivity.class);
        assertTrue(Screens.shows(root(history), "东北五常大米"));
        tap(root(history), "编辑");
        tap(root(history), "全选");
        tap(root(history), "删除");
        assertEquals("51,52,53", last("member_browse/browse_del").get("id"));
        assertEquals("删除成功", toast());
    }
}
