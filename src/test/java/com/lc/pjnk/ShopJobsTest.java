package com.lc.pjnk;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.pjnk.activity.CompanyChooseActivity;
import com.lc.pjnk.activity.GoodChooseActivity;
import com.lc.pjnk.activity.LoginRegisterActivity;
import com.lc.pjnk.activity.MessageDetailActivity;
import com.lc.pjnk.activity.NavigationActivity;
import com.lc.pjnk.activity.PersonChooseActivity;
import com.lc.pjnk.activity.ShopClassilyActivity;
import com.lc.pjnk.activity.ShopClassilyGoodActivity;
import com.lc.pjnk.activity.ShopDetailsActivity;
import com.lc.pjnk.activity.ShopIntroActivity;
import com.lc.pjnk.activity.ShopRuZhuActivity;
import com.lc.pjnk.activity.ShopTypeChooseActivity;
import com.lc.pjnk.activity.SubConversationListActivtiy;
import com.lc.pjnk.activity.TalkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shops, merchant join and the message center, against the shop stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopJobsTest {

    @Before
    public void setUp() {
        // The server is started before reset; the tests rely on reset leaving no recorded requests
        // or overridden answers from another test, as companyJoinFormChecks asserts an empty
        // record for set_shop/personal.
        ShopServer.start();
        ShopServer.reset();
        // Uid "1" signs the user in; tests expect it back as user_id, save "" to sign out, and
        // save "2" to become the owner of shop 2.
        BaseApplication.BasePreferences.saveUid("1");
    }

    /** Lets requests end, then draws a frame so that changed lists are laid out. */
    private static void settle() throws Exception {
        Screens.settle();
        // Advancing the clock by 50 ms lets layout and delayed posts run after the first answers
        // arrive; laying out a changed list can send further requests, so settle runs a second
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Screens.settle();
    }

    private static <T extends Activity> T start(Class<T> c, Intent intent) throws Exception {
        // setup() takes the activity through create, start and resume, and settle then answers the
        // requests made on the way before any assertion reads the screen.
        T activity = Robolectric.buildActivity(c, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Starts the screen that the activity asked for last, after checking which one it is. The
     * intent is passed through a parcel, as the system does, so the new screen gets copies of
     * the extras and not the caller's own objects.
     */
    private static <T extends Activity> T next(Activity from, Class<T> c) throws Exception {
        // Robolectric removes the intent from the shadow's queue, so each started screen can be
        // followed only once; if nothing was started the intent is null and the next line throws a
        // NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), intent.getComponent().getClassName());
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinding to position zero makes createFromParcel read from the start of what was
        // written; left at the end it would read nothing.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return start(c, copy);
    }

    /**
     * Gives null when the activity started nothing, which lets tests assert that a tap opened no
     * screen; like next, it consumes the intent it reads.
     */
    private static String nextScreen(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static boolean shows(Activity a, String text) {
        return Screens.shows(a.getWindow().getDecorView(), text);
    }

    /**
     * Unlike Screens.shows, which matches any text containing the string, this needs an exact
     * match and returns the first visible one in depth-first order; an invisible parent hides its
     * whole subtree.
     */
    private static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown text as a user would: the nearest view around it that handles taps. */
    private static void tap(Activity a, String text) throws Exception {
        View view = find(a.getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" shown", view);
        // Text usually sits inside a row or button layout that owns the listener, so the walk
        // climbs parents until one handles taps; it assumes such an ancestor exists.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** Swipes the list that shows the text to its end. */
    private static void swipeToEnd(Activity a, String text) throws Exception {
        View view = find(a.getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" shown", view);
        // Climbs from the shown text to the RecyclerView that holds it.
        while (!(view instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        RecyclerView list = (RecyclerView) view;
        // The target is the last adapter position, count minus one; the smooth scroll is animated,
        // and settle's clock advance lets it run and lay out the newly reached items.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
    }

    /**
     * Tapping by id clicks that exact view and does not climb, so the view itself must hold the
     * listener.
     */
    private static void tap(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        settle();
    }

    /**
     * Only sets the text; it fires no editor action and does not settle, so typing alone sends
     * nothing.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Returns the parameters of the newest request to the inlet, failing if none was sent.
     */
    private static Map<String, String> last(String inlet) {
        List<Map<String, String>> requests = ShopServer.requests(inlet);
        assertFalse(inlet + " not asked", requests.isEmpty());
        return requests.get(requests.size() - 1);
    }

    private static ShopDetailsActivity shop(String id) throws Exception {
        return start(ShopDetailsActivity.class, new Intent().putExtra("shop_id", id));
    }

    // A shop's page, its header and tabs.
    @Test
    public void visitShopShowsHeaderAndTabs() throws Exception {
        ShopDetailsActivity shop = shop("2");
        // The header and the coupon block are loaded by two requests, both keyed by shop_id.
        assertEquals("2", last("shop/top_find").get("shop_id"));
        assertTrue(shows(shop, "- 自营旗舰店 -"));
        assertTrue(shows(shop, "256人收藏"));
        assertEquals("2", last("shop/index_info").get("shop_id"));
        assertTrue(shows(shop, "¥10.00"));
        assertTrue(shows(shop, "满99.00元可用"));

        // The goods tabs send shop/goods_list with the shop id as user_id: all goods send an empty
        // promotion, the sales tab sends order sale_number, and the promotion tab sends promotion
        // 1.
        tap(shop, "全部宝贝");
        Map<String, String> all = last("shop/goods_list");
        assertEquals("2", all.get("user_id"));
        assertEquals("", all.get("promotion"));
        assertTrue(shows(shop, "有机红富士苹果 5斤装"));
        assertTrue(shows(shop, "销量"));
        tap(shop, "销量");
        assertEquals("sale_number", last("shop/goods_list").get("order"));
        tap(shop, "促销");
        assertEquals("1", last("shop/goods_list").get("promotion"));
        // Opening shop 3 through the static starter must not change the shop this page asks for;
        // the new-goods tab still sends user_id 2.
        ShopDetailsActivity.StartActivity(RuntimeEnvironment.getApplication(), "3"); // another shop opened on top
        tap(shop, "新品");
        assertEquals("2", last("shop/new_list").get("user_id"));
    }

    // The shop's categories, then the goods of one.
    @Test
    public void shopCategoryOpensItsGoods() throws Exception {
        ShopDetailsActivity shop = shop("2");
        tap(shop, "店铺分类");
        ShopClassilyActivity classily = next(shop, ShopClassilyActivity.class);
        assertEquals("2", last("shop/shop_goods_list").get("user_id"));
        assertTrue(shows(classily, "新鲜水果"));

        tap(classily, "苹果梨");
        ShopClassilyGoodActivity goods = next(classily, ShopClassilyGoodActivity.class);
        Map<String, String> asked = last("shop/goods_list");
        assertEquals("2", asked.get("user_id"));
        // The goods request carries the tapped category's id as parenTid together with the shop
        // id.
        assertEquals("1101", asked.get("parenTid"));
        assertTrue(shows(goods, "有机红富士苹果 5斤装"));
    }

    // Rules: the in-shop search needs a keyword; a search that finds nothing says so.
    @Test
    public void searchInShop() throws Exception {
        ShopDetailsActivity shop = shop("2");
        EditText keyword = shop.findViewById(R.id.title_keyword);
        // Simulates the keyboard's search key; with an empty keyword the page only toasts and
        // opens no screen.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(shop));

        keyword.setText("苹果");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A keyword search opens the results screen, which asks shop/goods_list with the keyword
        // as title.
        ShopClassilyGoodActivity found = next(shop, ShopClassilyGoodActivity.class);
        assertEquals("苹果", last("shop/goods_list").get("title"));
        assertEquals("2", last("shop/goods_list").get("user_id"));
        assertTrue(shows(found, "有机红富士苹果 5斤装"));

        // The results screen has its own search button with the same empty-keyword rule.
        type(found, R.id.title_keyword, "");
        tap(found, "搜索");
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

        // The empty reply is set before the search; an empty page must show the not-found notice
        // and clear the earlier results, as the last assertion checks.
        ShopServer.answer("shop/goods_list", "{\"code\":200,\"message\":\"获取成功\",\"data\":"
                + "{\"total\":0,\"per_page\":10,\"current_page\":1,\"last_page\":1,\"data\":[]}}");
        type(found, R.id.title_keyword, "榴莲");
        tap(found, "搜索");
        assertEquals("榴莲", last("shop/goods_list").get("title"));
        assertTrue(shows(found, "没有找到您想要的宝贝"));
        assertFalse(shows(found, "有机红富士苹果 5斤装"));
    }

    // Rule: a shop without categories still lists all its goods; a failed answer shows the empty notice.
    @Test
    public void shopWithoutCategories() throws Exception {
        // Even with an empty category list the all-goods entry is shown, and no empty notice
        // appears.
        ShopServer.answer("shop/shop_goods_list", "{\"code\":200,\"message\":\"获取成功\",\"data\":[]}");
        Intent intent = new Intent().putExtra("shop_id", "2");
        ShopClassilyActivity classily = start(ShopClassilyActivity.class, intent);
        assertTrue(shows(classily, "全部商品"));
        assertFalse(shows(classily, "暂无数据"));
        tap(classily, "全部商品");
        // The all-goods entry passes id "" and the goods request sends parenTid "".
        assertEquals("", next(classily, ShopClassilyGoodActivity.class).getIntent().getStringExtra("id"));
        assertEquals("", last("shop/goods_list").get("parenTid"));
        // A code 500 reply must give the empty notice; a fresh screen is started so the new answer
        // is used.
        ShopServer.answer("shop/shop_goods_list", "{\"code\":500,\"message\":\"店铺不存在\",\"data\":[]}");
        assertTrue(shows(start(ShopClassilyActivity.class, intent), "暂无数据"));
    }

    // Collect the shop from its intro, then un-collect it; the shop page follows.
    @Test
    public void collectAndUncollectShop() throws Exception {
        ShopDetailsActivity shop = shop("2");
        tap(shop, "店铺简介");
        ShopIntroActivity intro = next(shop, ShopIntroActivity.class);
        assertTrue(shows(intro, "平台自营，正品保障，次日达"));

        tap(intro, R.id.shop_intro_collect_image);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> collect = last("member_collect/collect_create");
        // A shop collect is sent as type 2 with the shop id as id.
        assertEquals("2", collect.get("id"));
        assertEquals("2", collect.get("type"));
        assertTrue(shows(intro, "257人收藏"));
        // The count rises from 256 to 257 on the intro and also on the shop page beneath it,
        // without that page being reopened.
        assertTrue(shows(shop, "257人收藏"));

        // A second tap on the same image un-collects through shop/collect_del and brings both
        // counts back to 256.
        tap(intro, R.id.shop_intro_collect_image);
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals("2", last("shop/collect_del").get("shop_id"));
        assertTrue(shows(intro, "256人收藏"));
        assertTrue(shows(shop, "256人收藏"));
    }

    // Rules: a refused collect shows the server's message and changes nothing; signed out, the tap opens login.
    @Test
    public void collectRefusedOrSignedOut() throws Exception {
        ShopDetailsActivity shop = shop("2");
        tap(shop, "店铺简介");
        // Started straight from the queued intent, without the parcel copy that next makes.
        Intent introIntent = shadowOf(shop).getNextStartedActivity();
        ShopIntroActivity intro = start(ShopIntroActivity.class, introIntent);
        // A code 400 reply shows the server's message as the toast and leaves the count unchanged.
        ShopServer.answer("member_collect/collect_create", "{\"code\":400,\"message\":\"收藏失败\",\"data\":{}}");
        tap(intro, R.id.shop_intro_collect_image);
        assertEquals("收藏失败", ShadowToast.getTextOfLatestToast());
        assertTrue(shows(intro, "256人收藏"));

        // Saving an empty uid signs out; the tap then opens login instead of sending a request.
        BaseApplication.BasePreferences.saveUid("");
        tap(intro, R.id.shop_intro_collect_image);
        assertEquals(LoginRegisterActivity.class.getName(), nextScreen(intro));
    }

    // Share the shop; the share service's stand-in reports an error, and copying gives the shop's link.
    @Test
    public void shareShop() throws Exception {
        ShopDetailsActivity shop = shop("2");
        // The more button opens the share dialog; the WeChat choice fails under test and toasts
        // 分享失败.
        tap(shop, R.id.title_right_more);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat).performClick();
        settle();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        tap(shop, R.id.title_right_more);
        ShadowDialog.getLatestDialog().findViewById(R.id.share_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) shop.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying places the shop's page link, ending in its path and shop_id=2, on the clipboard.
        assertTrue(clipboard.getText().toString().endsWith("user_category/shop_index.html?shop_id=2"));
    }

    // Chat with the shop; the chat service's stand-in can't connect.
    @Test
    public void chatWithShop() throws Exception {
        ShopDetailsActivity shop = shop("2");
        tap(shop, "联系卖家");
        // Signed in as user 1, contacting shop 2 tries the chat connection, which fails with a
        // network toast and opens nothing.
        assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(shop));
    }

    // Rules: no chat with one's own shop; signed out, the tap opens login.
    @Test
    public void chatWithOwnShopOrSignedOut() throws Exception {
        // Signing in as user 2 makes the visitor the owner of shop 2, so contacting the seller is
        // refused.
        BaseApplication.BasePreferences.saveUid("2");
        ShopDetailsActivity shop = shop("2");
        tap(shop, "联系卖家");
        assertEquals("无法和自己聊天,请切换账号", ShadowToast.getTextOfLatestToast());

        BaseApplication.BasePreferences.saveUid("");
        tap(shop, "联系卖家");
        assertEquals(LoginRegisterActivity.class.getName(), nextScreen(shop));
    }

    // In the chat screen, a product picked for the shop can't be sent without the chat service.
    @Test
    public void productPickedForChatNeedsTheChatService() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The chat library builds the conversation intent, and the package manager resolves it to
        // the app's own chat screen.
        RongIM.getInstance().startConversation(caller, Conversation.ConversationType.PRIVATE, "2", "自营旗舰店");
        Intent chatIntent = shadowOf(caller).getNextStartedActivity();
        assertEquals(SubConversationListActivtiy.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(chatIntent, 0).activityInfo.name);
        // Kept as a controller so the chat can be paused and resumed around the product pick
        // below.
        org.robolectric.android.controller.ActivityController<SubConversationListActivtiy> chat =
                Robolectric.buildActivity(SubConversationListActivtiy.class, chatIntent).setup();
        settle();
        assertTrue(shows(chat.get(), "自营旗舰店"));

        GoodChooseActivity choose = start(GoodChooseActivity.class, new Intent().putExtra("shop_id", "2"));
        assertEquals("2", last("shop/goods_list").get("user_id"));
        // Pausing first means the resume after the pick mirrors returning to the chat; tapping a
        // product finishes the chooser, and the resumed chat then toasts the network error instead
        // of sending.
        chat.pause();
        tap(choose, "东北五常大米 10kg");
        assertTrue(choose.isFinishing());
        chat.resume();
        settle();
        assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Writes a three-byte .jpg temp file and returns its file Uri for use as a picked picture.
     */
    private static Uri picture() throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{1, 2, 3});
        out.close();
        return Uri.fromFile(file);
    }

    /**
     * Taps the picture view, checks that a GET_CONTENT picker was started for a result, and
     * returns RESULT_OK with the file Uri as the data, as if the user had chosen it.
     */
    private static void pick(Activity a, int id) throws Exception {
        tap(a, id);
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(picture()));
    }

    // From the home shortcut, open a personal shop and send its papers.
    @Test
    public void merchantJoinFromHome() throws Exception {
        NavigationActivity home = start(NavigationActivity.class, new Intent());
        // The join entry is not laid out until the home list is scrolled, and find only sees
        // attached views, so the list is swiped to its end first.
        swipeToEnd(home, "拼团");
        tap(home, "商家入驻");
        ShopRuZhuActivity join = next(home, ShopRuZhuActivity.class);
        tap(join, "我要开店");
        ShopTypeChooseActivity types = next(join, ShopTypeChooseActivity.class);
        tap(types, "个人店铺");
        PersonChooseActivity form = next(types, PersonChooseActivity.class);
        assertTrue(shows(form, "个人店铺入驻"));

        type(form, R.id.person_choose_title, "小王果园");
        type(form, R.id.person_choose_name, "王小明");
        type(form, R.id.person_choose_number, "110101199001011234");
        pick(form, R.id.person_choose_pic);
        pick(form, R.id.person_choose_person_img);
        tap(form, "提交");
        Map<String, String> sent = last("set_shop/personal");
        assertEquals("1", sent.get("user_id"));
        assertEquals("小王果园", sent.get("title"));
        assertEquals("王小明", sent.get("name"));
        assertEquals("110101199001011234", sent.get("number_id"));
        // A personal shop is sent as type 1, a company shop as type 2 on the same inlet; on
        // success the form toasts and finishes.
        assertEquals("1", sent.get("type"));
        assertNotNull(sent.get("pic_url"));
        assertNotNull(sent.get("person_img"));
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
    }

    // Rules: each empty field or missing picture is named, in order; a refused form stays open with the server's message.
    @Test
    public void companyJoinFormChecks() throws Exception {
        ShopTypeChooseActivity types = start(ShopTypeChooseActivity.class, new Intent());
        tap(types, "企业店铺");
        CompanyChooseActivity form = next(types, CompanyChooseActivity.class);
        assertTrue(shows(form, "企业店铺入驻"));
        // The checks run in a fixed order and each names only the first missing item; nothing is
        // sent until every field and both pictures are present.
        tap(form, "提交");
        assertEquals("请输入店铺名称", ShadowToast.getTextOfLatestToast());
        type(form, R.id.person_choose_title, "绿源农业");
        tap(form, "提交");
        assertEquals("请输入企业名称", ShadowToast.getTextOfLatestToast());
        type(form, R.id.person_choose_name, "绿源农业有限公司");
        tap(form, "提交");
        assertEquals("请输入营业执照注册号", ShadowToast.getTextOfLatestToast());
        type(form, R.id.person_choose_number, "91110000100000000X");
        tap(form, "提交");
        assertEquals("请上传营业执照照片", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.person_choose_pic);
        tap(form, "提交");
        assertEquals("请上传法人手持身份证照", ShadowToast.getTextOfLatestToast());
        assertTrue(ShopServer.requests("set_shop/personal").isEmpty());

        pick(form, R.id.person_choose_person_img);
        // The refusal is set before the last submit; the form shows the server's message and stays
        // open.
        ShopServer.answer("set_shop/personal", "{\"code\":400,\"message\":\"该店铺名称已存在\",\"data\":{}}");
        tap(form, "提交");
        assertEquals("2", last("set_shop/personal").get("type"));
        assertEquals("该店铺名称已存在", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    // The message center from the My tab: notices open their page; the chat list is there, empty.
    @Test
    public void messageCenterFromMyTab() throws Exception {
        NavigationActivity home = start(NavigationActivity.class, new Intent());
        // navigation3 switches to the My tab, where the message button opens the message center.
        tap(home, R.id.navigation3);
        tap(home, R.id.my_message);
        TalkActivity talk = next(home, TalkActivity.class);
        assertEquals("1", last("member_message/message_list").get("user_id"));
        assertTrue(shows(talk, "消息中心"));
        assertTrue(shows(talk, "订单发货通知"));
        assertTrue(shows(talk, "您有一张满100减10的优惠券已到账"));
        // The chat list view exists even though it is empty.
        assertNotNull(talk.findViewById(R.id.rc_list));

        tap(talk, "订单发货通知");
        MessageDetailActivity detail = next(talk, MessageDetailActivity.class);
        // The detail page is given a url built from the tapped notice's message_id.
        assertTrue(detail.getIntent().getStringExtra("url").endsWith("member_message/detail?message_id=801"));
        assertTrue(shows(detail, "通知消息"));
    }

    // Rule: no notices, or a failed answer, shows the empty notice.
    @Test
    public void messageCenterWithoutNotices() throws Exception {
        // An empty notice list and a code 500 reply both give the empty notice, and no earlier
        // notices are shown.
        ShopServer.answer("member_message/message_list", "{\"code\":200,\"message\":\"获取成功\",\"data\":[]}");
        assertTrue(shows(start(TalkActivity.class, new Intent()), "暂无数据"));
        ShopServer.answer("member_message/message_list", "{\"code\":500,\"message\":\"服务器错误\",\"data\":[]}");
        TalkActivity talk = start(TalkActivity.class, new Intent());
        assertTrue(shows(talk, "暂无数据"));
        assertFalse(shows(talk, "订单发货通知"));
    }
}
