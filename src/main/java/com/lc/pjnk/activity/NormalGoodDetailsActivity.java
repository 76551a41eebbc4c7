/*
 * Shows one product's detail page as three swipeable tabs (product, details, reviews) and a bottom
 * bar whose buttons depend on the kind of sale. onAsyLayoutInit builds the pager, reads the
 * product id, price and image from the launching intent, and starts the ShopGoodsViewGet2 request.
 * Its success callback stores the result in currentInfo, picks the sale state and buttons from
 * price_status, and hands the data to the fragments through the app callback registry. Click
 * handlers, EventBus DialogType events and GoodCollCallBack then act on currentInfo: they open
 * purchase dialogs, toggle the favorite, start a chat or share, or reload it.
 */
package com.lc.pjnk.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.GoodDetailsAdapter;
import com.lc.pjnk.adapter.ItemTitlePagerAdapter;
import com.lc.pjnk.conn.MemberCollectCollectCreatePost;
import com.lc.pjnk.conn.MemberCollectShopsGet;
import com.lc.pjnk.conn.ShopGoodsViewGet2;
import com.lc.pjnk.dialog.CollageCollageBuyDialog;
import com.lc.pjnk.dialog.CollageSingleBuyDialog;
import com.lc.pjnk.dialog.CutBuyDialog;
import com.lc.pjnk.dialog.DetailsMoreDialog;
import com.lc.pjnk.dialog.GoodAttributeDialog;
import com.lc.pjnk.dialog.ShareDialog;
import com.lc.pjnk.eventbus.DialogType;
import com.lc.pjnk.fragment.CollectGoodFragment;
import com.lc.pjnk.fragment.GoodsCommentFragment;
import com.lc.pjnk.fragment.GoodsDetailFragment;
import com.lc.pjnk.fragment.GoodsInfoFragment;
import com.lc.pjnk.fragment.HomeFragment;
import com.lc.pjnk.fragment.MyFragment;
import com.lc.pjnk.indicator.ColorTransitionPagerTitleView;
import com.lc.pjnk.indicator.CommonNavigator;
import com.lc.pjnk.indicator.CommonNavigatorAdapter;
import com.lc.pjnk.indicator.IPagerIndicator;
import com.lc.pjnk.indicator.IPagerTitleView;
import com.lc.pjnk.indicator.LinePagerIndicator;
import com.lc.pjnk.indicator.MagicIndicator;
import com.lc.pjnk.indicator.ViewPagerHelper;
import com.lc.pjnk.recycler.item.RushItem;
import com.lc.pjnk.rongyun.RongYunGood;
import com.lc.pjnk.service.CountDownService;
import com.lc.pjnk.utils.Mp3Utils;
import com.lc.pjnk.utils.RongYunUtils;
import com.lc.pjnk.view.MoneyUtils;
import com.lc.pjnk.view.NoScrollViewPager;
import com.tencent.stat.StatService;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.fragment.AppV4Fragment;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilApp;
import com.zcx.helper.util.UtilToast;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Note:商品详情页 普通模式
 */
public class NormalGoodDetailsActivity extends BaseActivity implements PlatformActionListener {

    /**
     * Holds the pages in tab order; onPageSelected treats index 2 as the reviews page.
     */
    private List<AppV4Fragment> fragmentList = new ArrayList<>();
    @BoundView(R.id.normal_good_detail_tabs)
    public MagicIndicator magicIndicator;
    @BoundView(R.id.normal_good_detail_content)
    public NoScrollViewPager noScrollViewPager;
    /**
     * Its second child is hidden while the reviews tab is selected and shown on the other two
     * tabs.
     */
    @BoundView(R.id.normal_good_detail_anim)
    public LinearLayout animView;

    /**
     * Filled from every successful load. shop_id is compared with the logged-in id before a chat,
     * and all three go into the chat user cache.
     */
    private String shop_id, shoplogo, shop_name;

    /**
     * Created on first use by showDialog and reused after that.
     */
    private GoodAttributeDialog goodAttributeDialog;


