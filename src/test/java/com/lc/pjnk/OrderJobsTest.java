/*
 * Exercises the buying flows end to end under Robolectric: the cart tab, order confirmation for
 * one shop and for several, the cashier screens, delivery addresses with area picking, coupons and
 * red packets, my orders and my evaluations. Every test signs in as uid 1 against ShopServer. It
 * starts each screen with start(), takes the intent the screen launched with next(), and starts
 * that intent by hand, because the Robolectric shadow only records launches. Per-step server
 * replies are set with ShopServer.answer, and what the app sent is read back with last() or
 * requests().
 */
package com.lc.pjnk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.pjnk.activity.AddAddressLocationActivity;
import com.lc.pjnk.activity.AddressSelectionActivity;
import com.lc.pjnk.activity.CityListActivity;
import com.lc.pjnk.activity.CollageActivity2;
import com.lc.pjnk.activity.ConfirmMoreShopOrderActivity;
import com.lc.pjnk.activity.ConfirmOrderActivity;
import com.lc.pjnk.activity.CutActivity;
import com.lc.pjnk.activity.EvalutionActivity;
import com.lc.pjnk.activity.ForgetPswActivity;
import com.lc.pjnk.activity.LogisticsInfoActivity;
import com.lc.pjnk.activity.ManageAddressActivity;
import com.lc.pjnk.activity.MyOrderActivity;
import com.lc.pjnk.activity.NavigationActivity;
import com.lc.pjnk.activity.ProvinceListActivity;
import com.lc.pjnk.activity.SearchOrderActivity;
import com.lc.pjnk.activity.ShopCouponActivity;
import com.lc.pjnk.activity.ShouYinActivity;
import com.lc.pjnk.activity.ShouYinActivity3;
import com.lc.pjnk.activity.ShouYinActivity4;
import com.lc.pjnk.activity.UsePacketActivity;
import com.lc.pjnk.conn.MemberOrderOrderAffirmGet;
import com.lc.pjnk.fragment.CarFragment;
import com.lc.pjnk.view.CheckView;
import com.zcx.helper.http.AsyCallBack;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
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

