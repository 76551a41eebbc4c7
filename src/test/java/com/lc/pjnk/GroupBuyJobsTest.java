/*
 * Drives the group-buy and bargain screens under Robolectric against ShopServer, then checks the
 * requests it recorded, the toasts, the dialogs and the intents the screens started. start builds
 * each screen and records its controller, so tearDown can end every screen the test opened. find
 * and click walk the view tree by visible text, while shown and dialog pick the newest dialog
 * still open. data, good and group read the JSON files under stubs/shopserver/data and change
 * single fields in them by exact text replacement. A test that sets a different answer with
 * ShopServer.answer does so before the screen starts, or before the tap that sends that request.
 */
package com.lc.pjnk;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.activity.CollageActivity2;
import com.lc.pjnk.activity.CollageDetailsActivity;
import com.lc.pjnk.activity.CollageOrderDetailsActivity;
import com.lc.pjnk.activity.ConfirmOrderActivity;
import com.lc.pjnk.activity.CutActivity;
import com.lc.pjnk.activity.CutDetailsActivity;
import com.lc.pjnk.activity.NavigationActivity;
import com.lc.pjnk.activity.NormalGoodDetailsActivity;
import com.lc.pjnk.activity.WebActivity;
import com.lc.pjnk.eventbus.Page;

