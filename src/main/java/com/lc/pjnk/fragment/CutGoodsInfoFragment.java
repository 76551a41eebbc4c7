/*
 * Builds a product detail screen: a RecyclerView stacked from section adapters and, under it
 * inside a SlideDetailsLayout, a pull-up area that switches between two child fragments showing a
 * detail page and a spec page. Data arrives over the event bus: a GoodId event fills the list and
 * attaches the web fragment with a URL built from the item id, and later AddressPrice,
 * OnGoodClickEvent and ScrollProgress events update the delivery section, open other screens or
 * open the pull-up area. Opening or closing that area toggles the host activity's scrolling and
 * animates two children of its header view. goodId, set by the GoodId event, is shared state that
 * several handlers read.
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
import com.lc.pjnk.activity.CutGoodDeatilsActivity;
import com.lc.pjnk.activity.EvaluateMoreActivity;
import com.lc.pjnk.activity.ShopClassilyActivity;
import com.lc.pjnk.activity.ShopDetailsActivity;
import com.lc.pjnk.adapter.CollageGoodComboAdapter;
import com.lc.pjnk.adapter.CollageGoodDeatilsGoodListAdapter;
import com.lc.pjnk.adapter.CollageGoodDeatilsLookDetailsAdapter;
import com.lc.pjnk.adapter.CollageGoodDeatilsTitleAdapter;
import com.lc.pjnk.adapter.CollageGoodDeatisAttrAdapter;
import com.lc.pjnk.adapter.CollageGoodDeatisCommentAdapter;
import com.lc.pjnk.adapter.CollageGoodDeatisShopAdapter;
import com.lc.pjnk.adapter.CutGoodDeatilsAdverAdapter;
import com.lc.pjnk.adapter.CutGoodDeatilsRuleAdapter;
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
 * Registers itself as the slide layout's listener, so onStatucChanged below is called when the
 * pull-up detail area opens or closes.
 */
