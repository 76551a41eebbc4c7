/*
 * Fills a product detail page from the data handed to CallBack.onData. A string code from "0" to
 * "4" picks one of five price and title layouts, and then review, shop, combo and related-goods
 * sections shared by all of them are filled. Two child fragments, a web details page and a config
 * page, are swapped inside fl_content: onData first replaces the content with the current one, and
 * later tab taps hide one and add or show the other. The static currentInfo and four static
 * address and freight views are shared so the static setAddress can reach the visible page;
 * onResume re-points them to this instance. Most click cases read currentInfo, so they rely on
 * onData having run first.
 */
package com.lc.pjnk.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;
import com.lc.pjnk.activity.CardCouponActivity;
import com.lc.pjnk.activity.CollageDetailsActivity;
import com.lc.pjnk.activity.ComboActivity;
import com.lc.pjnk.activity.EvaluateMoreActivity;
import com.lc.pjnk.activity.LoginRegisterActivity;
import com.lc.pjnk.activity.MedioPhoneActivity;
import com.lc.pjnk.activity.NormalGoodDetailsActivity;
import com.lc.pjnk.activity.ShopClassilyActivity;
import com.lc.pjnk.activity.ShopDetailsActivity;
import com.lc.pjnk.activity.WebActivity;
import com.lc.pjnk.adapter.GoodDetailsComboAdapter;
import com.lc.pjnk.adapter.NewGoodShopAdapter;
import com.lc.pjnk.conn.CollageShopGoodsViewGet;
import com.lc.pjnk.conn.CutDownRuleGet;
import com.lc.pjnk.conn.GoodPriceNotification;
import com.lc.pjnk.conn.ShopGoodsViewGet2;
import com.lc.pjnk.dialog.CutRuleDialog;
import com.lc.pjnk.dialog.FrightDialog;
import com.lc.pjnk.dialog.GoodAttributeDialog;
import com.lc.pjnk.eventbus.DialogType;
import com.lc.pjnk.utils.TimeUtils;
import com.lc.pjnk.view.CollageRushView;
import com.lc.pjnk.view.EvaluateStartView;
import com.lc.pjnk.view.GoodAdvertView;
import com.lc.pjnk.view.MoneyUtils;
import com.lc.pjnk.view.MyVerticalTextview;
import com.lc.pjnk.view.SlideDetailsLayout;
import com.lc.pjnk.view.UPMarqueeView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.fragment.AppV4Fragment;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.service.CountDownService;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AppAdaptGrid;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GoodsInfoFragment extends AppV4Fragment implements View.OnClickListener, SlideDetailsLayout.OnSlideDetailsListener {
    //隐藏图文详情
    @BoundView(isClick = true, value = R.id.good_details_pull_up)
    private LinearLayout pull_up;
    /**
     * These four are static so that the static setAddress can reach them. They refer to the views
     * of the instance that was bound or resumed most recently.
     */
    @BoundView(isClick = true, value = R.id.good_info_toaddress_layout)//配送地址布局
    private static LinearLayout hasAddress;
    //收货地址
    @BoundView(R.id.good_info_toaddress_tv)
    private static TextView toAddressTv;
    //快递费
    @BoundView(R.id.good_info_freigt_tv)
    private static TextView freightTv;
    //续件邮费
    @BoundView(R.id.good_info_renew_price_tv)
    private static TextView renewFreightTv;
    //续件邮费布局
    @BoundView(R.id.goods_info_renew_price_layout)
    private LinearLayout renewFreightLayout;

    //默认选中的fragment
    private AppV4Fragment nowFragment;
    //默认选中的下标
    private int nowIndex = 0;

    //拼接详情
    public GoodsInfoWebFragment goodsInfoWebFragment;

    //拼接参数
    public GoodsConfigFragment goodsConfigFragment;

    //需要替换的布局
    private List<AppV4Fragment> fragmentList = new ArrayList<>();

    /**
     * Slide container whose open or closed status is reported to onStatucChanged once
     * onActivityCreated registers this fragment as its listener.
     */
    @BoundView(R.id.slide_scroll_view)
    private SlideDetailsLayout sv_switch;

    /**
     * Tab that shows the web details child fragment; its first child is a TextView recoloured on
     * selection, so the layout must keep that order.
     */
    @BoundView(isClick = true, value = R.id.ll_goods_detail)
    private LinearLayout goods_detail;

    /**
     * Tab that shows the config child fragment; its first child TextView is recoloured the same
     * way as the details tab.
     */
    @BoundView(isClick = true, value = R.id.ll_goods_config)
    private LinearLayout goods_config;

    /**
     * Tapping the combo row opens ComboActivity only when both titleItem and comboItem are
     * present.
     */
    @BoundView(isClick = true, value = R.id.good_details_ll_combo)
    private LinearLayout combo;

    /**
     * Whole combo section, shown when onData receives a comboItem and hidden otherwise.
     */
    @BoundView(isClick = true, value = R.id.good_details_ll_combo_is)
    private LinearLayout comboBg;//主推商品背景

    /**
     * Horizontal list of combo goods, filled from info.comboItem.list through
     * goodDetailsComboAdapter.
     */
    @BoundView(R.id.good_details_combo_recyclerview)
    private RecyclerView CombRecyclerView;

    private GoodDetailsComboAdapter goodDetailsComboAdapter;//主推商品列表适配器

    /**
     * Both this and evaluate_layou fall through to the same case in onClick and open the full
     * review list.
     */
    @BoundView(isClick = true, value = R.id.good_details_evaluate_evaluate)
    private LinearLayout evaluate;

    /**
     * Opens the same review list as evaluate, with an extra boolean "type" set to true.
     */
    @BoundView(isClick = true, value = R.id.good_details_evaluate_photo_evaluate)//有图评价按钮
    private LinearLayout photo_evaluate;

    @BoundView(isClick = true, value = R.id.good_details_ll_evaluate_layout)
    private LinearLayout evaluate_layou;

    /**
     * Star row set from the review grade minus one in onData.
     */
    @BoundView(R.id.good_details_ev_evaluate_start)//评价星级
    private EvaluateStartView start;

    @BoundView(R.id.good_details_tv_evaluate_time_attribute)//评论时间 属性类别
    private TextView timeAttribute;

    @BoundView(R.id.good_details_tv_evaluate_title)
    private TextView evaluateTitle;

    @BoundView(R.id.good_details_tv_evaluate_content)
    private TextView evaluateContent;

    @BoundView(R.id.good_details_iv_evaluate_image)
    private ImageView nickPic;

    /**
     * Shows the review count as "商品评价(N)".
     */
    @BoundView(R.id.good_details_evaluate_number)
    private TextView evaluateNumber;//商品评价数量

    /**
     * Price text used by branches "0" and "2" and hidden by branches "3" and "4".
     */
    @BoundView(R.id.good_details_good_money)
    private TextView money;

    /**
     * Struck-through market price, shown only by branch "0".
     */
    @BoundView(R.id.good_details_good_marketmoney)
    private TextView marketmoney;

    /**
     * Title text; for any type other than "1" it carries an icon span in front.
     */
    @BoundView(R.id.good_details_good_distribution)
    private TextView distribution;

    @BoundView(R.id.good_details_good_sales)
    private TextView sales;


    /**
     * Shared by every instance of this fragment; onData sets it, and onResume restores it from
     * this instance's own copy. Click handlers and setAddress therefore act on the page loaded or
     * resumed most recently.
     */
    public static ShopGoodsViewGet2.Info currentInfo;
    //本页面的商品数据
    private ShopGoodsViewGet2.Info shownInfo;

    /**
     * Opens ShopClassilyActivity with the shop's member_id when that id is not null.
     */
    @BoundView(isClick = true, value = R.id.good_detail_ll_ckfl)
    private LinearLayout ckfl;//查看分类

    @BoundView(isClick = true, value = R.id.good_detail_ll_jrdp)
    private LinearLayout jrdp;//进入店铺

    @BoundView(R.id.good_detail_iv_shoppic)
    private ImageView shoplogo;//店铺logo

    /**
     * Grid of shop goods from info.goods; its section is hidden when that list is empty.
     */
    @BoundView(R.id.good_details_introduce)
    private AppAdaptGrid introduceoRecyclerView;

    /**
     * Grid built from info.goodcomments, hidden the same way when that list is empty.
     */
    @BoundView(R.id.good_details_introduce_id)
    private AppAdaptGrid goodintroduceoRecyclerView;

    /**
     * Advert pager; a tap opens MedioPhoneActivity with the tapped position and the whole advert
     * item.
     */
    @BoundView(R.id.good_details_good_advert)
    private GoodAdvertView goodAdvertView;

    @BoundView(R.id.good_detail_tv_shopname)
    private TextView shopName;

    @BoundView(R.id.good_detail_tv_shopdis)
    private TextView shopDescription;

    /**
     * Scrolled back to the top after every onData so new content is not shown part-way down.
     */
    @BoundView(R.id.good_details_good_scrollview)
    private ScrollView scrollView;

    /**
     * Price-drop notification button; its colour and background mirror the reduction state, "1"
     * using e7 and "2" using s56.
     */
    @BoundView(isClick = true, value = R.id.good_details_good_jjpush)
    private TextView jjpush;

    /**
     * Shown only by branch "4"; a tap fetches the rules and shows them in a dialog.
     */
    @BoundView(isClick = true, value = R.id.cut_rule_bg)
    private RelativeLayout cutRule;

    @BoundView(R.id.good_detail_bro)
    private LinearLayout broBg;

    /**
     * Background of the rush price block, made visible only in branch "1".
     */
    @BoundView(R.id.good_details_info_rushbg)
    private LinearLayout rushbg;//秒杀

    /**
     * Title and sales container for branch "1"; its child 0 receives the title and child 1 the
     * monthly sales, so the child order is part of the contract.
     */
    @BoundView(R.id.good_details_good_distributionrush)
    private RelativeLayout rushgoodbg;

    @BoundView(R.id.good_detail_info_normalprice)
    private LinearLayout normalprice;

    /**
     * Rush price, formatted by MoneyUtils.setMoneyAndSymbol2 with a 0.8 factor.
     */
    @BoundView(R.id.good_detail_info_rushprice)
    private TextView rushprice;

    @BoundView(R.id.good_detail_info_oldprice)
    private TextView rushOldPrice;//秒杀商品原价

    /**
     * Holds the struck-through old price in branch "2"; branches "3" and "4" hide it.
     */
    @BoundView(R.id.good_details_good_day_money)
    private TextView dayMOney;//日常商品价格

    @BoundView(R.id.bro_tv)
    private TextView mBroTv;

    /**
     * Group-buy price block, shown by branch "3".
     */
    @BoundView(R.id.collage_rl_moneybg)
    private RelativeLayout mCollageRlMoneybg;

    @BoundView(R.id.collage_rl_moneyTgj)
    private TextView mCollageRlMoneyTgj;

    @BoundView(R.id.collage_rl_moneyYj)
    private TextView mCollageRlMoneyYj;

    /**
     * Cut-price block, shown by branch "4", with its price in mCutTgj and old price in mCutYj.
     */
    @BoundView(R.id.cut_rl_moneybg)
    private RelativeLayout mCutBg;

    @BoundView(R.id.cut_rl_moneyTgj)
    private TextView mCutTgj;

    @BoundView(R.id.cut_rl_moneyYj)
    private TextView mCutYj;

    @BoundView(R.id.cut_rl_ren)
    private TextView ren;


    /**
     * Marquee of ongoing groups; setUpMarquee builds one view per baseBroList entry.
     */
    @BoundView(R.id.bro_upmarquueview)
    private UPMarqueeView upMarqueeView;

    /**
     * Its child at index 1 receives the "N人团" group size text in branches "3" and "4".
     */
    @BoundView(R.id.collage_rl_rt)
    private LinearLayout mCollageRlRt;

    /**
     * Vertical scroller of completed-group messages, rebuilt by setVerticatext.
     */
    @BoundView(R.id.bro_vertical_text)
    private MyVerticalTextview verticalText;

    /**
     * Group-buy rule link, made visible in branch "3" and opening a WebActivity.
     */
    @BoundView(isClick = true, value = R.id.comment_rule)
    private LinearLayout mCollageRule;


    @BoundView(isClick = true, value = R.id.good_detail_info_good_introduce)
    private LinearLayout good_introduce;

    @BoundView(isClick = true, value = R.id.good_detail_info_shop_introduce)
    private LinearLayout shop_introduce;

    //降价通知是否打开
    private String reduction = "2";
    /**
     * Holds no value set anywhere in this class.
     */
    private ShopGoodsViewGet2.Info upMarquee;
    /**
     * Built once on first use in showDialog and then reused, so its data comes from the
     * currentInfo present at that first open.
     */
    private GoodAttributeDialog goodAttributeDialog;

    /**
     * Review section, shown only when info.evaluateItem is present.
     */
    @BoundView(R.id.good_detail_ll_pj)
    private LinearLayout pj;
    @BoundView(isClick = true, value = R.id.good_details_ll_title_coupon)
    private LinearLayout title_coupon;
    @BoundView(isClick = true, value = R.id.good_details_ll_title_attribute)
    private LinearLayout title_attribute;
    /**
     * Replaced by a new FrightDialog on every tap of the address row while logged in.
     */
    private FrightDialog frightDialog;

    /**
     * Reassigned for both grids in onData, so after a full load it refers to the goodcomments
     * adapter.
     */
    private NewGoodShopAdapter newGoodShopAdapter;
    /**
     * A new transaction is taken for every switchFragment call, because a committed transaction
     * cannot be reused.
     */
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;

    /**
     * Host activity, whose pager and animated header onStatucChanged drives.
     */
    public NormalGoodDetailsActivity activity;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means this fragment can only be attached to a NormalGoodDetailsActivity; any
        // other host throws ClassCastException here.
        activity = ((NormalGoodDetailsActivity) context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers the inner CallBack with the helper base class; onData below is reached through
        // it.
        setAppCallBack(new CallBack());
        // The adapter is kept in a field because onData later feeds it the combo list.
        CombRecyclerView.setAdapter((goodDetailsComboAdapter = new GoodDetailsComboAdapter(getContext())));
        // The layout manager is taken from the adapter itself, which makes the list horizontal.
        CombRecyclerView.setLayoutManager(goodDetailsComboAdapter.horizontalLayoutManager(getContext()));
        sv_switch.setOnSlideDetailsListener(this);
        // List order is details then config, matching nowIndex 0 and 1 in the tab click cases.
        goodsConfigFragment = new GoodsConfigFragment();
        goodsInfoWebFragment = new GoodsInfoWebFragment();
        fragmentList.add(goodsInfoWebFragment);
        fragmentList.add(goodsConfigFragment);
        //默认
        nowFragment = goodsInfoWebFragment;
        // A child manager keeps the two nested fragments scoped to this fragment's fl_content
        // container.
        fragmentManager = getChildFragmentManager();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the shared currentInfo to this page's data, so clicks and setAddress act on the
        // instance now in front. Before onData has run, shownInfo is null and the shared value is
        // left alone.
        if (shownInfo != null) {
            currentInfo = shownInfo;
        }
        // Re-points the static address and freight views to this instance's layout so that the
        // static setAddress writes into the visible page.
        if (getView() != null) {
            hasAddress = getView().findViewById(R.id.good_info_toaddress_layout);
            toAddressTv = getView().findViewById(R.id.good_info_toaddress_tv);
            freightTv = getView().findViewById(R.id.good_info_freigt_tv);
            renewFreightTv = getView().findViewById(R.id.good_info_renew_price_tv);
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the statics only if they still refer to this view; if another instance has since
        // resumed and taken them over, its references are kept. The check runs before super so
        // that getView is still available.
        if (getView() != null && toAddressTv == getView().findViewById(R.id.good_info_toaddress_tv)) {
            hasAddress = null;
            toAddressTv = null;
            freightTv = null;
            renewFreightTv = null;
        }
        super.onDestroyView();
    }

    /**
     * Receives the loaded product info together with a string code "0" to "4" that selects which
     * price layout is shown.
     */
    public class CallBack implements AppCallBack {
        public void onData(ShopGoodsViewGet2.Info info, String s) {
            // The data is stored both in the shared static and in this instance's own field, so
            // onResume can restore the right one later.
            currentInfo = info;
            shownInfo = info;
            // "1" and "2" are the two states the notification click handles: "1" shows the e7
            // style and a tap sends act "2", while "2" shows the s56 style and a tap sends act
            // "1".
            reduction = info.titleItem.reduction;
            // A freight_type of 2 reveals the renew-freight row; nothing here hides it again, and
            // setAddress only updates freight for this type.
            if(info.titleItem.freight_type==2){
                renewFreightLayout.setVisibility(View.VISIBLE);
            }
            if(info.advertItem!=null){
                goodAdvertView.setItemList(info.advertItem.list);
                goodAdvertView.setOnItemClickCallBack(new GoodAdvertView.onItemClickCallBack() {
                    @Override
                    public void onItemClick(int position) {
                        // Passes the tapped index and the whole advert item, so the opened screen
                        // can page through the full list.
                        getActivity().startActivity(new Intent(getActivity(),MedioPhoneActivity.class).putExtra("position",position).putExtra("list",info.advertItem));
                    }
                });

            }
            // Branch "0" is the plain layout: price or price range, struck market price, a title
            // with an optional icon, sales, the details page, the address and the freight.
            if(s.equals("0")){
                if (info.titleItem != null) {
                    normalprice.setVisibility(View.VISIBLE);
                    jjpush.setVisibility(View.VISIBLE);
                    // Styles the button from the state read above, using the same pairs of colour
                    // and drawable that the notification callback applies after a change.
                    if (reduction.equals("1")) {
                        jjpush.setTextColor(getContext().getResources().getColor(R.color.e7));
                        jjpush.setBackgroundResource(R.drawable.shape_jj_e7);
                    } else {
                        jjpush.setTextColor(getContext().getResources().getColor(R.color.s56));
                        jjpush.setBackgroundResource(R.drawable.shape_jj);
                    }
                    // A single price is shown when the bounds match; otherwise a range is shown.
                    // For example, a small price of 10 and a big price of 25 give "价格  10 - 25".
                    if(info.titleItem.small_price.equals(info.titleItem.big_price)){
                        money.setText("价格  " + info.titleItem.price);
                    }else {
                        money.setText("价格  "+info.titleItem.small_price+" - "+info.titleItem.big_price);
                    }
                    marketmoney.setVisibility(View.VISIBLE);
                    try {
                        // setFlags replaces every paint flag with strike-through only; the rush
                        // and day-price branches turn anti-aliasing back on afterwards, and this
                        // one does not.
                        marketmoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    }catch (Exception e){

                    }

                   //市场价格
                    if(info.titleItem.big_marketPrice.equals(info.titleItem.small_marketPrice)){
                        marketmoney.setText("市场价格  " + info.titleItem.market_price);
                    }else {
                        marketmoney.setText("市场价格  "+info.titleItem.small_marketPrice+" - "+info.titleItem.big_marketPrice);
                    }

                    // Type "1" shows the bare trimmed title. Any other type puts two spaces in
                    // front of it and swaps the first space for an icon, zy_01 for type "3" and
                    // qy_1 otherwise. The second space remains as a gap before the text.
                    if ((info.titleItem.type).equals("1")) {
                        distribution.setText(info.titleItem.title.toString().trim());
                    } else {
                        SpannableString spannableString = new SpannableString("  " + info.titleItem.title.toString().trim());
                        Drawable d;
                        if (info.titleItem.type.equals("3")) {
                            d = getContext().getResources().getDrawable(R.mipmap.zy_01);
                        } else {
                            d = getContext().getResources().getDrawable(R.mipmap.qy_1);
                        }
                        try {
                            // A top bound of -2 raises the icon two pixels. If this block throws,
                            // the title is still set, just without the icon.
                            d.setBounds(0, -2, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                            ImageSpan span = new ImageSpan(d);
                            spannableString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } catch (Exception e) {

                        }
                        distribution.setText(spannableString);
                    }
                    sales.setText("月销: " + info.titleItem.sale_number);
                    try {
                        Bundle bundle = new Bundle();
                        // The details fragment gets its page URL, built from the product id,
                        // before the commit. The replace puts in whichever fragment nowFragment
                        // names, and commitAllowingStateLoss avoids a throw if state was already
                        // saved; any failure is only logged.
                        bundle.putString("str", "http://shop.example/index.php/interfaces/config/goods_view?id=" + info.titleItem.id);
                        goodsInfoWebFragment.setArguments(bundle);
                        fragmentManager.beginTransaction().replace(R.id.fl_content, nowFragment).commitAllowingStateLoss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //优先显示商品的收货地址，否则用保存的定位地址
                    if(info.titleItem.addressChooseItem!=null){
                        // Prefers the concatenated area_info and address of the product's chosen
                        // address. If that is empty, it falls back to the saved preference
                        // address, and if that is also empty, to the text "定位失败". For example, an
                        // area_info of "A" with an address of "B" shows "AB".
                        toAddressTv.setText(TextUtils.isEmpty((info.titleItem.addressChooseItem.area_info+info.titleItem.addressChooseItem.address).toString())? TextUtils.isEmpty(BaseApplication.BasePreferences.readAddress())?"定位失败":BaseApplication.BasePreferences.readAddress():info.titleItem.addressChooseItem.area_info+currentInfo.titleItem.addressChooseItem.address);
                    }else {
                        toAddressTv.setText(TextUtils.isEmpty(BaseApplication.BasePreferences.readAddress())?"定位失败":BaseApplication.BasePreferences.readAddress());
                    }
                    // Freight and renew price are shown with a "元" suffix; setAddress may later
                    // overwrite both.
                    freightTv.setText(info.titleItem.freight+"元");
                    Log.e("goodinfo-yunfei",info.titleItem.freight+"元");
                    renewFreightTv.setText(info.titleItem.renew_price+"元");
                }
            }else if(s.equals("1")){
                if (info.titleItem != null) {
                    // Branch "1" shows the rush blocks, with the title and sales written into
                    // rushgoodbg's children by position rather than into distribution and sales.
                    rushbg.setVisibility(View.VISIBLE);
                    rushgoodbg.setVisibility(View.VISIBLE);
                    // The price gets a "¥" sign in front and is passed to MoneyUtils with a 0.8
                    // factor.
                    rushprice.setText(MoneyUtils.setMoneyAndSymbol2("\u00A5"+info.titleItem.price, 0.8f));
                    try {
                        // Strike-through replaces the paint flags, so anti-aliasing is switched
                        // back on right after it.
                        rushOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        rushOldPrice.getPaint().setAntiAlias(true);
                        rushOldPrice.setText("\u00A5"+info.titleItem.oldprice);
                    }catch (Exception e){

                    }

                    // The title icon rule is the same as in branch "0", but the text goes to
                    // rushgoodbg child 0.
                    if (!(info.titleItem.type).equals("1")) {
                        SpannableString spannableString = new SpannableString("  " + info.titleItem.title.toString().trim());
                        Drawable d;
                        if (info.titleItem.type.equals("3")) {
                            d = getContext().getResources().getDrawable(R.mipmap.zy_01);
                        } else {
                            d = getContext().getResources().getDrawable(R.mipmap.qy_1);
                        }
                        try {
                            d.setBounds(0, -2, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                            ImageSpan span = new ImageSpan(d);
                            spannableString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } catch (Exception e) {

                        }
                        ((TextView) rushgoodbg.getChildAt(0)).setText(spannableString);
                    } else {
                        ((TextView) rushgoodbg.getChildAt(0)).setText(info.titleItem.title.toString().trim());
                    }
                    ((TextView) rushgoodbg.getChildAt(1)).setText("月销: " + info.titleItem.sale_number);
                    try {
                        Bundle bundle = new Bundle();
                        // Loads the same details URL as branch "0", through the same commit path.
                        bundle.putString("str", "http://shop.example/index.php/interfaces/config/goods_view?id=" + info.titleItem.id);
                        goodsInfoWebFragment.setArguments(bundle);
                        fragmentManager.beginTransaction().replace(R.id.fl_content, nowFragment).commitAllowingStateLoss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if(info.titleItem.addressChooseItem!=null){
                        toAddressTv.setText(TextUtils.isEmpty((info.titleItem.addressChooseItem.area_info+info.titleItem.addressChooseItem.address))? TextUtils.isEmpty(BaseApplication.BasePreferences.readAddress())?"定位失败":BaseApplication.BasePreferences.readAddress():info.titleItem.addressChooseItem.area_info+currentInfo.titleItem.addressChooseItem.address);
                    }else {
                        toAddressTv.setText(TextUtils.isEmpty(BaseApplication.BasePreferences.readAddress())?"定位失败":BaseApplication.BasePreferences.readAddress());
                    }
                    freightTv.setText(info.titleItem.freight+"元");
                    renewFreightTv.setText(info.titleItem.renew_price+"元");

                }
            }else if(s.equals("2")){
                // Branch "2" shows the old price struck through in dayMOney and the current price
                // in money, with the usual title, sales, details page, address and freight.
                if (info.titleItem != null) {
                    dayMOney.setVisibility(View.VISIBLE);
                    normalprice.setVisibility(View.VISIBLE);
                    dayMOney.setText(info.titleItem.oldprice);
                    try {
                        dayMOney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        dayMOney.getPaint().setAntiAlias(true);
                    }catch (Exception e){

                    }

                    if (!(info.titleItem.type).equals("1")) {
                        SpannableString spannableString = new SpannableString("  " + info.titleItem.title.toString().trim());
                        Drawable d;
                        if (info.titleItem.type.equals("3")) {
                            d = getContext().getResources().getDrawable(R.mipmap.zy_01);
                        } else {
                            d = getContext().getResources().getDrawable(R.mipmap.qy_1);
                        }
                        try {
                            d.setBounds(0, -2, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                            ImageSpan span = new ImageSpan(d);
                            spannableString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } catch (Exception e) {

                        }
                        distribution.setText(spannableString);
                    } else {
                        distribution.setText(info.titleItem.title.toString().trim());
                    }
                    // The current price gets a "¥" sign in front and goes through
                    // MoneyUtils.setMoneyAndSymbol.
                    money.setText(MoneyUtils.setMoneyAndSymbol("\u00A5"+info.titleItem.price));
                    sales.setText("月销: " + info.titleItem.sale_number);
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("str", "http://shop.example/index.php/interfaces/config/goods_view?id=" + info.titleItem.id);
                        goodsInfoWebFragment.setArguments(bundle);
                        fragmentManager.beginTransaction().replace(R.id.fl_content, nowFragment).commitAllowingStateLoss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if(info.titleItem.addressChooseItem!=null){
                        toAddressTv.setText(TextUtils.isEmpty((info.titleItem.addressChooseItem.area_info+info.titleItem.addressChooseItem.address))? TextUtils.isEmpty(BaseApplication.BasePreferences.readAddress())?"定位失败":BaseApplication.BasePreferences.readAddress():info.titleItem.addressChooseItem.area_info+currentInfo.titleItem.addressChooseItem.address);
                    }else {
                        toAddressTv.setText(TextUtils.isEmpty(BaseApplication.BasePreferences.readAddress())?"定位失败":BaseApplication.BasePreferences.readAddress());
                    }
                    freightTv.setText(info.titleItem.freight+"元");
                    renewFreightTv.setText(info.titleItem.renew_price+"元");
                }
            }else if(s.equals("3")){
                if (info.titleItem != null) {
                    // Branch "3" shows the group price with a 0.6 factor and the struck old price,
                    // writes "N人团" into mCollageRlRt child 1, and hides the three other price
                    // views while keeping their container visible.
                    mCollageRlMoneybg.setVisibility(View.VISIBLE);
                    mCollageRlMoneyTgj.setText(MoneyUtils.setMoneyAndSymbol2("\u00A5"+info.titleItem.group_price, 0.6f));
                    mCollageRlMoneyYj.setText("\u00A5"+info.titleItem.oldprice);
                    MoneyUtils.setLine(mCollageRlMoneyYj);
                    ((TextView) mCollageRlRt.getChildAt(1)).setText(info.titleItem.group_number + "人团");
                    if(info.titleItem.addressChooseItem!=null){
                        toAddressTv.setText(TextUtils.isEmpty((info.titleItem.addressChooseItem.area_info+info.titleItem.addressChooseItem.address))? TextUtils.isEmpty(BaseApplication.BasePreferences.readAddress())?"定位失败":BaseApplication.BasePreferences.readAddress():info.titleItem.addressChooseItem.area_info+currentInfo.titleItem.addressChooseItem.address);
                    }else {
                        toAddressTv.setText(TextUtils.isEmpty(BaseApplication.BasePreferences.readAddress())?"定位失败":BaseApplication.BasePreferences.readAddress());
                    }
                    freightTv.setText(info.titleItem.freight+"元");
                    renewFreightTv.setText(info.titleItem.renew_price+"元");
                    normalprice.setVisibility(View.VISIBLE);
                    money.setVisibility(View.GONE);
                    marketmoney.setVisibility(View.GONE);
                    dayMOney.setVisibility(View.GONE);
                    if ((info.titleItem.type).equals("1")) {
                        distribution.setText(info.titleItem.title.toString().trim());
                    } else {
                        SpannableString spannableString = new SpannableString("  " + info.titleItem.title.toString().trim());
                        Drawable d;
                        if (info.titleItem.type.equals("3")) {
                            d = getContext().getResources().getDrawable(R.mipmap.zy_01);
                        } else {
                            d = getContext().getResources().getDrawable(R.mipmap.qy_1);
                        }
                        try {
                            d.setBounds(0, -2, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                            ImageSpan span = new ImageSpan(d);
                            spannableString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } catch (Exception e) {

                        }
                        distribution.setText(spannableString);
                    }
                    sales.setText("月销: " + info.titleItem.sale_number);
                }
                //拼团
                broBg.setVisibility(View.VISIBLE);
                // This line and the group sections below run in branch "3" even when titleItem is
                // null; they read info.collageGroup instead.
                mBroTv.setText("已有" + info.collageGroup.completeCollageNumber + "人拼");
                // Rebuilds the vertical scroller of completed-group names.
                setVerticatext(info);
                // Starts one countdown per ongoing group, keyed by the group id plus "collageing".
                // setUpMarquee gives each CollageRushView the same tag, which links the displayed
                // timer to this countdown. A false state from a timer posts DialogType "2" on the
                // EventBus.
                CountDownService.StartService(new CountDownService.OnServiceCallBack() {
                    @Override
                    public void onService(CountDownService countDownService) {
                        for (int i = 0; i < info.collageGroup.collageingGroupLists.size(); i++) {
                            countDownService.countDown(info.collageGroup.collageingGroupLists.get(i).id + "collageing", info.collageGroup.collageingGroupLists.get(i).end_time, new CountDownService.OnTimerStateCallBack() {
                                @Override
                                public void onTimerState(boolean b) throws Exception {
                                    if (!b) {
                                        EventBus.getDefault().post(new DialogType("2"));
                                    }
                                }
                            });
                        }
                    }
                });
                // The marquee appears only when there are ongoing groups; an empty list hides it.
                if (info.collageGroup.baseBroList.size() > 0) {
                    upMarqueeView.setVisibility(View.VISIBLE);
                    setUpMarquee(info);
                } else {
                    upMarqueeView.setVisibility(View.GONE);
                }
                mCollageRule.setVisibility(View.VISIBLE);

            }else if(s.equals("4")){
                // Branch "4" shows the cut-price block. It reads titleItem without the null check
                // the other branches use, and otherwise mirrors branch "3" for the group size,
                // address, freight, hidden price views and title.
                mCutBg.setVisibility(View.VISIBLE);
                ((TextView) mCollageRlRt.getChildAt(1)).setText(info.titleItem.group_number + "人团");
                if(info.titleItem.addressChooseItem!=null){
                    toAddressTv.setText(TextUtils.isEmpty((info.titleItem.addressChooseItem.area_info+info.titleItem.addressChooseItem.address))? TextUtils.isEmpty(BaseApplication.BasePreferences.readAddress())?"定位失败":BaseApplication.BasePreferences.readAddress():info.titleItem.addressChooseItem.area_info+currentInfo.titleItem.addressChooseItem.address);
                }else {
                    toAddressTv.setText(TextUtils.isEmpty(BaseApplication.BasePreferences.readAddress())?"定位失败":BaseApplication.BasePreferences.readAddress());
                }
                freightTv.setText(info.titleItem.freight+"元");
                renewFreightTv.setText(info.titleItem.renew_price+"元");

                normalprice.setVisibility(View.VISIBLE);
                money.setVisibility(View.GONE);
                marketmoney.setVisibility(View.GONE);
                dayMOney.setVisibility(View.GONE);
                if ((info.titleItem.type).equals("1")) {
                    distribution.setText(info.titleItem.title.toString().trim());
                } else {
                    SpannableString spannableString = new SpannableString("  " + info.titleItem.title.toString().trim());
                    Drawable d;
                    if (info.titleItem.type.equals("3")) {
                        d = getContext().getResources().getDrawable(R.mipmap.zy_01);
                    } else {
                        d = getContext().getResources().getDrawable(R.mipmap.qy_1);
                    }
                    try {
                        d.setBounds(0, -2, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                        ImageSpan span = new ImageSpan(d);
                        spannableString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {

                    }
                    distribution.setText(spannableString);
                }
                sales.setText("月销: " + info.titleItem.sale_number);

                // The cut price uses the same 0.6 MoneyUtils factor as the group price; the old
                // price is lined through, and "N人砍成功" shows the count.
                mCutTgj.setText(MoneyUtils.setMoneyAndSymbol2("\u00A5"+info.titleItem.group_price, 0.6f));
                mCutYj.setText("\u00A5"+info.titleItem.oldprice);
                MoneyUtils.setLine(mCutYj);
                ren.setText(info.titleItem.ren+"人砍成功");
                cutRule.setVisibility(View.VISIBLE);
                // Only this branch hides the coupon row and shows the cut-rule row.
                title_coupon.setVisibility(View.GONE);

            }

            /**
             * 商品评价
             */
            if (info.evaluateItem != null) {
                pj.setVisibility(View.VISIBLE);
                // The review block is filled from the first review item, and the count comes from
                // its evaluate field.
                evaluateNumber.setText("商品评价(" + info.evaluateItem.evaluate + ")");
                GlideLoader.getInstance().get(getContext(), info.evaluateItem.avatar, nickPic);
                evaluateTitle.setText(info.evaluateItem.nickname);
                // Passes the grade minus one, so a grade of 5 becomes setSelect(4).
                start.setSelect(info.evaluateItem.grade - 1);
                evaluateContent.setText(info.evaluateItem.content);
                try {
                    // An attribute that is null or empty shows "无". If formatting the time throws,
                    // the whole line is left unchanged.
                    timeAttribute.setText(TimeUtils.getStrTime3(info.evaluateItem.create_time) + " 属性类别：" + (info.evaluateItem.attr == null || info.evaluateItem.attr.equals("") ? "无" : info.evaluateItem.attr));
                } catch (Exception e) {

                }
            } else {
                pj.setVisibility(View.GONE);
            }


            /**
             * 查看店铺
             */
            if (info.shopItem != null) {
                // The shop header is only filled when shopItem exists; otherwise the views keep
                // their earlier content.
                GlideLoader.getInstance().get(getContext(), info.shopItem.logo, shoplogo);
                shopName.setText(info.shopItem.title);
                shopDescription.setText(info.shopItem.description);
            }

            /**
             * 主推商品
             */
            if (info.comboItem != null) {
                // The combo section is shown and fed when comboItem is present, and hidden
                // otherwise.
                comboBg.setVisibility(View.VISIBLE);
                goodDetailsComboAdapter.setList(info.comboItem.list);
            } else {
                comboBg.setVisibility(View.GONE);
            }

            // An empty goods list hides the section; otherwise a fresh adapter is built. Either
            // way the list must not be null.
            if (info.goods.size() == 0) {
                shop_introduce.setVisibility(View.GONE);
            } else {
                shop_introduce.setVisibility(View.VISIBLE);
                introduceoRecyclerView.setAdapter(newGoodShopAdapter = new NewGoodShopAdapter(getContext(), info.goods));
            }

            // Same rule for goodcomments, using the same adapter class and the same shared field.
            if (info.goodcomments.size() == 0){
                good_introduce.setVisibility(View.GONE);
            }else {
                good_introduce.setVisibility(View.VISIBLE);
                goodintroduceoRecyclerView.setAdapter(newGoodShopAdapter = new NewGoodShopAdapter(getContext(),info.goodcomments));
            }
            // Posted so the scroll runs after the layout changes queued above, returning the page
            // to the top for new data.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Most cases below read currentInfo, which is only set once some instance has received
        // data.
        switch (v.getId()) {

            case R.id.comment_rule://拼团规则
                // Opens the group rule page in WebActivity with a fixed title.
                getContext().startActivity(new Intent(getContext(), WebActivity.class)
                        .putExtra("url", "http://shop.example/index.php/interfaces/group/rule")
                        .putExtra("title", "拼团"));
                break;
            // Both review views share this case and open the full list for the current product.
            case R.id.good_details_evaluate_evaluate://评价
            case R.id.good_details_ll_evaluate_layout:
                if (currentInfo.titleItem != null) {
                    getContext().startActivity(new Intent(getContext(), EvaluateMoreActivity.class).putExtra("TitleItem", currentInfo.titleItem));
                }
                break;
            case R.id.good_details_evaluate_photo_evaluate://有图评价
                if (currentInfo.titleItem != null) {
                    getContext().startActivity(new Intent(getContext(), EvaluateMoreActivity.class).putExtra("TitleItem", currentInfo.titleItem).putExtra("type",true));
                }
                break;
            // Both the product and its combo data are sent to ComboActivity, so both must be
            // present.
            case R.id.good_details_ll_combo://组合套餐
                if (currentInfo.titleItem != null && currentInfo.comboItem != null) {
                    getContext().startActivity(new Intent(getContext(), ComboActivity.class).putExtra("TitleItem", currentInfo.titleItem).putExtra("ComboItem", currentInfo.comboItem));
                }
                break;
            case R.id.good_details_ll_title_attribute://属性
                // A price_status of "4" posts DialogType "0" and "5" posts "1" on the EventBus for
                // another handler; any other status opens the local attribute dialog.
                if (currentInfo.titleItem.price_status.equals("4")) {
                    EventBus.getDefault().post(new DialogType("0"));

                } else if(currentInfo.titleItem.price_status.equals("5")){
                    EventBus.getDefault().post(new DialogType("1"));
                }else {
                    showDialog();
                }
                break;
            case R.id.good_details_ll_title_coupon:
                if (currentInfo.titleItem != null) {
                    // Login is checked first; after login, CardCouponActivity receives the product
                    // item under the key "ShopItem".
                    LoginRegisterActivity.CheckLoginStartActivity(getContext(), new LoginRegisterActivity.LoginCallBack() {
                        @Override
                        public void login(String uid) {
                            getContext().startActivity(new Intent(getContext(), CardCouponActivity.class).putExtra("ShopItem", currentInfo.titleItem));
                        }
                    });
                }
                break;
            case R.id.cut_rule_bg:
                // The rules are fetched on every tap, and the dialog is shown only for a response
                // code of 200.
                new CutDownRuleGet(new AsyCallBack<CutDownRuleGet.Info>() {
                    @Override
                    public void onSuccess(String toast, int what, CutDownRuleGet.Info info) throws Exception {
                        if (info.code == 200) {
                            CutRuleDialog cutRuleDialog = new CutRuleDialog(getContext(), info.list);
                            cutRuleDialog.show();
                        }
                    }
                }).execute(getContext(), true);
                break;
            case R.id.good_details_good_jjpush://降价通知
                // Login comes first. In state "2" the request is sent with act "1" and what 1, and
                // in state "1" with act "2" and what 2. The what value comes back to onSuccess,
                // which sets the new state; any other reduction value sends nothing.
                LoginRegisterActivity.CheckLoginStartActivity(getContext(), new LoginRegisterActivity.LoginCallBack() {
                    @Override
                    public void login(String uid) {
                        if (currentInfo != null && reduction.equals("2")) {
                            goodPriceNotification.user_id = uid;
                            goodPriceNotification.good_id = currentInfo.titleItem.id;
                            goodPriceNotification.act = "1";
                            goodPriceNotification.execute(getContext(), true, 1);
                        } else if (currentInfo != null && reduction.equals("1")) {
                            goodPriceNotification.user_id = uid;
                            goodPriceNotification.good_id = currentInfo.titleItem.id;
                            goodPriceNotification.act = "2";
                            goodPriceNotification.execute(getContext(), true, 2);
                        }
                    }
                });
                break;
            case R.id.ll_goods_detail:
                // The index guard ignores taps on the tab already shown. switchFragment runs
                // before nowFragment is updated because it uses the old value as the fragment to
                // hide.
                if (nowIndex != 0) {
                    nowIndex = 0;
                    ((TextView) goods_detail.getChildAt(0)).setTextColor(getResources().getColor(R.color.e7));
                    ((TextView) goods_config.getChildAt(0)).setTextColor(getResources().getColor(R.color.s66));
                    switchFragment(nowFragment, goodsInfoWebFragment);
                    nowFragment = goodsInfoWebFragment;
                }
                break;
            case R.id.ll_goods_config:
                // Same guard and colour swap for the config tab.
                if (nowIndex != 1) {
                    nowIndex = 1;
                    ((TextView) goods_detail.getChildAt(0)).setTextColor(getResources().getColor(R.color.s66));
                    ((TextView) goods_config.getChildAt(0)).setTextColor(getResources().getColor(R.color.e7));
                    switchFragment(nowFragment, goodsConfigFragment);
                    nowFragment = goodsConfigFragment;
                }
                break;
            case R.id.good_details_pull_up://上拉更多
                // Opening the slide panel leads to onStatucChanged with the OPEN status.
                sv_switch.smoothOpen(true);
                break;

            case R.id.good_detail_ll_jrdp://进入店铺
                // Opens the shop screen only when the product carries a member_id.
                if (currentInfo.titleItem.member_id != null) {
                    ShopDetailsActivity.StartActivity(getContext(), currentInfo.titleItem.member_id);
                }
                break;

            case R.id.good_detail_ll_ckfl://查看分类
                if (currentInfo.titleItem.member_id != null) {
                    getContext().startActivity(new Intent(getContext(), ShopClassilyActivity.class)
                            .putExtra("shop_id", currentInfo.titleItem.member_id));
                }
                break;
            case R.id.good_info_toaddress_layout://配送地址布局
                // With no stored uid, the user goes to login. Afterwards the refresh callback
                // registered for NormalGoodDetailsActivity is called with the new id, and any
                // exception there is ignored. A logged-in user gets a new freight dialog for the
                // shop's member_id.
                if (TextUtils.isEmpty(BaseApplication.BasePreferences.readUid())) {
                    //没有登录
                    LoginRegisterActivity.CheckLoginStartActivity(getContext(), new LoginRegisterActivity.LoginCallBack() {
                        @Override
                        public void login(String user_id) {
                            try {
                                NormalGoodDetailsActivity.GoodCollCallBack refreshCall=(NormalGoodDetailsActivity.GoodCollCallBack)BaseApplication.INSTANCE.getAppCallBack(NormalGoodDetailsActivity.class);
                                refreshCall.onRefresh(user_id);
                            } catch (Exception e) {
                            }
                        }
                    });
                } else {
                    frightDialog = new FrightDialog(getContext(), currentInfo.titleItem.member_id);
                    frightDialog.show();
                }
                break;
        }
    }

    /**
     * 规格弹框
     */
    private void showDialog() {
        // A product whose member_id equals the stored uid belongs to the user's own shop, so a
        // toast is shown and no dialog opens.
        if (currentInfo.titleItem.member_id != null && currentInfo.titleItem.member_id.equals(BaseApplication.BasePreferences.readUid())) {
            UtilToast.show("您不能购买自己店铺的商品");
            return;
        }
        // Data is added only when the dialog is first built; later onData calls do not refresh a
        // dialog that already exists.
        if (goodAttributeDialog == null) {
            goodAttributeDialog = new GoodAttributeDialog(getContext());
            // Logs the attribute count; attrs must be non-null to get this far.
            Log.e("onData22: ", currentInfo.attrs.size() + "currentInfo.attrs.size()");
            goodAttributeDialog.addData(currentInfo.titleItem, currentInfo.attrs, currentInfo.imageUrl, currentInfo.rushItem);
        }
        goodAttributeDialog.show();
    }

    /**
     * 点击降价通知
     */
    public GoodPriceNotification goodPriceNotification = new GoodPriceNotification(new AsyCallBack<GoodPriceNotification.Info>() {
        // This one request object is shared by both notification taps, which set its user, product
        // id and act before execute. On code 200, what 1 sets the state to "1" with the e7 style
        // and what 2 sets it to "2" with the s56 style. Any other code shows the server message
        // and leaves the state unchanged.
        @Override
        public void onSuccess(String toast, int what, Object object, GoodPriceNotification.Info info) throws Exception {
            if (info.code == 200) {
                if (what == 1) {
                    reduction = "1";
                    UtilToast.show("降价通知添加成功");
                    jjpush.setTextColor(getContext().getResources().getColor(R.color.e7));
                    jjpush.setBackgroundResource(R.drawable.shape_jj_e7);
                } else {
                    reduction = "2";
                    jjpush.setTextColor(getContext().getResources().getColor(R.color.s56));
                    jjpush.setBackgroundResource(R.drawable.shape_jj);
                    UtilToast.show("降价通知取消成功");
                }
            } else {
                UtilToast.show(info.message);
            }
        }
    });

    /**
     * 打开网页时判断页面滑动的情况
     */
    @Override
    public void onStatucChanged(SlideDetailsLayout.Status status) {
        // OPEN locks the host pager and slides animView up; any other status unlocks the pager and
        // slides it back.
        if (status == SlideDetailsLayout.Status.OPEN) {
            /**
             *隐藏导航
             */
            activity.noScrollViewPager.setNoScroll(true);
            setAni(activity.animView, 0);
        } else {
            /**
             *显示导航
             */
            activity.noScrollViewPager.setNoScroll(false);
            setAni(activity.animView, 1);
        }
    }

    /**
     * 设置收货地址
     *
     * @param address
     * @param freight
     * @param renewFreight
     */
    public static void setAddress(String address, String freight,String renewFreight) {
        // Static, so it writes into whichever instance's views were last bound or resumed. The
        // address always changes, but freight and renew freight are only written when the current
        // product's freight_type is 2. It needs currentInfo and the static views to be set.
        toAddressTv.setText(address);
        if(currentInfo.titleItem.freight_type==2){
            freightTv.setText(freight+"元");
            renewFreightTv.setText(renewFreight+"元");
        }

    }

    /**
     * 切换fragment
     * @param fromFragment  现在的
     * @param toFragment    要展示的
     */
    private void switchFragment(AppV4Fragment fromFragment, AppV4Fragment toFragment){
        // A fragment that has not been added yet is added after hiding the current one. The config
        // fragment first gets its spec URL with the product id, because arguments have to be set
        // before it is added. A fragment already added is only shown, which keeps its loaded page
        // instead of rebuilding it.
        if (nowFragment != toFragment) {
            fragmentTransaction = fragmentManager.beginTransaction();
            if (!toFragment.isAdded()) { // 先判断是否被add过
                // The details fragment normally got its arguments and was added by onData's
                // replace, so it usually reaches the show branch below.
                if(toFragment.equals(goodsInfoWebFragment)){
                    fragmentTransaction.hide(fromFragment).add(R.id.fl_content, toFragment).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putString("str", "http://shop.example/index.php/interfaces/config/goods_spec?id="+currentInfo.titleItem.id);
                    toFragment.setArguments(bundle);
                    fragmentTransaction.hide(fromFragment).add(R.id.fl_content, toFragment).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
                }
            } else {
                fragmentTransaction.hide(fromFragment).show(toFragment).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
            }
        }
    }

    /**
     * 做动画view
     * @param view
     * @param type 0 隐藏
     *             1 显示
     */
    public void setAni(View view, int type) {
        // Type 0 moves the view up by the screen-scaled height of 90 over 300 ms; any other type
        // returns it to the scaled 0. ObjectAnimator starts from the current translation, so
        // repeating a call just keeps the view where it is.
        if (type==0){
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view,"translationY",-ScaleScreenHelperFactory.getInstance().getWidthHeight(90));
            objectAnimator.setDuration(300);
            objectAnimator.start();
        }else {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view,"translationY",ScaleScreenHelperFactory.getInstance().getWidthHeight(0));
            objectAnimator.setDuration(300);
            objectAnimator.start();
        }
    }

    /**
     * Reused between calls; setUpMarquee clears it first so rows do not pile up across loads.
     */
    private List<View> views = new ArrayList<>();

    /**
     * Builds one inflated row per marquee entry, each with two slots filled from the group's list
     * entries 0 and 1. A missing entry throws inside the try, and its slot is hidden. For example,
     * a list with one group shows slot 1 and hides slot 2.
     */
    private void setUpMarquee(ShopGoodsViewGet2.Info info) {
        views.clear();
        for (int i = 0; i < info.collageGroup.baseBroList.size(); i++) {
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_collage_bro, null);
            // Scales the freshly inflated row with the screen helper before any of its views are
            // filled.
            ScaleScreenHelperFactory.getInstance().loadViewGroup(linearLayout);
            RoundedImageView head1 = linearLayout.findViewById(R.id.item_bro_avatar1);
            TextView name1 = linearLayout.findViewById(R.id.item_bro_name1);
            TextView person1 = linearLayout.findViewById(R.id.item_bro_person1);
            CollageRushView rush1 = linearLayout.findViewById(R.id.item_bro_collrush1);
            TextView qct1 = linearLayout.findViewById(R.id.item_bro_qct1);
            RelativeLayout relativeLayout1 = linearLayout.findViewById(R.id.item_bro_rl1);
            RoundedImageView head2 = linearLayout.findViewById(R.id.item_bro_avatar2);
            TextView name2 = linearLayout.findViewById(R.id.item_bro_name2);
            TextView person2 = linearLayout.findViewById(R.id.item_bro_person2);
            CollageRushView rush2 = linearLayout.findViewById(R.id.item_bro_collrush2);
            TextView qct2 = linearLayout.findViewById(R.id.item_bro_qct2);
            RelativeLayout relativeLayout2 = linearLayout.findViewById(R.id.item_bro_rl2);

            // Entries are cast to CollageingGroup, so every element in baseBroList must be of that
            // type.
            CollageShopGoodsViewGet.Info.CollageingGroup collageingGroup = (CollageShopGoodsViewGet.Info.CollageingGroup) info.collageGroup.baseBroList.get(i);
            try {
                final CollageShopGoodsViewGet.Info.CollageingGroupList collageingGroupList = collageingGroup.list.get(0);
                GlideLoader.getInstance().get(getContext(), collageingGroupList.avatar, head1);
                name1.setText(collageingGroupList.nickname);
                // Shows how many more people are needed. For example, require_num 5 with people 3
                // gives "还差2人成团"; the two 2 arguments are passed through to
                // MoneyUtils.setMiddleRedColor.
                person1.setText(MoneyUtils.setMiddleRedColor(getContext(), ("还差" + (collageingGroupList.require_num - collageingGroupList.people) + "人成团"), 2, 2));
                // This tag matches the countdown key started in onData, which ties this view to
                // that group's timer.
                rush1.setTimerTag(collageingGroupList.id + "collageing");
                qct1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener captures this slot's group, so each tap opens the detail
                        // screen for the right id.
                        getContext().startActivity(new Intent(getContext(), CollageDetailsActivity.class).putExtra("id", collageingGroupList.id));
                    }
                });
                relativeLayout1.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                relativeLayout1.setVisibility(View.GONE);
            }

            try {
                // The second slot follows the same steps for list entry 1 and is hidden when there
                // is no such entry.
                final CollageShopGoodsViewGet.Info.CollageingGroupList finalCollageingGroupList = collageingGroup.list.get(1);
                GlideLoader.getInstance().get(getContext(), finalCollageingGroupList.avatar, head2);
                name2.setText(finalCollageingGroupList.nickname);
                person2.setText((MoneyUtils.setMiddleRedColor(getContext(), ("还差" + (finalCollageingGroupList.require_num - finalCollageingGroupList.people) + "人成团"), 2, 2)));
                rush2.setTimerTag(finalCollageingGroupList.id + "collageing");
                qct2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getContext().startActivity(new Intent(getContext(), CollageDetailsActivity.class).putExtra("id", finalCollageingGroupList.id));
                    }
                });
                relativeLayout2.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                relativeLayout2.setVisibility(View.GONE);
            }
            views.add(linearLayout);
        }
        // The full list of rows goes to the marquee in one call after the loop.
        upMarqueeView.setViews(views);
    }


    /**
     * Stops and clears the old scroller before rebuilding, so repeated onData calls do not stack
     * messages. Failures while clearing are ignored and the rebuild goes on.
     */
    private void setVerticatext(ShopGoodsViewGet2.Info info) {
        //设置垂直滚动
        try {
            verticalText.stopAutoScroll();
            verticalText.removeAllViews();
        } catch (Exception e) {

        }
        List<String> list = new ArrayList();
        // Each completed group adds one line, "恭喜" plus the nickname plus "拼团成功".
        for (int i = 0; i < info.collageGroup.completeGroupLists.size(); i++) {
            list.add("恭喜" + info.collageGroup.completeGroupLists.get(i).nickname + "拼团成功");
        }
        verticalText.setTextList(list);
        // Sets the text size from the screen-scaled 26, an argument of 0, and the s21 colour,
        // before the hold and animation times of 3000 ms and 300 ms are set.
        verticalText.setText(ScaleScreenHelperFactory.getInstance().getWidthHeight(26), 0, getContext().getResources().getColor(R.color.s21));
        //设置停留时长间隔
        verticalText.setTextStillTime(3000);
        //设置动画时间
        verticalText.setAnimTime(300);
        verticalText.startAutoScroll();
        // Runs after scrolling starts, so it scales only the children that exist at this point to
        // a size of 22.
        for (int i = 0; i < verticalText.getChildCount(); i++) {
            ScaleScreenHelperFactory.getInstance().loadViewSize(verticalText.getChildAt(i), 22);
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_goods_info;
    }


}
