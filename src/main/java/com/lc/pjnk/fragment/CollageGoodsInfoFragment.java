/*
 * Shows a goods detail screen inside the hosting collage goods activity. The upper part is a
 * RecyclerView whose sections come from delegate adapters, added once a GoodId event supplies the
 * goods info. Below it is a SlideDetailsLayout that opens onto a panel holding two child
 * fragments, web detail and config, which share one container. Subscriber methods handle posted
 * events: the GoodId handler builds the list and shows the web fragment, and the address, click
 * and scroll handlers read the stored goodId or distribution adapter, so they depend on it
 * arriving first. Tab clicks swap the panel fragments by hide and show, and sliding the panel
 * toggles the go-top button, the activity's scrolling and a header animation.
 */
package com.lc.pjnk.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.lc.pjnk.R;
import com.lc.pjnk.activity.CollageGoodDeatilsActivity;
import com.lc.pjnk.activity.EvaluateMoreActivity;
import com.lc.pjnk.activity.ShopClassilyActivity;
import com.lc.pjnk.activity.ShopDetailsActivity;
import com.lc.pjnk.adapter.CollageGoodComboAdapter;
import com.lc.pjnk.adapter.CollageGoodDeatilsAdverAdapter;
import com.lc.pjnk.adapter.CollageGoodDeatilsBroAdapter;
import com.lc.pjnk.adapter.CollageGoodDeatilsGoodListAdapter;
import com.lc.pjnk.adapter.CollageGoodDeatilsLookDetailsAdapter;
import com.lc.pjnk.adapter.CollageGoodDeatilsTitleAdapter;
import com.lc.pjnk.adapter.CollageGoodDeatisAttrAdapter;
import com.lc.pjnk.adapter.CollageGoodDeatisCommentAdapter;
import com.lc.pjnk.adapter.CollageGoodDeatisShopAdapter;
import com.lc.pjnk.adapter.CollageGoodRuleAdapter;
import com.lc.pjnk.adapter.GoodDeatilsDistributionAdapter;
import com.lc.pjnk.dialog.GoodAttributeDialog;
import com.lc.pjnk.eventbus.AddressPrice;
import com.lc.pjnk.eventbus.GoodId;
import com.lc.pjnk.eventbus.OnGoodClickEvent;
import com.lc.pjnk.eventbus.ScrollProgress;
import com.lc.pjnk.view.SlideDetailsLayout;
import com.zcx.helper.fragment.AppV4Fragment;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 详情
 */
public class CollageGoodsInfoFragment extends AppV4Fragment implements SlideDetailsLayout.OnSlideDetailsListener {
    /**
     * Tab for the web detail page; its first child is the TextView that onClick recolours.
     */
    @BindView(R.id.ll_goods_detail)
    LinearLayout mLlGoodsDetail;
    /**
     * Tab for the config page; its first child TextView is recoloured the same way.
     */
    @BindView(R.id.ll_goods_config)
    LinearLayout mLlGoodsConfig;
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;

    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;
    /**
     * Both are created in onActivityCreated; the web fragment gets its URL argument in the GoodId
     * handler, the config fragment in switchFragment when it is first added.
     */
    public GoodsConfigFragment goodsConfigFragment;
    public GoodsInfoWebFragment goodsInfoWebFragment;

    /**
     * Fragment currently shown in fl_content; it starts as the web fragment, matching nowIndex 0,
     * and onClick updates it only after switchFragment has compared against the old value.
     */
    private AppV4Fragment nowFragment;
    private List<AppV4Fragment> fragmentList = new ArrayList<>();
    /**
     * Selected tab, 0 for web detail and 1 for config; it makes a tap on the already active tab do
     * nothing.
     */
    private int nowIndex = 0;
    @BindView(R.id.slide_scroll_view)
    SlideDetailsLayout mSlideScrollView;
    @BindView(R.id.wv_detail_go_top)
    ImageView goTop;

