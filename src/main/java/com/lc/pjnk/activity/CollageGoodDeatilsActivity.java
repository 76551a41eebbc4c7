/*
 * Shows a group-buy product page: a three-tab pager (product, details, reviews) filled by one
 * product request, with a bottom bar for buying alone, joining a group buy, favouriting, opening
 * the shop, going to the cart and sharing. onCreate builds the pager and tab strip, then starts
 * the request with the intent's "id" and the saved city. Its success handler stores the result in
 * currentInfo, which the buy, favourite, shop and share actions read. It also hands the result to
 * other screens through an event post and callbacks looked up by class. Buy actions open dialogs
 * built lazily from currentInfo, and the favourite button calls one of two endpoints and then asks
 * the collection lists to refresh.
 */
package com.lc.pjnk.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.ItemTitlePagerAdapter;
import com.lc.pjnk.conn.CollageShopGoodsViewGet;
import com.lc.pjnk.conn.MemberCollectCollectCreatePost;
import com.lc.pjnk.conn.MemberCollectShopsGet;
import com.lc.pjnk.dialog.CollageCollageBuyDialog;
import com.lc.pjnk.dialog.CollageSingleBuyDialog;
import com.lc.pjnk.dialog.CutGoodShareDialog;
import com.lc.pjnk.dialog.DetailsMoreDialog;
import com.lc.pjnk.eventbus.GoodId;
import com.lc.pjnk.eventbus.OnGoodClickEvent;
import com.lc.pjnk.fragment.CollageGoodsInfoFragment;
import com.lc.pjnk.fragment.CollectGoodFragment;
import com.lc.pjnk.fragment.GoodsCommentFragment;
import com.lc.pjnk.fragment.GoodsDetailFragment;
import com.lc.pjnk.fragment.MyFragment;
import com.lc.pjnk.indicator.ColorTransitionPagerTitleView;
import com.lc.pjnk.indicator.CommonNavigator;
import com.lc.pjnk.indicator.CommonNavigatorAdapter;
import com.lc.pjnk.indicator.IPagerIndicator;
import com.lc.pjnk.indicator.IPagerTitleView;
import com.lc.pjnk.indicator.LinePagerIndicator;
import com.lc.pjnk.indicator.MagicIndicator;
import com.lc.pjnk.indicator.SimplePagerTitleView;
import com.lc.pjnk.indicator.ViewPagerHelper;
import com.lc.pjnk.utils.Mp3Utils;
import com.lc.pjnk.view.MoneyUtils;
import com.lc.pjnk.view.NoScrollViewPager;
import com.zcx.helper.fragment.AppV4Fragment;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilToast;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements PlatformActionListener so the share dialog can report the share result back here as a
 * toast.
 */
public class CollageGoodDeatilsActivity extends BaseActivity implements PlatformActionListener{


    @BindView(R.id.collage_good_details_bg)
    RelativeLayout rlBg;
    @BindView(R.id.collage_details_other)
    LinearLayout mGoodDetailsOther;
    @BindView(R.id.collage_new_details_car)
    LinearLayout mGoodNewDetailsCar;
    @BindView(R.id.collage_wantp)
    LinearLayout mNewGooddetailsBuynow;
    @BindView(R.id.collage_singlebuy)
    LinearLayout mNewBuynow;
    @BindView(R.id.collage_good_detail_back)
    LinearLayout mNormalGoodDetailBack;
    @BindView(R.id.collage_good_detail_kefu)
    LinearLayout mNormalGoodDetailKefu;
    @BindView(R.id.collage_good_detail_collection)
    LinearLayout mNormalGoodDetailCollection;
    @BindView(R.id.collage_good_detail_shop)
    LinearLayout mNormalGoodDetailShop;
    @BindView(R.id.collage_tv_title)
    TextView mTvTitle;
    @BindView(R.id.collage_good_detail_tabs)
    public MagicIndicator mNormalGoodDetailTabs;
    @BindView(R.id.collage_good_detail_content)
    public NoScrollViewPager mNormalGoodDetailContent;
    @BindView(R.id.collage_good_detail_anim)
    public LinearLayout mNormalGoodDetailAnim;
    private CommonNavigator commonNavigator;
    private CollageGoodsInfoFragment goodsInfoFragment;//商品信息
    private GoodsDetailFragment goodsDetailFragment;//商品详情
    private GoodsCommentFragment goodsCommentFragment;//商品评价

    /**
     * Fragment order must match mDataList and the adapter titles, because page indexes are
     * compared directly, e.g. index 2 is the reviews page in onPageSelected.
     */
    private List<AppV4Fragment> fragmentList = new ArrayList<>();
    private List<String> mDataList = new ArrayList<>();
    public int color = 0;

