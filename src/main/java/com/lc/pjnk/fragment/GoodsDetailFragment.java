/*
 * Hosts two child pages, a goods info page and a goods spec page, in the fl_content container and
 * switches between them when one of two tab rows is tapped. CallBack.onData receives a goods id,
 * builds a URL argument under key "str" for each child, keeps the id in good_id and puts the info
 * page into the container. Later tab taps hide the visible child and either show the target or add
 * it the first time, so each child keeps its state once added. onActivityCreated must run before
 * onData or onClick, because it creates both children and the fragment manager they use.
 */
package com.lc.pjnk.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.fragment.AppV4Fragment;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailFragment extends AppV4Fragment implements View.OnClickListener {
    /**
     * isClick routes taps to onClick; the first child of each tab row is cast to TextView and
     * recoloured to mark the selected tab.
     */
    @BoundView(isClick = true, value = R.id.ll_goods_detail)
    private LinearLayout goods_detail;
    @BoundView(isClick = true, value = R.id.ll_goods_config)
    private LinearLayout goods_config;
    @BoundView(R.id.fl_content)
    private FrameLayout frameLayout;

    public NewGoodsInfoWebFragment goodsInfoWebFragment;
    public NewGoodsConfigFragment goodsConfigFragment;

    /**
     * 0 means the info tab is selected and 1 the config tab; onClick compares against it so
     * tapping the selected tab again does nothing.
     */
    private int nowIndex = 0;

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    private List<AppV4Fragment> fragmentList = new ArrayList<>();

    /**
     * The child currently shown; switchFragment compares the target against it, so onClick must
     * update it after each switch.
     */
    private AppV4Fragment nowFragment;
    public String good_id;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers CallBack with the helper base class so onData can be delivered to this
        // fragment later.
        setAppCallBack(new CallBack());
        goodsConfigFragment = new NewGoodsConfigFragment();
        goodsInfoWebFragment = new NewGoodsInfoWebFragment();
        fragmentList.add(goodsInfoWebFragment);
        fragmentList.add(goodsConfigFragment);
        // The info page starts as current, matching nowIndex 0 and the child that onData places in
        // the container.
        nowFragment = goodsInfoWebFragment;

        // The child manager keeps the transactions inside this fragment's own fl_content rather
        // than the activity's.
        fragmentManager = getChildFragmentManager();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_goods_detail:
                // Acts only on a change: with nowIndex at 1, a tap recolours both tabs, switches,
                // and records the info page as current; a second tap at 0 is ignored.
                if (nowIndex != 0) {
                    nowIndex = 0;
                    ((TextView) goods_detail.getChildAt(0)).setTextColor(getResources().getColor(R.color.e7));
                    ((TextView) goods_config.getChildAt(0)).setTextColor(getResources().getColor(R.color.s66));
                    // nowFragment is passed before it is reassigned, so switchFragment knows which
                    // child to hide.
                    switchFragment(nowFragment, goodsInfoWebFragment);
                    nowFragment = goodsInfoWebFragment;
                }
                break;
            case R.id.ll_goods_config:
                if (nowIndex != 1) {
                    nowIndex = 1;
                    ((TextView) goods_detail.getChildAt(0)).setTextColor(getResources().getColor(R.color.s66));
                    ((TextView) goods_config.getChildAt(0)).setTextColor(getResources().getColor(R.color.e7));
                    switchFragment(nowFragment, goodsConfigFragment);
                    nowFragment = goodsConfigFragment;
                }
                break;
        }

    }

    /**
     * Does nothing if the target is already current. A target not yet added is added over the
     * hidden current child; the spec page first gets a fresh "str" argument built from good_id. An
     * added target is only shown. commitAllowingStateLoss lets the commit go through after state
     * has been saved instead of throwing.
     */
    private void switchFragment(AppV4Fragment nowFragment, AppV4Fragment goFragment) {
        if (this.nowFragment != goFragment) {
            fragmentTransaction = fragmentManager.beginTransaction();
            if (!goFragment.isAdded()) {
                // Fragment.equals is identity, so this only tests whether the target is the info
                // child, whose argument onData already set.
                if (goFragment.equals(this.goodsInfoWebFragment)) {
                    // 隐藏当前的fragment，add下一个到Activity中
                    fragmentTransaction
                            .hide(nowFragment)
                            .add(R.id.fl_content, goFragment)
                            .commitAllowingStateLoss();
                } else {
                    // Rebuilds the spec argument from good_id as stored by onData, replacing the
                    // bundle onData set; this branch runs only while the child is not yet added.
                    String url = "http://shop.example/index.php/interfaces/config/goods_spec?id="+good_id;
                    Bundle bundle = new Bundle();
                    bundle.putString("str",url);
                    goFragment.setArguments(bundle);
                    // 隐藏当前的fragment，add下一个到Activity中
                    fragmentTransaction
                            .hide(nowFragment)
                            .add(R.id.fl_content, goFragment)
                            .commitAllowingStateLoss();
                }

            } else {
                // 隐藏当前的fragment，显示下一个
                fragmentTransaction
                        .hide(nowFragment)
                        .show(goFragment)
                        .commitAllowingStateLoss();

            }
        }
    }


    /**
     * Gives both children their "str" argument from one id, so an id of 12 ends both URLs with
     * id=12, and stores the id for switchFragment to reuse.
     */
    public class CallBack implements AppCallBack {
        public void onData(String id){
            String url = "http://shop.example/index.php/interfaces/config/goods_view?id="+id;

            good_id = id;
            Bundle bundle = new Bundle();
            bundle.putString("str",url);
            goodsInfoWebFragment.setArguments(bundle);


            String url2 = "http://shop.example/index.php/interfaces/config/goods_spec?id="+id;
            Bundle bundle2 = new Bundle();
            bundle2.putString("str",url2);
            goodsConfigFragment.setArguments(bundle2);

            // replace removes whatever child sits in fl_content and adds the info page; the spec
            // page is added only later, by switchFragment.
            fragmentManager.beginTransaction().replace(R.id.fl_content, goodsInfoWebFragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_goods_detail;
    }
}
