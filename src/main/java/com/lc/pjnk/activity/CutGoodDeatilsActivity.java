/*
 * Shows the detail screen for a bargain ("cut") good: a tab strip over a three-page pager with
 * info, detail and review fragments, plus a bottom bar for collecting, the shop, the cart, a
 * more-options menu and the cut-buy dialog. onCreate binds the views, builds the pages and tabs,
 * then runs CollageShopGoodsViewGet with the intent's "id" extra and the saved city. Its success
 * callback stores the result in currentInfo, sets the collection icon, posts a GoodId event,
 * passes ids to the detail and comment fragments through app callbacks, and caches the image URL
 * and shop fields. Handlers that need goods data check currentInfo first, so taps made before the
 * response arrives do nothing. Share results come back through the PlatformActionListener methods
 * and are shown as toasts.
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
import com.lc.pjnk.dialog.CutBuyDialog;
import com.lc.pjnk.dialog.DetailsMoreDialog;
import com.lc.pjnk.dialog.ShareDialog;
import com.lc.pjnk.eventbus.GoodId;
import com.lc.pjnk.eventbus.ScrollProgress;
import com.lc.pjnk.fragment.CollectGoodFragment;
import com.lc.pjnk.fragment.CutGoodsInfoFragment;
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

public class CutGoodDeatilsActivity extends BaseActivity implements PlatformActionListener {


    @BindView(R.id.cut_good_detail_back)
    LinearLayout mNormalGoodDetailBack;
    @BindView(R.id.cut_good_detail_tabs)
    public MagicIndicator mNormalGoodDetailTabs;
    /**
     * Draws the tab strip; its adapter reads mDataList, so the titles must be in that list before
     * the navigator is attached.
     */
    private CommonNavigator commonNavigator;
    /**
     * 收藏
     */
    @BindView(R.id.cut_good_detail_collection)
    LinearLayout mNormalGoodDetailCollection;
    /**
     * 客服
     */
    @BindView(R.id.cut_good_detail_kefu)
    LinearLayout mNormalGoodDetailKefu;
    /**
     * 店铺
     */
    @BindView(R.id.cut_good_detail_shop)
    LinearLayout mNormalGoodDetailShop;
    /**
     * 立即购买
     */
    @BindView(R.id.cut_cutnow)
    LinearLayout mNewGooddetailsBuynow;

    @BindView(R.id.cut_good_detail_anim)
    public LinearLayout mNormalGoodDetailAnim;
    /**
     * 商品
     */
    private CutGoodsInfoFragment goodsInfoFragment;
    private GoodsCommentFragment goodsCommentFragment;
    private GoodsDetailFragment goodsDetailFragment;

    /**
     * The add order in onCreate fixes the page order: 0 info, 1 detail, 2 comment. onPageSelected
     * relies on index 2 being the comment page.
     */
    private List<AppV4Fragment> fragmentList = new ArrayList<>();

    private VirtualLayoutManager layoutManager;

    @BindView(R.id.cut_good_detail_content)
    public NoScrollViewPager mNormalGoodDetailContent;

    private String cut_id;

    /**
     * Filled from the goods response; shop_id takes titleItem.member_id, not a separate shop id.
     */
    private String shop_id,shop_name,shoplogo;

    /**
     * Created on the first buy tap and then reused, so it keeps the currentInfo and image it was
     * given at creation.
     */
    private CutBuyDialog collageSingleBuyDialog;

    /**
     * 购物车
     */
    @BindView(R.id.cut_new_details_car)
    LinearLayout mGoodNewDetailsCar;

    @BindView(R.id.cut_details_other)
    LinearLayout mGoodDetailsOther;

    @BindView(R.id.cut_tv_title)
    TextView mTvTitle;

    @BindView(R.id.cut_good_details_bg)
    RelativeLayout rlBg;



    /**
     * One tab title per page; getCount returns this list's size, so it must match fragmentList in
     * length and order.
     */
    private List<String> mDataList = new ArrayList<>();

    public ShareDialog cutGoodShareDialog;

    public int color = 0;


    private String imageUrl;
    /**
     * Null until the goods request succeeds; every handler that reads it checks for null first.
     */
    public CollageShopGoodsViewGet.Info currentInfo;
    /**
     * A single request object kept as a field. onCreate sets its city and id before execute, and
     * the callback reads its id again later.
     */
    private CollageShopGoodsViewGet collageShopGoodsViewGet = new CollageShopGoodsViewGet(new AsyCallBack<CollageShopGoodsViewGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, CollageShopGoodsViewGet.Info info) throws Exception {
            // Stored first, so the click handlers have the data even if a later step in this
            // callback throws.
            currentInfo = info;
            ((ImageView)mNormalGoodDetailCollection.getChildAt(0)).setImageResource(info.collection_status.equals("1") ? R.mipmap.good_details_nocollect : R.mipmap.good_details_collect);

            // Broadcasts the whole loaded info as a GoodId event to any registered subscriber.
            EventBus.getDefault().post(new GoodId(info));

            // Each fragment callback is wrapped in its own try: if a fragment has not registered
            // its callback, the failed cast or call is swallowed and the remaining steps still
            // run.
            try {
                ((GoodsDetailFragment.CallBack) getAppCallBack(GoodsDetailFragment.class)).onData(collageShopGoodsViewGet.id);
            } catch (Exception e) {

            }
            try {
                ((GoodsCommentFragment.CallBakc) getAppCallBack(GoodsCommentFragment.class)).onData(info.titleItem.id);
            } catch (Exception e) {

            }

            // Cached for the share dialog and the buy dialog, which read these fields rather than
            // currentInfo.
            imageUrl = info.imageUrl;
            shop_id = info.titleItem.member_id;
            shop_name = info.shopItem.title;
            shoplogo = info.shopItem.logo;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut_good_deatils);
        // Must run before any bound field is used; the lines below would otherwise find those
        // fields null.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the bus releases the activity when it
        // is destroyed.
        EventBus.getDefault().register(this);

        goodsInfoFragment = new CutGoodsInfoFragment();
        fragmentList.add(goodsInfoFragment);

        goodsDetailFragment = new GoodsDetailFragment();
        fragmentList.add(goodsDetailFragment);

        goodsCommentFragment = new GoodsCommentFragment();
        fragmentList.add(goodsCommentFragment);


        mDataList.add("商品");
        mDataList.add("详情");
        mDataList.add("评价");
        // The adapter's title array repeats mDataList in the same order, so the pager titles and
        // the tab strip agree.
        mNormalGoodDetailContent.setAdapter(new ItemTitlePagerAdapter(getSupportFragmentManager(), fragmentList, new String[]{"商品","详情", "评价"}));
        // With three pages and a limit of 3, all pages stay created, and switching tabs does not
        // recreate the fragments.
        mNormalGoodDetailContent.setOffscreenPageLimit(3);
        mNormalGoodDetailContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Hides the anim bar's second child on the review page (index 2) and shows it on
                // pages 0 and 1.
                mNormalGoodDetailAnim.getChildAt(1).setVisibility(position == 2 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                // Normal and selected colours are the same resource, so tabs differ only by the
                // indicator line.
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.s21));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.s21));
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured separately for each title, so tapping a title moves to
                        // that title's page.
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
                // Line height of 2 is scaled through the screen helper, so its size follows the
                // device's screen.
                indicator.setLineHeight(ScaleScreenHelperFactory.getInstance().getWidthHeight(2));
                return indicator;
            }
        });
        mNormalGoodDetailTabs.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mNormalGoodDetailTabs, mNormalGoodDetailContent);
        mNormalGoodDetailContent.setNoScroll(false);

        // City and id must be set before execute. The id comes from the launching intent's "id"
        // extra; if that extra is missing, it is null.
        collageShopGoodsViewGet.city = BaseApplication.BasePreferences.readCity();
        collageShopGoodsViewGet.id = getIntent().getStringExtra("id");
        collageShopGoodsViewGet.execute(this);
    }


    /**
     * Empty handler: ScrollProgress events are received and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScrollProgress progress) {
    }

    /**
     * One handler serves the header and bottom-bar clicks, switching on the clicked view's id.
     */
    @OnClick({2131296817, 2131296881, 2131296816, 2131296849, 2131296802, 2131296820, 2131296821, 2131296818, 2131296819, 2131296790})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cut_details_other:
                new DetailsMoreDialog(context) {
                    @Override
                    public void goHome() {
                        // If NavigationActivity has no registered callback, the exception is
                        // swallowed and retainActivity below still runs.
                        try {
                            ((NavigationActivity.NavigationCallBack) CutGoodDeatilsActivity.this.getAppCallBack(NavigationActivity.class)).onHome();
                        } catch (Exception e) {

                        }
                        BaseApplication.INSTANCE.retainActivity(NavigationActivity.class);
                    }

                    @Override
                    public void share() {
                        // Empty strings are used when goods data has not loaded, so sharing still
                        // opens, but with a blank title, price and goods id.
                        String title = "";
                        String price = "";
                        String goodsId = "";
                        if (currentInfo != null) {
                            title = currentInfo.titleItem.title;
                            price = currentInfo.titleItem.group_price;
                            goodsId = currentInfo.titleItem.id;
                        }
                        cutGoodShareDialog = new ShareDialog(CutGoodDeatilsActivity.this.context, "http://shop.example/index.php/mobile/user_category/goods_details.html?goods_id=" + goodsId, imageUrl, title, price, "", true);
                        cutGoodShareDialog.show();
                        // Set on the shown dialog; share outcomes arrive at onComplete, onError
                        // and onCancel below.
                        cutGoodShareDialog.setPlatformActionListener(CutGoodDeatilsActivity.this);
                    }
                }.show();
                break;
            case R.id.cut_good_detail_back:
                finish();
                break;
            case R.id.cut_good_detail_shop:
                // Does nothing until goods data has loaded, since the shop id comes from
                // currentInfo.
                if (currentInfo == null) break;
                ShopDetailsActivity.StartActivity(context, currentInfo.titleItem.member_id);
                break;
            case R.id.cut_cutnow:
                // The sound plays even when showCutDialog then returns early because data is
                // missing or the good is the user's own.
                Mp3Utils.playAddCar(this, "add_shopcart.mp3");

                showCutDialog();
                break;
            case R.id.cut_good_detail_collection:
                //如果是普通商品/砍价商品  未收藏  点击就是收藏   已收藏  点击就是取消收藏    我的收藏的下拉刷新
                try {
                    ((ShopDetailsActivity.ShopDetailsCallBack) BaseApplication.INSTANCE.getAppCallBack(ShopDetailsActivity.class)).onRefresh(collageShopGoodsViewGet.user_id);
                } catch (Exception e) {

                }
                // The refresh callback above has already run by this point, so it fires even when
                // no goods data is loaded.
                if (currentInfo == null) break;
                // Status "1" means already collected, so the tap removes it; any other value takes
                // the add branch.
                if (currentInfo.collection_status.equals("1")) {
                    //已经收藏
                    MemberCollectShopsGet get = new MemberCollectShopsGet(currentInfo.titleItem.id, new AsyCallBack<MemberCollectShopsGet.Info>() {
                        @Override
                        public void onSuccess(String toast, int type, MemberCollectShopsGet.Info info) throws Exception {
                            if (info.code == 200) {
                                UtilToast.show("取消收藏");
                                // Set to "2" locally on success, so the next tap takes the add
                                // branch without reloading the goods.
                                currentInfo.collection_status = "2";
                                ((ImageView) mNormalGoodDetailCollection.getChildAt(0)).setImageResource(R.mipmap.good_details_collect);
                                refresh();
                            } else {
                                // On a non-200 code the server's message is shown, and the status
                                // and icon stay unchanged.
                                UtilToast.show(toast);
                            }
                        }

                        @Override
                        public void onFail(String toast, int type) throws Exception {
                            UtilToast.show("请检查网络连接");
                        }
                    });
                    get.execute(context);
                } else {
                    //没有收藏
                    MemberCollectCollectCreatePost get = new MemberCollectCollectCreatePost(currentInfo.titleItem.id, "1", new AsyCallBack<MemberCollectCollectCreatePost.Info>() {
                        @Override
                        public void onSuccess(String toast, int type, MemberCollectCollectCreatePost.Info info) throws Exception {
                            if (info.code == 200) {
                                UtilToast.show("收藏成功");
                                // Set to "1" locally on success, so the next tap takes the remove
                                // branch.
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
                    });
                    get.execute(context);
                }
                break;
            case R.id.cut_new_details_car:
                try {
                    ((NavigationActivity.NavigationCallBack) getAppCallBack(NavigationActivity.class)).onCar();
                } catch (Exception e) {

                }
                // Runs even if the cart callback was missing and its exception was swallowed.
                BaseApplication.INSTANCE.retainActivity(NavigationActivity.class);
                break;
        }
    }

    /**
     * Returns without a dialog when data is missing or the good's member_id equals the stored uid;
     * a null member_id skips the ownership check.
     */
    private void showCutDialog() {
        if (currentInfo == null) return;
        if (currentInfo.titleItem.member_id != null)
            if (currentInfo.titleItem.member_id.equals(BaseApplication.BasePreferences.readUid())) {
                UtilToast.show("您不能购买自己店铺的商品");
                return;
            }
        // Data is added only when the dialog is created; later taps show the same dialog with the
        // same data.
        if (collageSingleBuyDialog == null) {
            collageSingleBuyDialog = new CutBuyDialog(CutGoodDeatilsActivity.this);
            collageSingleBuyDialog.addData(currentInfo, currentInfo.attrs, imageUrl);
        }
        collageSingleBuyDialog.show();
    }

    /**
     * Tells two collection screens to reload after a collect change; each call is wrapped on its
     * own, so a missing callback does not stop the other.
     */
    private void refresh() {
        try {
            ((MyFragment.CallBakc) getAppCallBack(MyFragment.class)).onMyCollectionGoods();
        } catch (Exception e) {

        }
        try {
            ((CollectGoodFragment.CollectGoodCallBack) getAppCallBack(CollectGoodFragment.class)).refresh();
        } catch (Exception e) {

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Share callbacks only show a toast for success, failure or cancel; no other state changes.
     */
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
