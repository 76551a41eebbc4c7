package com.lc.pjnk;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.pjnk.activity.CollageActivity2;
import com.lc.pjnk.activity.CollageDetailsActivity;
import com.lc.pjnk.activity.CollageOrderDetailsActivity;
import com.lc.pjnk.activity.CutActivity;
import com.lc.pjnk.activity.NormalGoodDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
public class GroupBuyJobsTest {

    @Before
    public void setUp() {
        ShopServer.start();
        ShopServer.reset();
        BaseApplication.BasePreferences.saveUid("1");
    }

    /** The shown TextView under root whose text contains the text, or null. */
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

    private static void click(View root, String text) throws Exception {
        TextView view = find(root, text);
        assertNotNull("no \"" + text + "\" shown", view);
        View target = view;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        Screens.settle();
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static Map<String, String> last(String inlet) {
        List<Map<String, String>> requests = ShopServer.requests(inlet);
        assertFalse("no request to " + inlet, requests.isEmpty());
        return requests.get(requests.size() - 1);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Screens.settle();
        return activity;
    }

    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    // J47: the group-buy goods tab lists the goods of a category and opens a good's page.
    @Test
    public void browseGroupBuyGoods() throws Exception {
        CollageActivity2 activity = start(CollageActivity2.class, new Intent());
        assertEquals("0", last("group/index").get("type_id"));
        assertTrue(Screens.shows(root(activity), "海南金煌芒果 3斤装"));
        assertTrue(Screens.shows(root(activity), "3人团"));
        click(root(activity), "新鲜水果");
        assertEquals("11", last("group/index").get("type_id"));
        click(root(activity), "智利车厘子 2斤装");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NormalGoodDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("105", next.getStringExtra("id"));
    }

    // J50: my group buys list by status, with the group's details and the order's details.
    @Test
    public void myGroupBuys() throws Exception {
        CollageActivity2 activity = start(CollageActivity2.class, new Intent());
        activity.findViewById(R.id.collage_navigation2).performClick();
        Screens.settle();
        assertEquals("", last("Group/orderList").get("status"));
        assertTrue(Screens.shows(root(activity), "3人拼"));
        shadowOf(Looper.getMainLooper()).idle();
        click(root(activity), "进行中");
        assertEquals("1", last("Group/orderList").get("status"));
        click(root(activity), "拼购详情");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollageDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("601", next.getStringExtra("id"));
        click(root(activity), "订单详情");
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollageOrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("20261216002", next.getStringExtra("order_number"));
    }

    // J53: my bargains from the My page, by status.
    @Test
    public void myBargains() throws Exception {
        CutActivity activity = start(CutActivity.class, new Intent().putExtra("type", "0"));
        assertTrue(Screens.shows(root(activity), "农家土蜂蜜 500g"));
        click(root(activity), "成功");
        assertEquals("2", last("cut_down/myOrder").get("status"));
    }
}