public class CutGoodsInfoFragment extends AppV4Fragment implements SlideDetailsLayout.OnSlideDetailsListener {
    private List<AppV4Fragment> fragmentList = new ArrayList<>();
    @BindView(R.id.ll_goods_detail)
    LinearLayout mLlGoodsDetail;
    @BindView(R.id.ll_goods_config)
    LinearLayout mLlGoodsConfig;
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    public GoodsInfoWebFragment goodsInfoWebFragment;
    public GoodsConfigFragment goodsConfigFragment;
    @BindView(R.id.wv_detail_go_top)
    ImageView goTop;
    @BindView(R.id.slide_scroll_view)
    SlideDetailsLayout mSlideScrollView;
    @BindView(R.id.good_details_rec)
    RecyclerView mRecyclerview;
    /**
     * Child fragment currently shown in fl_content; it starts as the web detail fragment and
     * onClick updates it after each switch, so switchFragment can skip a switch to the fragment
     * already shown.
     */
    private AppV4Fragment nowFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Selected tab: 0 for the detail tab, 1 for the config tab; onClick compares against it so
     * tapping the active tab does nothing.
     */
    private int nowIndex = 0;
    public DelegateAdapter adapter;
    public GoodId goodId;
    private GoodDeatilsDistributionAdapter deatilsDistributionAdapter;
    private VirtualLayoutManager virtualLayoutManager;
    public CutGoodDeatilsActivity activity;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout manager and DelegateAdapter are created here and left empty; the GoodId
        // handler fills the adapter with sections later.
        virtualLayoutManager = new VirtualLayoutManager(getContext());
        adapter = new DelegateAdapter(virtualLayoutManager);
        mRecyclerview.setLayoutManager(virtualLayoutManager);
        mRecyclerview.setAdapter(adapter);
        Log.e("onActivityCreated: ", "xxxxxx");
        mSlideScrollView.setOnSlideDetailsListener(this);
        goodsConfigFragment = new GoodsConfigFragment();
        goodsInfoWebFragment = new GoodsInfoWebFragment();
        // Both child fragments are created up front but not attached; only the web fragment goes
        // into fl_content, once a GoodId event supplies its URL.
        fragmentList.add(goodsInfoWebFragment);
        fragmentList.add(goodsConfigFragment);
        nowFragment = goodsInfoWebFragment;
        fragmentManager = getChildFragmentManager();
    }

    /**
     * Builds the list for one product, relying on onActivityCreated having created adapter and
     * fragmentManager. Sections appear in the order of the addAdapter calls below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoodId id) {
        goodId = id;
        adapter.addAdapter(new CutGoodDeatilsAdverAdapter(getContext(), id.info));
        adapter.addAdapter(new CollageGoodDeatilsTitleAdapter(getContext(), id.info));
        // Kept in a field because the AddressPrice handler updates this section later.
        adapter.addAdapter(deatilsDistributionAdapter = new GoodDeatilsDistributionAdapter(getContext(), id.info));
        adapter.addAdapter(new CollageGoodDeatisAttrAdapter(getContext(), id.info));
        adapter.addAdapter(new CutGoodDeatilsRuleAdapter(getContext(),id.info));
        // The comment and combo sections are added only when their item is non-null; the shop
        // section between them is always added.
        if (id.info.evaluateItem!=null){
            adapter.addAdapter(new CollageGoodDeatisCommentAdapter(getContext(), id.info));
        }
        adapter.addAdapter(new CollageGoodDeatisShopAdapter(getContext(), id.info));
        if (id.info.comboItem != null) {
            adapter.addAdapter(new CollageGoodComboAdapter(getContext(), id.info));
        }
        // The goods list is split into two adapters, passed 0 and 1, and both are skipped when
        // goods is empty.
        if (id.info.goods.size() > 0) {
            adapter.addAdapter(new CollageGoodDeatilsGoodListAdapter(getContext(), id.info, 0));
            adapter.addAdapter(new CollageGoodDeatilsGoodListAdapter(getContext(), id.info, 1));
        }
        adapter.addAdapter(new CollageGoodDeatilsLookDetailsAdapter(getContext()));
        // Sets the detail URL, built from titleItem.id, as the "str" argument before the web
        // fragment is attached; any exception here is printed and the sections added above stay in
        // place.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("str", "http://shop.example/index.php/interfaces/config/goods_view?id=" + goodId.info.titleItem.id);
            goodsInfoWebFragment.setArguments(bundle);
            // replace removes whatever is in fl_content and puts nowFragment there;
            // commitAllowingStateLoss lets the commit proceed even after the fragment's state has
            // been saved.
            fragmentManager.beginTransaction().replace(R.id.fl_content, nowFragment).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes a new address price to the delivery section; deatilsDistributionAdapter stays null
     * until a GoodId event has arrived.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressPrice addressPrice) {
        deatilsDistributionAdapter.changeAddress(addressPrice);
    }

    /**
     * Routes clicks raised by the list sections. Every case but LOOK_DETAILS reads
     * goodId.info.titleItem, so those cases need a prior GoodId event; other event types do
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnGoodClickEvent clickEvent) {
        switch (clickEvent.eventType) {
            case GOSHOP:
                ShopDetailsActivity.StartActivity(getContext(), goodId.info.titleItem.member_id);
                break;
            case LOOK_CLASSFY:
                getContext().startActivity(new Intent(getContext(), ShopClassilyActivity.class).putExtra("shop_id", goodId.info.titleItem.member_id));
                break;
            case MORE_COMMENT:
                // Both comment cases open the same screen; IMAGE_COMMENT also passes "type" =
                // true.
                getContext().startActivity(new Intent(getContext(), EvaluateMoreActivity.class).putExtra("TitleItem", goodId.info.titleItem));
                break;
            case IMAGE_COMMENT:
                getContext().startActivity(new Intent(getContext(), EvaluateMoreActivity.class).putExtra("TitleItem", goodId.info.titleItem).putExtra("type", true));
                break;
            case LOOK_DETAILS:
                mSlideScrollView.smoothOpen(true);
                break;
        }
    }

    /**
     * 切换fragment
     *
     * @param from 当前显示的fragment
     * @param to   需要切换的目标fragment
     */
    private void switchFragment(AppV4Fragment from, AppV4Fragment to) {
        // Does nothing when the target is already shown. A fragment not yet added is added over
        // the hidden current one; one already added is just shown, so each child keeps its view
        // and state across tab switches.
        if (nowFragment != to) {
            fragmentTransaction = fragmentManager.beginTransaction();
            if (!to.isAdded()) {  // 先判断是否被add过
                if (to.equals(goodsInfoWebFragment)) {
                    fragmentTransaction.hide(from).add(R.id.fl_content, to).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个
                } else {
                    // The config fragment gets its spec URL from goodId here, only on its first
                    // add; onClick allows this tab only once goodId is set.
                    Bundle bundle = new Bundle();
                    bundle.putString("str", "http://shop.example/index.php/interfaces/config/goods_spec?id=" + goodId.info.titleItem.id);
                    to.setArguments(bundle);
                    fragmentTransaction.hide(from).add(R.id.fl_content, to).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个
                }
            } else {
                fragmentTransaction.hide(from).show(to).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
            }
        }
    }

    /**
     * Reacts to progress values from the event bus: 4 shows the attribute dialog, 5 opens the
     * pull-up detail area, and any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScrollProgress progress) {
        switch (progress.progress) {
            case 4:
                new GoodAttributeDialog(getContext()).show();
                break;
            case 5:
                mSlideScrollView.smoothOpen(true);
                break;
        }
    }


    /**
     * When the area opens, the go-top button appears, the activity's content gets
     * setNoScroll(true) and its header animates with mode 0; any other status reverses all three.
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
     * Cross-slides the first two children of the given group over 300 ms. Mode 0 moves child 1
     * from the scaled offset 83 up to 0 while child 0 moves from 0 to -83; any other mode runs the
     * reverse. Offsets pass through ScaleScreenHelperFactory so they scale with the screen.
     */
    public void setAni(ViewGroup mNormalGoodDetailAnim, int i) {
        if (i == 0) {
            ObjectAnimator oa = ObjectAnimator.ofFloat(mNormalGoodDetailAnim.getChildAt(1), "translationY",
                    ScaleScreenHelperFactory.getInstance().getWidthHeight(83), ScaleScreenHelperFactory.getInstance().getWidthHeight(0));
            ObjectAnimator oaa = ObjectAnimator.ofFloat(mNormalGoodDetailAnim.getChildAt(0), "translationY",
                    ScaleScreenHelperFactory.getInstance().getWidthHeight(0), ScaleScreenHelperFactory.getInstance().getWidthHeight(-83));
            AnimatorSet set = new AnimatorSet();
            set.playTogether(oa, oaa);
            set.setDuration(300);
            set.start();
            // The listener is attached after start(), which still works because the end callback
            // fires only once the 300 ms animation finishes.
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // After the slide, child 0 is hidden and child 1 shown; this acts on the
                    // activity's group, not the parameter, which is the same object in the call
                    // from onStatucChanged.
                    activity.mNormalGoodDetailAnim.getChildAt(0).setVisibility(View.GONE);
                    activity.mNormalGoodDetailAnim.getChildAt(1).setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        } else {
            ObjectAnimator oa = ObjectAnimator.ofFloat(mNormalGoodDetailAnim.getChildAt(1), "translationY",
                    ScaleScreenHelperFactory.getInstance().getWidthHeight(0), ScaleScreenHelperFactory.getInstance().getWidthHeight(83));
            ObjectAnimator oaa = ObjectAnimator.ofFloat(mNormalGoodDetailAnim.getChildAt(0), "translationY",
                    -ScaleScreenHelperFactory.getInstance().getWidthHeight(83), ScaleScreenHelperFactory.getInstance().getWidthHeight(0));
            AnimatorSet set = new AnimatorSet();
            set.playTogether(oa, oaa);
            set.setDuration(300);
            set.start();
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Reverse end state: child 1 hidden, child 0 shown again.
                    activity.mNormalGoodDetailAnim.getChildAt(1).setVisibility(View.GONE);
                    activity.mNormalGoodDetailAnim.getChildAt(0).setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_goods_collage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        // Registration here is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        return view;
    }


    /**
     * Tab taps recolour the two labels (selected e7, other s66) before switching; nowFragment is
     * updated only after switchFragment, which needs the old value as from.
     */
    @OnClick({R.id.ll_goods_detail, R.id.ll_goods_config, R.id.wv_detail_go_top})
    public void onClick(View v) {
        switch (v.getId()) {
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
                // The config tab stays blocked until goodId is set, because switchFragment reads
                // its id to build the spec URL.
                if (nowIndex != 1 && goodId != null) {
                    nowIndex = 1;
                    ((TextView) mLlGoodsDetail.getChildAt(0)).setTextColor(getResources().getColor(R.color.s66));
                    ((TextView) mLlGoodsConfig.getChildAt(0)).setTextColor(getResources().getColor(R.color.e7));
                    switchFragment(nowFragment, goodsConfigFragment);
                    nowFragment = goodsConfigFragment;
                }
                break;
            case R.id.wv_detail_go_top:
                // The go-top button closes the pull-up area.
                mSlideScrollView.smoothClose(true);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Requires the host to be a CutGoodDeatilsActivity; any other host makes this cast throw
     * ClassCastException. The stored activity is used by onStatucChanged and the animation
     * callbacks.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (CutGoodDeatilsActivity) context;
    }
}