    /**
     * Starts with no sections; the GoodId handler appends them, and the order of appending is the
     * order they appear from top to bottom.
     */
    public DelegateAdapter adapter;
    @BindView(R.id.good_details_rec)
    RecyclerView mRecyclerview;
    /**
     * Last goods info received; null until the first GoodId event, and read by the click handlers
     * and by switchFragment when building the spec URL.
     */
    public GoodId goodId;

    private VirtualLayoutManager virtualLayoutManager;

    /**
     * Kept so AddressPrice events can update the delivery section; it is set only in the GoodId
     * handler.
     */
    private GoodDeatilsDistributionAdapter deatilsDistributionAdapter;
    /**
     * Host activity, set in onAttach; onStatucChanged drives its content scrolling and header
     * animation group.
     */
    public CollageGoodDeatilsActivity activity;


    /**
     * The bound views exist by this point. Here the empty list and the slide listener are wired
     * up, both panel fragments are created, and the child fragment manager is stored for later use
     * by the GoodId handler and switchFragment.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        virtualLayoutManager = new VirtualLayoutManager(getContext());
        adapter = new DelegateAdapter(virtualLayoutManager);
        mRecyclerview.setLayoutManager(virtualLayoutManager);
        mRecyclerview.setAdapter(adapter);
        mSlideScrollView.setOnSlideDetailsListener(this);
        goodsConfigFragment = new GoodsConfigFragment();
        goodsInfoWebFragment = new GoodsInfoWebFragment();
        fragmentList.add(goodsInfoWebFragment);
        fragmentList.add(goodsConfigFragment);
        nowFragment = goodsInfoWebFragment;
        fragmentManager = getChildFragmentManager();

    }


    /**
     * Stores the goods info and appends one adapter per section, skipping the optional ones when
     * the info has no comments, no combo or an empty goods list. It then passes the web fragment a
     * goods-view URL built from the title item's id and replaces fl_content with nowFragment.
     * commitAllowingStateLoss lets the commit run after state is saved, and any exception in that
     * step, for example a null title item, is only printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoodId message) {
        Log.e("onEvent: ", "怎么回事");
        goodId = message;

        adapter.addAdapter(new CollageGoodDeatilsAdverAdapter(getContext(), message.info));
        // 标题
        adapter.addAdapter(new CollageGoodDeatilsTitleAdapter(getContext(), message.info));
        // 配送地点选择
        adapter.addAdapter(deatilsDistributionAdapter = new GoodDeatilsDistributionAdapter(getContext(), message.info));
        // 商品参数显示
        adapter.addAdapter(new CollageGoodDeatisAttrAdapter(getContext(), message.info));
        // 品牌信息头
        adapter.addAdapter(new CollageGoodDeatilsBroAdapter(getContext(), message.info));
        //供货规则
        adapter.addAdapter(new CollageGoodRuleAdapter(getContext()));
        // 商品评论加载
        if (message.info.evaluateItem != null) {
            adapter.addAdapter(new CollageGoodDeatisCommentAdapter(getContext(), message.info));
        }
        // 店铺信息
        adapter.addAdapter(new CollageGoodDeatisShopAdapter(getContext(), message.info));
        if (message.info.comboItem != null)
            // 套装信息
            adapter.addAdapter(new CollageGoodComboAdapter(getContext(), message.info));

        // Two goods list sections are built from the same info, with 0 and 1 as the third
        // argument.
        if (message.info.goods.size() > 0) {
            // 商品列表
            adapter.addAdapter(new CollageGoodDeatilsGoodListAdapter(getContext(), message.info, 0));

            adapter.addAdapter(new CollageGoodDeatilsGoodListAdapter(getContext(), message.info, 1));
        }

        // 向下拖动
        adapter.addAdapter(new CollageGoodDeatilsLookDetailsAdapter(getContext()));

        try {
            Bundle bundle = new Bundle();
            bundle.putString("str", "http://shop.example/index.php/interfaces/config/goods_view?id=" + message.info.titleItem.id);
            goodsInfoWebFragment.setArguments(bundle);
            fragmentManager.beginTransaction().replace(R.id.fl_content, nowFragment).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs a prior GoodId event, because the distribution adapter is only created there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressPrice message) {
        deatilsDistributionAdapter.changeAddress(message);
    }

    /**
     * Routes section clicks. The shop and classify pages get the owner's member_id, both comment
     * entries open EvaluateMoreActivity with the title item (the image entry also sets type to
     * true), and LOOK_DETAILS slides the panel open. goodId must already be set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnGoodClickEvent event) {
        switch (event.eventType) {
            case GOSHOP:
                ShopDetailsActivity.StartActivity(getContext(), goodId.info.titleItem.member_id);
                break;
            case LOOK_CLASSFY:
                getContext().startActivity(new Intent(getContext(), ShopClassilyActivity.class)
                        .putExtra("shop_id", goodId.info.titleItem.member_id));
                break;
            case MORE_COMMENT:
                getContext().startActivity(new Intent(getContext(), EvaluateMoreActivity.class)
                        .putExtra("TitleItem", goodId.info.titleItem));
                break;

            case IMAGE_COMMENT:
                getContext().startActivity(new Intent(getContext(), EvaluateMoreActivity.class)
                        .putExtra("TitleItem", goodId.info.titleItem).putExtra("type", true));
                break;
            case LOOK_DETAILS:
                mSlideScrollView.smoothOpen(true);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when to is already nowFragment; otherwise it hides from, then shows to or, on
     * first use, adds it to fl_content. Example: the first tap on config hides the web fragment
     * and adds config with a spec URL built from the goods id, and a tap back to detail finds the
     * web fragment already added and just shows it.
     */
    private void switchFragment(AppV4Fragment from, AppV4Fragment to) {
        if (nowFragment != to) {
            fragmentTransaction = fragmentManager.beginTransaction();
            if (!to.isAdded()) { // 先判断是否被add过
                // The web fragment already received its arguments in the GoodId handler, so it is
                // added unchanged.
                if (to.equals(goodsInfoWebFragment)) {

                    fragmentTransaction.hide(from).add(R.id.fl_content, to).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("str", "http://shop.example/index.php/interfaces/config/goods_spec?id=" + goodId.info.titleItem.id);
                    to.setArguments(bundle);
                    fragmentTransaction.hide(from).add(R.id.fl_content, to).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
                }
            } else {
                fragmentTransaction.hide(from).show(to).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个

            }
        }
    }

