/*
 * Robolectric tests that start the app's browsing activities, drive them by clicks, scrolls and
 * direct listener calls, and check three things: which activity each action starts and with what
 * extras, which parameters reached ShopServer for each inlet, and what text or toasts the screens
 * show. setUp runs before every test, so each test sees only its own request log and replies. A
 * test that needs a different reply builds it from a JSON file under stubs/shopserver/data or from
 * the constants below, and passes it to ShopServer.answer before the screen starts or before the
 * action that sends the request. It then reads the recorded parameters back with last. The private
 * helpers find views by exact text, scroll lists until a row is attached, and pop started intents.
 */
package com.lc.pjnk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lc.pjnk.activity.BrandsActivity;
import com.lc.pjnk.activity.BrandsListActivity;
import com.lc.pjnk.activity.FindShopActivity;
import com.lc.pjnk.activity.GoodListActivity;
import com.lc.pjnk.activity.HotActivity;
import com.lc.pjnk.activity.HotSaleActivity;
import com.lc.pjnk.activity.HotSaleClassilyActivity;
import com.lc.pjnk.activity.HotTypeActivity;
import com.lc.pjnk.activity.LoginRegisterActivity;
import com.lc.pjnk.activity.NavigationActivity;
import com.lc.pjnk.activity.NormalGoodDetailsActivity;
import com.lc.pjnk.activity.PromotionActivity;
import com.lc.pjnk.activity.PromotionDetailsActivity;
import com.lc.pjnk.activity.SalePriceActivity;
import com.lc.pjnk.activity.SalesActivityDong;
import com.lc.pjnk.activity.ScanQRCodeActivity;
import com.lc.pjnk.activity.SearchActivity;
import com.lc.pjnk.activity.SearchShopActivity;
import com.lc.pjnk.activity.ShopDetailsActivity;
import com.lc.pjnk.activity.WebActivity;
import com.lc.pjnk.activity.WebActivity3;
import com.lc.pjnk.adapter.HotSaleAdapter;
import com.lc.pjnk.adapter.PromotionAdapter;
import com.zcx.helper.permission.PermissionsActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page and the browsing screens it opens, against the shop stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BrowseJobsTest {

    /**
     * A code 200 page whose total is 0 and whose data array is empty; tests pass it to
     * ShopServer.answer to drive a screen into its empty state.
     */
    private static final String EMPTY_PAGE = "{\"code\":200,\"message\":\"\",\"data\":{\"total\":0,\"per_page\":10,\"current_page\":1,\"data\":[]}}";
    /**
     * A code 400 reply; browsingListsShowTheServersMessageWhenItRefuses compares the toast with
     * this message literally, so the two must change together.
     */
    private static final String FAILED = "{\"code\":400,\"message\":\"服务器繁忙\"}";

    @Before
    public void setUp() {
        // Because reset runs before every test, counts such as the single index/index request in
        // the first home test cover only that test, and replies set with answer by earlier tests
        // do not carry over.
        ShopServer.start();
        ShopServer.reset();
    }

    // ---- helpers

    private static <T extends Activity> T start(Class<T> c, Intent intent) throws InterruptedException {
        // setup() moves the activity through create, start, resume and visible. Screens.settle
        // then runs before the activity is returned, because callers check the request log and the
        // shown text right after start.
        T activity = Robolectric.buildActivity(c, intent).setup().get();
        Screens.settle();
        return activity;
    }

    private static <T extends Activity> T start(Class<T> c) throws InterruptedException {
        // An explicit intent with no extras, so any getStringExtra the screen makes returns null.
        return start(c, new Intent(RuntimeEnvironment.getApplication(), c));
    }

    private static NavigationActivity home() throws InterruptedException {
        return start(NavigationActivity.class);
    }

    private static View root(Activity a) {
        // The decor view is the root of the whole window, so text searches from it cover the title
        // bar as well as the content.
        return a.getWindow().getDecorView();
    }

    /** The shown TextView under root whose text is exactly text, or null. */
    private static TextView find(View root, String text) {
        // A view that is INVISIBLE or GONE ends the search of its whole subtree, so text inside
        // hidden views never matches even if its own flag is VISIBLE.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Equality is checked on the full text, so a partial string or text with extra spaces or
        // line breaks does not match.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            // Children are searched in index order, depth first, so when the same text appears
            // twice the earliest match in that order is returned.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Scrolls the list down until the text shows. */
    private static TextView scrollTo(RecyclerView list, String text) {
        // The text is checked before each scroll, so text already on screen returns without
        // scrolling. With a 640-pixel list each step moves 320 pixels, so at most 40 × 320 = 12800
        // pixels are covered before the assertion fails.
        for (int i = 0; i < 40; i++) {
            TextView v = find(list, text);
            if (v != null) {
                return v;
            }
            // find sees only attached rows, so the list must move for later rows to be bound. If
            // the height is 0 the step is 0 and the loop just runs out after 40 checks.
            list.scrollBy(0, list.getHeight() / 2);
        }
        throw new AssertionError("not in the list: " + text);
    }

    /** Scrolls the home list down to the section title row with the text. */
    private static View sectionTitle(RecyclerView list, String text) {
        for (int i = 0; i < 40; i++) {
            for (int j = 0; j < list.getChildCount(); j++) {
                // Rows without this title id return null and are skipped. The row itself is
                // returned, not the title, so callers click the whole section header.
                TextView title = (TextView) list.getChildAt(j).findViewById(R.id.home_hot_title_title);
                if (title != null && title.getText().toString().equals(text)) {
                    return list.getChildAt(j);
                }
            }
            list.scrollBy(0, list.getHeight() / 2);
        }
        throw new AssertionError("no section " + text);
    }

    /** Clicks the list row (the child of the nearest RecyclerView) that holds the view. */
    private static void clickRow(View v) {
        // Precondition: v is non-null and lies inside a RecyclerView. The loop climbs until the
        // parent is the list, so v ends as the item view of its row.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static Intent started(Activity a, Class<?> c) {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call
        // consumes one start. Consecutive calls therefore check consecutive starts, and a later
        // null means nothing more was started.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started, expected " + c.getSimpleName(), next);
        // Only the target class is compared. The intent is returned so callers can check its
        // extras or start the next screen with it.
        assertEquals(c.getName(), next.getComponent().getClassName());
        return next;
    }

    private static Map<String, String> last(String inlet) {
        // Each entry maps the parameter names of one request to their values, oldest first, so the
        // final element is the newest request.
        List<Map<String, String>> r = ShopServer.requests(inlet);
        assertFalse("no request to " + inlet, r.isEmpty());
        return r.get(r.size() - 1);
    }

    private static JSONObject data(String inlet) throws Exception {
        // The path is relative to the working directory, so tests must run from the directory that
        // holds stubs. The result is a fresh object that a test can edit and pass to answer
        // without touching the file.
        return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/shopserver/data/" + inlet + ".json")), StandardCharsets.UTF_8));
    }

    private static String toast() {
        // Robolectric keeps the text of the latest toast; this is null when no toast has been
        // shown.
        return ShadowToast.getTextOfLatestToast();
    }

    // ---- home page

    @Test
    public void homeShowsTheIndexRowsAndOpensTheirScreens() throws Exception {
        NavigationActivity a = home();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.home_recycler_view);
        assertTrue(Screens.shows(list, "拼团"));
        assertTrue(Screens.shows(list, "双十二水果节 全场满99减10"));
        assertTrue(Screens.shows(list, "10:00场"));
        assertTrue(Screens.shows(list, "¥29.90"));

        // Clicking the section's title row is what opens the section; the row comes from
        // sectionTitle, which scrolls until it is attached.
        sectionTitle(list, "热门市场").performClick();
        started(a, HotActivity.class);
        // Scrolling until a category label shows makes sure the hot-market tiles are attached
        // before findViewById looks for the second tile.
        scrollTo(list, "粮油米面");
        a.findViewById(R.id.home_hot_hot_layout_2).performClick();
        assertEquals("12", started(a, HotTypeActivity.class).getStringExtra("id"));
        sectionTitle(list, "线下门店").performClick();
        started(a, FindShopActivity.class);
        // The parent of the product name is taken as the whole card. The card opens the goods
        // details, and the card's find-like button opens the goods list for the same goods id.
        View liked = (View) scrollTo(list, "压榨一级花生油 5L").getParent();
        liked.performClick();
        assertEquals("106", started(a, NormalGoodDetailsActivity.class).getStringExtra("id"));
        liked.findViewById(R.id.likes_price_findlike2).performClick();
        assertEquals("106", started(a, GoodListActivity.class).getStringExtra("goods_id"));
        // Opening five other screens sent no further index/index request, so the clicks only start
        // activities and the home page does not reload.
        assertEquals(1, ShopServer.requests("index/index").size());
    }

    @Test
    public void homeBannerOpensByItsSkipType() throws Exception {
        NavigationActivity a = home();
        // The ViewPager is taken as the first child of the banner container.
        ViewPager pager = (ViewPager) ((ViewGroup) a.findViewById(R.id.home_banner_advert)).getChildAt(0);
        String[] expected = {NormalGoodDetailsActivity.class.getName(), ShopDetailsActivity.class.getName(), WebActivity.class.getName()};
        // Banner i is expected to open expected[i]: goods details with id 104, shop details with
        // shop_id 2, then a web page with a title and address.
        for (int i = 0; i < 3; i++) {
            pager.setCurrentItem(i, false);
            // A short idle after setCurrentItem lets the pager lay out the chosen page before its
            // position is compared.
            Screens.idle(50);
            for (int j = 0; j < pager.getChildCount(); j++) {
                // The pager keeps neighbouring pages attached too, so only the page whose left
                // edge equals the current scroll offset, the one shown, is clicked.
                if (pager.getChildAt(j).getLeft() == pager.getScrollX()) {
                    pager.getChildAt(j).performClick();
                }
            }
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(expected[i], next.getComponent().getClassName());
            if (i == 0) {
                assertEquals("104", next.getStringExtra("id"));
            } else if (i == 1) {
                assertEquals("2", next.getStringExtra("shop_id"));
            } else {
                assertEquals("详情介绍", next.getStringExtra("title"));
                assertEquals("http://shop.example/index.php/mobile/activity.html", next.getStringExtra("url"));
            }
        }
    }

    @Test
    public void homeShortcutsOpenTheirScreensOrAskForLoginFirst() throws Exception {
        NavigationActivity a = home();
        ((View) find(a.findViewById(R.id.home_banner_rec), "新品推荐").getParent()).performClick();
        started(a, HotSaleActivity.class);
        ((View) find(a.findViewById(R.id.home_banner_rec), "分销代理").getParent()).performClick();
        Intent web = started(a, WebActivity3.class);
        assertEquals("分销代理", web.getStringExtra("title"));
        assertEquals("http://mall.example/index.php/shop/web_add/distribution.html", web.getStringExtra("url"));
        ((View) find(a.findViewById(R.id.home_banner_rec), "米粒商城").getParent()).performClick();
        // With no logged-in user in this test, this shortcut starts the login screen instead of
        // its own screen.
        started(a, LoginRegisterActivity.class);
    }

    @Test
    public void homeRowsFollowTheIndexConfigAndEndTime() throws Exception {
        // A copy of the index reply is edited: end_time 0 and four config switches set to N, then
        // the copy is served before the home page starts.
        JSONObject index = data("index/index");
        index.put("end_time", 0);
        JSONObject config = index.getJSONObject("config");
        config.put("web_special_price", "N").put("web_hot_selling", "N").put("web_brand_street", "N").put("web_hot_market", "N");
        ShopServer.answer("index/index", index.toString());
        NavigationActivity a = home();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.home_recycler_view);
        // Reaching the offline-store title shows that the list still renders past the switched-off
        // sections. findViewById returning null means the countdown and brand plate are not in the
        // hierarchy at all, not just hidden.
        sectionTitle(list, "线下门店");
        assertNull(a.findViewById(R.id.home_rush_cutdown));
        assertNull(a.findViewById(R.id.home_plate_brands));
        assertNull(find(list, "热门市场"));
    }

    @Test
    public void homeReloadsWhenTheFlashSaleCountdownEnds() throws Exception {
        JSONObject index = data("index/index");
        // end_time 2 gives a two-second countdown, which the home page shows as 02.
        index.put("end_time", 2);
        ShopServer.answer("index/index", index.toString());
        NavigationActivity a = home();
        assertTrue(Screens.shows(a.findViewById(R.id.home_rush_cutdown), "02"));
        // The next reply, with end_time 0, is set before the clock moves, so the reload triggered
        // when the countdown ends gets it.
        ShopServer.answer("index/index", index.put("end_time", 0).toString());
        // Three seconds on the main looper passes the two-second countdown. Exactly one reload
        // follows, giving two index/index requests in all, and the reloaded page no longer has a
        // countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Screens.settle();
        assertEquals(2, ShopServer.requests("index/index").size());
        assertNull(a.findViewById(R.id.home_rush_cutdown));
        sectionTitle((RecyclerView) a.findViewById(R.id.home_recycler_view), "线下门店");
    }

    // ---- search

    @Test
    public void searchFromTheHomeTitleOpensTheGoodsOfTheKeyword() throws Exception {
        NavigationActivity a = home();
        a.findViewById(R.id.home_title_search).performClick();
        // The search screen is started with the intent the home page sent, so it gets the same
        // extras.
        SearchActivity s = start(SearchActivity.class, started(a, SearchActivity.class));
        assertTrue(Screens.shows(s.findViewById(R.id.search_grid_view), "车厘子"));
        ((EditText) s.findViewById(R.id.search_sort_keyword)).setText(" 苹果 ");
        s.findViewById(R.id.title_right_name).performClick();
        Intent goods = started(s, GoodListActivity.class);
        assertEquals("苹果", goods.getStringExtra("title"));
        assertEquals("", goods.getStringExtra("goods_id"));
        Screens.settle();
        // After the screen settles, the searched keyword appears in the history list.
        assertTrue(Screens.shows(s.findViewById(R.id.search_list_view), "苹果"));
    }

    @Test
    public void searchAsksForAKeywordSearchesShopsAndClearsHistory() throws Exception {
        SearchActivity s = start(SearchActivity.class);
        ((EditText) s.findViewById(R.id.search_sort_keyword)).setText("  ");
        s.findViewById(R.id.title_right_name).performClick();
        assertEquals("请输入搜索关键字", toast());
        assertNull(shadowOf(s).getNextStartedActivity());

        // The sort control opens a dialog, and choosing its shop option switches the control's
        // label, so the next search goes to the shop search screen.
        s.findViewById(R.id.search_sort).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.search_sort_shop).performClick();
        assertTrue(Screens.shows(s.findViewById(R.id.search_sort), "店铺"));
        GridView grid = (GridView) s.findViewById(R.id.search_grid_view);
        // performItemClick takes the view, position and id; clicking position 1 searches shops
        // with that hot word as the keyword.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals("大米", started(s, SearchShopActivity.class).getStringExtra("keyword"));
        assertEquals(View.VISIBLE, s.findViewById(R.id.search_clear).getVisibility());

        // Clearing the history shows a toast, empties the list adapter and hides the clear button
        // again.
        s.findViewById(R.id.search_clear).performClick();
        assertEquals("清空搜索历史", toast());
        assertEquals(0, ((android.widget.ListView) s.findViewById(R.id.search_list_view)).getAdapter().getCount());
        assertEquals(View.GONE, s.findViewById(R.id.search_clear).getVisibility());
    }

    @Test
    public void shopSearchListsShopsOrSaysNoneWasFound() throws Exception {
        SearchShopActivity s = start(SearchShopActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchShopActivity.class).putExtra("keyword", "鲜果"));
        // The keyword extra is sent to shop/shop_list as the title parameter.
        assertEquals("鲜果", last("shop/shop_list").get("title"));
        assertTrue(Screens.shows(root(s), "产地直采的新鲜水果"));

        ((EditText) s.findViewById(R.id.title_keyword)).setText(" ");
        s.findViewById(R.id.title_right_name).performClick();
        assertEquals("请输入搜索关键字", toast());
        // The blank search was stopped before any request, so the log still holds only the first
        // request.
        assertEquals(1, ShopServer.requests("shop/shop_list").size());

        // The empty page is set before the next search, so that search gets no shops.
        ShopServer.answer("shop/shop_list", EMPTY_PAGE);
        ((EditText) s.findViewById(R.id.title_keyword)).setText("茶叶");
        s.findViewById(R.id.title_right_name).performClick();
        Screens.settle();
        assertEquals("茶叶", last("shop/shop_list").get("title"));
        assertTrue(Screens.shows(root(s), "没有找到您想要的店铺\n换一个关键词吧"));
        // When no shops come back, the message shows and the list itself is GONE.
        assertEquals(View.GONE, s.findViewById(R.id.search_shop_recycler_view).getVisibility());
    }

    @Test
    public void shopSearchLoadsTheNextPageOnlyWhileMoreRemain() throws Exception {
        // Seven copies of the first shop, with member_id 4 through 10, are added to the rows from
        // the file, and total is set to 25 so the first page reports more to come.
        JSONObject page = data("shop/shop_list");
        JSONArray shops = page.getJSONObject("data").getJSONArray("data");
        for (int i = 3; i < 10; i++) {
            shops.put(new JSONObject(shops.getJSONObject(0).toString()).put("member_id", String.valueOf(i + 1)));
        }
        page.getJSONObject("data").put("total", 25);
        ShopServer.answer("shop/shop_list", page.toString());
        SearchShopActivity s = start(SearchShopActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchShopActivity.class).putExtra("keyword", "店"));
        RecyclerView list = (RecyclerView) s.findViewById(R.id.search_shop_recycler_view);
        // The reply for page 2 says current_page 2 with total 20, so once it arrives the screen
        // should see nothing more to load.
        page.getJSONObject("data").put("total", 20).put("current_page", 2);
        ShopServer.answer("shop/shop_list", page.toString());

        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.idle(50);
        // Calling onScrollStateChanged with SCROLL_STATE_IDLE runs the scroll listeners as at the
        // end of a real scroll, which is when the screen checks whether to load the next page.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        Screens.settle();
        assertEquals("2", last("shop/shop_list").get("page"));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.idle(50);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        Screens.settle();
        // The second scroll to the end sends no request, so the log still holds exactly two.
        assertEquals(2, ShopServer.requests("shop/shop_list").size());
    }

    // ---- scan

    @Test
    public void scanFromTheHomeTitleAsksForTheCameraFirst() throws Exception {
        NavigationActivity a = home();
        a.findViewById(R.id.home_title_qr).performClick();
        // Without the camera permission the click starts PermissionsActivity. That start shows up
        // on the application's shadow, not the activity's, and the activity starts nothing.
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), ask.getComponent().getClassName());
        assertNull(shadowOf(a).getNextStartedActivity());

        // After the permission is granted, the same click starts the scan screen directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        a.findViewById(R.id.home_title_qr).performClick();
        ScanQRCodeActivity scan = start(ScanQRCodeActivity.class, started(a, ScanQRCodeActivity.class));
        assertTrue(Screens.shows(root(scan), "扫描二维码"));
        View line = scan.findViewById(R.id.scan_qr_line);
        assertEquals(View.VISIBLE, line.getVisibility());
        // The sweep line is visible and has an animation attached once the screen runs with the
        // permission.
        assertNotNull(line.getAnimation());
    }

    @Test
    public void scanSweepsTheFrameOnlyOnceTheCameraIsGranted() throws Exception {
        ScanQRCodeActivity scan = start(ScanQRCodeActivity.class);
        View line = scan.findViewById(R.id.scan_qr_line);
        // Started without the permission, the scan line stays INVISIBLE.
        assertEquals(View.INVISIBLE, line.getVisibility());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Request code 100 with result 0, which is PackageManager.PERMISSION_GRANTED, is replayed
        // by hand so the screen reacts to the grant.
        scan.onRequestPermissionsResult(100, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        assertEquals(View.VISIBLE, line.getVisibility());
    }

    // ---- flash sale

    @Test
    public void flashSaleFromTheHomeCountdownShowsSlotsAndTheirGoods() throws Exception {
        NavigationActivity a = home();
        a.findViewById(R.id.home_rush_cutdown).performClick();
        SalesActivityDong s = start(SalesActivityDong.class, started(a, SalesActivityDong.class));
        assertTrue(Screens.shows(root(s), "限时抢购"));
        assertTrue(Screens.shows(s.findViewById(R.id.sales_dong_tab2), "12:00"));
        assertTrue(Screens.shows(s.findViewById(R.id.sales_dong_tab2), "抢购中"));
        // The first slot is requested with type_id 1. Clicking the second tab requests type_id 2.
        assertEquals("1", last("Limited/ceshi").get("type_id"));
        assertTrue(Screens.shows(root(s), "海南金煌芒果 3斤装"));

        s.findViewById(R.id.sales_dong_tab2).performClick();
        Screens.settle();
        assertEquals("2", last("Limited/ceshi").get("type_id"));
    }

    @Test
    public void flashSaleSaysWhenASlotIsEmptyOrTheTimesFail() throws Exception {
        // An empty page for the slot, with current_time 0, makes the screen show its empty-slot
        // text.
        ShopServer.answer("Limited/ceshi", "{\"code\":200,\"message\":\"\",\"data\":{\"total\":0,\"per_page\":10,\"current_page\":1,\"data\":[],\"current_time\":0}}");
        SalesActivityDong s = start(SalesActivityDong.class);
        assertTrue(Screens.shows(root(s), "暂无已结束商品"));

        // When the time-slot inlet fails, the toast is the network message rather than the
        // server's message, unlike the list screens in
        // browsingListsShowTheServersMessageWhenItRefuses.
        ShopServer.answer("Limited/ceshi_time", FAILED);
        start(SalesActivityDong.class);
        assertEquals("请检查网络连接", toast());
    }

    // ---- promotions

    @Test
    public void promotionsFromTheHomeHotRowListAndOpenTheirPage() throws Exception {
        NavigationActivity a = home();
        clickRow(find(a.findViewById(R.id.home_recycler_view), "热点"));
        PromotionActivity p = start(PromotionActivity.class, started(a, PromotionActivity.class));
        assertTrue(Screens.shows(root(p), "热点"));
        find(root(p), "粮油年货节 第二件半价").performClick();
        Intent details = started(p, PromotionDetailsActivity.class);
        // The promotion is passed as a Serializable PromotionItem, whose id is checked.
        assertEquals("2", ((PromotionAdapter.PromotionItem) details.getSerializableExtra("PromotionItem")).id);

        PromotionDetailsActivity d = start(PromotionDetailsActivity.class, details);
        WebView web = (WebView) d.findViewById(R.id.promotion_details_web_view);
        // The page address carries the promotion id as a query parameter.
        assertEquals("http://shop.example/index.php/interfaces/config/promotion_view?id=2", shadowOf(web).getLastLoadedUrl());
        // Robolectric's WebView records loadUrl without loading anything, so onPageFinished is
        // called by hand. After it, the screen asks shop_goods/view for the promotion's goods ids,
        // comma-separated.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        Screens.settle();
        assertEquals("102,106", last("shop_goods/view").get("goods_id"));
        assertTrue(Screens.shows(root(d), "智利车厘子 2斤装"));
    }

    @Test
    public void homeTickerOpensThePromotionItShows() throws Exception {
        NavigationActivity a = home();
        find(a.findViewById(R.id.home_recycler_view), "双十二水果节 全场满99减10").performClick();
        Screens.settle();
        // The ticker text opens the same details screen with the promotion it shows, id 1 here.
        PromotionAdapter.PromotionItem item = (PromotionAdapter.PromotionItem) started(a, PromotionDetailsActivity.class).getSerializableExtra("PromotionItem");
        assertEquals("1", item.id);
    }

    @Test
    public void promotionPageHidesAFailedPageAndReportsTheShare() throws Exception {
        // The item is built by hand with three comma-separated goods ids, so the screen can start
        // without the home page.
        PromotionAdapter.PromotionItem item = new PromotionAdapter.PromotionItem();
        item.id = "1";
        item.title = "双十二水果节 全场满99减10";
        item.goods_id = "101,104,105";
        PromotionDetailsActivity d = start(PromotionDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PromotionDetailsActivity.class).putExtra("PromotionItem", item));
        WebView web = (WebView) d.findViewById(R.id.promotion_details_web_view);
        // A title containing 404 is reported through the chrome client before the page finishes.
        // The screen then hides the web view and asks promotion/detail once.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "404 Error");
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        Screens.settle();
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(1, ShopServer.requests("promotion/detail").size());

        d.findViewById(R.id.title_right1_image).performClick();
        // Choosing the share_wechat button in the share dialog ends in the failure toast in this
        // test environment.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat).performClick();
        Screens.settle();
        assertEquals("分享失败", toast());
    }

    // ---- brand street

    @Test
    public void brandStreetFromTheHomePlateListsBrandsByLetters() throws Exception {
        NavigationActivity a = home();
        RecyclerView home = (RecyclerView) a.findViewById(R.id.home_recycler_view);
        // Scrolling to the hot-market section first makes sure the brand plate next to it is
        // attached.
        scrollTo(home, "热门市场");
        a.findViewById(R.id.home_plate_brands).performClick();
        BrandsListActivity b = start(BrandsListActivity.class, started(a, BrandsListActivity.class));
        // The brand list opens on the first letter group, sent as a comma-separated letter
        // parameter.
        assertEquals("A,B,C,D,E", last("brand/brand_index").get("letter"));
        RecyclerView list = (RecyclerView) b.findViewById(R.id.brands_list_recycler_view);
        // The adapter holds two positions besides the brand rows, so 3 brands give a count of 5;
        // position 1 is the first brand.
        assertEquals(3, list.getAdapter().getItemCount() - 2);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("1", started(b, ShopDetailsActivity.class).getStringExtra("shop_id"));

        ShopServer.answer("brand/brand_index", EMPTY_PAGE);
        // Choosing the F-J group requests those five letters, and the empty reply shows the
        // no-brands text.
        find(root(b), "F-J").performClick();
        Screens.settle();
        assertEquals("F,G,H,I,J", last("brand/brand_index").get("letter"));
        assertTrue(Screens.shows(root(b), "暂无相关品牌"));
    }

    @Test
    public void brandStreetLetterAfterLoadMoreAsksForPageOne() throws Exception {
        StringBuilder brands = new StringBuilder();
        for (int i = 0; i < 60; i++) {
            brands.append(i == 0 ? "" : ",").append("{\"shop_id\":\"1\",\"picUrl\":\"\"}");
        }
        // Sixty rows fill a page of 60, and total 2 lets the screen ask for page 2 when the list
        // reaches its end.
        ShopServer.answer("brand/brand_index", "{\"code\":200,\"message\":\"\",\"data\":{\"total\":2,\"per_page\":60,\"current_page\":1,\"data\":[" + brands + "]}}");
        BrandsListActivity b = start(BrandsListActivity.class);
        RecyclerView list = (RecyclerView) b.findViewById(R.id.brands_list_recycler_view);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.settle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        Screens.settle();
        assertEquals("2", last("brand/brand_index").get("page"));
        find(root(b), "F-J").performClick();
        Screens.settle();
        assertEquals("F,G,H,I,J", last("brand/brand_index").get("letter"));
        // A new letter group starts again from page 1 rather than continuing from the page that
        // load-more reached.
        assertEquals("1", last("brand/brand_index").get("page"));
    }

    @Test
    public void brandTypesScreenListsTheTypes() throws Exception {
        BrandsActivity b = start(BrandsActivity.class);
        // The brand type screen sends one brand/brand_type request and lists both types from the
        // reply.
        assertEquals(1, ShopServer.requests("brand/brand_type").size());
        assertEquals(2, ((android.widget.ListView) b.findViewById(R.id.brands_list_view)).getAdapter().getCount());
    }

    // ---- hot market

    @Test
    public void hotMarketListsCategoriesAndTheirGoods() throws Exception {
        HotActivity h = start(HotActivity.class);
        assertTrue(Screens.shows(root(h), "热门市场"));
        clickRow(find(root(h), "新鲜水果"));
        // A category row opens the category screen with its id as the id extra.
        Intent type = started(h, HotTypeActivity.class);
        assertEquals("11", type.getStringExtra("id"));

        HotTypeActivity t = start(HotTypeActivity.class, type);
        assertTrue(Screens.shows(root(t), "新鲜水果"));
        assertEquals("11", last("hot_market/market_list").get("id"));
        assertTrue(Screens.shows(root(t), "智利车厘子 2斤装"));
        // Choosing another top category requests its id; then choosing a subcategory requests the
        // subcategory's id, 1201.
        find(root(t), "粮油米面").performClick();
        Screens.settle();
        assertEquals("12", last("hot_market/market_list").get("id"));
        find(root(t), "大米").performClick();
        Screens.settle();
        assertEquals("1201", last("hot_market/market_list").get("id"));
    }

    // ---- new and hot-selling goods

    @Test
    public void hotSaleListsCategoriesAndRanksTheirGoods() throws Exception {
        HotSaleActivity h = start(HotSaleActivity.class);
        assertTrue(Screens.shows(root(h), "海南金煌芒果 3斤装"));
        // Each ranked goods row also shows its sales count.
        assertTrue(Screens.shows(root(h), "销量2105"));
        clickRow(find(root(h), "新鲜水果"));
        Intent next = started(h, HotSaleClassilyActivity.class);
        // The category is passed as a Serializable HotSaleItem, whose id is then sent as the
        // parenTid parameter.
        assertEquals("11", ((HotSaleAdapter.HotSaleItem) next.getSerializableExtra("HotSaleItem")).id);

        HotSaleClassilyActivity c = start(HotSaleClassilyActivity.class, next);
        assertTrue(Screens.shows(root(c), "新鲜水果"));
        assertEquals("11", last("hot_sale/goods_list").get("parenTid"));
        assertTrue(Screens.shows(root(c), "海南金煌芒果 3斤装"));
        find(root(c), "滋补养生").performClick();
        Screens.settle();
        assertEquals("13", last("hot_sale/goods_list").get("parenTid"));
    }

    // ---- special price

    @Test
    public void salePriceListsTheGoodsOfEachSaleType() throws Exception {
        SalePriceActivity s = start(SalePriceActivity.class);
        // The first sale type, 11, is requested on start; clicking another type requests 12.
        assertEquals("11", last("sale/sale_list").get("type_id"));
        assertTrue(Screens.shows(root(s), "¥19.90"));
        find(root(s), "粮油米面").performClick();
        Screens.settle();
        assertEquals("12", last("sale/sale_list").get("type_id"));
    }

    // ---- offline stores

    @Test
    public void offlineStoresListTheStoresOfEachType() throws Exception {
        FindShopActivity f = start(FindShopActivity.class);
        // Store type 1 is requested on start; clicking another type requests type 2.
        assertEquals("1", last("discover_shop/goods_list").get("type_id"));
        assertTrue(Screens.shows(root(f), "平台自营，正品保障，次日达"));
        find(root(f), "粮油副食").performClick();
        Screens.settle();
        assertEquals("2", last("discover_shop/goods_list").get("type_id"));
    }

    // ---- goods lists

    @Test
    public void goodsListShowsTheGoodsOfAKeywordOrSaysNoneWereFound() throws Exception {
        GoodListActivity g = start(GoodListActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodListActivity.class)
                .putExtra("goods_id", "").putExtra("title", "苹果").putExtra("class_id", ""));
        // With a keyword and no goods id, the keyword is sent as title.
        assertEquals("苹果", last("shop_goods/goods_list").get("title"));
        assertTrue(Screens.shows(root(g), "东北五常大米 10kg"));

        ShopServer.answer("shop_goods/goods_list", EMPTY_PAGE);
        GoodListActivity like = start(GoodListActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodListActivity.class)
                .putExtra("goods_id", "101").putExtra("title", "").putExtra("class_id", ""));
        // With a goods id and an empty title, the goods id is sent, the screen shows its default
        // title, and the empty page gives the not-found message.
        assertEquals("101", last("shop_goods/goods_list").get("goods_id"));
        assertTrue(Screens.shows(root(like), "商品列表"));
        assertTrue(Screens.shows(root(like), "没有找到相关商品"));
    }

    // ---- rules shared by the browsing lists

    @Test
    public void browsingListsShowTheServersMessageWhenItRefuses() throws Exception {
        // The two arrays are parallel: screens[i] is expected to request inlets[i] while starting,
        // so reordering one needs the same change in the other.
        Class<?>[] screens = {HotActivity.class, HotSaleActivity.class, SalePriceActivity.class, FindShopActivity.class, GoodListActivity.class};
        String[] inlets = {"hot_market/market_type", "hot_sale/hot_list", "sale/sale_type", "discover_shop/type_list", "shop_goods/goods_list"};
        for (int i = 0; i < screens.length; i++) {
            ShopServer.answer(inlets[i], FAILED);
            // Resetting before each start keeps an earlier screen's toast from passing this check;
            // the simple class name labels which screen failed.
            ShadowToast.reset();
            start(screens[i].asSubclass(Activity.class));
            assertEquals(screens[i].getSimpleName(), "服务器繁忙", toast());
        }
    }

    // ---- information pages

    @Test
    public void webPagesShowTheAddressAndTitleTheirCallersPass() throws Exception {
        // The web screen shows the title extra and loads the url extra unchanged.
        WebActivity3 w = start(WebActivity3.class, new Intent(RuntimeEnvironment.getApplication(), WebActivity3.class)
                .putExtra("title", "企业文化").putExtra("url", "http://mall.example/a.html"));
        assertTrue(Screens.shows(root(w), "企业文化"));
        assertEquals("http://mall.example/a.html", shadowOf((WebView) w.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