    private String shop_id;
    private String shop_name;

    private VirtualLayoutManager layoutManager;

    /**
     * Both buy dialogs stay null until first opened and are then reused, so they keep the data
     * passed when they were built.
     */
    private CollageSingleBuyDialog collageSingleBuyDialog;
    private CollageCollageBuyDialog collageCollageBuyDialog;

    /**
     * Null until the product request succeeds; every action that reads it checks for null first,
     * except share, which falls back to empty strings.
     */
    public CollageShopGoodsViewGet.Info currentInfo;
    public CutGoodShareDialog cutGoodShareDialog;

    /**
     * Copied from the response and passed to both buy dialogs and the share dialog; null before
     * the request succeeds.
     */
    private String imageUrl;
    private String shoplogo;
    /**
     * The request's id and city are set in onCreate before execute. The handler reads id back from
     * this object, so the detail fragment gets the intent id while the comment fragment gets
     * titleItem.id from the response.
     */
    private CollageShopGoodsViewGet collageShopGoodsViewGet = new CollageShopGoodsViewGet(new AsyCallBack<CollageShopGoodsViewGet.Info>() {

        @Override
        public void onSuccess(String toast, int type, CollageShopGoodsViewGet.Info info) throws Exception {

            currentInfo = info;
            ((ImageView) mNormalGoodDetailCollection.getChildAt(0)).setImageResource(info.collection_status.equals("1") ?
                    R.mipmap.good_details_nocollect : R.mipmap.good_details_collect);
            // Posts the whole response wrapped in GoodId to any subscriber on the event bus.
            EventBus.getDefault().post(new GoodId(info));
            // If the callback lookup or cast fails, or yields null so the call throws, the
            // exception is swallowed and that fragment is simply not told the id.
            try {
                GoodsDetailFragment.CallBack callBack = (GoodsDetailFragment.CallBack) getAppCallBack(GoodsDetailFragment.class);
                callBack.onData(collageShopGoodsViewGet.id);
            } catch (Exception e) {
            }

            try {
                GoodsCommentFragment.CallBakc callBakc = (GoodsCommentFragment.CallBakc) getAppCallBack(GoodsCommentFragment.class);
                callBakc.onData(info.titleItem.id);
            } catch (Exception e) {
            }

            imageUrl = info.imageUrl;
            // shop_id comes from titleItem.member_id, while shop_name and shoplogo come from
            // shopItem.
            shop_id = info.titleItem.member_id;
            shop_name = info.shopItem.title;
            shoplogo = info.shopItem.logo;
            ((TextView) mNewBuynow.getChildAt(0)).setText(MoneyUtils.setMoneyAndSymbol("¥" + info.titleItem.oldPrice));
            ((TextView) mNewGooddetailsBuynow.getChildAt(0)).setText(MoneyUtils.setMoneyAndSymbol("¥" + info.titleItem.group_price));
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage_good_deatils);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onEvent only fires while the activity
        // exists.
        EventBus.getDefault().register(this);

        fragmentList.add(goodsInfoFragment = new CollageGoodsInfoFragment());
        fragmentList.add(goodsDetailFragment = new GoodsDetailFragment());
        fragmentList.add(goodsCommentFragment = new GoodsCommentFragment());

        mDataList.add("商品");
        mDataList.add("详情");
        mDataList.add("评价");
        // The titles are repeated here and in mDataList, so a renamed or reordered tab must be
        // changed in both places.
        mNormalGoodDetailContent.setAdapter(new ItemTitlePagerAdapter(getSupportFragmentManager(), fragmentList, new String[]{
                "商品", "详情", "评价"}));
        // With three pages and a limit of 3, none of the fragments is destroyed while moving
        // between tabs.
        mNormalGoodDetailContent.setOffscreenPageLimit(3);
        mNormalGoodDetailContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Hides the second child of the bottom bar only on the reviews tab (position 2)
                // and shows it on the other two.
                mNormalGoodDetailAnim.getChildAt(1).setVisibility(position == 2 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // This local navigator shadows the commonNavigator field, which is never assigned.
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Normal and selected colours are the same, so the title colour stays fixed and
                // only the indicator line marks the current tab.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.s21));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.s21));
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final so each title keeps its own page number for the click.
                        mNormalGoodDetailContent.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(getResources().getColor(R.color.s21));
                // Line height is 2 scaled by the screen helper, so it follows the screen size.
                indicator.setLineHeight(ScaleScreenHelperFactory.getInstance().getWidthHeight(2));
                return indicator;
            }
        });
        mNormalGoodDetailTabs.setNavigator(commonNavigator);
        // Links the tab strip to the pager so swipes move the indicator and tab taps change the
        // page.
        ViewPagerHelper.bind(mNormalGoodDetailTabs, mNormalGoodDetailContent);
        // false leaves swiping between tabs on.
        mNormalGoodDetailContent.setNoScroll(false);
        // Both request fields must be set before execute, since the request is sent with whatever
        // they hold at that moment.
        collageShopGoodsViewGet.city = BaseApplication.BasePreferences.readCity();
        collageShopGoodsViewGet.id = getIntent().getStringExtra("id");
        collageShopGoodsViewGet.execute(this);
    }

    /**
     * Only the ATTR event type is handled: it plays the add-to-cart sound and opens the group-buy
     * dialog; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnGoodClickEvent event) {
        switch (event.eventType) {
            //规格页面的
            case ATTR:
                try {
                    // A failure to play the sound is logged and the dialog still opens.
                    Mp3Utils.playAddCar(this, "add_shopcart.mp3");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showCollageDialog();
                break;
        }
    }


    /**
     * Kefu, content and anim are bound here but their cases do nothing.
     */
    @OnClick({R.id.collage_details_other, R.id.collage_new_details_car, R.id.collage_wantp, R.id.collage_singlebuy, R.id.collage_good_detail_back, R.id.collage_good_detail_collection
            , R.id.collage_good_detail_shop, R.id.collage_good_detail_kefu, R.id.collage_good_detail_content, R.id.collage_good_detail_anim})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.collage_details_other:
                new DetailsMoreDialog(context) {
                    @Override
                    public void goHome() {
                        try {
                            // Asks the navigation activity to show its home page, then calls
                            // retainActivity with NavigationActivity; a failed callback lookup is
                            // ignored and the retain call still runs.
                            NavigationActivity.NavigationCallBack callBack = (NavigationActivity.NavigationCallBack) CollageGoodDeatilsActivity.this.getAppCallBack(NavigationActivity.class);
                            callBack.onHome();
                        } catch (Exception e) {

                        }
                        BaseApplication.INSTANCE.retainActivity(NavigationActivity.class);
                    }

                    @Override
                    public void share() {
                        String title = "";
                        String group_price = "";
                        // The share link and id come from the intent, so sharing works before the
                        // product loads, though title and group price stay empty then.
                        String id = getIntent().getStringExtra("id");
                        if (currentInfo != null) {
                            title = currentInfo.titleItem.title;
                            group_price = currentInfo.titleItem.group_price;
                        }
                        cutGoodShareDialog = new CutGoodShareDialog(CollageGoodDeatilsActivity.this.context, "http://shop.example/index.php/mobile/user_category/goods_details.html?goods_id=" + id,
                                imageUrl, title, group_price, id);
                        cutGoodShareDialog.show();
                        // The listener is set after show and routes share results to onComplete,
                        // onError and onCancel below.
                        cutGoodShareDialog.setPlatformActionListener(CollageGoodDeatilsActivity.this);
                    }
                }.show();
                break;
            case R.id.collage_new_details_car:
                try {
                    // Asks the navigation activity to show the cart, then retainActivity is called
                    // the same way as for going home.
                    NavigationActivity.NavigationCallBack callBack = (NavigationActivity.NavigationCallBack) getAppCallBack(NavigationActivity.class);
                    callBack.onCar();
                } catch (Exception e) {

                }
                BaseApplication.INSTANCE.retainActivity(NavigationActivity.class);
                break;
            case R.id.collage_wantp://实惠拼
                Mp3Utils.playAddCar(this, "add_shopcart.mp3");
                showCollageDialog();
                break;
            case R.id.collage_singlebuy://单独购买
                try {
                    Mp3Utils.playAddCar(this, "add_shopcart.mp3");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showSingleDialog();
                break;
            case R.id.collage_good_detail_back://返回键按钮
                finish();
                break;
            case R.id.collage_good_detail_collection://收藏按钮
                try {
                    // This notifies the shop details screen before the currentInfo check, so it
                    // runs even when the product has not loaded.
                    ShopDetailsActivity.ShopDetailsCallBack callBack = (ShopDetailsActivity.ShopDetailsCallBack) BaseApplication.INSTANCE.getAppCallBack(ShopDetailsActivity.class);
                    callBack.onRefresh(collageShopGoodsViewGet.user_id);
                } catch (Exception e) {
                }
                if (currentInfo == null) {
                    break;
                }
                // Status "1" calls MemberCollectShopsGet and on code 200 sets status "2"; any
                // other status calls MemberCollectCollectCreatePost with "1" and on code 200 sets
                // status "1". Other codes only show the server's toast and leave status and icon
                // as they were.
                if (currentInfo.collection_status.equals("1")) {
                    new MemberCollectShopsGet(currentInfo.titleItem.id, new AsyCallBack<MemberCollectShopsGet.Info>() {
                        @Override
                        public void onSuccess(String toast, int type, MemberCollectShopsGet.Info info) throws Exception {
                            if (info.code == 200) {
                                UtilToast.show("取消收藏");
                                currentInfo.collection_status = "2";
                                ((ImageView) mNormalGoodDetailCollection.getChildAt(0)).setImageResource(R.mipmap.good_details_collect);
                                // Local status and icon change only after a 200 reply, then the
                                // collection lists are asked to reload.
                                refresh();
                            } else {
                                UtilToast.show(toast);
                            }
                        }

                        @Override
                        public void onFail(String toast, int type) throws Exception {
                            UtilToast.show("请检查网络连接");
                        }
                    }).execute(context);
                } else {
                    new MemberCollectCollectCreatePost(currentInfo.titleItem.id, "1",
                            new AsyCallBack<MemberCollectCollectCreatePost.Info>() {
                                @Override
                                public void onSuccess(String toast, int type, MemberCollectCollectCreatePost.Info info) throws Exception {
                                    if (info.code == 200) {
                                        UtilToast.show("收藏成功");
                                        currentInfo.collection_status = "1";
                                        ((ImageView) mNormalGoodDetailCollection.getChildAt(0)).setImageResource(R.mipmap.good_details_nocollect);
                                        refresh();
                                    } else {
                                        UtilToast.show(toast);
                                    }
                                }

                                @Override
                                public void onFail(String toast, int type) throws Exception {
                                    UtilToast.show("请检查网络连接");
                                }
                            }).execute(context);
                }
                break;
            case R.id.collage_good_detail_shop://店铺
                if (currentInfo != null) {
                    // Opens the seller's shop by titleItem.member_id; does nothing before the
                    // product loads.
                    ShopDetailsActivity.StartActivity(context, currentInfo.titleItem.member_id);
                }
                break;
            case R.id.collage_good_detail_kefu://客服按钮
            case R.id.collage_good_detail_content:
            case R.id.collage_good_detail_anim:
                break;
        }
    }

    /**
     * Stops when the product has not loaded or the seller is the logged-in user; otherwise shows
     * the group-buy dialog, which is built from currentInfo the first time only.
     */
    private void showCollageDialog() {
        if (currentInfo == null) {
            return;
        }
        // The null check on member_id comes first so comparing with the stored uid cannot throw.
        if (currentInfo.titleItem.member_id != null && currentInfo.titleItem.member_id.equals(BaseApplication.BasePreferences.readUid())) {
            UtilToast.show("您不能购买自己店铺的商品");
            return;
        }
        if (collageCollageBuyDialog == null) {
            collageCollageBuyDialog = new CollageCollageBuyDialog(this);
            // The last argument is 0 for the group-buy dialog; the single-buy dialog's addData
            // takes no such argument.
            collageCollageBuyDialog.addData(currentInfo, currentInfo.attrs, imageUrl, 0);
        }
        collageCollageBuyDialog.show();
    }

    /**
     * Same guards as showCollageDialog, for the single-purchase dialog.
     */
    private void showSingleDialog() {
        if (currentInfo == null) {
            return;
        }
        if (currentInfo.titleItem.member_id != null && currentInfo.titleItem.member_id.equals(BaseApplication.BasePreferences.readUid())) {
            UtilToast.show("您不能购买自己店铺的商品");
            return;
        }
        if (collageSingleBuyDialog == null) {
            collageSingleBuyDialog = new CollageSingleBuyDialog(this);
            collageSingleBuyDialog.addData(currentInfo, currentInfo.attrs, imageUrl);
        }
        collageSingleBuyDialog.show();
    }

    /**
     * Notifies the profile fragment and the collected-goods fragment in separate try blocks, so a
     * failed lookup for one still lets the other refresh.
     */
    private void refresh() {
        try {
            MyFragment.CallBakc callBakc = (MyFragment.CallBakc) getAppCallBack(MyFragment.class);
            callBakc.onMyCollectionGoods();

        } catch (Exception e) {

        }
        try {
            CollectGoodFragment.CollectGoodCallBack goodCallBack = (CollectGoodFragment.CollectGoodCallBack) getAppCallBack(CollectGoodFragment.class);
            goodCallBack.refresh();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        UtilToast.show("分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        UtilToast.show("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        UtilToast.show("分享取消");
    }
}