/**
 * Cart, checkout and paying, delivery addresses, my orders and my evaluations.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    /**
     * Failed reply with code 400, the given message and an empty data object. Tests use it to see
     * which message, if any, ends up in a toast.
     */
    private static final String FAIL = "{\"code\":400,\"message\":\"%s\",\"data\":{}}";

    @Before
    public void setUp() {
        ShopServer.start();
        ShopServer.reset();
        // Every test starts signed in as user 1. This id also shows up in the cashier Keys and in
        // the my_comment request.
        BaseApplication.BasePreferences.saveUid("1");
    }

    // ---- helpers ----

    private static View root(Activity a) {
        // Searching from the decor view reaches every view in the window, not only the content
        // layout.
        return a.getWindow().getDecorView();
    }

    private static <T extends Activity> T start(Class<T> c, Intent intent) throws Exception {
        // setup() drives the activity to resumed. The settle afterwards lets requests fired during
        // creation be answered before the caller looks at the screen.
        T a = Robolectric.buildActivity(c, intent).setup().get();
        Screens.settle();
        return a;
    }

    private static <T extends Activity> T start(Class<T> c) throws Exception {
        return start(c, new Intent(RuntimeEnvironment.getApplication(), c));
    }

    /**
     * Each call removes one intent from the shadow's queue, so two calls check two successive
     * launches. It fails with the expected screen's name when nothing was started.
     */
    private static Intent next(Activity a, Class<?> expected) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void click(View v) throws Exception {
        // Every tap is followed by a settle, so any request it fires and that request's callback
        // are done before the next assertion.
        v.performClick();
        Screens.settle();
    }

    /** The shown TextView whose text is exactly text. */
    private static TextView text(View v, String text) {
        // A view that is not VISIBLE hides its whole subtree, so the search stops there. A match
        // needs the entire text, not a substring.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return (TextView) v;
        }
        // Depth-first in child order, so the first match in layout order wins.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = text(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row that shows text (scrolled into view), or null. */
    private static View row(RecyclerView list, String text) throws Exception {
        // RecyclerView only lays out rows near the visible area. So each position is scrolled to
        // and given time before the layout manager is asked for it; a row still not laid out comes
        // back null and is skipped.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Screens.idle(40);
            View row = list.getLayoutManager().findViewByPosition(i);
            if (row != null && Screens.shows(row, text)) {
                return row;
            }
        }
        return null;
    }

    /** The list row holding a view with the id, from the first or the last such row. */
    private static View rowWith(RecyclerView list, int id, boolean last) throws Exception {
        // Unlike row(), passing last as true visits every position and keeps the latest match. In
        // the confirm list this separates the first shop's footer from the second shop's.
        View found = null;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Screens.idle(40);
            View row = list.getLayoutManager().findViewByPosition(i);
            if (row != null && row.findViewById(id) != null) {
                found = row;
                if (!last) {
                    return row;
                }
            }
        }
        return found;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static Map<String, String> last(String inlet) {
        // Fails when the app never called the inlet. Otherwise it returns the parameters of the
        // newest request.
        List<Map<String, String>> requests = ShopServer.requests(inlet);
        assertFalse("no request to " + inlet, requests.isEmpty());
        return requests.get(requests.size() - 1);
    }

    /** The order data the cart's settle button gets from member_order/order_affirm. */
    private static MemberOrderOrderAffirmGet.Info affirmInfo() throws Exception {
        // The one-element array lets the anonymous callback hand its result out. It stays null if
        // onSuccess never runs.
        final MemberOrderOrderAffirmGet.Info[] box = new MemberOrderOrderAffirmGet.Info[1];
        // Sends member_order/order_affirm the way the cart's settle button does. This gives the
        // confirm screens real server data without driving the cart first.
        new MemberOrderOrderAffirmGet(new AsyCallBack<MemberOrderOrderAffirmGet.Info>() {
            @Override
            public void onSuccess(String toast, int type, MemberOrderOrderAffirmGet.Info info) {
                box[0] = info;
            }
        }).execute();
        // Settling lets the request finish and onSuccess fill the box before it is read.
        Screens.settle();
        return box[0];
    }

    /** ConfirmOrderActivity as buy-now opens it for shop 1, plus the cashier type extras. */
    private static ConfirmOrderActivity confirmOrder(Integer type, String groupId, Integer collagetype) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
                .putExtra("MemberOrderOrderAffirmGet.Info", affirmInfo()).putExtra("shop_id", "1");
        // A null type means a plain buy-now. Type 0 with collagetype 0 leads to the group cashier,
        // and type 1 with collagetype 2 leads to the bargain cashier. collagetype must be non-null
        // whenever type is, or unboxing throws.
        if (type != null) {
            intent.putExtra("type", type.intValue()).putExtra("group_id", groupId).putExtra("collagetype", collagetype.intValue());
        }
        return start(ConfirmOrderActivity.class, intent);
    }

    private static ConfirmMoreShopOrderActivity confirmMore(MemberOrderOrderAffirmGet.Info info) throws Exception {
        // Mirrors what the cart sends for all three cart rows: cart and goods ids as comma lists,
        // and an empty shop_id.
        return start(ConfirmMoreShopOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), ConfirmMoreShopOrderActivity.class)
                .putExtra("MemberOrderOrderAffirmGet.Info", info).putExtra("cart_id", "1,2,3")
                .putExtra("goods_id", "101,103,104").putExtra("shop_id", ""));
    }

    /**
     * Extras for opening a cashier directly, with a minimal Keys JSON and a 500.00 balance. With
     * passType "0", paying by balance goes to the set-password screen; with "1" it shows the
     * keyboard.
     */
    private static Intent cashier(Class<? extends Activity> c, String price, String passType) {
        return new Intent(RuntimeEnvironment.getApplication(), c).putExtra("Keys", "{\"user_id\":\"1\"}")
                .putExtra("price", price).putExtra("balance", "500.00").putExtra("passType", passType).putExtra("goods_id", "101");
    }

    /** Chooses balance on a cashier and taps pay; returns the password keyboard. */
    private static Dialog payByBalance(Activity cashier) throws Exception {
        // Balance must be chosen first because the pay button starts on WeChat. The keyboard is
        // the newest dialog and must already be showing.
        click(cashier.findViewById(R.id.syt_ll_ye));
        click(cashier.findViewById(R.id.syt_bottom_price));
        Dialog keyboard = ShadowDialog.getLatestDialog();
        assertTrue(keyboard.isShowing());
        return keyboard;
    }

    private static void typePassword(Dialog keyboard, String password) throws Exception {
        // Taps the key whose label is exactly each character. A character with no key makes text()
        // return null, and the tap then throws. A single settle after the last key lets the
        // password check and everything after it run.
        for (char c : password.toCharArray()) {
            text(keyboard.getWindow().getDecorView(), String.valueOf(c)).performClick();
        }
        Screens.settle();
    }

    private static NavigationActivity carTab() throws Exception {
        // With uid 1 saved in setUp, this tab shows the cart instead of starting the login screen.
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        click(nav.findViewById(R.id.navigation2));
        return nav;
    }

    // ---- cart ----

    @Test
    public void cartSettlesTheSelectedGoods() throws Exception {
        NavigationActivity nav = carTab();
        assertTrue(Screens.shows(nav.findViewById(R.id.car_recycler_view), "有机红富士苹果 5斤装"));
        click(nav.findViewById(R.id.car_check_all_layout));
        // The cart total covers goods only. The confirm screen later shows 183.60 for the same
        // goods, which is this 169.60 plus the first shop's 14.00 freight.
        assertEquals("¥169.60", ((TextView) nav.findViewById(R.id.car_total)).getText().toString());

        // Outside edit mode this button settles the cart. It sends the checked goods and cart ids
        // in cart order, then opens the multi-shop confirm screen.
        click(nav.findViewById(R.id.car_settle_delete));
        Map<String, String> affirm = last("member_order/order_affirm");
        assertEquals("101,103,104", affirm.get("goods_id"));
        assertEquals("1,2,3", affirm.get("cart_id"));
        Intent confirm = next(nav, ConfirmMoreShopOrderActivity.class);
        assertEquals("1,2,3", confirm.getStringExtra("cart_id"));
        assertEquals("", confirm.getStringExtra("shop_id"));
        assertNotNull(confirm.getSerializableExtra("MemberOrderOrderAffirmGet.Info"));
    }

    @Test
    public void cartChangesACountAndDeletesGoods() throws Exception {
        NavigationActivity nav = carTab();
        RecyclerView list = nav.findViewById(R.id.car_recycler_view);
        // Tapping the count opens the attribute dialog. One tap on plus takes the row from 2 to 3,
        // and confirming sends cart_update for cart row 1.
        click(row(list, "有机红富士苹果 5斤装").findViewById(R.id.car_good_number));
        Dialog attributes = ShadowDialog.getLatestDialog();
        click(attributes.findViewById(R.id.calculate_add));
        click(attributes.findViewById(R.id.good_attribute_confirm));
        assertEquals("3", last("member_shopping_cart/cart_update").get("number"));
        assertEquals("1", last("member_shopping_cart/cart_update").get("cart_id"));
        assertEquals("修改成功", toast());
        assertTrue(Screens.shows(row(list, "有机红富士苹果 5斤装"), "x3"));

        TextView edit = nav.findViewById(R.id.car_edit);
        // Edit mode swaps the labels: edit becomes done, and settle becomes delete.
        click(edit);
        assertEquals("完成", edit.getText().toString());
        assertEquals("删除", ((TextView) nav.findViewById(R.id.car_settle_delete)).getText().toString());
        // Only the honey row is checked, so cart_destroy gets id 2 alone. Success reloads the
        // cart, which is the second cart_list call after the one made when the tab opened, and
        // leaves edit mode.
        click(row(list, "农家土蜂蜜 500g").findViewById(R.id.car_good_check));
        click(nav.findViewById(R.id.car_settle_delete));
        assertEquals("2", last("member_shopping_cart/cart_destroy").get("id"));
        assertEquals("删除成功", toast());
        assertEquals(2, ShopServer.requests("member_shopping_cart/cart_list").size());
        assertEquals("编辑", edit.getText().toString());
    }

    @Test
    public void cartRules() throws Exception {
        NavigationActivity nav = carTab();
        // Settling with nothing checked stops at a toast and sends no order_affirm.
        click(nav.findViewById(R.id.car_settle_delete));
        assertEquals("请选择商品", toast());
        assertTrue(ShopServer.requests("member_order/order_affirm").isEmpty());

        // A failed order_affirm shows the generic network toast, not the server message, and
        // starts nothing.
        ShopServer.answer("member_order/order_affirm", String.format(FAIL, "商品已下架"));
        click(nav.findViewById(R.id.car_check_all_layout));
        click(nav.findViewById(R.id.car_settle_delete));
        assertEquals("请检查网络连接", toast());
        assertNull(shadowOf(nav).getNextStartedActivity());

        // A failed delete shows the server's message and does not reload. So cart_list was called
        // only once, when the tab opened.
        ShopServer.answer("member_shopping_cart/cart_destroy", String.format(FAIL, "删除失败"));
        click(nav.findViewById(R.id.car_edit));
        click(nav.findViewById(R.id.car_check_all_layout));
        click(nav.findViewById(R.id.car_settle_delete));
        assertEquals("删除失败", toast());
        assertEquals(1, ShopServer.requests("member_shopping_cart/cart_list").size());

        // an empty cart shows its notice without the edit button and the bottom bar
        ShopServer.answer("member_shopping_cart/cart_list", "{\"code\":200,\"message\":\"ok\",\"data\":[]}");
        ((CarFragment.CarCallBack) BaseApplication.INSTANCE.getAppCallBack(CarFragment.class)).onRefresh("1");
        // onRefresh above reloads through the callback CarFragment registers with BaseApplication.
        // Settling lets the empty reply take effect.
        Screens.settle();
        assertTrue(Screens.shows(nav.findViewById(R.id.car_recycler_view), "购物车还是空的"));
        assertEquals(View.GONE, nav.findViewById(R.id.car_edit).getVisibility());
        assertEquals(View.GONE, nav.findViewById(R.id.car_bottom_layout).getVisibility());
    }

    // ---- confirm and pay ----

    @Test
    public void cartOrderIsConfirmedAndPaidFromTheBalance() throws Exception {
        ConfirmMoreShopOrderActivity confirm = confirmMore(affirmInfo());
        // The same goods as in the cart: 169.60 of goods plus 14.00 freight for the first shop
        // gives 183.60.
        assertEquals("¥183.60", ((TextView) confirm.findViewById(R.id.confirm_order_total)).getText().toString());
        click(confirm.findViewById(R.id.confirm_order_submit));
        // Submitting fetches the balance and opens the plain cashier. Keys carries the JSON that
        // later goes to generating_order unchanged.
        Intent pay = next(confirm, ShouYinActivity.class);
        assertEquals("183.60", pay.getStringExtra("price"));
        assertEquals("500.00", pay.getStringExtra("balance"));
        assertEquals("101,103,104", pay.getStringExtra("goods_id"));
        JSONObject keys = new JSONObject(pay.getStringExtra("Keys"));
        assertEquals("测试用户", keys.getJSONObject("address").getString("name"));
        // Keys has one entry per shop. The first shop's price of 153.70 leaves out its 14.00
        // freight, so goods of 153.70 plus 15.90 plus 14.00 freight make 183.60.
        assertEquals(2, keys.getJSONArray("shop").length());
        assertEquals("14.00", keys.getJSONArray("shop").getJSONObject(0).getString("freight"));
        assertEquals("153.70", keys.getJSONArray("shop").getJSONObject(0).getString("price"));

        ShouYinActivity cashier = start(ShouYinActivity.class, pay);
        assertTrue(Screens.shows(root(cashier), "183.60"));
        Dialog keyboard = payByBalance(cashier);
        assertEquals("余额支付183.60元", ((TextView) cashier.findViewById(R.id.syt_bottom_price)).getText().toString());
        // One password brings three calls: payment_code with the password, generating_order with
        // Keys exactly as sent, and payment_order with the order number ShopServer returns.
        typePassword(keyboard, "123456");
        assertEquals("123456", last("member/payment_code").get("pay_pass"));
        assertEquals(pay.getStringExtra("Keys"), last("member_order/generating_order").get("Keys"));
        assertEquals("20261217001", last("member_order/payment_order").get("order_number"));
        // A balance payment that succeeds opens my orders on type "1" and finishes the cashier.
        assertEquals("1", next(cashier, MyOrderActivity.class).getStringExtra("type"));
        assertEquals("支付成功", toast());
        assertTrue(cashier.isFinishing());

        // a shop that charges renewal freight adds none for a single piece
        ShopServer.answer("member_order/order_affirm", "{\"code\":200,\"message\":\"ok\",\"data\":{\"shop\":[{\"shop_id\":\"2\",\"title\":\"鲜果小铺\",\"freight\":\"8.00\","
                + "\"renew_price\":\"2.00\",\"freight_type\":2,\"list\":[{\"goods_id\":\"104\",\"title\":\"芒果\",\"thumb_img\":\"\",\"price\":\"29.90\",\"number\":1,\"charges\":\"0\"}]}]}}");
        // Freight type 2 with one piece at 29.90 adds only the 8.00 base freight, so 29.90 + 8.00
        // = 37.90. The 2.00 renew price does not apply.
        ConfirmMoreShopOrderActivity single = confirmMore(affirmInfo());
        assertEquals("¥37.90", ((TextView) single.findViewById(R.id.confirm_order_total)).getText().toString());
    }

    @Test
    public void weChatAndAlipayLeaveTheOrderUnpaid() throws Exception {
        // With passType "1" and no method picked, the pay button starts on WeChat.
        ShouYinActivity cashier = start(ShouYinActivity.class, cashier(ShouYinActivity.class, "29.90", "1"));
        assertEquals("微信支付29.90元", ((TextView) cashier.findViewById(R.id.syt_bottom_price)).getText().toString());
        // WeChat still creates the order through generating_order, then only shows the unavailable
        // toast. The cashier stays open and nothing is started.
        click(cashier.findViewById(R.id.syt_bottom_price));
        assertEquals(1, ShopServer.requests("member_order/generating_order").size());
        assertEquals("微信支付不可用", toast());
        assertNull(shadowOf(cashier).getNextStartedActivity());
        assertFalse(cashier.isFinishing());

        // Alipay differs here: after its toast the cashier opens my orders on type "0" and
        // finishes. Neither method reaches payment_order.
        click(cashier.findViewById(R.id.syt_ll_zfb));
        assertEquals("支付宝支付29.90元", ((TextView) cashier.findViewById(R.id.syt_bottom_price)).getText().toString());
        click(cashier.findViewById(R.id.syt_bottom_price));
        assertEquals("支付宝支付不可用", toast());
        assertEquals("0", next(cashier, MyOrderActivity.class).getStringExtra("type"));
        assertTrue(cashier.isFinishing());
        assertTrue(ShopServer.requests("member_order/payment_order").isEmpty());

        // WeChat is asked for the whole price in fen, for a new order and for one placed before
        ShouYinActivity fresh = start(ShouYinActivity.class, cashier(ShouYinActivity.class, "1.17", "1"));
        click(fresh.findViewById(R.id.syt_bottom_price));
        // 1.17 yuan is logged as 117 fen under the WXPay tag.
        assertTrue(weChatLog().contains("(117 fen)"));
        // Given an order_number, ShouYinActivity4 pays an order that already exists. Its log line
        // puts the order number before the fen amount.
        ShouYinActivity4 placed = start(ShouYinActivity4.class, new Intent(RuntimeEnvironment.getApplication(), ShouYinActivity4.class)
                .putExtra("order_number", "20261217001").putExtra("price", "1.17").putExtra("balance", "500.00").putExtra("passType", "1"));
        click(placed.findViewById(R.id.syt_bottom_price));
        assertTrue(weChatLog().contains("20261217001 (117 fen)"));
    }

    private static String weChatLog() {
        // Newest message logged under the WXPay tag. With no such log, get(-1) throws.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("WXPay");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void checkoutRules() throws Exception {
        // no delivery address: nothing is sent
        ShopServer.answer("member_order/order_affirm", "{\"code\":200,\"message\":\"ok\",\"data\":{\"shop\":[{\"shop_id\":\"2\",\"title\":\"鲜果小铺\",\"freight\":\"0\",\"freight_type\":1,"
                + "\"list\":[{\"goods_id\":\"104\",\"title\":\"芒果\",\"thumb_img\":\"\",\"price\":\"29.90\",\"number\":1,\"charges\":\"0\"}]}]}}");
        ConfirmMoreShopOrderActivity confirm = confirmMore(affirmInfo());
        RecyclerView list = confirm.findViewById(R.id.confirm_order_recycler_view);
        // Without an address the list shows a prompt row. Submitting stops at a toast, before any
        // balance request.
        assertNotNull(row(list, "请选择收货地址"));
        click(confirm.findViewById(R.id.confirm_order_submit));
        assertEquals("请选择收货地址", toast());
        assertTrue(ShopServer.requests("member/my_balance").isEmpty());

        // the balance request fails
        ShopServer.reset();
        // The reset above drops the answer without an address, so the buy-now data now has one and
        // submit reaches my_balance. That call's failure gives the network toast and no cashier.
        ShopServer.answer("member/my_balance", String.format(FAIL, "error"));
        ConfirmOrderActivity single = confirmOrder(null, null, null);
        click(single.findViewById(R.id.confirm_order_submit));
        assertEquals(1, ShopServer.requests("member/my_balance").size());
        assertEquals("请检查网络连接", toast());
        assertNull(shadowOf(single).getNextStartedActivity());
    }

    @Test
    public void cashierBalanceRules() throws Exception {
        // A price of 600.00 is above the 500.00 balance, so the balance row is refused and the
        // method stays on WeChat.
        ShouYinActivity dear = start(ShouYinActivity.class, cashier(ShouYinActivity.class, "600.00", "1"));
        click(dear.findViewById(R.id.syt_ll_ye));
        assertEquals("您的余额不足", toast());
        assertEquals("微信支付600.00元", ((TextView) dear.findViewById(R.id.syt_bottom_price)).getText().toString());

        // passType "0" means no payment password is set. Paying by balance then shows a toast and
        // opens ForgetPswActivity with int type 0.
        ShouYinActivity noPassword = start(ShouYinActivity.class, cashier(ShouYinActivity.class, "10.00", "0"));
        click(noPassword.findViewById(R.id.syt_ll_ye));
        click(noPassword.findViewById(R.id.syt_bottom_price));
        assertEquals("请先设置支付密码", toast());
        assertEquals(0, next(noPassword, ForgetPswActivity.class).getIntExtra("type", -1));

        ShouYinActivity cashier = start(ShouYinActivity.class, cashier(ShouYinActivity.class, "10.00", "1"));
        // A rejected password clears the entered dots and keeps the keyboard open. It stops before
        // generating_order.
        ShopServer.answer("member/payment_code", String.format(FAIL, "支付密码错误"));
        Dialog keyboard = payByBalance(cashier);
        typePassword(keyboard, "111111");
        assertEquals("支付密码错误", toast());
        assertNotNull(text(keyboard.getWindow().getDecorView(), "删除"));
        assertNull(text(keyboard.getWindow().getDecorView(), "●"));
        assertTrue(ShopServer.requests("member_order/generating_order").isEmpty());

        click(keyboard.findViewById(R.id.keyboard_close));
        assertEquals("取消支付", toast());

        // Reset clears the wrong-password answer so the same cashier's password now passes. The
        // failing generating_order then shows its message, and payment_order is never sent.
        ShopServer.reset();
        ShopServer.answer("member_order/generating_order", String.format(FAIL, "库存不足"));
        typePassword(payByBalance(cashier), "123456");
        assertEquals("库存不足", toast());
        assertTrue(ShopServer.requests("member_order/payment_order").isEmpty());
    }

    @Test
    public void groupAndBargainOrdersPayAtTheirCashiers() throws Exception {
        // Group id 7 goes out as goods_id, and Keys marks group_act as start. The balance payment
        // calls group_order and opens CollageActivity2.
        ConfirmOrderActivity group = confirmOrder(0, "7", 0);
        click(group.findViewById(R.id.confirm_order_submit));
        Intent pay3 = next(group, ShouYinActivity3.class);
        assertEquals("7", pay3.getStringExtra("goods_id"));
        assertEquals("start", new JSONObject(pay3.getStringExtra("Keys")).getString("group_act"));
        ShouYinActivity3 cashier3 = start(ShouYinActivity3.class, pay3);
        typePassword(payByBalance(cashier3), "123456");
        assertEquals("20261217001", last("member_order/group_order").get("order_number"));
        next(cashier3, CollageActivity2.class);

        // Bargain id 9 travels as cut_id in Keys. payment_order counts 1 here, so the group
        // payment above did not call it.
        ConfirmOrderActivity cut = confirmOrder(1, "9", 2);
        click(cut.findViewById(R.id.confirm_order_submit));
        Intent pay4 = next(cut, ShouYinActivity4.class);
        assertEquals("9", new JSONObject(pay4.getStringExtra("Keys")).getString("cut_id"));
        ShouYinActivity4 cashier4 = start(ShouYinActivity4.class, pay4);
        typePassword(payByBalance(cashier4), "123456");
        assertEquals(1, ShopServer.requests("member_order/payment_order").size());
        next(cashier4, CutActivity.class);
    }

    // ---- delivery address at checkout ----

    @Test
    public void changingTheAddressWorksTheFreightOutAgain() throws Exception {
        ConfirmOrderActivity confirm = confirmOrder(null, null, null);
        TextView total = confirm.findViewById(R.id.confirm_order_total);
        assertEquals("¥183.60", total.getText().toString());
        RecyclerView list = confirm.findViewById(R.id.confirm_order_recycler_view);
        // Tapping the address row opens the chooser. Picking address 2 finishes the chooser and
        // asks charge_freight for shop 1, which moves the total from 183.60 to 185.60, a 2.00 rise
        // in freight.
        click(row(list, "科技园南区高新南七道 18号"));
        AddressSelectionActivity choose = start(AddressSelectionActivity.class, next(confirm, AddressSelectionActivity.class));
        click(row((RecyclerView) choose.findViewById(R.id.address_selection_recycler_view), "福华路 88号 2栋 1203"));
        assertTrue(choose.isFinishing());
        assertEquals("1", last("shop_goods/charge_freight").get("freight_id"));
        assertEquals("1", last("shop_goods/charge_freight").get("shop_id"));
        assertEquals("¥185.60", total.getText().toString());
        assertNotNull(row(list, "福华路 88号 2栋 1203"));

        // the cart's checkout asks for the order again for the new address
        ConfirmMoreShopOrderActivity more = confirmMore(affirmInfo());
        // On the multi-shop screen, picking address 2 sends order_affirm again with address_id 2
        // and the same cart ids.
        click(row((RecyclerView) more.findViewById(R.id.confirm_order_recycler_view), "科技园南区高新南七道 18号"));
        choose = start(AddressSelectionActivity.class, next(more, AddressSelectionActivity.class));
        click(row((RecyclerView) choose.findViewById(R.id.address_selection_recycler_view), "福华路 88号 2栋 1203"));
        Map<String, String> affirm = last("member_order/order_affirm");
        assertEquals("2", affirm.get("address_id"));
        assertEquals("1,2,3", affirm.get("cart_id"));
    }

    // ---- coupon and red packet ----

    @Test
    public void shopCouponAndRedPacketLowerTheTotal() throws Exception {
        ConfirmOrderActivity confirm = confirmOrder(null, null, null);
        TextView total = confirm.findViewById(R.id.confirm_order_total);
        RecyclerView list = confirm.findViewById(R.id.confirm_order_recycler_view);

        // The first footer with a coupon button belongs to shop 1. Its 10.00 coupon takes 183.60
        // to 173.60, and the footer shows the discount.
        click(rowWith(list, R.id.order_bottom_coupon, false).findViewById(R.id.order_bottom_coupon));
        ShopCouponActivity coupons = start(ShopCouponActivity.class, next(confirm, ShopCouponActivity.class));
        assertEquals("1", last("member_order/coupon_list").get("shop_id"));
        click(row((RecyclerView) coupons.findViewById(R.id.shop_coupon_recycler_view), "自营旗舰店优惠券"));
        assertTrue(coupons.isFinishing());
        assertEquals("¥173.60", total.getText().toString());
        assertTrue(Screens.shows(rowWith(list, R.id.order_bottom_coupon, false), "优惠10.00元"));

        // Red packets are asked for shop 1's goods, 101 and 103. The chosen packet takes 173.60 to
        // 168.60, so it is worth 5.00 and stacks with the coupon.
        click(rowWith(list, R.id.order_bottom_packet, false).findViewById(R.id.order_bottom_packet));
        UsePacketActivity packets = start(UsePacketActivity.class, next(confirm, UsePacketActivity.class));
        assertEquals("101,103", last("member_order/red_packet_list").get("goods_id"));
        click(row((RecyclerView) packets.findViewById(R.id.use_packet_recycler_view), "新人红包"));
        assertTrue(packets.isFinishing());
        assertEquals("¥168.60", total.getText().toString());

        // no red packet for the other shop
        ShopServer.answer("member_order/red_packet_list", "{\"code\":200,\"message\":\"ok\",\"data\":{\"total\":0,\"per_page\":10,\"current_page\":1,\"data\":[]}}");
        // Passing last as true picks the final footer, where the empty packet list is answered.
        click(rowWith(list, R.id.order_bottom_packet, true).findViewById(R.id.order_bottom_packet));
        UsePacketActivity none = start(UsePacketActivity.class, next(confirm, UsePacketActivity.class));
        assertTrue(Screens.shows(root(none), "暂无可用红包"));
    }

    // ---- delivery addresses ----

    @Test
    public void addsAnAddressWithItsArea() throws Exception {
        ManageAddressActivity book = start(ManageAddressActivity.class);
        // The add button opens the form in add mode, with the new-address title.
        click(book.findViewById(R.id.manage_address_add));
        AddAddressLocationActivity form = start(AddAddressLocationActivity.class, next(book, AddAddressLocationActivity.class));
        assertTrue(Screens.shows(root(form), "添加新地址"));
        ((EditText) form.findViewById(R.id.add_edit_address_name)).setText("李四");
        ((EditText) form.findViewById(R.id.add_edit_address_phone)).setText("13900000002");
        ((EditText) form.findViewById(R.id.add_edit_address_address)).setText("深南大道 1号");

        // Area picking chains two screens. The province is chosen by list position 0, then the
        // city and the district are both rows in one CityListActivity. Choosing the district
        // finishes both pickers and writes the joined names to the area field.
        click(form.findViewById(R.id.add_edit_address_setting));
        ProvinceListActivity provinces = start(ProvinceListActivity.class, next(form, ProvinceListActivity.class));
        ListView provinceList = provinces.findViewById(R.id.province_list_list_view);
        provinceList.performItemClick(null, 0, 0);
        CityListActivity cities = start(CityListActivity.class, next(provinces, CityListActivity.class));
        RecyclerView cityList = cities.findViewById(R.id.city_list_recycler_view);
        click(row(cityList, "深圳市"));
        click(row(cityList, "南山区"));
        assertTrue(cities.isFinishing());
        assertTrue(provinces.isFinishing());
        assertEquals("广东省 深圳市 南山区", ((TextView) form.findViewById(R.id.add_edit_address_area)).getText().toString());

        click(form.findViewById(R.id.add_edit_address_default_layout));
        assertTrue(((CheckView) form.findViewById(R.id.add_edit_address_default)).isCheck());
        // onRightClick is the title bar's save action, called directly here with a null view.
        form.onRightClick(null);
        Screens.settle();
        // The create request carries district code 440305 and status 1 for default. Success shows
        // a toast, closes the form and reloads the book, which is the second member_address/index
        // call.
        Map<String, String> create = last("member_address/create");
        assertEquals("李四", create.get("name"));
        assertEquals("440305", create.get("area_id"));
        assertEquals("广东省 深圳市 南山区", create.get("area_info"));
        assertEquals("1", create.get("status"));
        assertEquals("收货地址添加成功", toast());
        assertTrue(form.isFinishing());
        assertEquals(2, ShopServer.requests("member_address/index").size());
    }

    @Test
    public void editsSetsTheDefaultAndDeletesAddresses() throws Exception {
        ManageAddressActivity book = start(ManageAddressActivity.class);
        RecyclerView list = book.findViewById(R.id.manage_address_recycler_view);

        // Setting address 2 as default moves the check mark from the first row to its own row.
        click(row(list, "福华路").findViewById(R.id.manage_address_default));
        assertEquals("2", last("member_address/set_default").get("id"));
        assertEquals("设置默认地址成功", toast());
        assertTrue(((CheckView) row(list, "福华路").findViewById(R.id.manage_address_check_view)).isCheck());
        assertFalse(((CheckView) row(list, "科技园南区").findViewById(R.id.manage_address_check_view)).isCheck());

        click(row(list, "科技园南区").findViewById(R.id.manage_address_edit));
        AddAddressLocationActivity form = start(AddAddressLocationActivity.class, next(book, AddAddressLocationActivity.class));
        // Edit mode fills the form from the tapped row.
        assertTrue(Screens.shows(root(form), "编辑收货地址"));
        EditText name = form.findViewById(R.id.add_edit_address_name);
        assertEquals("测试用户", name.getText().toString());
        name.setText("王五");
        // A failed update keeps the form open and shows the server's message.
        ShopServer.answer("member_address/update", String.format(FAIL, "地址不存在"));
        form.onRightClick(null);
        Screens.settle();
        assertEquals("地址不存在", toast());
        assertFalse(form.isFinishing());
        // With a null answer the next save succeeds, finishing the form. The list then shows the
        // edited name together with the phone.
        ShopServer.answer("member_address/update", null);
        form.onRightClick(null);
        Screens.settle();
        assertEquals("1", last("member_address/update").get("id"));
        assertEquals("440305", last("member_address/update").get("area_id"));
        assertTrue(form.isFinishing());
        assertNotNull(row(list, "王五 13800000001"));

        // Delete asks first. The reload answers with address 1 only, so once confirmed the deleted
        // row is gone.
        click(row(list, "福华路").findViewById(R.id.manage_address_delete));
        Dialog affirm = ShadowDialog.getLatestDialog();
        assertTrue(Screens.shows(affirm.getWindow().getDecorView(), "确认要删除该地址吗?"));
        ShopServer.answer("member_address/index", "{\"code\":200,\"message\":\"ok\",\"data\":[{\"id\":\"1\",\"name\":\"王五\",\"phone\":\"13800000001\","
                + "\"area_id\":\"440305\",\"area_info\":\"广东省 深圳市 南山区\",\"address\":\"科技园南区高新南七道 18号\",\"status\":\"2\"}]}");
        click(affirm.findViewById(R.id.affirm_affirm));
        assertEquals("2", last("member_address/destroy").get("id"));
        assertEquals("删除成功", toast());
        assertEquals(2, ShopServer.requests("member_address/index").size());
        assertNull(row(list, "福华路"));
    }

    @Test
    public void addressFormRules() throws Exception {
        AddAddressLocationActivity form = start(AddAddressLocationActivity.class);
        EditText name = form.findViewById(R.id.add_edit_address_name);
        EditText phone = form.findViewById(R.id.add_edit_address_phone);
        // Save checks the fields in this order, one toast per problem: name, phone, phone format,
        // area, detail. None of these sends create. 12345 fails the phone check, while 13900000002
        // passes.
        form.onRightClick(null);
        assertEquals("请输入收货人姓名", toast());
        name.setText("李四");
        form.onRightClick(null);
        assertEquals("请输入联系号码", toast());
        phone.setText("12345");
        form.onRightClick(null);
        assertEquals("手机号验证失败", toast());
        phone.setText("13900000002");
        form.onRightClick(null);
        assertEquals("请选择区域", toast());
        ((TextView) form.findViewById(R.id.add_edit_address_area)).setText("广东省 深圳市 南山区");
        form.onRightClick(null);
        assertEquals("请输入详细地址", toast());
        assertTrue(ShopServer.requests("member_address/create").isEmpty());
        // The delete button is hidden in add mode.
        assertEquals(View.GONE, form.findViewById(R.id.add_edit_address_delete).getVisibility());

        ShopServer.answer("member_address/create", String.format(FAIL, "地址数量已达上限"));
        ((EditText) form.findViewById(R.id.add_edit_address_address)).setText("深南大道 1号");
        // A refused create keeps the form open and shows the server's message.
        form.onRightClick(null);
        Screens.settle();
        assertEquals("地址数量已达上限", toast());
        assertFalse(form.isFinishing());

        // deleting from the edit form asks first and then removes the row
        ManageAddressActivity book = start(ManageAddressActivity.class);
        RecyclerView list = book.findViewById(R.id.manage_address_recycler_view);
        click(row(list, "福华路").findViewById(R.id.manage_address_edit));
        AddAddressLocationActivity edit = start(AddAddressLocationActivity.class, next(book, AddAddressLocationActivity.class));
        // Delete from the edit form asks, destroys address 2 and finishes the form. After a settle
        // the book no longer lists the row.
        click(edit.findViewById(R.id.add_edit_address_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.affirm_affirm));
        assertEquals("2", last("member_address/destroy").get("id"));
        assertTrue(edit.isFinishing());
        Screens.settle();
        assertNull(row(list, "福华路"));
    }

    // ---- my orders ----

    @Test
    public void ordersAwaitingReceiptShowLogisticsAndAreConfirmed() throws Exception {
        MyOrderActivity orders = start(MyOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("type", "1"));
        // Type "1" goes out as status 1, the orders awaiting receipt.
        assertEquals("1", last("member_order/my_order").get("status"));
        RecyclerView list = orders.findViewById(R.id.my_order_recycler_view);
        assertNotNull(row(list, "待收货"));

        // The logistics button passes int number 3. LogisticsInfoActivity then asks express_view
        // for ShopServer's waybill and carrier code and shows the trace.
        click(text(row(list, "查看物流"), "查看物流"));
        Intent logistics = next(orders, LogisticsInfoActivity.class);
        assertEquals(3, logistics.getIntExtra("number", 0));
        LogisticsInfoActivity trace = start(LogisticsInfoActivity.class, logistics);
        assertEquals("SF1234567890", last("member_order/express_view").get("express_number"));
        assertEquals("shunfeng", last("member_order/express_view").get("express_value"));
        assertTrue(Screens.shows(root(trace), "运单编号：SF1234567890"));
        assertTrue(Screens.shows(root(trace), "承运公司：顺丰速运"));
        assertTrue(Screens.shows(root(trace), "正在派件"));

        click(text(row(list, "申请退款"), "申请退款"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.affirm_affirm));
        assertEquals("20261217001", last("member_order/order_refund").get("order_number"));
        assertEquals("退款申请已提交", toast());

        // Confirming receipt asks first, then calls order_confirm. There are three my_order calls
        // in all: one from opening, then one reload each after the refund and the confirm.
        click(text(row(list, "确认收货"), "确认收货"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.affirm_affirm));
        assertEquals("20261217001", last("member_order/order_confirm").get("order_number"));
        assertEquals("已确认收货", toast());
        assertEquals(3, ShopServer.requests("member_order/my_order").size());
    }

    @Test
    public void unpaidOrdersArePaidAgainOrCancelled() throws Exception {
        // One unpaid order, N9, replaces the default list. The home screen is started first and is
        // checked below to still be running after payment.
        ShopServer.answer("member_order/my_order", "{\"code\":200,\"message\":\"ok\",\"data\":{\"total\":1,\"per_page\":10,\"current_page\":1,\"data\":[{\"order_number\":\"N9\",\"shop_id\":\"1\","
                + "\"title\":\"店9\",\"status\":\"0\",\"freight\":\"0\",\"price\":\"12.50\",\"list\":[{\"goods_id\":\"101\",\"title\":\"g\",\"price\":\"12.50\",\"number\":1}]}]}}");
        NavigationActivity home = start(NavigationActivity.class);
        MyOrderActivity orders = start(MyOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("type", "0"));
        RecyclerView list = orders.findViewById(R.id.my_order_recycler_view);
        assertNotNull(row(list, "待付款"));

        click(text(row(list, "去付款"), "去付款"));
        // Paying an existing order passes its number and price but no Keys.
        Intent pay = next(orders, ShouYinActivity.class);
        assertEquals("N9", pay.getStringExtra("order_number"));
        assertEquals("12.50", pay.getStringExtra("price"));
        assertNull(pay.getStringExtra("Keys"));
        ShouYinActivity cashier = start(ShouYinActivity.class, pay);
        // With an order number the cashier skips generating_order and pays N9 directly. It then
        // finishes, the list reloads with a second my_order call, and neither the list nor home
        // finishes.
        typePassword(payByBalance(cashier), "123456");
        assertEquals("N9", last("member_order/payment_order").get("order_number"));
        assertTrue(ShopServer.requests("member_order/generating_order").isEmpty());
        assertTrue(cashier.isFinishing());
        assertFalse(orders.isFinishing());
        assertFalse(home.isFinishing());
        assertEquals(2, ShopServer.requests("member_order/my_order").size());

        click(text(row(list, "取消订单"), "取消订单"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.affirm_affirm));
        assertEquals("N9", last("member_order/order_cancel").get("order_number"));
        assertEquals("订单已取消", toast());
    }

    @Test
    public void orderRules() throws Exception {
        MyOrderActivity orders = start(MyOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("type", "1"));
        RecyclerView list = orders.findViewById(R.id.my_order_recycler_view);
        // A failed confirm shows the server's message and does not reload the list.
        ShopServer.answer("member_order/order_confirm", String.format(FAIL, "订单状态已变更"));
        click(text(row(list, "确认收货"), "确认收货"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.affirm_affirm));
        assertEquals("订单状态已变更", toast());
        assertEquals(1, ShopServer.requests("member_order/my_order").size());

        ShopServer.answer("member_order/my_order", "{\"code\":200,\"message\":\"ok\",\"data\":{\"total\":0,\"per_page\":10,\"current_page\":1,\"data\":[]}}");
        // Type "6" with an empty page shows the no-orders notice.
        MyOrderActivity none = start(MyOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("type", "6"));
        assertTrue(Screens.shows(root(none), "还没有相关的订单呢"));
    }

    @Test
    public void searchesOrdersByKeyword() throws Exception {
        MyOrderActivity orders = start(MyOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("type", "all"));
        orders.onRightClick(null);
        SearchOrderActivity search = start(SearchOrderActivity.class, next(orders, SearchOrderActivity.class));
        // An empty keyword shows a toast and sends nothing. The one my_order call so far comes
        // from the list opened with type "all".
        search.onRightClick(null);
        assertEquals("请输入搜索关键字", toast());
        assertTrue(ShopServer.requests("member_order/my_order").size() == 1);

        ((EditText) search.findViewById(R.id.title_keyword)).setText("苹果");
        search.onRightClick(null);
        Screens.settle();
        // The keyword goes out as title, and the status carries over from the list's type, all.
        Map<String, String> request = last("member_order/my_order");
        assertEquals("苹果", request.get("title"));
        assertEquals("all", request.get("status"));
        assertNotNull(row((RecyclerView) search.findViewById(R.id.search_order_recycler_view), "有机红富士苹果 5斤装"));

        ShopServer.answer("member_order/my_order", "{\"code\":200,\"message\":\"ok\",\"data\":{\"total\":0,\"per_page\":10,\"current_page\":1,\"data\":[]}}");
        // Searching again with an empty page replaces the results with the no-orders notice.
        search.onRightClick(null);
        Screens.settle();
        assertTrue(Screens.shows(root(search), "还没有相关的订单呢"));
    }

    // ---- my evaluations ----

    @Test
    public void myEvaluationsShowReviewsWithReplies() throws Exception {
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        click(nav.findViewById(R.id.navigation3));
        // My evaluations are opened from the My tab. The request carries user id 1, and the rows
        // show each review with the shop's reply.
        click(nav.findViewById(R.id.my_evaluation));
        EvalutionActivity mine = start(EvalutionActivity.class, next(nav, EvalutionActivity.class));
        assertEquals("1", last("shop_goods_evaluate/my_comment").get("user_id"));
        assertTrue(Screens.shows(root(mine), "芒果香甜多汁"));
        assertTrue(Screens.shows(root(mine), "感谢亲的好评"));

        ShopServer.answer("shop_goods_evaluate/my_comment", "{\"code\":200,\"message\":\"ok\",\"data\":{\"total\":0,\"per_page\":10,\"current_page\":1,\"data\":[]}}");
        // A fresh EvalutionActivity with an empty page shows its no-comments notice.
        assertTrue(Screens.shows(root(start(EvalutionActivity.class)), "暂时还没有评论"));
    }
}
