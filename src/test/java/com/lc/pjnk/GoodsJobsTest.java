package com.lc.pjnk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.pjnk.activity.NormalGoodDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsJobsTest {

    @Before
    public void setUp() {
        ShopServer.start();
        ShopServer.reset();
    }

    static void print(View view, String ind) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView) System.out.println(ind + id + " '" + ((TextView) view).getText() + "' h=" + view.getHeight());
        else System.out.println(ind + view.getClass().getSimpleName() + " " + id + " h=" + view.getHeight());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), ind + " ");
    }

    @Test
    public void explore() throws Exception {
        Activity a = Robolectric.buildActivity(NormalGoodDetailsActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), NormalGoodDetailsActivity.class).putExtra("price", "29.90").putExtra("id", "104").putExtra("thumb_img", "img/good_104.png")).setup().get();
        Screens.settle();
        print(a.getWindow().getDecorView(), "");
        System.out.println(ShopServer.requests("shop_goods/view"));
    }
}