import io.rong.eventbus.EventBus;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * JUnit makes a new instance of the class for each test, so the started list below begins empty
 * every time.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyJobsTest {

    @Before
    public void setUp() {
        // The tests assert request counts and empty request lists, such as two group/index
        // requests in groupBuyGoodsPaging and none to shop_goods/view in joinRules, and those
        // counts start from this point.
        ShopServer.start();
        ShopServer.reset();
        // Several rules compare server data with this uid. For example, a group whose owner_id is
        // "1" is the user's own in joinRules, and a list row with owner_id "1" makes the user the
        // leader in quitGroup.
        BaseApplication.BasePreferences.saveUid("1");
        // A Page posted for a screen that an earlier test never built would wait for this test's.
        EventBus.getDefault().removeStickyEvent(Page.class);
    }

    /** The shown TextView under root whose text is the text, or null. */
    private static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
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

    /**
     * Tapping a label often has to reach the row or button that owns the listener, so this method
     * climbs from the matched TextView to the nearest ancestor with a click listener.
     */
    private static void click(View root, String text) throws Exception {
        TextView view = find(root, text);
        assertNotNull("no \"" + text + "\" shown", view);
        View target = view;
        // The climb stops at the top View when nothing has a listener, because the parent above
        // the decor view is not a View. In that case the top view is clicked and nothing happens,
        // so the test fails later on its next assertion.
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        Screens.settle();
    }

    private static View root(Activity activity) {
        // The decor view covers only the activity's own window; a dialog lives in a separate
        // window, which is why dialog() exists.
        return activity.getWindow().getDecorView();
    }

    /**
     * Returns the parameters of the newest request to the inlet as a name-to-value map. The test
     * fails at once if the screen never sent one.
     */
    private static Map<String, String> last(String inlet) {
        List<Map<String, String>> requests = ShopServer.requests(inlet);
        assertFalse("no request to " + inlet, requests.isEmpty());
        return requests.get(requests.size() - 1);
    }

    /**
     * Holds every controller that start built during this test, in the order they were built.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Ends this test's screens, so that none stays registered on the event bus for the next test. */
    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            // setup() left each screen resumed, so it is paused, stopped and destroyed in that
            // same order, matching the normal lifecycle.
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
        // setup() runs the activity through create, start, resume and makes it visible, so its
        // first requests go out here.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // The controller is recorded before settling, so tearDown still destroys this screen if
        // the settle step throws.
        started.add(controller);
        T activity = controller.get();
        Screens.settle();
        return activity;
    }

    private static String started(Activity activity) {
        // Robolectric does not launch the activity; it queues the intent. getNextStartedActivity
        // takes the oldest queued intent off the queue, so each later call in a test sees the next
        // one.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The shop stand-in's data file for the inlet. */
    private static String data(String inlet) throws Exception {
        // The path is relative to the working directory of the test run. The files hold Chinese
        // text, so they are decoded as UTF-8.
        return new String(Files.readAllBytes(Paths.get("stubs/shopserver/data/" + inlet + ".json")), StandardCharsets.UTF_8);
    }

    /** The goods page's answer for good 104 with another price_status: "4" group buy, "5" bargain. */
    private static String good(String priceStatus) throws Exception {
        String json = data("shop_goods/view");
        // The match needs the exact spacing "\"price_status\": \"1\"". If the file's spacing
        // differed, nothing would change and the page would stay an ordinary good. Every
        // occurrence is replaced.
        return json.replace("\"price_status\": \"1\"", "\"price_status\": \"" + priceStatus + "\"");
    }

    private NormalGoodDetailsActivity goodsPage(String priceStatus) throws Exception {
        // The answer is set before the page is built because the page asks for shop_goods/view
        // while it starts.
        ShopServer.answer("shop_goods/view", good(priceStatus));
        return start(NormalGoodDetailsActivity.class, new Intent().putExtra("price", "").putExtra("id", "104").putExtra("thumb_img", ""));
    }

    /** The latest dialog still showing. */
    private static Dialog shown() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Scans from newest to oldest, so dialogs that were shown earlier and later dismissed are
        // skipped. This makes the newest open dialog win when one opens over another.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        // An AssertionError makes the calling test fail rather than error out.
        throw new AssertionError("no dialog shown");
    }

    private static View dialog() {
        return shown().getWindow().getDecorView();
    }

    // The group-buy goods tab lists the goods of a category and opens a good's page.
    @Test
    public void browseGroupBuyGoods() throws Exception {
        CollageActivity2 activity = start(CollageActivity2.class, new Intent());
        // The first load asks for category "0" before any category is chosen, and it gets the
        // default group/index answer.
        assertEquals("0", last("group/index").get("type_id"));
        assertTrue(Screens.shows(root(activity), "海南金煌芒果 3斤装"));
        assertTrue(Screens.shows(root(activity), "3人团"));
        // Total 1 with per_page 10 on page 1 leaves no further page for this category.
        ShopServer.answer("group/index", groupGoods(1, 1, "智利车厘子 2斤装"));
        click(root(activity), "新鲜水果");
        assertEquals("11", last("group/index").get("type_id"));
        // The mango from the first load is gone, so choosing a category replaces the list instead
        // of adding to it.
        assertFalse(Screens.shows(root(activity), "海南金煌芒果 3斤装"));
        click(root(activity), "智利车厘子 2斤装");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NormalGoodDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The page opened uses good_id 105, not the group-buy entry's own id 602.
        assertEquals("105", next.getStringExtra("id"));
    }

    /** A page of group-buy goods: good 105 under each title, with the server's paging figures. */
    private static String groupGoods(int total, int page, String... titles) {
        // Every entry has id 602 and good_id 105, with a group price of 89.90. Titles are pasted
        // into the JSON as they are, so a title must not contain a quote or a backslash.
        StringBuilder goods = new StringBuilder();
        for (String title : titles) {
            // A comma goes before each entry except the first, which keeps the array valid for any
            // number of titles, including none.
            goods.append(goods.length() == 0 ? "" : ",").append("{\"id\":\"602\",\"good_id\":\"105\",\"group_price\":\"89.90\",")
                    .append("\"old_price\":\"99.90\",\"group_number\":\"2\",\"title\":\"").append(title).append("\",\"thumb_img\":\"\"}");
        }
        // The types list always offers category 11, "新鲜水果", which the category tests tap.
        return "{\"code\":200,\"message\":\"\",\"data\":{\"total\":" + total + ",\"per_page\":10,\"current_page\":" + page
                + ",\"data\":[" + goods + "]},\"types\":[{\"id\":\"11\",\"title\":\"新鲜水果\"}]}";
    }

    // Rule: scrolling to the end loads the next page while total > per_page * current_page.
    @Test
    public void groupBuyGoodsPaging() throws Exception {
        String[] ten = new String[10];
        for (int i = 0; i < 10; i++) {
            ten[i] = "好物" + i;
        }
        // Ten titles fill per_page 10, and a total of 11 is more than 10 × 1, so the first page
        // allows a load-more.
        ShopServer.answer("group/index", groupGoods(11, 1, ten));
        CollageActivity2 activity = start(CollageActivity2.class, new Intent());
        // This answer is used by the load-more request, not by the first load, which has already
        // happened.
        ShopServer.answer("group/index", groupGoods(11, 2, "第二页好物"));
        scrollToEnd(activity);
        // The next page asked for is current_page + 1.
        assertEquals("2", last("group/index").get("page"));
        // After page 2, 11 is not more than 10 × 2, so this second scroll must ask for nothing.
        // That is why exactly two requests are counted below.
        scrollToEnd(activity);
        assertTrue(Screens.shows(root(activity), "第二页好物"));
        // The first page's last title is still shown next to the new one, so a load-more adds to
        // the list.
        assertTrue(Screens.shows(root(activity), "好物9"));
        assertEquals(2, ShopServer.requests("group/index").size());
    }

    // Rule: a category chosen after a load-more is asked for from its first page.
    @Test
    public void newCategoryAfterLoadMoreAsksForPageOne() throws Exception {
        String[] ten = new String[10];
        for (int i = 0; i < 10; i++) {
            ten[i] = "好物" + i;
        }
        ShopServer.answer("group/index", groupGoods(11, 1, ten));
        CollageActivity2 activity = start(CollageActivity2.class, new Intent());
        ShopServer.answer("group/index", groupGoods(11, 2, "第二页好物"));
        scrollToEnd(activity);
        assertEquals("2", last("group/index").get("page"));
        // The list had moved on to page 2, yet a category change sends page "1" below instead of
        // page 3.
        click(root(activity), "新鲜水果");
        assertEquals("11", last("group/index").get("type_id"));
        assertEquals("1", last("group/index").get("page"));
    }

    /** Scrolls the goods to their end, where the list asks for more. */
    private static void scrollToEnd(Activity activity) throws Exception {
        XRecyclerView list = activity.findViewById(R.id.collage_classily_rec);
        // scrollToPosition jumps straight to the item and never reports a change of scroll state.
        // The IDLE state is therefore delivered by hand below, once the looper has run the scroll.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Moves the paused main looper's clock on by 100 ms, so any layout and scroll work posted
        // for that time runs first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        Screens.settle();
    }

    // A group-buy good's page starts a group buy at the group price, after its attributes are chosen.
    @Test
    public void startGroupBuy() throws Exception {
        NormalGoodDetailsActivity activity = goodsPage("4");
        // collage_wantp opens the group-buy dialog; collage_singlebuy in buyGroupBuyGoodAlone
        // opens the buy-alone dialog.
        activity.findViewById(R.id.collage_wantp).performClick();
        Screens.settle();
        // The group price is already shown before any attribute is chosen.
        assertTrue(Screens.shows(dialog(), "25.90"));
        dialog().findViewById(R.id.collage_collage_confirm).performClick();
        // The attribute check answers at once with a toast, so this tap needs no settle before the
        // assertion.
        assertEquals("请选择属性", ShadowToast.getTextOfLatestToast());
        click(dialog(), "5斤装");
        click(dialog(), "大果");
        // The chosen attributes are sent joined by a comma, in the order they were tapped.
        assertEquals("5斤装,大果", last("shop_goods/attr_gain_spec").get("attr"));
        dialog().findViewById(R.id.collage_collage_confirm).performClick();
        Screens.settle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        // collagetype is 0 here when a group is started. It is 1 in joinGroup and 2 when a bargain
        // is paid.
        assertEquals(0, next.getIntExtra("collagetype", -1));
        assertEquals(0, next.getIntExtra("type", -1));
    }

    // The same page buys the good alone at the price of the chosen attributes.
    @Test
    public void buyGroupBuyGoodAlone() throws Exception {
        NormalGoodDetailsActivity activity = goodsPage("4");
        activity.findViewById(R.id.collage_singlebuy).performClick();
        Screens.settle();
        click(dialog(), "3斤装");
        click(dialog(), "中果");
        // Buying alone asks shop_goods/attr_gain, while the group dialog asks
        // shop_goods/attr_gain_spec.
        assertEquals("3斤装,中果", last("shop_goods/attr_gain").get("attr"));
        assertTrue(Screens.shows(dialog(), "39.90"));
        dialog().findViewById(R.id.collage_single_confirm).performClick();
        Screens.settle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        // A single purchase sends no collagetype at all, unlike the three group and bargain
        // routes.
        assertFalse(next.hasExtra("collagetype"));
    }

    /**
     * Changes three fields of the group/details data, each matched with exact spacing. The tests
     * use status "2" for a successful group and "3" for a failed one. They use group_self "3" for
     * a group already joined. owner_id is compared with the uid saved in setUp.
     */
    private static String group(String status, String groupSelf, String ownerId) throws Exception {
        String json = data("group/details");
        return json.replace("\"status\": \"1\"", "\"status\": \"" + status + "\"")
                .replace("\"group_self\": \"1\"", "\"group_self\": \"" + groupSelf + "\"")
                .replace("\"owner_id\": \"1\"", "\"owner_id\": \"" + ownerId + "\"");
    }

    // Joining someone else's group opens the group-buy dialog for that group.
    @Test
    public void joinGroup() throws Exception {
        // owner_id "9" differs from uid "1", and group_self "2" is not the already-joined value,
        // so joining is allowed.
        ShopServer.answer("group/details", group("1", "2", "9"));
        ShopServer.answer("shop_goods/view", good("4"));
        CollageDetailsActivity activity = start(CollageDetailsActivity.class, new Intent().putExtra("id", "601"));
        click(root(activity), "我要参团");
        // Joining fetches good 104's page data before it opens the dialog.
        assertEquals("104", last("shop_goods/view").get("id"));
        click(dialog(), "3斤装");
        click(dialog(), "大果");
        dialog().findViewById(R.id.collage_collage_confirm).performClick();
        Screens.settle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("collagetype", -1));
        // group_id carries the group being joined, so the order is placed inside group 601.
        assertEquals("601", next.getStringExtra("group_id"));
    }

    /**
     * Taps by id inside the newest open dialog and then settles. Unlike click, it needs no text
     * match or climb to a listener.
     */
    private static void tap(int id) throws Exception {
        dialog().findViewById(id).performClick();
        Screens.settle();
    }

    // Rules of the group-buy dialog: attributes first, then a quantity within the stock.
    @Test
    public void groupBuyQuantityRules() throws Exception {
        NormalGoodDetailsActivity activity = goodsPage("4");
        activity.findViewById(R.id.collage_wantp).performClick();
        Screens.settle();
        // The %d is the inventory, which each answer below fills in differently.
        String spec = "{\"code\":200,\"message\":\"\",\"data\":{\"group_price\":\"25.90\",\"inventory\":%d,\"images\":\"img/good_104.png\"}}";
        ShopServer.answer("shop_goods/attr_gain_spec", String.format(spec, 1));
        click(dialog(), "3斤装");
        click(dialog(), "大果");
        // With an inventory of 1, raising the quantity is refused with a stock toast.
        tap(R.id.calculate_add);
        assertEquals("商品库存数量不足", ShadowToast.getTextOfLatestToast());
        tap(R.id.calculate_del);
        // The second decrement hits the floor, and confirming then reports that no quantity is
        // chosen.
        tap(R.id.calculate_del);
        assertEquals("我是有底线的", ShadowToast.getTextOfLatestToast());
        tap(R.id.collage_collage_confirm);
        assertEquals("请选择商品数量", ShadowToast.getTextOfLatestToast());
        // Choosing 中果 asks for the spec again, and this time it gets inventory 0.
        ShopServer.answer("shop_goods/attr_gain_spec", String.format(spec, 0));
        click(dialog(), "中果");
        tap(R.id.collage_collage_confirm);
        assertEquals("该商品数量不足", ShadowToast.getTextOfLatestToast());
        // None of the refusals gets as far as the balance request or a new screen.
        assertTrue(ShopServer.requests("member/my_balance").isEmpty());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    // Rules of joining: not one's own group, not a group one is already in.
    @Test
    public void joinRules() throws Exception {
        ShopServer.answer("group/details", group("1", "2", "1"));
        // owner_id "1" equals the uid from setUp, so this is the user's own group.
        click(root(start(CollageDetailsActivity.class, new Intent().putExtra("id", "601"))), "我要参团");
        assertEquals("不能参加自己的团购", ShadowToast.getTextOfLatestToast());
        ShopServer.answer("group/details", group("1", "3", "9"));
        click(root(start(CollageDetailsActivity.class, new Intent().putExtra("id", "601"))), "我要参团");
        assertEquals("您已参加过此活动", ShadowToast.getTextOfLatestToast());
        // Neither refused join fetches the good, because both checks come before that request.
        assertTrue(ShopServer.requests("shop_goods/view").isEmpty());
    }

    private static void share(int position) throws Exception {
        // The item view comes from getChildAt(position), so position must be one of the grid's
        // laid-out children. The id passed equals the position. In these tests, positions 0 and 1
        // end at the share error, 2 is not yet open, 5 builds a QR code and 6 copies the link.
        AdapterView<?> grid = (AdapterView<?>) dialog().findViewById(R.id.share_grid_view);
        grid.performItemClick(grid.getChildAt(position), position, position);
        Screens.settle();
    }

    // A group I'm in shows how many people it lacks and shares its link; sharing ends at ShareSDK's error.
    @Test
    public void groupDetailsAndInvite() throws Exception {
        // No answer is set, so the default group/details data applies: a group of three that still
        // lacks one person.
        CollageDetailsActivity activity = start(CollageDetailsActivity.class, new Intent().putExtra("id", "601"));
        assertEquals("601", last("group/details").get("id"));
        assertTrue(Screens.shows(root(activity), "还差1人拼购成功"));
        assertTrue(Screens.shows(root(activity), "发起了3人团"));
        click(root(activity), "邀请好友参团");
        share(0);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        click(root(activity), "邀请好友参团");
        share(6);
        assertEquals("复制成功，可以发给朋友们了。", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link carries both the group and the good, here group 601 and good 104.
        assertTrue(clipboard.getText().toString().contains("group_id=601&good_id=104"));
    }

    // Rules: a successful group leads to group buys, a failed one to the good or to other groups,
    // the rule row to the rules page; an unknown group shows the empty view.
    @Test
    public void groupStates() throws Exception {
        ShopServer.answer("group/details", group("2", "1", "1"));
        CollageDetailsActivity success = start(CollageDetailsActivity.class, new Intent().putExtra("id", "601"));
        assertTrue(Screens.shows(root(success), "拼团成功"));
        assertFalse(Screens.shows(root(success), "还差"));
        // started() takes this intent off the queue, so the rule-page intent below is the next
        // one.
        click(root(success), "我的拼团");
        assertEquals(CollageActivity2.class.getName(), started(success));
        click(root(success), "拼团规则");
        Intent rule = shadowOf(success).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), rule.getComponent().getClassName());
        assertEquals("拼团", rule.getStringExtra("title"));

        // Started intents are only queued, so the group-buy screen is built here directly. It
        // starts after 我的拼团 was tapped and shows my group buys ("3人拼"), not the goods tab that
        // browseGroupBuyGoods sees from the same empty intent.
        CollageActivity2 groupBuys = start(CollageActivity2.class, new Intent());
        assertTrue(Screens.shows(root(groupBuys), "3人拼"));
        ShopServer.answer("group/details", group("3", "1", "1"));
        CollageDetailsActivity failed = start(CollageDetailsActivity.class, new Intent().putExtra("id", "601"));
        click(root(failed), "再开一团");
        Intent good = shadowOf(failed).getNextStartedActivity();
        assertEquals(NormalGoodDetailsActivity.class.getName(), good.getComponent().getClassName());
        assertEquals("104", good.getStringExtra("id"));
        click(root(failed), "其他拼团");
        // 其他拼团 finishes the failed group's screen instead of starting a new one.
        assertTrue(failed.isFinishing());
        assertFalse(groupBuys.isFinishing());
        // The group-buy screen that was already open now shows the goods tab, so that tap also
        // reaches a screen that is still open.
        assertTrue(Screens.shows(root(groupBuys), "海南金煌芒果 3斤装"));

        // A non-200 code with no data leads the details screen to its empty view rather than its
        // list.
        ShopServer.answer("group/details", "{\"code\":400,\"message\":\"拼团不存在\"}");
        CollageDetailsActivity unknown = start(CollageDetailsActivity.class, new Intent().putExtra("id", "0"));
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.collage_details_empty_view).getVisibility());
        assertEquals(View.GONE, unknown.findViewById(R.id.collage_details_rec).getVisibility());
    }

    // Rules of the share sheet: an unopened channel, and the shop's QR code on 200 or the message.
    @Test
    public void shareSheetRules() throws Exception {
        CollageDetailsActivity activity = start(CollageDetailsActivity.class, new Intent().putExtra("id", "601"));
        click(root(activity), "邀请好友参团");
        share(2);
        assertEquals("该功能尚未开通，敬请期待", ShadowToast.getTextOfLatestToast());
        click(root(activity), "邀请好友参团");
        share(5);
        // The QR request's shop_id equals the group's good id, 104.
        assertEquals("104", last("shop/createQrcode").get("shop_id"));
        assertNotNull(dialog().findViewById(R.id.qr_share_image));
        // This answer takes effect for the next QR request, so the same share channel now fails
        // with the server's message shown as a toast.
        ShopServer.answer("shop/createQrcode", "{\"code\":400,\"message\":\"二维码生成失败\"}");
        click(root(activity), "邀请好友参团");
        share(5);
        assertEquals("二维码生成失败", ShadowToast.getTextOfLatestToast());
    }

    // My group buys list by status, with the group's details and the order's details.
    @Test
    public void myGroupBuys() throws Exception {
        CollageActivity2 activity = start(CollageActivity2.class, new Intent());
        // collage_navigation2 switches to my group buys, which first asks with an empty status,
        // meaning all states.
        activity.findViewById(R.id.collage_navigation2).performClick();
        Screens.settle();
        assertEquals("", last("Group/orderList").get("status"));
        assertTrue(Screens.shows(root(activity), "3人拼"));
        click(root(activity), "进行中");
        // Each status tab sends its own code: "1" for 进行中 here, and "3" for 失败 in quitGroup.
        assertEquals("1", last("Group/orderList").get("status"));
        click(root(activity), "拼购详情");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollageDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("601", next.getStringExtra("id"));
        // Both buttons are in the same row, and each tap queues one intent, read here in order.
        click(root(activity), "订单详情");
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollageOrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("20261216002", next.getStringExtra("order_number"));
    }

    // My → 我的拼团 opens the group-buy screen on my group buys.
    @Test
    public void myGroupBuysFromTheMyTab() throws Exception {
        NavigationActivity nav = start(NavigationActivity.class, new Intent());
        nav.findViewById(R.id.navigation3).performClick();
        Screens.settle();
        nav.findViewById(R.id.my_my_auction_collage).performClick();
        // The tap only queues an intent, so the screen is built from that same intent. Its extras
        // are what make it open on my group buys.
        CollageActivity2 activity = start(CollageActivity2.class, shadowOf(nav).getNextStartedActivity());
        assertTrue(Screens.shows(root(activity), "3人拼"));
        // "3人团" belongs to the goods tab, so its absence shows the goods tab is not the one
        // displayed.
        assertFalse(Screens.shows(root(activity), "3人团"));
    }

    // A group-buy order's details, labelled with the group's state.
    @Test
    public void groupBuyOrderDetails() throws Exception {
        CollageOrderDetailsActivity activity = start(CollageOrderDetailsActivity.class,
                new Intent().putExtra("order_number", "20261216002").putExtra("type", "1"));
        assertEquals("20261216002", last("member_order/order_view").get("order_number"));
        assertTrue(Screens.shows(activity.findViewById(R.id.title_right_name), "进行中"));
        assertTrue(Screens.shows(root(activity), "农家土蜂蜜 500g"));
    }

    // Rules: the leader can't quit; a member quits and the list reloads; a refused quit shows the
    // server's message only; an empty list says so.
    @Test
    public void quitGroup() throws Exception {
        CollageActivity2 activity = start(CollageActivity2.class, new Intent());
        activity.findViewById(R.id.collage_navigation2).performClick();
        Screens.settle();
        // With the default data, owner_id "1" makes the user the leader, and the leader is refused
        // before any group/delete request.
        click(root(activity), "退团");
        assertEquals("您是团长，不能退团", ShadowToast.getTextOfLatestToast());
        assertTrue(ShopServer.requests("group/delete").isEmpty());

        String list = data("Group/orderList");
        ShopServer.answer("Group/orderList", list.replace("\"owner_id\": \"1\"", "\"owner_id\": \"9\""));
        // Tapping 全部 reloads the list with the changed owner. The number of loads is counted after
        // it, so the reload after quitting can be counted.
        click(root(activity), "全部");
        int loads = ShopServer.requests("Group/orderList").size();
        click(root(activity), "退团");
        assertEquals("601", last("group/delete").get("id"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // A successful quit reloads the list exactly once.
        assertEquals(loads + 1, ShopServer.requests("Group/orderList").size());

        ShopServer.answer("group/delete", "{\"code\":400,\"message\":\"拼团已结束\"}");
        click(root(activity), "退团");
        assertEquals("拼团已结束", ShadowToast.getTextOfLatestToast());
        // A refused quit shows the server's message and does not reload.
        assertEquals(loads + 1, ShopServer.requests("Group/orderList").size());

        ShopServer.answer("Group/orderList", "{\"code\":200,\"message\":\"\",\"data\":{\"total\":0,\"per_page\":10,\"current_page\":1,\"data\":[]}}");
        click(root(activity), "失败");
        assertEquals("3", last("Group/orderList").get("status"));
        // The empty state's text appears when the data array is empty.
        assertTrue(Screens.shows(root(activity), "还没有相关的订单呢"));
    }

    // A bargain good's page starts a bargain on the chosen attributes and opens its details.
    @Test
    public void startBargain() throws Exception {
        NormalGoodDetailsActivity activity = goodsPage("5");
        // cut_cutnow is the bargain page's button; it opens the bargain dialog, which asks
        // shop_goods/attr_cut_spec.
        activity.findViewById(R.id.cut_cutnow).performClick();
        Screens.settle();
        click(dialog(), "3斤装");
        click(dialog(), "大果");
        assertEquals("3斤装,大果", last("shop_goods/attr_cut_spec").get("attr"));
        assertTrue(Screens.shows(dialog(), "39.90"));
        dialog().findViewById(R.id.cut_single_confirm).performClick();
        Screens.settle();
        // The bargain is created only at confirm, with the good's id and the attributes joined as
        // the dialog sent them.
        assertEquals("104", last("cut_down/create").get("goods_id"));
        assertEquals("3斤装,大果", last("cut_down/create").get("attr"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CutDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("701", next.getStringExtra("id"));
        // type true marks a bargain just created. newBargainShowsEachCut shows that this makes the
        // details screen pop up the user's own cut.
        assertTrue(next.getBooleanExtra("type", false));
    }

    // Rules: not in one's own shop, attributes first, a stock to bargain on, and the server's refusal.
    @Test
    public void bargainDialogRules() throws Exception {
        NormalGoodDetailsActivity activity = goodsPage("5");
        activity.findViewById(R.id.cut_cutnow).performClick();
        Screens.settle();
        // The bargain dialog is kept here, so the test can check it closed even if other dialogs
        // open later.
        Dialog buy = shown();
        tap(R.id.cut_single_confirm);
        assertEquals("请选择属性", ShadowToast.getTextOfLatestToast());
        ShopServer.answer("shop_goods/attr_cut_spec", "{\"code\":200,\"message\":\"\",\"data\":{\"cut_price\":\"39.90\",\"inventory\":0,\"images\":\"img/good_103.png\"}}");
        click(dialog(), "3斤装");
        click(dialog(), "大果");
        // Inventory 0 is refused as soon as the attributes are chosen, and again at confirm below.
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        tap(R.id.cut_single_confirm);
        assertEquals("该商品数量不足", ShadowToast.getTextOfLatestToast());
        assertTrue(ShopServer.requests("cut_down/create").isEmpty());

        // Both answers stay in place until they are replaced, so the spec answer is put back to
        // the file's data before the create refusal is tried.
        ShopServer.answer("shop_goods/attr_cut_spec", data("shop_goods/attr_cut_spec"));
        ShopServer.answer("cut_down/create", "{\"code\":400,\"message\":\"您已发起过该商品的砍价\"}");
        click(dialog(), "中果");
        dialog().findViewById(R.id.cut_single_confirm).performClick();
        Screens.settle();
        assertEquals("您已发起过该商品的砍价", ShadowToast.getTextOfLatestToast());
        // A refused create shows the server's message, closes the dialog and starts no screen.
        assertFalse(buy.isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // Under uid "2", the good's shop counts as the user's own, and tapping the button is
        // refused.
        BaseApplication.BasePreferences.saveUid("2");
        goodsPage("5").findViewById(R.id.cut_cutnow).performClick();
        assertEquals("您不能购买自己店铺的商品", ShadowToast.getTextOfLatestToast());
    }

    // Opened from a new bargain, the details pop up the user's own cut once and list what
    // each helper cut off.
    @Test
    @Config(qualifiers = "h800dp") // room for the helpers' list under Robolectric's tall text
    public void newBargainShowsEachCut() throws Exception {
        CutDetailsActivity activity = start(CutDetailsActivity.class, new Intent().putExtra("id", "701").putExtra("type", true));
        // The popup shows the user's own cut; the list row below shows a helper's cut.
        assertTrue(Screens.shows(dialog(), "砍掉了¥4.20"));
        click(dialog(), "我知道了");
        // Every dialog shown so far must be closed after one tap, so the popup does not come back.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing());
        }
        assertTrue(Screens.shows(root(activity), "砍掉3.10元"));
    }

    // A bargain's details show its progress, its rules and a share that ends at ShareSDK's error,
    // and pay at the current price.
    @Test
    @Config(qualifiers = "h800dp") // room for the helpers' list under Robolectric's tall text
    public void bargainDetails() throws Exception {
        // type false skips the own-cut popup, so the first dialog() call below finds the rules
        // dialog.
        CutDetailsActivity activity = start(CutDetailsActivity.class, new Intent().putExtra("id", "701").putExtra("type", false));
        assertEquals("701", last("cut_down/details").get("id"));
        assertTrue(Screens.shows(root(activity), "农家土蜂蜜 500g"));
        assertTrue(Screens.shows(root(activity), "2人砍价成功"));
        assertTrue(Screens.shows(root(activity), "砍掉3.10元"));
        assertEquals(36, ((ZzHorizontalProgressBar) activity.findViewById(R.id.cut_details_pb)).getProgress());
        activity.findViewById(R.id.cut_details_gz).performClick();
        Screens.settle();
        assertTrue(Screens.shows(dialog(), "每位好友只能帮同一个砍价砍一次"));
        activity.findViewById(R.id.cut_details_fxhy).performClick();
        share(1);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.cut_details_pay).performClick();
        Screens.settle();
        // Paying fetches good 103's data and then goes to ConfirmOrder with collagetype 2, type 1
        // and the bargain's id in group_id.
        assertEquals("103", last("shop_goods/view").get("id"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("collagetype", -1));
        assertEquals(1, next.getIntExtra("type", -1));
        assertEquals("701", next.getStringExtra("group_id"));
    }

    // Rules: a finished, a fully bargained and a failed bargain hide paying and sharing; a refused
    // details request shows the server's message.
    @Test
    public void bargainStates() throws Exception {
        String details = data("cut_down/details");
        // Each case changes a single field of the same data, so the distance-zero case below still
        // has status "1".
        ShopServer.answer("cut_down/details", details.replace("\"status\": \"1\"", "\"status\": \"2\""));
        CutDetailsActivity done = start(CutDetailsActivity.class, new Intent().putExtra("id", "701"));
        assertTrue(Screens.shows(root(done), "去逛逛其他砍价"));
        assertEquals(View.GONE, done.findViewById(R.id.cut_details_pay).getVisibility());
        click(root(done), "去逛逛其他砍价");
        assertTrue(done.isFinishing());

        // A distance of 0 means nothing is left to cut: sharing is hidden and the progress bar is
        // full.
        ShopServer.answer("cut_down/details", details.replace("\"distance\": \"12.70\"", "\"distance\": \"0\""));
        CutDetailsActivity bottom = start(CutDetailsActivity.class, new Intent().putExtra("id", "701"));
        assertTrue(Screens.shows(root(bottom), "去逛逛其他砍价"));
        assertEquals(View.GONE, bottom.findViewById(R.id.cut_details_fxhy).getVisibility());
        assertEquals(100, ((ZzHorizontalProgressBar) bottom.findViewById(R.id.cut_details_pb)).getProgress());

        // Status "3", a failed bargain, hides paying and sharing and shows cut_details_haspay
        // instead.
        ShopServer.answer("cut_down/details", details.replace("\"status\": \"1\"", "\"status\": \"3\""));
        CutDetailsActivity failed = start(CutDetailsActivity.class, new Intent().putExtra("id", "701"));
        assertEquals(View.GONE, failed.findViewById(R.id.cut_details_pay).getVisibility());
        assertEquals(View.GONE, failed.findViewById(R.id.cut_details_fxhy).getVisibility());
        assertEquals(View.VISIBLE, failed.findViewById(R.id.cut_details_haspay).getVisibility());

        // Unlike a missing group, a missing bargain shows the server's message as a toast.
        ShopServer.answer("cut_down/details", "{\"code\":400,\"message\":\"砍价不存在\"}");
        start(CutDetailsActivity.class, new Intent().putExtra("id", "0"));
        assertEquals("砍价不存在", ShadowToast.getTextOfLatestToast());
    }

    // My bargains from the My page: a bargain in progress continues or is paid at its current
    // price, a successful one opens its order.
    @Test
    public void myBargains() throws Exception {
        // The type extra "0" opens the my-bargains list, which first asks with an empty status,
        // meaning all states.
        CutActivity activity = start(CutActivity.class, new Intent().putExtra("type", "0"));
        assertEquals("", last("cut_down/myOrder").get("status"));
        assertTrue(Screens.shows(root(activity), "农家土蜂蜜 500g"));
        click(root(activity), "继续砍价");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CutDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("701", next.getStringExtra("id"));
        // Continuing passes type false, so the details screen skips the popup that a new bargain
        // gets.
        assertFalse(next.getBooleanExtra("type", true));
        click(root(activity), "订单详情");
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollageOrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("20261215003", next.getStringExtra("order_number"));
        assertEquals("2", next.getStringExtra("type"));
        click(root(activity), "立即购买");
        // 立即购买 follows the same route as paying from bargainDetails: it fetches good 103, then
        // opens ConfirmOrder with collagetype 2 and the bargain's id.
        assertEquals("103", last("shop_goods/view").get("id"));
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("collagetype", -1));
        assertEquals("701", next.getStringExtra("group_id"));
        click(root(activity), "成功");
        // The 成功 tab asks cut_down/myOrder with status "2".
        assertEquals("2", last("cut_down/myOrder").get("status"));
    }

    // The bargain goods tab opens a good's page, where a bargain starts.
    @Test
    public void bargainGoods() throws Exception {
        CutActivity activity = start(CutActivity.class, new Intent());
        // With no type extra, the screen opens on the bargain goods list and asks for its first
        // page.
        assertEquals("1", last("cut_down/index").get("page"));
        assertTrue(Screens.shows(root(activity), "压榨一级花生油 5L"));
        click(root(activity), "立即砍价");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NormalGoodDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The good's page opens with the good's id, 103, and the bargain starts from there as in
        // startBargain.
        assertEquals("103", next.getStringExtra("id"));
    }
}
