package com.lc.pjnk;

import android.app.Activity;
import android.content.Intent;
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
    private static View row(View root, String text) {
        View view = find(root, text);
        assertNotNull("no row shows " + text, view);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the text's nearest clickable view. */
    private static void tap(View root, String text) throws Exception {
        View view = find(root, text);
        assertNotNull("nothing shows " + text, view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        Screens.settle();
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

    @Test
    public void j61SignInFromHomeShortcut() throws Exception {
        NavigationActivity home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        Screens.settle();
        tap(root(home), "签到");
        SignInActivity sign = follow(home, SignInActivity.class);
        assertTrue(Screens.shows(root(sign), "我的总积分：1200"));
        tap(root(sign), "签到");
        assertEquals("1", last("member_sign/create").get("user_id"));
        assertEquals("签到成功", toast());
        assertTrue(Screens.shows(root(sign), "今日签到+5"));
        assertTrue(Screens.shows(root(sign), "我的总积分：1205"));
        assertFalse(sign.findViewById(R.id.sign_in_sign).isClickable());
    }
}
