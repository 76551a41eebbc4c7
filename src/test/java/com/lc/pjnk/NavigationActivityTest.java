/*
 * Drives NavigationActivity under Robolectric against ShopServer and checks which bottom-tab
 * fragment is visible. Each test builds the activity, settles pending work through Screens, then
 * asks visible() about the fragment manager. The car tab is tried both signed out and with uid 1
 * saved.
 */
package com.lc.pjnk;

import android.view.View;

import com.lc.pjnk.activity.LoginRegisterActivity;
import com.lc.pjnk.activity.NavigationActivity;
import com.lc.pjnk.fragment.CarFragment;
import com.lc.pjnk.fragment.HomeFragment;
import com.lc.pjnk.fragment.MyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {

    @Before
    public void setUp() {
        ShopServer.start();
        // Reset after start so that answers set by an earlier test do not carry over.
        ShopServer.reset();
    }

    /**
     * Compares exact classes, so a subclass does not match, and a fragment that is added but not
     * visible gives false.
     */
    private boolean visible(NavigationActivity activity, Class<?> fragment) {
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == fragment && f.isVisible()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startsOnTheHomeTab() throws Exception {
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        Screens.settle();
        assertTrue(visible(activity, HomeFragment.class));
        assertTrue(Screens.shows(activity.findViewById(R.id.navigation_bar), "首页"));
        assertEquals(View.GONE, activity.findViewById(R.id.navigation4).getVisibility());
    }

    @Test
    public void signedOutCarTabOpensLogin() throws Exception {
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        // No uid is saved in this test, so the car tab starts the login screen instead of showing
        // CarFragment.
        activity.findViewById(R.id.navigation2).performClick();
        Screens.settle();
        assertEquals(LoginRegisterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(visible(activity, CarFragment.class));
    }

    @Test
    public void signedInTabsSwitch() throws Exception {
        BaseApplication.BasePreferences.saveUid("1");
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        activity.findViewById(R.id.navigation3).performClick();
        Screens.settle();
        assertTrue(visible(activity, MyFragment.class));
        assertFalse(visible(activity, HomeFragment.class));
        ((NavigationActivity.NavigationCallBack) BaseApplication.INSTANCE.getAppCallBack(NavigationActivity.class)).onCar();
        Screens.settle();
        assertTrue(visible(activity, CarFragment.class));
    }
}
