/*
 * Shows the signed-in member's account page: it fetches a profile summary through
 * memberMyListAsyGet, writes the avatar, nickname, level, counters and order badges into the bound
 * views, and routes taps on each entry to the matching screen. The request runs once when the host
 * activity is created, and again whenever CallBakc reports a login or a collection change;
 * CallBakc sets the request's user_id before each re-run. onSuccess finds its text views by child
 * position, so the layout's child order is part of the contract. The same nickname and avatar are
 * also pushed into the RongIM user cache so chat shows current details.
 */
package com.lc.pjnk.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;
import com.lc.pjnk.activity.BrowsingHistoryActivity;
import com.lc.pjnk.activity.CollageActivity2;
import com.lc.pjnk.activity.CommisionActivity;
import com.lc.pjnk.activity.CouponActivity;
import com.lc.pjnk.activity.CustomerServiceActivity;
import com.lc.pjnk.activity.CutActivity;
import com.lc.pjnk.activity.DistributionOrderActivity;
import com.lc.pjnk.activity.EvalutionActivity;
import com.lc.pjnk.activity.IntegraActivity;
import com.lc.pjnk.activity.ManageAddressActivity;
import com.lc.pjnk.activity.MyAuctionOrderActivity;
import com.lc.pjnk.activity.MyCollectActivity;
import com.lc.pjnk.activity.MyDistuborActivity;
import com.lc.pjnk.activity.MyLotteryActivity;
import com.lc.pjnk.activity.MyOrderActivity;
import com.lc.pjnk.activity.MyQRcodeActivity;
import com.lc.pjnk.activity.NewMyWalletActivity;
import com.lc.pjnk.activity.PersonalInfoActivity;
import com.lc.pjnk.activity.RedPacketActivity;
import com.lc.pjnk.activity.SettingActivity;
import com.lc.pjnk.activity.TalkActivity;
import com.lc.pjnk.conn.MemberMyListAsyGet;
import com.lc.pjnk.eventbus.Page;
import com.lc.pjnk.view.MoneyUtils;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.fragment.AppV4Fragment;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilApp;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * 我的
 *
 */
public class MyFragment extends AppV4Fragment implements View.OnClickListener {

    /**
     * Tapping the avatar opens the personal info screen; the image itself is filled from the
     * profile response or from CallBakc.onAvatar.
     */
    @BoundView(isClick = true, value = R.id.my_avatar)
    private ImageView avatar;
    /**
     * Shows a V1 to V9 prefix followed by the level name; it keeps its previous text when the
     * response level matches none of the nine names.
     */
    @BoundView(R.id.my_level)
    private TextView level;
    @BoundView(R.id.my_nackname)
    private TextView nackname;
    @BoundView(isClick = true, value = R.id.my_qrcode)
    private View qrcode;
    @BoundView(isClick = true, value = R.id.my_message)
    private View message;
    @BoundView(isClick = true, value = R.id.my_order)
    private View order;
    /**
     * good, shop, history, commsision, coupon, redpacket and integral each keep their count in
     * child 0, which onSuccess casts to TextView and overwrites, so reordering those children
     * breaks the cast.
     */
    @BoundView(isClick = true, value = R.id.my_collect_good)
    private ViewGroup good;
    @BoundView(isClick = true, value = R.id.my_collect_shop)
    private ViewGroup shop;
    @BoundView(isClick = true, value = R.id.my_browsing_history)
    private ViewGroup history;
    @BoundView(isClick = true, value = R.id.my_commision)
    private LinearLayout commsision;
    @BoundView(isClick = true, value = R.id.my_coupon)
    private LinearLayout coupon;
    @BoundView(isClick = true, value = R.id.my_redpacket)
    private LinearLayout redpacket;
    @BoundView(isClick = true, value = R.id.my_integral)
    private LinearLayout integral;
    @BoundView(isClick = true, value = R.id.my_setting)
    private View setting;
    /**
     * payment, take, evaluate and barter each hold a badge as child 1 of their child 0, and the
     * badge's own child 0 is the count TextView; onSuccess hides the badge when the count is "0".
     */
    @BoundView(isClick = true, value = R.id.my_order_payment)
    private ViewGroup payment;
    @BoundView(isClick = true, value = R.id.my_order_take)
    private ViewGroup take;
    @BoundView(isClick = true, value = R.id.my_order_evaluate)
    private ViewGroup evaluate;
    @BoundView(isClick = true, value = R.id.my_order_barter)
    private ViewGroup barter;
    @BoundView(isClick = true, value = R.id.my_evaluation)
    private ViewGroup myconlist;
    @BoundView(isClick = true, value = R.id.my_my_auction_collage)
    private ViewGroup collage;
    @BoundView(isClick = true, value = R.id.my_my_auction_order)
    private ViewGroup auctionOrder;
    @BoundView(isClick = true, value = R.id.my_my_auction_cut)
    private ViewGroup cut;
    @BoundView(isClick = true, value = R.id.my_my_lottery)
    private ViewGroup lottery;
    @BoundView(isClick = true, value = R.id.my_my_address)
    private ViewGroup address2;
    @BoundView(isClick = true, value = R.id.my_wallet)
    private LinearLayout myWallet;