    //底部按钮
    @BoundView(isClick = true, value = R.id.normal_good_detail_back)
    private LinearLayout back;
    /**
     * Its first child must be an ImageView, because the load and the favorite toggle swap its icon
     * by casting getChildAt(0).
     */
    @BoundView(isClick = true, value = R.id.normal_good_detail_collection)
    private ViewGroup collection;
    @BoundView(isClick = true, value = R.id.new_goodcar_addcar)
    private TextView bottomAddCar;
    @BoundView(isClick = true, value = R.id.new_gooddetails_buynow)
    private TextView bugnow;
    @BoundView(isClick = true, value = R.id.good_new_details_car)
    private LinearLayout addcar;
    /**
     * Shown for the limited-quantity and flash-sale states, in place of the add-to-cart and
     * buy-now buttons.
     */
    @BoundView(isClick = true, value = R.id.new_goodcar_buynow)
    private TextView rushbugnow;
    //砍价
    @BoundView(isClick = true, value = R.id.cut_cutnow)
    private LinearLayout cutnow;
    //拼团底部按钮
    @BoundView(isClick = true, value = R.id.collage_singlebuy)
    private LinearLayout singlebuy;
    /**
     * Its first child must be a TextView; the load writes the group price there, and singlebuy's
     * first child gets the old price the same way.
     */
    @BoundView(isClick = true, value = R.id.collage_wantp)
    private LinearLayout wantp;

    @BoundView(isClick = true, value = R.id.good_details_other)
    private LinearLayout other;

