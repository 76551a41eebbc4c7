/*
 * Robolectric tests that drive the points mall, sign-in, auction, lottery, security-deposit,
 * favourites and browsing-history screens the way a user would. They tap visible text and check
 * three things: the parameters ShopServer recorded for each request, the latest toast, and which
 * screen was started next. setUp runs before every test and clears ShopServer, so request counts
 * and canned replies never leak between tests. A test that needs a different server reply calls
 * ShopServer.answer before it builds the screen that loads it. The private helpers search the
 * decor view tree for shown text. follow turns the next start request of one activity into a built
 * activity of the expected class, so the screens of one flow chain together.
 */
package com.lc.pjnk;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lc.pjnk.activity.AddressSelectionActivity;
import com.lc.pjnk.activity.BrowsingHistoryActivity;
import com.lc.pjnk.activity.ConfirmAuctionOrderActivity;
import com.lc.pjnk.activity.ConfirmLotteryOrderActivity;
import com.lc.pjnk.activity.CreditsExChangeActivity;
import com.lc.pjnk.activity.EarnIntegralActivity;
import com.lc.pjnk.activity.ForgetPswActivity;
import com.lc.pjnk.activity.IntegraActivity;
import com.lc.pjnk.activity.IntegraGoodActivity;
import com.lc.pjnk.activity.IntegralRegulationActivity;
import com.lc.pjnk.activity.IntergalDetailsActivity;
import com.lc.pjnk.activity.MyAuctionOrderActivity;
import com.lc.pjnk.activity.MyCollectActivity;
import com.lc.pjnk.activity.MyLotteryActivity;
import com.lc.pjnk.activity.NavigationActivity;
import com.lc.pjnk.activity.RecordHistoryActivity;
import com.lc.pjnk.activity.SecurityDepositActivity;
import com.lc.pjnk.activity.ShopDetailsActivity;
import com.lc.pjnk.activity.SignInActivity;
import com.lc.pjnk.activity.WebActivity2;
import com.lc.pjnk.adapter.MyAuctionOrderAdapter;
import com.lc.pjnk.adapter.MyLotteryAdapter;
import com.lc.pjnk.conn.IntergalGet;
import com.lc.pjnk.dialog.KeyboardDialog;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PointsJobsTest {

    /**
     * start comes before reset, and reset runs on every test. Assertions such as "2 requests to
     * integral_goods/index" therefore count only this test's traffic. The saved uid "1" is the
     * value the tests later expect as user_id in requests and inside built URLs.
     */
    @Before
    public void setUp() {
        ShopServer.start();
        ShopServer.reset();
        BaseApplication.BasePreferences.saveUid("1");
    }

    // ---- helpers ----

    /** The signed-in My tab. */
    private NavigationActivity myTab() throws Exception {
        // setup() takes the activity through create, start and resume. The first settle lets the
        // home screen finish loading before the tab click. The second lets the My tab load before
        // the tests click its entries, such as my_integral.
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        Screens.settle();
        activity.findViewById(R.id.navigation3).performClick();
        Screens.settle();
        return activity;
    }

    /** Starts the screen that the given one has just asked for, as the system would. */
    private <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
        // getNextStartedActivity removes the intent from the shadow's queue, so each follow uses
        // up one start. A second follow on the same screen needs a second start caused by a later
        // tap.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Building from the captured intent hands its extras to the new activity, so it opens with
        // the same ids and beans that the earlier screen put there.
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        Screens.settle();
        return activity;
    }

    /**
     * The decor view covers the whole activity window, toolbar included, so text in the title bar
     * can be found and tapped too.
     */
    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The first shown TextView under root holding the text. */
    private static TextView find(View root, String text) {
        // A view that is not VISIBLE is skipped together with all its children. Text on a hidden
        // tab or an inactive state view never matches.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is by substring. For example, "1200" matches a TextView that reads
        // "我的总积分：1200". The search is depth-first in child order, so the first match in layout
        // order wins.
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
        // reveal runs first so that a row outside the bound part of a list becomes a real child
        // view. Then the climb stops at the direct child of a RecyclerView. The text must sit
        // inside a RecyclerView; otherwise the climb passes the decor view, whose parent is not a
        // View, and the cast throws.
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
        // positions is the adapter's item count for a RecyclerView with an adapter, and 1 in every
        // other case.
        int positions = root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null
                ? ((RecyclerView) root).getAdapter().getItemCount() : 1;
        for (int p = 0; p < positions; p++) {
            if (root instanceof RecyclerView) {
                ((RecyclerView) root).scrollToPosition(p);
                // Without idling, the scroll would not be laid out yet and the same old children
                // would be searched again.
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
        // reveal's result is not checked here. The assertNotNull on clickable catches text that
        // could not be found. The settle after the click lets requests and screen changes finish
        // before the caller asserts.
        reveal(root, text);
        View target = clickable(root, text);
        assertNotNull("nothing to tap at " + text, target);
        target.performClick();
        Screens.settle();
    }

    /**
     * Finds the first shown TextView holding the text, then climbs from it to the first clickable
     * view, which may be the TextView itself or a row or button container. If that climb finds
     * nothing clickable, this call returns null. The parent's loop then goes on to later siblings,
     * so a later match can still be tapped.
     */
    private static View clickable(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            for (View view = root; ; view = (View) view.getParent()) {
                if (view.isClickable()) {
                    return view;
                }
                // The decor view's parent is not a View, so the climb stops there with null
                // instead of a cast failure.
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

    /**
     * Requests build up in order during a test, so the last entry holds the parameters of the most
     * recent action. An empty log fails the test with the inlet named in the message.
     */
    private static Map<String, String> last(String inlet) {
        List<Map<String, String>> requests = ShopServer.requests(inlet);
        assertFalse("no request to " + inlet, requests.isEmpty());
        return requests.get(requests.size() - 1);
    }

    /**
     * Only the latest toast is read, so each assertion checks the message from the action just
     * before it.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    // ---- jobs ----

    @Test
    public void signInFromHomeShortcut() throws Exception {
        // Taps the sign-in shortcut on the home tab. The sign-in screen then loads the default
        // total of 1200. A successful sign-in adds 5, giving 1205, and the button stops being
        // clickable.
        NavigationActivity home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        Screens.settle();
        tap(root(home), "签到");
        SignInActivity sign = follow(home, SignInActivity.class);
        assertTrue(Screens.shows(root(sign), "我的总积分：1200"));
        // The settle after this click lets the member_sign/create reply arrive before the toast
        // and the new total are checked.
        sign.findViewById(R.id.sign_in_sign).performClick();
        Screens.settle();
        assertEquals("1", last("member_sign/create").get("user_id"));
        assertEquals("签到成功", toast());
        assertTrue(Screens.shows(root(sign), "今日签到+5"));
        assertTrue(Screens.shows(root(sign), "我的总积分：1205"));
        assertFalse(sign.findViewById(R.id.sign_in_sign).isClickable());
    }

    /**
     * The full exchange path runs mall, then good detail for good 103, then the exchange screen,
     * which opens with the default address (id "1") and the price 600. The final count of 2 means
     * the mall list is fetched once on opening and a second time somewhere later in this flow.
     */
    @Test
    public void pointsMallFromMyTabExchangesAGood() throws Exception {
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

    /**
     * mall stays alive after details and rules are opened. Its own start queue is already emptied
     * by the first follow, so follow(mall, EarnIntegralActivity) picks up only the start caused by
     * the later tap. Tapping the "获得" tab sends type "1" to integral_detail.
     */
    @Test
    public void pointsHistoryTabsRulesAndWaysToEarn() throws Exception {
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
        assertEquals("http://mall.example/index.php/mobile/user_info/integral_rule.html", shadowOf((WebView) rules.findViewById(R.id.web_view)).getLastLoadedUrl());
        tap(root(mall), "赚米粒");
        EarnIntegralActivity earn = follow(mall, EarnIntegralActivity.class);
        assertTrue(Screens.shows(root(earn), "每日签到"));
        assertTrue(Screens.shows(root(earn), "+5"));
    }

    /**
     * Each row is looked up by its goods title, and its shipping state is checked inside that row
     * only. The count of 2 goods_list requests is the first load plus a reload after a successful
     * receipt. A refused receipt does not reload (see refusedReceiptsShowTheServersMessage).
     */
    @Test
    public void exchangeRecordsConfirmReceipt() throws Exception {
        IntegraActivity mall = Robolectric.buildActivity(IntegraActivity.class).setup().get();
        Screens.settle();
        tap(root(mall), "兑换记录");
        RecordHistoryActivity records = follow(mall, RecordHistoryActivity.class);
        View shipped = row(root(records), "农家土蜂蜜 500g");
        assertTrue(Screens.shows(shipped, "已发货"));
        assertTrue(Screens.shows(row(root(records), "有机红富士苹果"), "未发货"));
        // Tapping inside the shipped row, not the whole screen, makes the confirm button pressed
        // belong to order 1 and not to another row.
        tap(shipped, "确认收货");
        assertEquals("1", last("integral_goods/confirm_order").get("id"));
        assertEquals("确认收货成功", toast());
        assertEquals(2, ShopServer.requests("integral_goods/goods_list").size());
    }

    /**
     * The auction row button only starts WebActivity2, so its intent is checked instead of built.
     * The url extra carries goods id 801 and user_id 1. After switching to the won tab, receipt of
     * order 23 is confirmed and order 21 goes to payment and address choice.
     */
    @Test
    public void auctionOrdersFromMyTab() throws Exception {
        NavigationActivity my = myTab();
        my.findViewById(R.id.my_my_auction_order).performClick();
        MyAuctionOrderActivity orders = follow(my, MyAuctionOrderActivity.class);
        tap(row(root(orders), "智利车厘子"), "去竞拍");
        // follow is not used here because it would also build WebActivity2. Only the URL handed to
        // it matters.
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
        Activity addresses = follow(confirm, AddressSelectionActivity.class);
        // The test never passes an activity result back. The address_site assertion below shows
        // the chosen address still reaches the confirm screen before submit.
        tap(root(addresses), "福华路");
        tap(root(confirm), "提交");
        Map<String, String> sent = last("auction/generating_order");
        assertEquals("21", sent.get("order_id"));
        assertEquals("福华路 88号 2栋 1203", sent.get("address_site"));
        assertTrue(confirm.isFinishing());
    }

    @Test
    public void depositPaidFromBalance() throws Exception {
        // Nothing in the app starts SecurityDepositActivity: started from its own StartActivity.
        final String[] paid = new String[1];
        // The one-slot array lets the anonymous callback store the URL it receives while the
        // variable stays final. paid[0] is later compared with the URL built from goods id 105 and
        // user_id 1.
        SecurityDepositActivity.StartActivity(RuntimeEnvironment.getApplication(), "105", new SecurityDepositActivity.SecurityCallBack() {
            @Override
            public void onSecurity(String url) {
                paid[0] = url;
            }
        });
        // StartActivity starts from the application context, so the intent is queued on the
        // application's shadow, not on an activity's.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SecurityDepositActivity deposit = Robolectric.buildActivity(SecurityDepositActivity.class, intent).setup().get();
        Screens.settle();
        assertEquals("105", last("auction/bond").get("goods_id"));
        // The default bond reply sets the balance button label to 100.00. That same amount is
        // later sent as price to auction/balance.
        assertTrue(Screens.shows(root(deposit), "余额支付100.00元"));
        deposit.findViewById(R.id.bzj_bottom_price).performClick();
        // The password keypad lives in a dialog window, so its decor view, not the activity's, is
        // searched for keys.
        View keys = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Six taps of "1" fill the password. After them the code "111111" has gone to
        // member/payment_code and the balance payment has followed.
        for (int i = 0; i < 6; i++) {
            tap(keys, "1");
        }
        assertEquals("111111", last("member/payment_code").get("pay_pass"));
        Map<String, String> sent = last("auction/balance");
        assertEquals("105", sent.get("goods_id"));
        assertEquals("100.00", sent.get("price"));
        assertEquals("http://app.example/index.php/interfaces/auction/spot.html?id=105&user_id=1", paid[0]);
        assertTrue(deposit.isFinishing());
    }

    /**
     * Confirming receipt of lottery order 33 and claiming prize 31 with a chosen address run on
     * the same list. The address_area of the chosen address goes out with the claim.
     */
    @Test
    public void lotteryPrizeClaimedAndReceived() throws Exception {
        NavigationActivity my = myTab();
        my.findViewById(R.id.my_my_lottery).performClick();
        MyLotteryActivity lottery = follow(my, MyLotteryActivity.class);
        tap(row(root(lottery), "农家土蜂蜜"), "确认收货");
        assertEquals("33", last("draw/confirmation").get("order_id"));
        assertEquals("确认收货成功", toast());
        tap(row(root(lottery), "智利车厘子"), "立即领取");
        ConfirmLotteryOrderActivity claim = follow(lottery, ConfirmLotteryOrderActivity.class);
        tap(root(claim), "选择收货地址");
        Activity addresses = follow(claim, AddressSelectionActivity.class);
        tap(root(addresses), "福华路");
        tap(root(claim), "提交订单");
        Map<String, String> sent = last("draw/generating_order");
        assertEquals("31", sent.get("order_id"));
        assertEquals("广东省 深圳市 福田区", sent.get("address_area"));
        assertEquals("兑换成功", toast());
        assertTrue(claim.isFinishing());
    }

    /**
     * Opened from the goods favourites entry, the list is requested with type "1". In edit mode,
     * tapping the item selects favourite 62. Deleting it reloads the list, which gives 2
     * collect_list requests, and leaves edit mode, so the edit label is shown again.
     */
    @Test
    public void collectedGoodsEditedAndDeleted() throws Exception {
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

    /**
     * Select-all joins the ids of the three default history entries in list order, giving
     * "51,52,53".
     */
    @Test
    public void browsingHistoryFromMyTab() throws Exception {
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

    @Test
    public void collectedShopsOpenTheirShop() throws Exception {
        // The canned list holds one shop whose id "71" and collect_id "2" differ. The shop_id
        // assertion below shows collect_id is the value passed on, while collect_number 15 becomes
        // the "15人收藏" label.
        ShopServer.answer("member_collect/collect_list", "{\"code\":200,\"message\":\"获取成功\",\"data\":{\"total\":1,\"per_page\":10,\"current_page\":1,"
                + "\"data\":[{\"id\":\"71\",\"collect_id\":\"2\",\"title\":\"绿源农场旗舰店\",\"logo\":\"\",\"collect_number\":\"15\",\"type\":\"3\"}]}}");
        NavigationActivity my = myTab();
        my.findViewById(R.id.my_collect_shop).performClick();
        MyCollectActivity collect = follow(my, MyCollectActivity.class);
        // Opening favourites from my_collect_shop asks for type "2", while the goods entry asks
        // for type "1".
        assertEquals("2", last("member_collect/collect_list").get("type"));
        assertTrue(Screens.shows(root(collect), "15人收藏"));
        tap(root(collect), "绿源农场旗舰店");
        Intent shop = shadowOf(collect).getNextStartedActivity();
        assertEquals(ShopDetailsActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("2", shop.getStringExtra("shop_id"));
    }

    // ---- rules ----

    @Test
    public void signInRefusedWhenSignedTodayOrByTheServer() throws Exception {
        // A code 400 reply shows the server's message. The total stays at 1200 and the button
        // stays clickable for another try.
        ShopServer.answer("member_sign/create", "{\"code\":400,\"message\":\"今日已签到\"}");
        SignInActivity sign = Robolectric.buildActivity(SignInActivity.class).setup().get();
        Screens.settle();
        sign.findViewById(R.id.sign_in_sign).performClick();
        Screens.settle();
        assertEquals("今日已签到", toast());
        assertTrue(Screens.shows(root(sign), "我的总积分：1200"));
        assertTrue(sign.findViewById(R.id.sign_in_sign).isClickable());

        // With status 2 in the sign-in index reply, the screen opens with the button already
        // unclickable, without any tap.
        ShopServer.answer("member_sign/index", "{\"code\":200,\"message\":\"获取成功\",\"data\":{\"status\":2,\"integral\":1205,\"date\":\"2026年12月17日\",\"list\":[]}}");
        SignInActivity signed = Robolectric.buildActivity(SignInActivity.class).setup().get();
        Screens.settle();
        assertFalse(signed.findViewById(R.id.sign_in_sign).isClickable());
    }

    @Test
    public void mallListExchangeNeedsPointsAndStock() throws Exception {
        IntegraActivity mall = Robolectric.buildActivity(IntegraActivity.class).setup().get();
        Screens.settle();
        tap(row(root(mall), "压榨一级花生油"), "立即兑换");
        assertEquals("商品数量不足,无法兑换", toast());
        tap(row(root(mall), "农家土蜂蜜"), "立即兑换");
        CreditsExChangeActivity exchange = follow(mall, CreditsExChangeActivity.class);
        assertTrue(Screens.shows(root(exchange), "农家土蜂蜜 500g"));

        // Points are 500 against a price of 600, and the stock is 0 as well. The toast is the
        // points message, not the stock one, so the points check comes first. assertNull confirms
        // no screen was started.
        ShopServer.answer("integral_goods/index", "{\"code\":200,\"message\":\"获取成功\",\"data\":{\"integral\":\"500\",\"goods\":{\"total\":1,\"per_page\":10,\"current_page\":1,"
                + "\"data\":[{\"id\":\"103\",\"title\":\"农家土蜂蜜 500g\",\"picUrl\":\"img/good_103.png\",\"price\":\"600\",\"number\":0}]}}}");
        IntegraActivity poor = Robolectric.buildActivity(IntegraActivity.class).setup().get();
        Screens.settle();
        tap(row(root(poor), "农家土蜂蜜"), "立即兑换");
        assertEquals("您的米粒不足,无法兑换", toast());
        assertNull(shadowOf(poor).getNextStartedActivity());
    }

    @Test
    public void goodExchangeNeedsPointsAndStock() throws Exception {
        // The mall points come from the intent. 500 is too few for the default detail reply. The
        // later reply has price 600 and number 0, so with 1200 points the stock check is the one
        // that refuses.
        IntegraGoodActivity good = openGood("500");
        good.findViewById(R.id.integral_good_duihuan).performClick();
        assertEquals("您的积分不足", toast());
        ShopServer.answer("integral_goods/goods_detail", "{\"code\":200,\"message\":\"获取成功\",\"data\":{\"id\":\"103\",\"title\":\"农家土蜂蜜 500g\",\"price\":\"600\",\"number\":0}}");
        good = openGood("1200");
        good.findViewById(R.id.integral_good_duihuan).performClick();
        assertEquals("该商品数量不足", toast());
        assertNull(shadowOf(good).getNextStartedActivity());
    }

    /** IntegraGoodActivity as IntergalDetailAdapter opens it. */
    private IntegraGoodActivity openGood(String myIntegral) throws Exception {
        IntergalGet.Info.AddressBean address = new IntergalGet.Info.AddressBean();
        address.id = "1";
        address.myIntergal = myIntegral;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntegraGoodActivity.class)
                .putExtra("id", "103").putExtra("AddressBena", address).putExtra("myIntegral", myIntegral);
        IntegraGoodActivity good = Robolectric.buildActivity(IntegraGoodActivity.class, intent).setup().get();
        Screens.settle();
        return good;
    }

    /**
     * An empty AddressBean means no address is chosen. Submit shows the address toast and sends no
     * conversion request. After an address is picked, the request carries that address's id "2".
     * The server's refusal text is shown and the screen stays open.
     */
    @Test
    public void exchangeNeedsAnAddressAndShowsTheServersRefusal() throws Exception {
        IntergalGet.Info.DateBean.IntergalBean item = new IntergalGet.Info.DateBean.IntergalBean();
        item.id = "103";
        item.title = "农家土蜂蜜 500g";
        item.picUrl = "img/good_103.png";
        item.price = "600";
        item.number = 20;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreditsExChangeActivity.class)
                .putExtra("IntergalBean", item).putExtra("AddressBena", new IntergalGet.Info.AddressBean());
        CreditsExChangeActivity exchange = Robolectric.buildActivity(CreditsExChangeActivity.class, intent).setup().get();
        Screens.settle();
        // Submit is checked before any address is picked, so the validation toast appears and
        // integral_conversion must stay unrequested.
        exchange.findViewById(R.id.credits_exchange_submit).performClick();
        assertEquals("请选择地址", toast());
        assertTrue(ShopServer.requests("integral_goods/integral_conversion").isEmpty());

        ShopServer.answer("integral_goods/integral_conversion", "{\"code\":400,\"message\":\"商品已下架\"}");
        tap(root(exchange), "选择收货地址");
        Activity addresses = follow(exchange, AddressSelectionActivity.class);
        tap(root(addresses), "福华路");
        assertTrue(Screens.shows(root(exchange), "福华路 88号"));
        exchange.findViewById(R.id.credits_exchange_submit).performClick();
        Screens.settle();
        assertEquals("2", last("integral_goods/integral_conversion").get("address_id"));
        assertEquals("商品已下架", toast());
        assertFalse(exchange.isFinishing());
    }

    @Test
    public void emptyPointsHistoryAndExchangeRecords() throws Exception {
        // An empty page (total 0, empty data) must show each screen's empty-state text in place of
        // the list.
        String empty = "{\"code\":200,\"message\":\"获取成功\",\"data\":{\"total\":0,\"per_page\":10,\"current_page\":1,\"data\":[]}}";
        ShopServer.answer("integral_goods/integral_detail", empty);
        ShopServer.answer("integral_goods/goods_list", empty);
        IntergalDetailsActivity details = Robolectric.buildActivity(IntergalDetailsActivity.class).setup().get();
        Screens.settle();
        assertTrue(Screens.shows(root(details), "暂无积分明细"));
        RecordHistoryActivity records = Robolectric.buildActivity(RecordHistoryActivity.class).setup().get();
        Screens.settle();
        assertTrue(Screens.shows(root(records), "还没有相关的兑换记录呢"));
    }

    /**
     * The three receipt confirmations each get a code 400 reply. Each shows the server's text, and
     * each list's request count stays at 1, so a refusal never triggers a reload.
     */
    @Test
    public void refusedReceiptsShowTheServersMessage() throws Exception {
        ShopServer.answer("integral_goods/confirm_order", "{\"code\":400,\"message\":\"订单状态已变更\"}");
        ShopServer.answer("auction/confirmation", "{\"code\":400,\"message\":\"拍卖单状态已变更\"}");
        ShopServer.answer("draw/confirmation", "{\"code\":400,\"message\":\"奖品状态已变更\"}");
        RecordHistoryActivity records = Robolectric.buildActivity(RecordHistoryActivity.class).setup().get();
        Screens.settle();
        tap(row(root(records), "农家土蜂蜜"), "确认收货");
        assertEquals("订单状态已变更", toast());
        assertEquals(1, ShopServer.requests("integral_goods/goods_list").size());

        MyAuctionOrderActivity orders = Robolectric.buildActivity(MyAuctionOrderActivity.class).setup().get();
        Screens.settle();
        tap(root(orders), "已拍得");
        // The tab switch and the refused receipt together still leave exactly one
        // auction/order_list request.
        tap(row(root(orders), "农家土蜂蜜"), "确认收货");
        assertEquals("拍卖单状态已变更", toast());
        assertEquals(1, ShopServer.requests("auction/order_list").size());

        MyLotteryActivity lottery = Robolectric.buildActivity(MyLotteryActivity.class).setup().get();
        Screens.settle();
        tap(row(root(lottery), "农家土蜂蜜"), "确认收货");
        assertEquals("奖品状态已变更", toast());
        assertEquals(1, ShopServer.requests("draw/order_list").size());
    }

    @Test
    public void prizeAndAuctionOrdersNeedAnAddress() throws Exception {
        // Submitting a lottery claim or an auction order without an address shows the address
        // toast, and no generating_order request is sent.
        MyLotteryActivity lottery = Robolectric.buildActivity(MyLotteryActivity.class).setup().get();
        Screens.settle();
        tap(row(root(lottery), "智利车厘子"), "立即领取");
        ConfirmLotteryOrderActivity claim = follow(lottery, ConfirmLotteryOrderActivity.class);
        tap(root(claim), "提交订单");
        assertEquals("请选择地址", toast());
        assertTrue(ShopServer.requests("draw/generating_order").isEmpty());

        MyAuctionOrderActivity orders = Robolectric.buildActivity(MyAuctionOrderActivity.class).setup().get();
        Screens.settle();
        tap(root(orders), "已拍得");
        tap(row(root(orders), "有机红富士苹果"), "付款");
        ConfirmAuctionOrderActivity confirm = follow(orders, ConfirmAuctionOrderActivity.class);
        tap(root(confirm), "提交订单");
        assertEquals("请选择地址", toast());
        assertTrue(ShopServer.requests("auction/generating_order").isEmpty());
    }

    @Test
    public void refusedClaimsKeepTheScreen() throws Exception {
        ShopServer.answer("draw/generating_order", "{\"code\":400,\"message\":\"奖品已领取\"}");
        ShopServer.answer("auction/generating_order", "{\"code\":400,\"message\":\"订单已提交\"}");
        // The claim screens are built directly from an item put in the "info" extra. That item
        // carries the id, name and phone an order needs. Both servers refuse, and each screen
        // shows the message and stays open.
        MyLotteryAdapter.MyLotteryItem prize = new MyLotteryAdapter.MyLotteryItem();
        prize.id = "31";
        prize.name = "测试用户";
        prize.phone = "13800000001";
        ConfirmLotteryOrderActivity claim = Robolectric.buildActivity(ConfirmLotteryOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConfirmLotteryOrderActivity.class).putExtra("info", prize)).setup().get();
        Screens.settle();
        tap(root(claim), "提交订单");
        assertEquals("奖品已领取", toast());
        assertFalse(claim.isFinishing());

        // The auction item's class name is used exactly as declared in MyAuctionOrderAdapter.
        MyAuctionOrderAdapter.AcutionOrderObligationItem order = new MyAuctionOrderAdapter.AcutionOrderObligationItem();
        order.id = "21";
        order.address_name = "测试用户";
        order.address_phone = "13800000001";
        ConfirmAuctionOrderActivity confirm = Robolectric.buildActivity(ConfirmAuctionOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConfirmAuctionOrderActivity.class).putExtra("info", order)).setup().get();
        Screens.settle();
        tap(root(confirm), "提交订单");
        assertEquals("订单已提交", toast());
        assertFalse(confirm.isFinishing());
    }

    @Test
    public void depositNeedsBalancePasswordAndTheRightPassword() throws Exception {
        // A balance of 50.00 is less than the 100.00 bond. The click then shows the recharge toast
        // and opens no keypad. The instanceof check also passes when no dialog exists at all.
        ShopServer.answer("auction/bond", "{\"code\":200,\"message\":\"获取成功\",\"bond\":\"100.00\",\"blance_price\":\"50.00\",\"pass\":\"1\"}");
        SecurityDepositActivity deposit = openDeposit();
        deposit.findViewById(R.id.bzj_bottom_price).performClick();
        assertEquals("余额不足，请充值", toast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof KeyboardDialog);

        // With pass "2" and enough balance, the click asks for a payment password to be set and
        // starts ForgetPswActivity.
        ShopServer.answer("auction/bond", "{\"code\":200,\"message\":\"获取成功\",\"bond\":\"100.00\",\"blance_price\":\"500.00\",\"pass\":\"2\"}");
        deposit = openDeposit();
        deposit.findViewById(R.id.bzj_bottom_price).performClick();
        assertEquals("请先设置支付密码", toast());
        assertEquals(ForgetPswActivity.class.getName(), shadowOf(deposit).getNextStartedActivity().getComponent().getClassName());

        // reset drops the pass "2" and low-balance replies left by the earlier parts of this test.
        // Without it, this third open would take the password-setup path again. It also empties
        // the request log, so the empty auction/balance check covers only this attempt.
        ShopServer.reset();
        ShopServer.answer("member/payment_code", "{\"code\":400,\"message\":\"支付密码错误\"}");
        deposit = openDeposit();
        deposit.findViewById(R.id.bzj_bottom_price).performClick();
        View keys = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (int i = 0; i < 6; i++) {
            tap(keys, "2");
        }
        assertEquals("支付密码错误", toast());
        assertTrue(ShopServer.requests("auction/balance").isEmpty());
        // After the wrong password, the keypad no longer shows entered-digit dots. No balance
        // payment is sent, and the screen stays open.
        assertFalse(Screens.shows(keys, "●"));
        assertFalse(deposit.isFinishing());
    }

    /** SecurityDepositActivity as its StartActivity opens it. */
    private SecurityDepositActivity openDeposit() throws Exception {
        // A null callback is enough here, because none of the paths that use openDeposit reach a
        // successful payment.
        SecurityDepositActivity.StartActivity(RuntimeEnvironment.getApplication(), "105", null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SecurityDepositActivity deposit = Robolectric.buildActivity(SecurityDepositActivity.class, intent).setup().get();
        Screens.settle();
        return deposit;
    }

    @Test
    public void deletingNeedsASelectionAndEmptyListsSaySo() throws Exception {
        // In edit mode with nothing selected, delete on either screen shows a "select first" toast
        // and sends no delete request.
        MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCollectActivity.class).putExtra("type", true)).setup().get();
        Screens.settle();
        tap(root(collect), "编辑");
        tap(root(collect), "删除");
        assertEquals("请选择要删除的收藏", toast());
        BrowsingHistoryActivity history = Robolectric.buildActivity(BrowsingHistoryActivity.class).setup().get();
        Screens.settle();
        tap(root(history), "编辑");
        tap(root(history), "删除");
        assertEquals("请选择要删除的记录", toast());
        assertTrue(ShopServer.requests("member_collect/collect_del").isEmpty());
        assertTrue(ShopServer.requests("member_browse/browse_del").isEmpty());

        String empty = "{\"code\":200,\"message\":\"获取成功\",\"data\":{\"total\":0,\"per_page\":10,\"current_page\":1,\"data\":[]}}";
        // With empty list replies, favourites opened without the type extra shows the shop
        // empty-state text. The browsing history shows its own empty text and hides the edit
        // label.
        ShopServer.answer("member_collect/collect_list", empty);
        ShopServer.answer("member_browse/browse_list", empty);
        collect = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        Screens.settle();
        assertTrue(Screens.shows(root(collect), "还没有收藏的店铺"));
        history = Robolectric.buildActivity(BrowsingHistoryActivity.class).setup().get();
        Screens.settle();
        assertTrue(Screens.shows(root(history), "还没有浏览过的商品"));
        assertFalse(Screens.shows(root(history), "编辑"));
    }
}
