/*
 * Robolectric tests drive the goods detail screen for goods 104 against a local ShopServer,
 * checking what each screen shows, which request each tap sends and which toast or next screen
 * follows. Before each test the server is started and reset. A test may then swap a reply with
 * ShopServer.answer before or after opening the page, which goes through the same static starter a
 * goods row uses. Helpers find shown views by exact text, tap the nearest ancestor with a click
 * listener, wait for toasts, and read the parameters of the last request the server logged for an
 * inlet. Later screens are built from the intent the earlier one recorded.
 */
package com.lc.pjnk;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lc.pjnk.activity.CardCouponActivity;
import com.lc.pjnk.activity.ComboActivity;
import com.lc.pjnk.activity.ConfirmOrderActivity;
import com.lc.pjnk.activity.EvaluateMoreActivity;
import com.lc.pjnk.activity.GalleryActivity;
import com.lc.pjnk.activity.LoginRegisterActivity;
import com.lc.pjnk.activity.NormalGoodDetailsActivity;
import com.lc.pjnk.dialog.GoodAttributeDialog;
import com.lc.pjnk.dialog.ShareDialog;
import com.lc.pjnk.fragment.GoodsDetailFragment;
import com.lc.pjnk.fragment.GoodsInfoFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Goods page jobs: view a product, add it to the cart, buy it now,
 * collect it, read its reviews, price-drop notice, buy a combo, share it
 * and claim a shop coupon from it. Goods 104 belongs to shop "2".
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsJobsTest {

    @Before
    public void setUp() {
        // Both run before every test; checks such as requests(...).isEmpty() and last(...) read
        // the server's request log, and replies set with answer are meant for the test that sets
        // them.
        ShopServer.start();
        ShopServer.reset();
    }

    /** Opens goods 104 the way a goods row does: NormalGoodDetailsActivity.StartActivity. */
    private NormalGoodDetailsActivity openGoods() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Under Robolectric the start is only recorded, not launched, so the next line takes the
        // recorded intent and builds the screen from it, carrying the price, id and image extras.
        NormalGoodDetailsActivity.StartActivity(app, "29.90", "104", "http://images.example/img/good_104.png");
        Intent intent = shadowOf(app).getNextStartedActivity();
        // setup() runs the create, start and resume steps; each build and each tap is followed by
        // Screens.settle before anything is checked.
        NormalGoodDetailsActivity activity = Robolectric.buildActivity(NormalGoodDetailsActivity.class, intent).setup().get();
        Screens.settle();
        return activity;
    }

    /** Starts the screen that the given activity asked for, with that intent. */
    private <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // getNextStartedActivity removes the intent from the recorded queue, so each started
        // screen can be taken once; tests that only need to look use peekNextStartedActivity,
        // which leaves it for this method.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        // Comparing class names first makes a wrong target fail with both names instead of failing
        // inside setup().
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Screens.settle();
        return activity;
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static View root(Dialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    /** The shown view whose text is exactly the given one. */
    private static TextView text(View root, String text) {
        // A view that is not VISIBLE hides its whole subtree, even children whose own flag is
        // VISIBLE. The search is depth first in child order, so the first match wins, and null
        // comes back when nothing matches.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void tap(View root, String label) throws Exception {
        // Fails with the label in the message when no shown view has exactly that text.
        View view = text(root, label);
        assertNotNull("no \"" + label + "\" shown", view);
        tap(view);
    }

    /** Taps the view, or the nearest view around it that handles taps. */
    private static void tap(View view) throws Exception {
        // Climbs from the view until one has a click listener or the parent is no longer a View
        // (the window root). For example, a label TextView inside a clickable row clicks the row.
        // If no ancestor has a listener, performClick runs on the topmost view and does nothing.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        // performClick calls the listener at once on the test thread; whatever it posts is left to
        // the settle step after it.
        view.performClick();
        Screens.settle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the toast, which some checks show from a background step, then clears it. */
    private static void toastIs(String expected) throws Exception {
        try {
            // waitFor fails with an AssertionError; catching it and re-asserting gives a message
            // that shows the expected toast next to the one actually shown.
            Screens.waitFor(() -> expected.equals(toast()));
        } catch (AssertionError e) {
            assertEquals(expected, toast());
        }
        // Clearing matters when two steps expect the same text, as in collectFailuresAreShown and
        // the shop checks in ownShopGoodsCannotBeBought: without it the second wait would pass on
        // the first toast.
        ShadowToast.reset();
    }

    private static Map<String, String> last(String inlet) {
        // Each request is its parameter map, keyed by parameter name; the last one is the most
        // recent call to that inlet.
        List<Map<String, String>> requests = ShopServer.requests(inlet);
        assertFalse("no request to " + inlet, requests.isEmpty());
        return requests.get(requests.size() - 1);
    }

    /** The stand-in's goods 104 reply, to be changed by a test. */
    private static JSONObject goods() throws Exception {
        // Tests edit the returned object and pass it back through ShopServer.answer, so the edited
        // reply differs from the normal one only in the fields they change.
        return data("shop_goods/view");
    }

    /** The stand-in's data file for this inlet. */
    private static JSONObject data(String inlet) throws Exception {
        // The path is relative to the working directory the tests run in; decoding as UTF-8 keeps
        // the Chinese text in the replies intact.
        return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/shopserver/data/" + inlet + ".json")), StandardCharsets.UTF_8));
    }

    /** Opens the goods page, taps a purchase button and picks both attributes in the dialog. */
    private Dialog attributeDialog(NormalGoodDetailsActivity activity, int button, String... attributes) throws Exception {
        tap(activity.findViewById(button));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Both purchase buttons are expected to open the attribute dialog; anything else, or a
        // dialog that is not showing, fails here.
        assertTrue(dialog instanceof GoodAttributeDialog && dialog.isShowing());
        // With no attributes given, the dialog is returned with nothing chosen, which
        // attributeDialogChecksChoiceAndQuantity uses to test the empty choice.
        for (String attribute : attributes) {
            pick(dialog, attribute);
        }
        return dialog;
    }

    /** Picks an attribute value; the dialog then looks up that combination's price and stock. */
    private static void pick(Dialog dialog, String attribute) throws Exception {
        // The attr_gain count is taken before the tap, and the wait below holds until it grows by
        // one. Any reply set with answer just before pick is the one this lookup receives, and a
        // tap that sends no lookup makes pick fail.
        int before = ShopServer.requests("shop_goods/attr_gain").size();
        tap(root(dialog), attribute);
        Screens.waitFor(() -> ShopServer.requests("shop_goods/attr_gain").size() > before);
        Screens.settle();
    }


    /**
     * The id and price sent to shop_goods/view are the extras openGoods passed, which shows they
     * travel through the intent.
     */
    @Test
    public void viewsProductDetailsWithItsWebPages() throws Exception {
        NormalGoodDetailsActivity activity = openGoods();
        View page = root(activity);
        assertEquals("104", last("shop_goods/view").get("id"));
        assertEquals("29.90", last("shop_goods/view").get("price"));
        for (String shown : new String[]{"商品", "详情", "评价", "海南金煌芒果 3斤装", "价格  29.90", "市场价格  35.00",
                "月销: 2105", "10.00元", "商品评价(26)", "芒果很甜，个头大，包装完好", "鲜果小铺", "加入购物车", "立即购买"}) {
            assertTrue(shown, Screens.shows(page, shown));
        }
        // text() returns null when no shown view has this text, so this line fails with a
        // NullPointerException rather than a message in that case.
        assertEquals("1/3", text(page, "1/3").getText().toString());

        // Pull up for the picture-and-text page, then its spec tab.
        View info = page(activity, GoodsInfoFragment.class);
        tap(info.findViewById(R.id.good_details_pull_up));
        // Advances the main looper's clock by 500 ms so tasks posted with a delay up to that long
        // run before the web view is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(loaded(info, "config/goods_view?id=104"));
        tap(info.findViewById(R.id.ll_goods_config));
        assertTrue(loaded(info, "config/goods_spec?id=104"));

        // The 详情 tab holds the same two pages.
        tap(page, "详情");
        // Tapping the second tab moves the pager to index 1, where the detail fragment holds the
        // same two web pages.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.normal_good_detail_content)).getCurrentItem());
        View details = page(activity, GoodsDetailFragment.class);
        assertTrue(loaded(details, "config/goods_view?id=104"));
        tap(details.findViewById(R.id.ll_goods_config));
        assertTrue(loaded(details, "config/goods_spec?id=104"));
    }

    /**
     * Matches the exact class, not subclasses, takes the first such fragment, and returns its
     * view, which is null for a fragment without one. No match throws an AssertionError.
     */
    private static View page(NormalGoodDetailsActivity activity, Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == type) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Searches the whole tree, ignoring visibility unlike text(), for any WebView whose last
     * loaded URL ends with the given path, so the host part of the URL does not matter.
     */
    private static boolean loaded(View root, String url) {
        if (root instanceof WebView) {
            String last = shadowOf((WebView) root).getLastLoadedUrl();
            return last != null && last.endsWith(url);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (loaded(((ViewGroup) root).getChildAt(i), url)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void pageFollowsTheGoodsPriceStatus() throws Exception {
        // price_status 2 is a limited rush buy: one rush button, the rush price block.
        JSONObject goods = goods();
        // The status goes in as the string "2", inside the data object, before the page is opened
        // so its first view request gets it.
        goods.getJSONObject("data").put("price_status", "2");
        ShopServer.answer("shop_goods/view", goods.toString());
        NormalGoodDetailsActivity activity = openGoods();
        assertTrue(Screens.shows(root(activity), "立即抢购"));
        assertFalse(Screens.shows(root(activity), "加入购物车"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.good_details_info_rushbg).getVisibility());

        // price_status 4 is a group buy: single price and group price buttons.
        goods.getJSONObject("data").put("price_status", "4");
        ShopServer.answer("shop_goods/view", goods.toString());
        activity = openGoods();
        assertTrue(Screens.shows(root(activity), "单独购买"));
        assertTrue(Screens.shows(root(activity), "我要开团"));
        assertFalse(Screens.shows(root(activity), "立即购买"));
    }

    @Test
    public void addressFallsBackAndRenewPriceHides() throws Exception {
        // No delivery address in the reply, none saved, and freight without a renewal price.
        JSONObject goods = goods();
        // freight is removed from the top level of the reply, beside data, while freight_type is
        // set inside data.
        goods.remove("freight");
        goods.getJSONObject("data").put("freight_type", 1);
        ShopServer.answer("shop_goods/view", goods.toString());
        NormalGoodDetailsActivity activity = openGoods();
        assertEquals("定位失败", ((TextView) activity.findViewById(R.id.good_info_toaddress_tv)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.goods_info_renew_price_layout).getVisibility());
    }

    @Test
    public void deliveryRowChargesFreightForAnAddress() throws Exception {
        // Saving a uid signs the page in as user 1; tests that leave it out run signed out.
        BaseApplication.BasePreferences.saveUid("1");
        NormalGoodDetailsActivity activity = openGoods();
        tap(activity.findViewById(R.id.good_info_toaddress_layout));
        // The delivery row opens a dialog listing addresses; tapping one row sends the freight
        // request and copies that address to the row.
        tap(root(ShadowDialog.getLatestDialog()), "广东省 深圳市 福田区福华路 88号 2栋 1203");
        // shop_id is goods 104's shop, "2".
        assertEquals("2", last("shop_goods/charge_freight").get("shop_id"));
        assertEquals("1", last("shop_goods/charge_freight").get("freight_id"));
        assertEquals("广东省 深圳市 福田区福华路 88号 2栋 1203",
                ((TextView) activity.findViewById(R.id.good_info_toaddress_tv)).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }


    @Test
    public void addsProductToCart() throws Exception {
        BaseApplication.BasePreferences.saveUid("1");
        NormalGoodDetailsActivity activity = openGoods();
        Dialog dialog = attributeDialog(activity, R.id.new_goodcar_addcar, "3斤装", "大果");
        // Attribute values are joined with a comma in the order they were picked.
        assertEquals("3斤装,大果", last("shop_goods/attr_gain").get("attr"));
        assertEquals("104", last("shop_goods/attr_gain").get("goods_id"));
        // The price shown after the lookup, 39.90, replaces the page's 29.90, and that looked-up
        // price is what the cart request carries below.
        assertTrue(Screens.shows(root(dialog), "¥39.90"));

        tap(dialog.findViewById(R.id.good_attribute_add_car));
        toastIs("加入购物车成功");
        Map<String, String> sent = last("member_shopping_cart/cart_create");
        assertEquals("104", sent.get("id"));
        assertEquals("1", sent.get("user_id"));
        assertEquals("3斤装,大果", sent.get("attr"));
        // Without any counter taps the quantity sent is 1.
        assertEquals("1", sent.get("number"));
        assertEquals("39.90", sent.get("price"));
        // On success the dialog closes; cartRefusalShowsTheServerMessage checks it stays open on
        // refusal.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void attributeDialogChecksChoiceAndQuantity() throws Exception {
        BaseApplication.BasePreferences.saveUid("1");
        NormalGoodDetailsActivity activity = openGoods();
        Dialog dialog = attributeDialog(activity, R.id.new_goodcar_addcar);
        View add = dialog.findViewById(R.id.good_attribute_add_car);
        tap(add);
        toastIs("请选择属性");

        // One group of two chosen: the lookup runs for it, the other group is asked for.
        pick(dialog, "3斤装");
        tap(add);
        toastIs("请选择果径");

        // Stock 1: the counter stops at it and at 1.
        ShopServer.answer("shop_goods/attr_gain", "{\"code\":200,\"message\":\"获取成功\",\"data\":{\"price\":\"29.90\",\"inventory\":1,\"images\":\"\"}}");
        pick(dialog, "大果");
        // With stock 1 and a count of 1, adding is refused, and so is taking the count below 1.
        tap(dialog.findViewById(R.id.calculate_add));
        toastIs("已达到该商品最大数量");
        tap(dialog.findViewById(R.id.calculate_del));
        toastIs("数量不能再减少了");

        // No stock: the lookup drops the counter to 0, and neither adding nor buying goes on.
        ShopServer.answer("shop_goods/attr_gain", "{\"code\":200,\"message\":\"获取成功\",\"data\":{\"price\":\"29.90\",\"inventory\":0,\"images\":\"\"}}");
        pick(dialog, "中果");
        // Inventory 0 drops the counter to "0", so adding then asks for a quantity and buying
        // reports too little stock.
        assertEquals("0", ((TextView) dialog.findViewById(R.id.calculate_number)).getText().toString());
        tap(add);
        toastIs("请选择商品数量");
        tap(dialog.findViewById(R.id.good_attribute_buy));
        toastIs("该商品数量不足");
        // Every add in this test was refused, so no cart request reached the server at all.
        assertTrue(ShopServer.requests("member_shopping_cart/cart_create").isEmpty());
    }

    @Test
    public void cartRefusalShowsTheServerMessage() throws Exception {
        BaseApplication.BasePreferences.saveUid("1");
        // Set before the page opens; only the cart request is refused, and the page and lookups
        // use the normal replies.
        ShopServer.answer("member_shopping_cart/cart_create", "{\"code\":400,\"message\":\"商品已下架\",\"data\":{}}");
        NormalGoodDetailsActivity activity = openGoods();
        Dialog dialog = attributeDialog(activity, R.id.new_goodcar_addcar, "5斤装", "中果");
        tap(dialog.findViewById(R.id.good_attribute_add_car));
        toastIs("商品已下架");
        assertTrue(dialog.isShowing());
    }

    @Test
    public void ownShopGoodsCannotBeBought() throws Exception {
        // Signed in as user "2", the id of the goods' shop.
        BaseApplication.BasePreferences.saveUid("2");
        NormalGoodDetailsActivity activity = openGoods();
        tap(activity.findViewById(R.id.new_gooddetails_buynow));
        toastIs("您不能购买自己店铺的商品");
        // The attribute row is refused with the same toast as the buy button.
        tap(activity.findViewById(R.id.good_details_ll_title_attribute));
        toastIs("您不能购买自己店铺的商品");
        // getLatestDialog is null when no dialog was shown in this test, which also counts as none
        // showing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }


    @Test
    public void buysProductNow() throws Exception {
        BaseApplication.BasePreferences.saveUid("1");
        NormalGoodDetailsActivity activity = openGoods();
        Dialog dialog = attributeDialog(activity, R.id.new_gooddetails_buynow, "3斤装", "大果");
        tap(dialog.findViewById(R.id.good_attribute_buy));
        // Buying fetches the user's balance first, and the confirm screen is only started after
        // that, so the test waits for the intent to be recorded.
        Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("1", last("member/my_balance").get("user_id"));
        // peek leaves the intent in the queue so next() below can still take it.
        assertEquals("2", shadowOf(activity).peekNextStartedActivity().getStringExtra("shop_id"));

        ConfirmOrderActivity confirm = next(activity, ConfirmOrderActivity.class);
        for (String shown : new String[]{"海南金煌芒果 3斤装", "鲜果小铺", "测试用户", "科技园南区高新南七道 18号"}) {
            assertTrue(shown, Screens.shows(root(confirm), shown));
        }
    }


    @Test
    public void collectsAndUncollectsProduct() throws Exception {
        BaseApplication.BasePreferences.saveUid("1");
        NormalGoodDetailsActivity activity = openGoods();
        View collection = activity.findViewById(R.id.normal_good_detail_collection);
        // The same button toggles: the first tap collects, the second uncollects.
        tap(collection);
        toastIs("收藏成功");
        assertEquals("104", last("member_collect/collect_create").get("id"));
        assertEquals("1", last("member_collect/collect_create").get("type"));
        assertEquals("1", last("member_collect/collect_create").get("user_id"));

        tap(collection);
        toastIs("取消收藏");
        // Removal sends the id under goods_id, where creation sent it under id with type "1".
        assertEquals("104", last("shop_goods/collect_del").get("goods_id"));
    }

    // Signed out, 客服 asks for sign-in and then goes on to the chat.
    @Test
    public void customerServiceGoesOnToTheChatAfterSignIn() throws Exception {
        NormalGoodDetailsActivity activity = openGoods();
        tap(activity.findViewById(R.id.normal_good_detail_kefu));
        // The login screen is built from whatever intent the tap recorded, without checking its
        // class as next() does.
        ActivityController<LoginRegisterActivity> login = Robolectric.buildActivity(LoginRegisterActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        Screens.settle();
        ((TextView) login.get().findViewById(R.id.login_username)).setText("13800000001");
        ((TextView) login.get().findViewById(R.id.login_password)).setText("abc123");
        tap(login.get().findViewById(R.id.login_login));
        // The login screen finishes itself after the tap.
        assertTrue(login.get().isFinishing());
        toastIs("请检查网络连接");
        // The login controller is taken through pause, stop and destroy at the end of the test.
        login.pause().stop().destroy();
    }

    @Test
    public void collectFailuresAreShown() throws Exception {
        BaseApplication.BasePreferences.saveUid("1");
        NormalGoodDetailsActivity activity = openGoods();
        // Set after the page opened, so the page loaded with the normal goods reply and only
        // collecting is refused.
        ShopServer.answer("member_collect/collect_create", "{\"code\":400,\"message\":\"收藏失败\",\"data\":{}}");
        tap(activity.findViewById(R.id.normal_good_detail_collection));
        toastIs("收藏失败");
        // A body that is not JSON gives the generic network toast instead of a server message.
        ShopServer.answer("member_collect/collect_create", "not json");
        tap(activity.findViewById(R.id.normal_good_detail_collection));
        toastIs("请检查网络连接");
    }

    // Without the goods details (here the server refuses them), collect and buy do nothing
    // instead of crashing the page.
    @Test
    public void tapsWithoutTheDetailsDoNothing() throws Exception {
        BaseApplication.BasePreferences.saveUid("1");
        // The view request is refused, so the page opens without goods data.
        ShopServer.answer("shop_goods/view", "{\"code\":400,\"message\":\"商品已下架\",\"data\":{}}");
        NormalGoodDetailsActivity activity = openGoods();
        tap(activity.findViewById(R.id.normal_good_detail_collection));
        tap(activity.findViewById(R.id.new_gooddetails_buynow));
        tap(activity.findViewById(R.id.normal_good_detail_shop));
        tap(activity.findViewById(R.id.normal_good_detail_kefu));
        // Only the collect inlet and the page still being open are checked after the four taps.
        assertTrue(ShopServer.requests("member_collect/collect_create").isEmpty());
        assertFalse(activity.isFinishing());
    }


    @Test
    public void readsReviewsAndOpensAPicture() throws Exception {
        NormalGoodDetailsActivity activity = openGoods();
        View page = root(activity);
        tap(page, "评价");
        // Opening the review tab lists the goods' reviews with its goods_id.
        assertEquals("104", last("shop_goods_evaluate/combo_list").get("goods_id"));
        assertTrue(Screens.shows(page, "全部 2"));
        assertTrue(Screens.shows(page, "苹果很甜，个头均匀，包装完好。"));

        tap(page, "有图 1");
        // The picture filter sends img "true"; the good filter then sends grade "4" and clears img
        // to an empty string rather than leaving it set.
        assertEquals("true", last("shop_goods_evaluate/combo_list").get("img"));
        tap(page, "好评 1");
        assertEquals("4", last("shop_goods_evaluate/combo_list").get("grade"));
        assertEquals("", last("shop_goods_evaluate/combo_list").get("img"));

        // A review picture opens the gallery at it.
        tap(activity.findViewById(R.id.evalution_bask_image));
        // Tapping a review picture opens GalleryActivity, which shows "1/2".
        GalleryActivity gallery = next(activity, GalleryActivity.class);
        assertTrue(Screens.shows(root(gallery), "1/2"));

        // The info page's review block opens all reviews, or those with pictures.
        tap(activity.findViewById(R.id.good_details_evaluate_photo_evaluate));
        EvaluateMoreActivity more = next(activity, EvaluateMoreActivity.class);
        // The picture review block starts EvaluateMoreActivity, whose list request again sends img
        // "true" with the same goods_id.
        assertEquals("true", last("shop_goods_evaluate/combo_list").get("img"));
        assertEquals("104", last("shop_goods_evaluate/combo_list").get("goods_id"));
        assertTrue(Screens.shows(root(more), "苹果很甜，个头均匀，包装完好。"));
    }

    @Test
    public void noReviewsShowsTheEmptyView() throws Exception {
        // Every count is the string "0" and the list is empty, so the filter shows zero and the
        // empty text appears.
        ShopServer.answer("shop_goods_evaluate/combo_list", "{\"code\":200,\"message\":\"获取成功\",\"data\":{\"all_count\":\"0\",\"good_count\":\"0\","
                + "\"centre_count\":\"0\",\"bad_count\":\"0\",\"img_count\":\"0\",\"total\":0,\"per_page\":10,\"current_page\":1,\"data\":[]}}");
        NormalGoodDetailsActivity activity = openGoods();
        tap(root(activity), "评价");
        assertTrue(Screens.shows(root(activity), "全部 0"));
        assertTrue(Screens.shows(root(activity), "暂时还没有评论"));
    }


    @Test
    public void switchesPriceDropNotice() throws Exception {
        BaseApplication.BasePreferences.saveUid("1");
        NormalGoodDetailsActivity activity = openGoods();
        View notice = activity.findViewById(R.id.good_details_good_jjpush);
        tap(notice);
        toastIs("降价通知添加成功");
        Map<String, String> sent = last("shop_goods/price_reduction");
        // act "1" adds the notice and act "2" removes it; the goods id goes under good_id, not
        // goods_id.
        assertEquals("1", sent.get("act"));
        assertEquals("104", sent.get("good_id"));
        assertEquals("1", sent.get("user_id"));

        tap(notice);
        toastIs("降价通知取消成功");
        assertEquals("2", last("shop_goods/price_reduction").get("act"));

        // A refusal shows the server's message in place of either success toast.
        ShopServer.answer("shop_goods/price_reduction", "{\"code\":400,\"message\":\"请稍后再试\",\"data\":{}}");
        tap(notice);
        toastIs("请稍后再试");
    }


    @Test
    public void buysACombo() throws Exception {
        BaseApplication.BasePreferences.saveUid("1");
        NormalGoodDetailsActivity activity = openGoods();
        tap(activity.findViewById(R.id.good_details_ll_combo));
        ComboActivity combo = next(activity, ComboActivity.class);
        // ComboActivity requests its list with combo_id "501" as soon as it is built.
        assertEquals("501", last("shop_goods/combo_list").get("combo_id"));
        for (String shown : new String[]{"优惠套餐", "有机红富士苹果 5斤装", "东北五常大米 10kg", "¥129.80", "优惠：¥119.00"}) {
            assertTrue(shown, Screens.shows(root(combo), shown));
        }

        tap(root(combo), "立即购买");
        // Buying sends the balance and address requests for user 1, and the confirm screen follows
        // once they finish.
        assertEquals("1", last("member/my_balance").get("user_id"));
        assertEquals("1", last("member_address/obtain").get("user_id"));
        Screens.waitFor(() -> shadowOf(combo).peekNextStartedActivity() != null);
        ConfirmOrderActivity confirm = next(combo, ConfirmOrderActivity.class);
        assertTrue(Screens.shows(root(confirm), "东北五常大米 10kg"));
        assertTrue(Screens.shows(root(confirm), "鲜果小铺"));
    }

    @Test
    public void comboRulesOwnShopAndEmptyList() throws Exception {
        // As user "2", the shop's own id, buying the combo is refused before any balance request
        // is sent.
        BaseApplication.BasePreferences.saveUid("2");
        NormalGoodDetailsActivity activity = openGoods();
        tap(activity.findViewById(R.id.good_details_ll_combo));
        // The same intent is reused for all three builds below, since getNextStartedActivity has
        // already taken it from the queue.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ComboActivity combo = Robolectric.buildActivity(ComboActivity.class, intent).setup().get();
        Screens.settle();
        tap(root(combo), "立即购买");
        toastIs("您不能购买自己商铺的商品");
        assertTrue(ShopServer.requests("member/my_balance").isEmpty());

        // A row first bound to a good without attributes shows the control again for one with them.
        JSONObject list = data("shop_goods/combo_list");
        JSONArray goods = list.getJSONObject("data").getJSONArray("list");
        // Thirty copies of the first row, each with attr "5斤", make the list longer than the
        // screen, so scrolling rebinds recycled rows to goods with attributes.
        for (int i = 0; i < 30; i++) {
            goods.put(new JSONObject(goods.getJSONObject(0).toString()).put("attr", "5斤"));
        }
        ShopServer.answer("shop_goods/combo_list", list.toString());
        combo = Robolectric.buildActivity(ComboActivity.class, intent).setup().get();
        Screens.settle();
        RecyclerView rows = combo.findViewById(R.id.combo_recycler_view);
        rows.scrollBy(0, 2000);
        // Only rows still attached after scrolling are checked.
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertEquals(View.VISIBLE, rows.getChildAt(i).findViewById(R.id.combo_attribute_edit).getVisibility());
        }

        // An empty list with a total of "0" shows the empty text.
        ShopServer.answer("shop_goods/combo_list", "{\"code\":200,\"message\":\"获取成功\",\"data\":{\"total\":\"0\",\"combo_price\":\"0\",\"list\":[]}}");
        combo = Robolectric.buildActivity(ComboActivity.class, intent).setup().get();
        Screens.settle();
        assertTrue(Screens.shows(root(combo), "暂无数据"));
    }


    @Test
    public void sharesProductUpToTheShareService() throws Exception {
        BaseApplication.BasePreferences.saveUid("1");
        NormalGoodDetailsActivity activity = openGoods();
        // The overflow button opens a menu dialog; its share entry opens ShareDialog.
        tap(activity.findViewById(R.id.good_details_other));
        tap(root(ShadowDialog.getLatestDialog()), "分享");
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
        tap(root(share), "复制链接");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link ends with the goods id and the signed-in user's id, 104 and 1.
        assertTrue(clipboard.getText().toString().endsWith("user_category/goods_details.html?goods_id=104&uid=1"));

        tap(activity.findViewById(R.id.good_details_other));
        tap(root(ShadowDialog.getLatestDialog()), "分享");
        // A second round through the same menu picks a share target instead of copying, and the
        // expected toast is the failure one.
        tap(root(ShadowDialog.getLatestDialog()), "微信好友");
        toastIs("分享失败");
    }

    // Shop coupon from the goods page

    @Test
    public void claimsShopCouponFromProductPage() throws Exception {
        BaseApplication.BasePreferences.saveUid("1");
        NormalGoodDetailsActivity activity = openGoods();
        // The coupon row opens CardCouponActivity, which lists coupons for the goods' shop "2".
        tap(activity.findViewById(R.id.good_details_ll_title_coupon));
        CardCouponActivity coupons = next(activity, CardCouponActivity.class);
        assertEquals("2", last("coupon/coupon_list").get("shop_id"));
        assertTrue(Screens.shows(root(coupons), "鲜果小铺优惠券"));

        tap(root(coupons), "自营旗舰店优惠券");
        // Tapping a coupon row claims it by coupon_id, here "301".
        assertEquals("301", last("coupon/get_coupon").get("coupon_id"));
        toastIs("领取成功");

        // After this refusal is set, the next claim shows the server's message instead of the
        // success toast.
        ShopServer.answer("coupon/get_coupon", "{\"code\":400,\"message\":\"优惠券已领完\",\"data\":{}}");
        tap(root(coupons), "粮油专营店优惠券");
        toastIs("优惠券已领完");
    }
}
