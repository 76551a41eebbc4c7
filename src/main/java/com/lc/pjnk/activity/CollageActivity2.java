package com.lc.pjnk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lc.pjnk.R;
import com.lc.pjnk.eventbus.Page;
import com.lc.pjnk.fragment.CollageMyFragment;
import com.lc.pjnk.fragment.CollageShopFragment;
import com.lc.pjnk.helper.EV4FragmentManager;

import io.rong.eventbus.EventBus;

/**
 * 拼团: two tabs, collage_navigation1 the group-buy goods (CollageShopFragment) and
 * collage_navigation2 my group buys (CollageMyFragment). It opens on the tab of a sticky Page event
 * posted for it, else on the goods; while it is alive a Page event switches the tab, "0" to the
 * goods and "1" to my group buys.
 */
public class CollageActivity2 extends BaseActivity {

    private EV4FragmentManager fragmentManager;

    private int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_collage2);
        // CollageActivity2_ViewBinding wires both tabs to onClick.
        ButterKnife.bind(this);
        EventBus.getDefault().registerSticky(this);
        EventBus.getDefault().removeStickyEvent(Page.class);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("拼团");
        fragmentManager = new EV4FragmentManager(R.id.collage_fragment, this);
        fragmentManager.addFragment(CollageShopFragment.class, CollageMyFragment.class);
        select(position);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.collage_navigation1:
                select(0);
                break;
            case R.id.collage_navigation2:
                select(1);
                break;
        }
    }

    public void onEvent(Page page) {
        if ("0".equals(page.page)) {
            select(0);
        } else if ("1".equals(page.page)) {
            select(1);
        }
    }

    private void select(int position) {
        this.position = position;
        ((TextView) findViewById(R.id.collage_navigation1)).setTextColor(getResources().getColor(position == 0 ? R.color.navigation_text_select : R.color.navigation_text));
        ((TextView) findViewById(R.id.collage_navigation2)).setTextColor(getResources().getColor(position == 1 ? R.color.navigation_text_select : R.color.navigation_text));
        if (fragmentManager != null) {
            fragmentManager.show(position);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