    @BoundView(isClick = true, value = R.id.my_distribution)
    private View distribution;//我的分销

    @BoundView(isClick = true, value = R.id.my_distributionorder)
    private View fxOrder;//及客订单

    @BoundView(isClick = true, value = R.id.me_customerService)
    private View customerService;//客服

    /**
     * fx and fx2 open the same commission screen as commsision.
     */
    @BoundView(isClick = true, value = R.id.my_ll_fx)
    private View fx;

    @BoundView(isClick = true, value = R.id.my_distributinzz)
    private View fx2;

    /**
     * Profile request used by every load on this page; CallBakc writes its user_id field before
     * each re-run, and onSuccess reads that same field for the chat cache update.
     */
    private MemberMyListAsyGet memberMyListAsyGet = new MemberMyListAsyGet(new AsyCallBack<MemberMyListAsyGet.Info>() {
                @Override
                public void onSuccess(String toast, int what, MemberMyListAsyGet.Info info) throws Exception {

                    // An empty nickname falls back to placeholder text, so the field is never left
                    // blank.
                    GlideLoader.getInstance().get(getContext(), info.avatar, avatar);
                    nackname.setText(TextUtils.isEmpty(info.nickname) ? "暂无昵称" : info.nickname);

                    ((TextView) good.getChildAt(0)).setText(info.collect_goods);
                    ((TextView) shop.getChildAt(0)).setText(info.collect_shop);
                    ((TextView) history.getChildAt(0)).setText(info.browse_record);
                    ((TextView) commsision.getChildAt(0)).setText(info.brokerge);
                    ((TextView) coupon.getChildAt(0)).setText(info.coupon);
                    ((TextView) redpacket.getChildAt(0)).setText(info.red);
                    ((TextView) integral.getChildAt(0)).setText(info.integral);

                    // Counts arrive as strings and are compared with "0" as text: for example
                    // obligation "2" makes the badge visible showing 2, while "0" hides it.
                    if (info.obligation.equals("0")){
                        ((ViewGroup)payment.getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
                    }else {
                        ((ViewGroup)payment.getChildAt(0)).getChildAt(1).setVisibility(View.VISIBLE);
                        ((TextView)((ViewGroup)((ViewGroup)payment.getChildAt(0)).getChildAt(1)).getChildAt(0)).setText(info.obligation);
                    }

                    // Same badge rule for orders awaiting receipt.
                    if (info.receiving.equals("0")){
                        ((ViewGroup)take.getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
                    }else {
                        ((ViewGroup)take.getChildAt(0)).getChildAt(1).setVisibility(View.VISIBLE);
                        ((TextView)((ViewGroup)((ViewGroup)take.getChildAt(0)).getChildAt(1)).getChildAt(0)).setText(info.receiving);
                    }

                    // Same badge rule for orders awaiting review.
                    if (info.evaluate.equals("0")){
                        ((ViewGroup)evaluate.getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
                    }else {
                        ((ViewGroup)evaluate.getChildAt(0)).getChildAt(1).setVisibility(View.VISIBLE);
                        ((TextView)((ViewGroup)((ViewGroup)evaluate.getChildAt(0)).getChildAt(1)).getChildAt(0)).setText(info.evaluate);
                    }

                    // Same badge rule for exchange and return orders.
                    if (info.exchange.equals("0")){
                        ((ViewGroup)barter.getChildAt(0)).getChildAt(1).setVisibility(View.GONE);
                    }else {
                        ((ViewGroup)barter.getChildAt(0)).getChildAt(1).setVisibility(View.VISIBLE);
                        ((TextView)((ViewGroup)((ViewGroup)barter.getChildAt(0)).getChildAt(1)).getChildAt(0)).setText(info.exchange);
                    }

                    // Maps the level name to a prefix, for example "三级会员" gives "V3  三级会员". For
                    // the second level only, the prefix goes through MoneyUtils.setLevel before
                    // the name is appended.
                    switch (info.level){
                        case "一级会员":
                            level.setText("V1  "+info.level);
                            break;
                        case "二级会员":
                            level.setText(MoneyUtils.setLevel("V2  ")+info.level);
                            break;
                        case "三级会员":
                            level.setText("V3  "+info.level);
                            break;
                        case "四级会员":
                            level.setText("V4  "+info.level);
                            break;
                        case "五级会员":
                            level.setText("V5  "+info.level);
                            break;
                        case "六级会员":
                            level.setText("V6  "+info.level);
                            break;
                        case "七级会员":
                            level.setText("V7  "+info.level);
                            break;
                        case "八级会员":
                            level.setText("V8  "+info.level);
                            break;
                        case "九级会员":
                            level.setText("V9  "+info.level);
                            break;
                    }
                    Log.e( "我的界面 ", "加载数据"+info.browse_record);
                    //更新RongCloud信息
                    try {
                        // Refreshes the RongIM cache entry for the request's user_id with the new
                        // nickname and avatar URI; any exception is swallowed, so a chat-side
                        // failure cannot escape the callback after the views are already updated.
                        RongIM.getInstance().refreshUserInfoCache(new UserInfo(memberMyListAsyGet.user_id, info.nickname, Uri.parse(info.avatar)));
                    } catch (Exception e) {
                    }
                }
            });

    /**
     * Starts the first profile load as soon as the host activity exists, then registers CallBakc
     * so later login and collection events can trigger reloads.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        memberMyListAsyGet.execute(getActivity(), true);
        setAppCallBack(new CallBakc());
    }

    /**
     * Only logs the application's package name; returning to this page does not itself refresh the
     * counts.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e( "onResume: ", "applicationId"+ UtilApp.getPackageInfo().packageName);
    }

    @Override
    public void onPause() {
        super.onPause();


    }

    /**
     * Each entry maps to one screen. Most go through startVerifyActivity, while group buy, bargain
     * and the order entries call startActivity directly. Unknown ids do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The commission card and both distribution-area ids (my_distributinzz, my_ll_fx)
            // share the commission screen.
            case R.id.my_commision://我的佣金
            case R.id.my_distributinzz:
            case R.id.my_ll_fx:
                startVerifyActivity(CommisionActivity.class);
                break;
            case R.id.my_distribution://我的分销
                startVerifyActivity(MyDistuborActivity.class);
                break;
            case R.id.my_distributionorder://及客订单
                startVerifyActivity(DistributionOrderActivity.class);
                break;
            // Shop and goods favourites open the same screen and are told apart only by the
            // type=true extra that the goods entry adds.
            case R.id.my_collect_shop://我收藏的商家
                startVerifyActivity(MyCollectActivity.class);
                break;
            case R.id.my_collect_good://我收藏的商品
                startVerifyActivity(MyCollectActivity.class, new Intent().putExtra("type", true));
                break;
            case R.id.my_browsing_history://浏览历史
                startVerifyActivity(BrowsingHistoryActivity.class);
                break;
            case R.id.my_avatar://头像
                startVerifyActivity(PersonalInfoActivity.class);
                break;
            case R.id.my_qrcode://二维码
                startVerifyActivity(MyQRcodeActivity.class);
                break;
            case R.id.my_wallet://钱包
                startVerifyActivity(NewMyWalletActivity.class);
                break;
            case R.id.my_redpacket://红包中心（红包）
                startVerifyActivity(RedPacketActivity.class);
                break;
            case R.id.my_coupon://优惠券
                startVerifyActivity(CouponActivity.class);
                break;

            case R.id.my_setting://设置
                startVerifyActivity(SettingActivity.class);
                break;
            // EventBus keeps a sticky event so that a subscriber registering later still receives
            // it; posting before the start makes the Page available before CollageActivity2 runs.
            case R.id.my_my_auction_collage://我的团购
                EventBus.getDefault().postSticky(new Page("1"));
                startActivity(new Intent(getActivity(), CollageActivity2.class));
                break;

            case R.id.my_my_auction_cut://我的砍价
                startActivity(new Intent(getActivity(), CutActivity.class).putExtra("type", "0"));
                break;

            case R.id.my_my_auction_order://我的竞拍订单
                startVerifyActivity(MyAuctionOrderActivity.class);
                break;

            case R.id.my_my_lottery://我的抽奖
                startVerifyActivity(MyLotteryActivity.class);
                break;
            case R.id.my_my_address://退拾地址
                startVerifyActivity(ManageAddressActivity.class);
                break;
            case R.id.my_message://消息
                startVerifyActivity(TalkActivity.class);
                break;
            // Every order entry opens MyOrderActivity with a string type: "all", "0", "1", "3" or
            // "6".
            case R.id.my_order://我的订单
                startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("type", "all"));//全部
                break;

            case R.id.my_order_payment:
                startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("type", "0"));//待付款
                break;
            case R.id.my_order_take:
                startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("type", "1"));//待收货
                break;
            case R.id.my_order_evaluate:
                startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("type", "3"));//待评价
                break;
            case R.id.my_order_barter:
                startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("type", "6"));//退货
                break;

            case R.id.my_evaluation:
                startVerifyActivity(EvalutionActivity.class);//我的评价
                break;
            case R.id.me_customerService:
                startVerifyActivity(CustomerServiceActivity.class);//客服
                break;
            case R.id.my_integral:
                startVerifyActivity(IntegraActivity.class);//积分
                break;

            default:
                break;
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_my2;
    }

    /**
     * Registered in onActivityCreated. Avatar and nickname events patch the views directly without
     * a network call, while login and collection events reload the whole profile.
     */
    public class CallBakc implements AppCallBack {

        public void onAvatar(String avatar) {
            GlideLoader.getInstance().get(getContext(), avatar, MyFragment.this.avatar);
        }

        public void onNickname(String nickname) {
            MyFragment.this.nackname.setText(nickname);
        }

        /**
         * Stores the new user's id on the shared request before re-running it with (false, -100),
         * the same arguments onMyCollectionGoods uses.
         */
        public void onLOginFinish(String userId) {
            memberMyListAsyGet.user_id = userId;
            memberMyListAsyGet.execute(getActivity(), false, -100);
        }

        /**
         * Takes the uid saved in BaseApplication preferences instead of a passed id, then reloads
         * every count, including favourite goods.
         */
        public void onMyCollectionGoods() {
            memberMyListAsyGet.user_id = BaseApplication.BasePreferences.readUid();
            memberMyListAsyGet.execute(getActivity(), false, -100);
        }
    }
}