    /**
     * Time of the last accepted click, read and updated only by isFastClick.
     */
    private long lastClickTime;
    /**
     * Image URL from the intent; the load copies it into currentInfo and each purchase dialog
     * receives it.
     */
    private String imageUrl;
    /**
     * Comes from the "RushItem" extra, or is null for a normal launch; a load with price_status
     * "2" replaces it with an item built from the loaded data.
     */
    private RushItem rushItem;
    /**
     * Tab titles; its size sets how many titles the navigator draws.
     */
    private List<String> mDataList = new ArrayList<>();
    private CollageSingleBuyDialog collageSingleBuyDialog;//拼团单买购买
    private CollageCollageBuyDialog collageCollageBuyDialog;//拼团拼团购买
    private CutBuyDialog cutBuyDialog;//砍价购买
    /**
     * One request object is reused for every load; id, price, city and user_id are set on it
     * before execute, and onSuccess handles every response.
     */
    private ShopGoodsViewGet2 shopGoodsViewGet = new ShopGoodsViewGet2(new AsyCallBack<ShopGoodsViewGet2.Info>() {
        @Override
        public void onSuccess(String toast, int what, ShopGoodsViewGet2.Info info) throws Exception {
            // Starts the timed statistics event that onPause ends under the same "GoodDetail" key.
            StatService.trackCustomBeginKVEvent(NormalGoodDetailsActivity.this, "GoodDetail", prop);
            // Status "1" gets the good_details_nocollect icon. The favorite click also treats "1"
            // as already collected and sends a cancel request.
            if (info.collection_status.equals("1")) {
                ImageView view = (ImageView) collection.getChildAt(0);
                view.setImageResource(R.mipmap.good_details_nocollect);
            } else {
                ImageView view = (ImageView) collection.getChildAt(0);
                view.setImageResource(R.mipmap.good_details_collect);
            }
            // Fields that came from the intent rather than the response are attached here, so
            // fragments and dialogs that get currentInfo also get the image and the rush item.
            currentInfo = info;
            currentInfo.imageUrl = imageUrl;
            currentInfo.rushItem = rushItem;
            shop_id = currentInfo.titleItem.member_id;
            shoplogo = currentInfo.shopItem.logo;
            shop_name = currentInfo.shopItem.title;
            // Kept for callPhone, which dials it once the call permission is granted.
            phoneNumber = info.shopItem.phone;

            // Maps price_status to state, so "2" gives "1", "3" gives "2", "4" gives "3" and "5"
            // gives "4". Any other value keeps the state that onAsyLayoutInit set from the intent.
            if (currentInfo.titleItem.price_status.equals("2")) {//限量抢
                state = "1";
                rushbugnow.setVisibility(View.VISIBLE);
                bottomAddCar.setVisibility(View.GONE);
                bugnow.setVisibility(View.GONE);
                // Builds a rush item from the response, so showDialog has one even when the page
                // was opened with plain id and price extras.
                rushItem = new RushItem();
                rushItem.goods_id = info.titleItem.id;
                rushItem.price = info.titleItem.price;
                rushItem.title = info.titleItem.title;
                rushItem.thumb_img = imageUrl;
                rushItem.oldprice = info.titleItem.oldprice;
            } else if (currentInfo.titleItem.price_status.equals("3")) {//秒杀
                state = "2";
                rushbugnow.setVisibility(View.VISIBLE);
                bottomAddCar.setVisibility(View.GONE);
                bugnow.setVisibility(View.GONE);
            } else if (currentInfo.titleItem.price_status.equals("4")) {//拼团
                state = "3";
                rushbugnow.setVisibility(View.GONE);
                bottomAddCar.setVisibility(View.GONE);
                bugnow.setVisibility(View.GONE);
                singlebuy.setVisibility(View.VISIBLE);
                wantp.setVisibility(View.VISIBLE);
                // Both prices get a "¥" prefix and then go through MoneyUtils. For example, an old
                // price of 59 becomes "¥59" before formatting.
                TextView textView1 = (TextView) singlebuy.getChildAt(0);
                textView1.setText(MoneyUtils.setMoneyAndSymbol("¥" + info.titleItem.oldprice));
                TextView textView2 = (TextView) wantp.getChildAt(0);
                textView2.setText(MoneyUtils.setMoneyAndSymbol("¥" + info.titleItem.group_price));
            } else if (currentInfo.titleItem.price_status.equals("5")) {//砍价
                state = "4";
                rushbugnow.setVisibility(View.GONE);
                bottomAddCar.setVisibility(View.GONE);
                bugnow.setVisibility(View.GONE);
                cutnow.setVisibility(View.VISIBLE);
            }
            // Puts the shop's name and logo in the chat user cache so a conversation shows them.
            // Any exception, for example from parsing the logo, is swallowed so the rest of the
            // callback still runs.
            try {
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(shop_id, shop_name, Uri.parse(shoplogo)));
            } catch (Exception e) {

            }
            // Only when what is 0 are the fragments fed and the countdown started; responses with
            // other what values only refresh the buttons, state and collection icon.
            if (what == 0) {
                // Each fragment is reached through its registered callback. The try blocks mean a
                // missing or unready callback is skipped without stopping the following steps.
                try {
                    ((GoodsInfoFragment.CallBack) getAppCallBack(GoodsInfoFragment.class)).onData(currentInfo, state);
                } catch (Exception e) {
                }
                try {
                    ((GoodsDetailFragment.CallBack) getAppCallBack(GoodsDetailFragment.class)).onData(shopGoodsViewGet.id);
                } catch (Exception e) {
                }
                try {
                    ((GoodsCommentFragment.CallBakc) getAppCallBack(GoodsCommentFragment.class)).onData(info.titleItem.id);
                } catch (Exception e) {
                }
                // The countdown runs only when the response has both a current time and an end
                // time; a zero in either skips it.
                if (info.current_time != 0 && info.end_time != 0) {
                    // The service is handed over in a callback. It counts from current_time to
                    // end_time and registers a state listener keyed by this activity's class.
                    CountDownService.StartService(context, new CountDownService.OnServiceCallBack() {
                        @Override
                        public void onService(CountDownService service) {
                            service.countDown(info.current_time, info.end_time);
                            service.addOnStateCallBack(NormalGoodDetailsActivity.class, new CountDownService.OnStateCallBack() {
                                @Override
                                public void onState(boolean trick) {
                                    // When the service reports false, the sales screen and the
                                    // home fragment are told to refresh, and then this page closes
                                    // itself.
                                    if (!trick) {
                                        try {
                                            ((SalesActivityDong.onSalesCallback) getAppCallBack(SalesActivityDong.class)).onTimeOn();
                                        } catch (Exception e) {
                                        }
                                        try {
                                            ((HomeFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(HomeFragment.class)).onDataChange();
                                        } catch (Exception e) {
                                        }
                                        finish();
                                    }
                                }
                            });
                        }
                    });
                }
            }
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
        }


    });

    private LinearLayoutManager layoutManager;
    /**
     * Empty until a load succeeds, so callPhone does nothing before then.
     */
    private String phoneNumber = "";


    /**
     * Values, per the comments in the load callback: "0" normal, "1" limited quantity, "2" flash
     * sale, "3" group buy, "4" bargain. It is passed to GoodsInfoFragment with the data.
     */
    public String state = "0";  //商品状态
    /**
     * Null until the first successful load; showDialog, the favorite, chat and shop handlers, and
     * share all check it before reading it.
     */
    private ShopGoodsViewGet2.Info currentInfo;
    private GoodsInfoFragment goodsInfoFragment;
    private GoodsDetailFragment goodsDetailFragment;
    private GoodsCommentFragment goodsCommentFragment;
    private GoodDetailsAdapter goodDetailsAdapter;