    /**
     * Progress 4 opens the attribute dialog and 5 opens the details panel; any other value is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScrollProgress message) {
        switch (message.progress) {
            case 4:
                new GoodAttributeDialog(getContext()).show();
                break;
            case 5:
                mSlideScrollView.smoothOpen(true);
                break;
        }
    }

    /**
     * Shows the status in a toast. OPEN shows the go-top button, sets the activity's content to
     * no-scroll and runs setAni with 0; any other status hides the button, allows scrolling again
     * and runs setAni with 1.
     */
    @Override
    public void onStatucChanged(SlideDetailsLayout.Status status) {
        UtilToast.show(status);

        if (status == SlideDetailsLayout.Status.OPEN) {
            goTop.setVisibility(View.VISIBLE);
            activity.mNormalGoodDetailContent.setNoScroll(true);
            setAni(activity.mNormalGoodDetailAnim, 0);

        } else {
            goTop.setVisibility(View.GONE);
            activity.mNormalGoodDetailContent.setNoScroll(false);
            setAni(activity.mNormalGoodDetailAnim, 1);
        }
    }

    /**
     * Moves the first two children of anim together over 300 ms, with sizes from the scale helper.
     * With status 0, child 1 moves from 83 scaled units to 0 while child 0 moves from 0 to -83; at
     * the end child 0 is hidden and child 1 shown. Any other status runs the reverse movement and
     * swaps the visibility back. The end listeners act on the activity's animation group, not on
     * anim.
     */
    public void setAni(ViewGroup anim, final int status) {

        if (status == 0) {
            ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(anim.getChildAt(1), "translationY",
                    new float[]{ScaleScreenHelperFactory.getInstance().getWidthHeight(83), ScaleScreenHelperFactory.getInstance().getWidthHeight(0)});
            ObjectAnimator translateAnimator1 = ObjectAnimator.ofFloat(anim.getChildAt(0), "translationY",
                    new float[]{ScaleScreenHelperFactory.getInstance().getWidthHeight(0), ScaleScreenHelperFactory.getInstance().getWidthHeight(-83)});

            AnimatorSet animatorSet = new AnimatorSet();    //组合动画
            animatorSet.playTogether(translateAnimator, translateAnimator1);

            animatorSet.setDuration(300);       //设置动画时间
            animatorSet.start();        //启动

            // The listener is added after start and still takes effect, because the end callback
            // fires only when the 300 ms run finishes.
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    activity.mNormalGoodDetailAnim.getChildAt(0).setVisibility(View.GONE);
                    activity.mNormalGoodDetailAnim.getChildAt(1).setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

        } else {
            ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(anim.getChildAt(1), "translationY",
                    new float[]{ScaleScreenHelperFactory.getInstance().getWidthHeight(0), ScaleScreenHelperFactory.getInstance().getWidthHeight(83)});
            ObjectAnimator translateAnimator1 = ObjectAnimator.ofFloat(anim.getChildAt(0), "translationY",
                    new float[]{-ScaleScreenHelperFactory.getInstance().getWidthHeight(83), ScaleScreenHelperFactory.getInstance().getWidthHeight(0)});

            AnimatorSet animatorSet = new AnimatorSet();    //组合动画
            animatorSet.playTogether(translateAnimator, translateAnimator1);

            animatorSet.setDuration(300);       //设置动画时间
            animatorSet.start();        //启动

            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    activity.mNormalGoodDetailAnim.getChildAt(1).setVisibility(View.GONE);
                    activity.mNormalGoodDetailAnim.getChildAt(0).setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
    }

    /**
     * Binds the fields and click handlers to the view from super and registers for events; the
     * matching unregister is in onDestroy.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);//注册
        return view;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_goods_collage;
    }

    /**
     * The config tab is ignored until a GoodId event has set goodId, since its URL needs the goods
     * id. Each tab change recolours both labels, e7 for the selected one and s66 for the other,
     * before switching.
     */
    @OnClick({R.id.ll_goods_detail, R.id.ll_goods_config, R.id.wv_detail_go_top})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_goods_detail:

                if (nowIndex != 0) {
                    nowIndex = 0;
                    ((TextView) mLlGoodsDetail.getChildAt(0)).setTextColor(getResources().getColor(R.color.e7));
                    ((TextView) mLlGoodsConfig.getChildAt(0)).setTextColor(getResources().getColor(R.color.s66));
                    switchFragment(nowFragment, goodsInfoWebFragment);
                    nowFragment = goodsInfoWebFragment;
                }
                break;
            case R.id.ll_goods_config:

                if (nowIndex != 1 && goodId != null) {
                    nowIndex = 1;
                    ((TextView) mLlGoodsDetail.getChildAt(0)).setTextColor(getResources().getColor(R.color.s66));
                    ((TextView) mLlGoodsConfig.getChildAt(0)).setTextColor(getResources().getColor(R.color.e7));
                    switchFragment(nowFragment, goodsConfigFragment);
                    nowFragment = goodsConfigFragment;
                }
                break;
            case R.id.wv_detail_go_top:
                // Closes the details panel from the go-top button.
                mSlideScrollView.smoothClose(true);
                break;

        }
    }

    /**
     * Unregisters in onDestroy, so the subscription covers the whole fragment lifetime, not just
     * the view's.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//反注册EventBus
    }

    /**
     * The host must be a CollageGoodDeatilsActivity, or this cast throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (CollageGoodDeatilsActivity) context;
    }
}