    /**
     * Passed as the properties of the begin and end statistics events.
     */
    private Properties prop;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set asynchronously, and view setup continues in onAsyLayoutInit once it is
        // ready.
        setContentViewAsy(R.layout.activity_normal_good_details);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        // Registers for DialogType events handled by onEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Lets other screens trigger a reload with a user id through GoodCollCallBack.
        setAppCallBack(new GoodCollCallBack());

        // The order fixes the tab indexes: 0 product, 1 details, 2 reviews, matching mDataList and
        // the adapter titles.
        fragmentList.add(goodsInfoFragment = new GoodsInfoFragment());
        fragmentList.add(goodsDetailFragment = new GoodsDetailFragment());
        fragmentList.add(goodsCommentFragment = new GoodsCommentFragment());
        mDataList.add("商品");
        mDataList.add("详情");
        mDataList.add("评价");
        noScrollViewPager.setAdapter(new ItemTitlePagerAdapter(getSupportFragmentManager(), fragmentList, new String[]{"商品", "详情", "评价"}));
        // A limit of 3 covers all three pages, so none of them is torn down while switching tabs.
        noScrollViewPager.setOffscreenPageLimit(3);
        noScrollViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                animView.getChildAt(1).setVisibility(position == 2 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.s21));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.s21));
                colorTransitionPagerTitleView.setText(mDataList.get(index));
                // Tapping a title jumps the pager to that tab's index.
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        noScrollViewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(getResources().getColor(R.color.s21));
                // The indicator line height is 2 units, scaled by the screen helper to the device.
                indicator.setLineHeight(ScaleScreenHelperFactory.getInstance().getWidthHeight(2));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binds the strip to the pager so that swipes move the indicator.
        ViewPagerHelper.bind(magicIndicator, noScrollViewPager);
        noScrollViewPager.setNoScroll(false);

        // There are two entry paths, matching the two StartActivity overloads: one with a RushItem
        // extra, one with separate price, id and thumb_img extras.
        Intent intent = getIntent();
        rushItem = (RushItem) intent.getSerializableExtra("RushItem");
        if (rushItem != null) {//其他页面跳转
            imageUrl = rushItem.thumb_img;
            shopGoodsViewGet.id = rushItem.goods_id;
            shopGoodsViewGet.setPrice(rushItem.price);
            // A rush item with state "0" maps to page state "1" and state "1" maps to "2"; other
            // values leave state at "0". The rush buy button is shown either way.
            if (rushItem.state.equals("0")) {
                state = "1";
            } else if (rushItem.state.equals("1")) {
                state = "2";
            }
            rushbugnow.setVisibility(View.VISIBLE);
        } else {
            imageUrl = intent.getStringExtra("thumb_img");
            shopGoodsViewGet.id = intent.getStringExtra("id");
            // A normal launch starts in state "0" and shows add-to-cart and buy-now until the load
            // possibly switches the buttons.
            shopGoodsViewGet.setPrice(intent.getStringExtra("price"));
            state = "0";
            bottomAddCar.setVisibility(View.VISIBLE);
            bugnow.setVisibility(View.VISIBLE);
        }
        // The stored city is sent with the request, alongside the id and price set above.
        shopGoodsViewGet.city = BaseApplication.BasePreferences.readCity();
        shopGoodsViewGet.execute(context);
        // Asks MyFragment to refresh its collected-goods data, if it is registered.
        try {
            ((MyFragment.CallBakc) BaseApplication.INSTANCE.getAppCallBack(MyFragment.class)).onMyCollectionGoods();
        } catch (Exception e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the permission result to PermissionGen, which calls the @PermissionSuccess method
        // whose code matches, here 89.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionSuccess(requestCode = 89)
    public void callPhone() {
        if (!TextUtils.isEmpty(phoneNumber)) {
            UtilApp.call(phoneNumber);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.normal_good_detail_back://返回
                finish();
                break;
            case R.id.normal_good_detail_collection: //收藏
                // The callback runs with the user id once a user is logged in.
                LoginRegisterActivity.CheckLoginStartActivity(this, new LoginRegisterActivity.LoginCallBack() {
                    @Override

                    public void login(String user_id) {
                        // Stores the id so later reloads carry it, and tells the shop details
                        // screen to refresh for this user.
                        shopGoodsViewGet.user_id = user_id;
                        try {
                            ((ShopDetailsActivity.ShopDetailsCallBack) BaseApplication.INSTANCE.getAppCallBack(ShopDetailsActivity.class)).onRefresh(user_id);
                        } catch (Exception e) {
                        }
                        if (currentInfo == null) return;
                        // Toggles the favorite. On code 200 the status flips locally ("1" to "2"
                        // after cancelling, otherwise to "1"), the icon is swapped and the lists
                        // are refreshed, all without reloading the product.
                        if (currentInfo.collection_status.equals("1")) {   //已收藏
                            new MemberCollectShopsGet(currentInfo.titleItem.id, new AsyCallBack<MemberCollectShopsGet.Info>() {
                                @Override
                                public void onSuccess(String toast, int what, MemberCollectShopsGet.Info info) throws Exception {
                                    if (info.code == 200) {
                                        UtilToast.show("取消收藏");
                                        currentInfo.collection_status = "2";
                                        ImageView view = (ImageView) collection.getChildAt(0);
                                        view.setImageResource(R.mipmap.good_details_collect);
                                        refresh();
                                    } else {
                                        UtilToast.show(toast);
                                    }
                                }

                                @Override
                                public void onFail(String toast, int what) throws Exception {
                                    UtilToast.show("请检查网络连接");
                                }
                            }).execute(context);
                        } else {
                            new MemberCollectCollectCreatePost(currentInfo.titleItem.id, "1", new AsyCallBack<MemberCollectCollectCreatePost.Info>() {
                                @Override
                                public void onSuccess(String toast, int what, MemberCollectCollectCreatePost.Info info) throws Exception {
                                    if (info.code == 200) {
                                        UtilToast.show("收藏成功");
                                        currentInfo.collection_status = "1";
                                        ImageView view = (ImageView) collection.getChildAt(0);
                                        view.setImageResource(R.mipmap.good_details_nocollect);
                                        refresh();
                                    } else {
                                        UtilToast.show(toast);
                                    }
                                }

                                @Override
                                public void onFail(String toast, int what) throws Exception {
                                    UtilToast.show("请检查网络连接");
                                }
                            }).execute(context);
                        }
                    }

                    /**
                     * Note: 收藏后刷新收藏列表
                     */
                    private void refresh() {
                        // Each list screen is notified in its own try block, so a screen that is
                        // not registered does not block the other.
                        try {
                            ((MyFragment.CallBakc) getAppCallBack(MyFragment.class)).onMyCollectionGoods();
                        } catch (Exception e) {
                        }
                        try {
                            ((CollectGoodFragment.CollectGoodCallBack) getAppCallBack(CollectGoodFragment.class)).refresh();
                        } catch (Exception e) {
                        }
                    }
                });

                break;
            // Every purchase button plays the same sound before its dialog opens.
            case R.id.new_goodcar_addcar://进购物车弹窗
                Mp3Utils.playAddCar(NormalGoodDetailsActivity.this, "add_shopcart.mp3");
                showDialog();
                break;


            case R.id.new_gooddetails_buynow://普通商品购买
            // Plain buy-now and limited-quantity buy share one branch with add-to-cart and open
            // the same attribute dialog.
            case R.id.new_goodcar_buynow://限量抢购买
                Mp3Utils.playAddCar(NormalGoodDetailsActivity.this, "add_shopcart.mp3");
                showDialog();
                break;

            case R.id.collage_singlebuy://单独购买
                Mp3Utils.playAddCar(NormalGoodDetailsActivity.this, "add_shopcart.mp3");
                showSingleDialog();
                break;
            case R.id.collage_wantp://拼团购买
                Mp3Utils.playAddCar(NormalGoodDetailsActivity.this, "add_shopcart.mp3");
                showCollageDialog();
                break;
            case R.id.cut_cutnow://砍价购买
                Mp3Utils.playAddCar(NormalGoodDetailsActivity.this, "add_shopcart.mp3");
                showCutDialog();
                break;

            case R.id.good_details_other:
                // The dialog offers going home and sharing, both handled by the overrides below.
                new DetailsMoreDialog(context) {
                    @Override
                    public void goHome() {
                        try {
                            ((NavigationActivity.NavigationCallBack) (getAppCallBack(NavigationActivity.class))).onHome();
                        } catch (Exception e) {
                        }
                        BaseApplication.INSTANCE.retainActivity(NavigationActivity.class);
                    }

                    @Override
                    public void share() {
                        String goods_id = "";
                        String title = "";
                        String price = "";

                        // Reads the launch intent again. A rush launch supplies id, title and
                        // price from the item; otherwise the id comes from the extra and title and
                        // price from currentInfo, staying empty if nothing has loaded.
                        RushItem rushItem = (RushItem) getIntent().getSerializableExtra("RushItem");
                        if (rushItem != null) {//其他页面跳转
                            goods_id = rushItem.goods_id;
                            title = rushItem.title;
                            price = rushItem.price;
                        } else {
                            goods_id = getIntent().getStringExtra("id");
                            if (currentInfo != null) {
                                title = currentInfo.titleItem.title;
                                price = currentInfo.titleItem.price;
                            }
                        }
                        // The user id is sent with the goods id, together with the image, title
                        // and price, to the share dialog.
                        String uid = BaseApplication.BasePreferences.readUid();

                        Log.e("分享链接", "http://shop.example/index.php/mobile/user_category/goods_details.html?goods_id=" + goods_id + "&uid=" + uid);
                        shareDialog = new ShareDialog(context, "http://shop.example/index.php/mobile/user_category/goods_details.html?goods_id=" + goods_id + "&uid=" + uid, imageUrl, title, price, goods_id, true);
                        shareDialog.show();
                        // Share results come back to this activity's onComplete, onError and
                        // onCancel, which only show a toast.
                        shareDialog.setPlatformActionListener(NormalGoodDetailsActivity.this);
                    }
                }.show();
                break;

            case R.id.good_new_details_car://底部功能栏购物车
                // Asks the navigation screen to show its cart tab, then calls retainActivity with
                // its class.
                try {
                    ((NavigationActivity.NavigationCallBack) getAppCallBack(NavigationActivity.class)).onCar();
                } catch (Exception e) {
                }
                BaseApplication.INSTANCE.retainActivity(NavigationActivity.class);
                break;
            case R.id.normal_good_detail_kefu://客服
                // This callback receives the logged-in user's id, name and avatar.
                LoginRegisterActivity.CheckLoginStartActivity(this, new LoginRegisterActivity.LoginCallBack2() {
                    @Override
                    public void login2(String id, String name, String headImg) {
                        if (currentInfo == null) return;
                        // A user whose id matches the shop's owner is refused a chat with their
                        // own shop.
                        if (shop_id.equals(id)) {
                            UtilToast.show("无法和自己聊天,请切换账号");
                        } else {
                            String price = "";
                            // Equal low and high prices show the single price. For example, "10"
                            // and "25" become "10 - 25".
                            if (currentInfo.titleItem.small_price.equals(currentInfo.titleItem.big_price)) {
                                price = currentInfo.titleItem.price;
                            } else {
                                price = (currentInfo.titleItem.small_price + " - " + currentInfo.titleItem.big_price);
                            }
                            RongYunGood rongYunGood = new RongYunGood(currentInfo.titleItem.title, imageUrl, currentInfo.titleItem.id, price);
                            try {
                                // Caches the current user's own name and avatar for the chat,
                                // ignoring any failure, then opens the conversation with the shop
                                // and attaches the product card.
                                RongIM.getInstance().refreshUserInfoCache(new UserInfo(id, name, Uri.parse(headImg)));
                            } catch (Exception e) {
                            }
                            RongYunUtils.connect(NormalGoodDetailsActivity.this, shop_name, shop_id, 0, rongYunGood);
                        }
                    }
                });
                break;
            case R.id.normal_good_detail_shop://店铺信息
                if (currentInfo == null) return;
                // Opens the shop page for the seller's member id.
                ShopDetailsActivity.StartActivity(context, currentInfo.titleItem.member_id);
                break;
        }
    }

    private ShareDialog shareDialog;

    /**
     * 砍价弹窗
     */
    private void showCutDialog() {
        // Refuses to sell to the shop's own owner; a null member id skips the check. This reads
        // currentInfo directly, so it relies on a completed load.
        if (currentInfo.titleItem.member_id != null) {
            if (currentInfo.titleItem.member_id.equals(BaseApplication.BasePreferences.readUid())) {
                UtilToast.show("您不能购买自己店铺的商品");
                return;
            }
        }
        // Built and filled only once, so later opens reuse the data from the first call even after
        // a reload.
        if (cutBuyDialog == null) {
            cutBuyDialog = new CutBuyDialog(this);
            cutBuyDialog.addData(currentInfo, currentInfo.attrs, imageUrl);
        }
        cutBuyDialog.show();
    }


    /**
     * 拼团弹窗
     */
    private void showCollageDialog() {
        if (currentInfo.titleItem.member_id != null) {
            if (currentInfo.titleItem.member_id.equals(BaseApplication.BasePreferences.readUid())) {
                UtilToast.show("您不能购买自己店铺的商品");
                return;
            }
        }
        // Same once-only build as the bargain dialog; the extra 0 argument is passed through to
        // addData.
        if (collageCollageBuyDialog == null) {
            collageCollageBuyDialog = new CollageCollageBuyDialog(this);
            collageCollageBuyDialog.addData(currentInfo, currentInfo.attrs, imageUrl, 0);
        }
        collageCollageBuyDialog.show();
    }

    /**
     * 拼团单买弹窗
     */
    public void showSingleDialog() {
        // Also reached through a DialogType "0" event. Like the other dialog openers it reads
        // currentInfo without a null check.
        if (currentInfo.titleItem.member_id != null) {
            if (currentInfo.titleItem.member_id.equals(BaseApplication.BasePreferences.readUid())) {
                UtilToast.show("您不能购买自己店铺的商品");
                return;
            }
        }
        if (collageSingleBuyDialog == null) {
            collageSingleBuyDialog = new CollageSingleBuyDialog(this);
            collageSingleBuyDialog.addData(currentInfo, currentInfo.attrs, imageUrl);
        }
        collageSingleBuyDialog.show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The chat connection is dropped each time this page comes to the front.
        RongIM.getInstance().disconnect();
    }

    private void showDialog() {
        // Unlike the other dialog openers, this returns quietly when nothing has loaded yet.
        if (currentInfo == null) return;
        if (currentInfo.titleItem.member_id != null) {
            if (currentInfo.titleItem.member_id.equals(BaseApplication.BasePreferences.readUid())) {
                UtilToast.show("您不能购买自己店铺的商品");
                return;
            }
        }
        if (goodAttributeDialog == null) {
            goodAttributeDialog = new GoodAttributeDialog(this);
            // rushItem is null on a normal launch unless the load returned price_status "2".
            goodAttributeDialog.addData(currentInfo.titleItem, currentInfo.attrs, imageUrl, rushItem);
        }
        goodAttributeDialog.show();
    }


    public static void StartActivity(Context context, String price, String id, String thumb_img) {
        // Starts the normal entry path; onAsyLayoutInit reads these three extras.
        context.startActivity(new Intent(context, NormalGoodDetailsActivity.class).putExtra("price", price).putExtra("id", id).putExtra("thumb_img", thumb_img));
    }

    public static void StartActivity(Context context, RushItem rushItem) {
        // Starts the rush entry path; the item must be Serializable to travel as an extra.
        context.startActivity(new Intent(context, NormalGoodDetailsActivity.class).putExtra("RushItem", rushItem));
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


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DialogType type) {
        // Runs on the main thread. Type "0" opens the single-buy dialog and "1" the bargain
        // dialog; any other type reloads the product with execute(context, true).
        if (type.type.equals("0")) {
            showSingleDialog();
        } else if (type.type.equals("1")) {
            showCutDialog();
        } else {
            shopGoodsViewGet.execute(context, true);
        }
    }

    public class GoodCollCallBack implements AppCallBack {
        /**
         * Reload entry point for other screens: it stores the user id and calls execute(context,
         * false).
         */
        public void onRefresh(String user_id) {
            shopGoodsViewGet.user_id = user_id;
            shopGoodsViewGet.execute(context, false);
        }
    }


    /**
     * Returns true for a click less than 1000 ms after the last accepted one, and only accepted
     * clicks update the time. For example, clicks at 0, 600 and 1200 ms give false, true, false,
     * because 1200 is measured from 0.
     */
    public synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 页面统计结束
     */
    @Override
    protected void onPause() {
        // Ends the statistics event that onSuccess began, using the same key and properties.
        StatService.trackCustomEndKVEvent(this, "GoodDetail", prop);
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onAsyLayoutInit.
        EventBus.getDefault().unregister(this);
    }
}
