/*
 * Builds a recycler adapter for a group-buy page. Each item class registered in the constructor is
 * drawn by its paired view holder: a group row, a rules entry, a more-goods header and plain goods
 * rows. The group row's load picks one of three layouts from status, fills a goods and price block
 * that every state shares, and wires buttons that start CollageActivity2, post EventBus events or
 * open a buy dialog. For an ongoing group it starts a CountDownService timer and finishes the
 * hosting activity when time runs out. The buy dialog is built only after ShopGoodsViewGet2
 * returns, then kept on the holder for later taps.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;
import com.lc.pjnk.activity.CollageActivity2;
import com.lc.pjnk.activity.CollageDetailsActivity;
import com.lc.pjnk.activity.NormalGoodDetailsActivity;
import com.lc.pjnk.activity.WebActivity;
import com.lc.pjnk.conn.ShopGoodsViewGet2;
import com.lc.pjnk.dialog.CollageCollageBuyDialog;
import com.lc.pjnk.eventbus.Page;
import com.lc.pjnk.eventbus.Share;
import com.lc.pjnk.recycler.item.GoodsItem;
import com.lc.pjnk.recycler.view.CollageGoodListView;
import com.lc.pjnk.view.CollageDetailView;
import com.lc.pjnk.view.MoneyUtils;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.service.CountDownService;
import com.zcx.helper.util.UtilToast;

import io.rong.eventbus.EventBus;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CollageingAdapter extends AppRecyclerAdapter {

    public CollageingAdapter(Context context) {
        super(context);

        // Each addItemHolder call pairs an item class with the holder that renders it, so adding
        // an item of that class to the list picks the matching layout.
        addItemHolder(CollinglItem.class, CollingView.class);
        addItemHolder(CollingRuleItem.class, CollingRuleView.class); //拼团提示
        addItemHolder(CollingTitleItem.class, CollingTitleView.class); //更多商品头部
        addItemHolder(GoodsItem.class, CollageGoodListView.class);  //更多商品item
    }

    /**
     * 拼团 已拼团数据
     */
    public static class CollinglItem extends Item implements Serializable {
        public String id;//拼团id
        public String group_id;//商品拼团id
        /**
         * Target group size. The missing count shown for an ongoing group is this minus people
         * parsed as an int, and a value above 2 turns on the third avatar slot in every state.
         */
        public int require_num;//要求人數
        public String title;//商品名稱
        public String avatar;   //拼团发起人头像
        public String nickname; //拼团发起人昵称
        public String price;
        public String people;  //拼团人数
        /**
         * Compared as "1", which shows the invite button, and "2", which lets the user join. Any
         * other value makes the join button show an already-joined toast.
         */
        public String group_self;   //拼团是否为自己创建或参与
        public String thumb_img;
        public int create_time;//开团时间
        public int expire_time; //拼团过期时间
        public int success_time;//拼团成功时间
        public String mid;
        /**
         * Handed straight to CountDownService.countDown as the start value of the ongoing-group
         * timer.
         */
        public int remaining_time;//拼团剩余时间
        /**
         * Compared with the uid read from BaseApplication preferences, to stop a user joining the
         * group they own.
         */
        public String owner_id; //群主id
        /**
         * Entries 0 and 1 fill the second and third avatar slots, while the first slot always
         * shows avatar. With a shorter list those slots get no image load.
         */
        public List<GroupMember> groupMemberList = new ArrayList<>(); //参团用户头像数组
        /**
         * load treats "2" as success, "1" as ongoing and any other value as failed.
         */
        public String status; //状态  1.正在拼团 2.拼团成功 3.拼团失败

        public String old_price;

        /**
         * Only avatar is read by the code in this adapter.
         */
        public static class GroupMember {
            public String avatar;//头像
            public String group_id;//拼团id
            public String member_id;//会员id
        }
    }

    //布局view
    public static class CollingView extends ViewHolder<CollinglItem> {

        @BoundView(R.id.collage_detaiilsuccess_bg)
        private LinearLayout detaiilsuccess_bg;

        @BoundView(R.id.collage_detaile_title)
        private LinearLayout titleBg;

        @BoundView(R.id.collage_detaile_avater)
        private ImageView avater;

        @BoundView(R.id.collage_detaile_goodimage)
        private ImageView goodimage;

        @BoundView(R.id.collage_detaile_gooddes)
        private TextView gooddes;

        @BoundView(R.id.collage_detaile_state)
        private ImageView state;

        @BoundView(R.id.collage_detaile_name)
        private TextView name;

        @BoundView(R.id.collage_detaile_price)
        private TextView ptjPrice;

        @BoundView(R.id.collage_detaile_bigprice)
        private TextView yJPrice;
        @BoundView(R.id.collage_detaile_sq)
        private TextView ptls;
        @BoundView(R.id.collage_detaile_sytime)
        private TextView sytime;
        @BoundView(R.id.collage_detailing_wyct)
        private TextView wyct;
        @BoundView(R.id.collage_detailing_iamge1)
        private ImageView iamge1;
        @BoundView(R.id.collage_detaile_ing3)
        private LinearLayout ingbg3;
        @BoundView(R.id.collage_detailing_iamge2)
        private ImageView iamge2;
        @BoundView(R.id.collage_detailing_iamge3)
        private ImageView iamge3;
        @BoundView(R.id.collage_detaile_ren)
        private TextView renshu;
        @BoundView(R.id.collage_detaile_ren2)
        private TextView ren;
        @BoundView(R.id.collage_detaile_time)
        private CollageDetailView collageDetailView;

        @BoundView(R.id.collage_detaile_successtitle)
        private RelativeLayout successtitle;

        @BoundView(R.id.colllage_fail_bg)
        private LinearLayout fail_bg;

        @BoundView(R.id.mycollage_success_wyct)
        private TextView wyctSuccess;
        @BoundView(R.id.collage_my_title)
        private TextView mycollage;

        @BoundView(R.id.mycollage_success_iamge1)
        private ImageView iamgeSuccess1;
        @BoundView(R.id.mycollage_success_iamge2)
        private ImageView iamgeSuccess2;
        @BoundView(R.id.mycollage_success_iamge3)
        private ImageView iamgeSuccess3;

        @BoundView(R.id.mycollage_fail_iamge1)
        private ImageView iamgeFail1;
        @BoundView(R.id.mycollage_fail_iamge2)
        private ImageView iamgeFail2;
        @BoundView(R.id.mycollage_fail_iamge3)
        private ImageView iamgeFail3;

        @BoundView(R.id.mycollage_fail_zkyt)
        private TextView zkyt;
        @BoundView(R.id.mycollage_fail_qtpt)
        private TextView qtpt;

        /**
         * Null until this holder's first goods request succeeds. The join button checks it to
         * choose between sending that request and showing the dialog again.
         */
        public CollageCollageBuyDialog collageCollageBuyDialog; //团购 立即购买 dialog

        public CollingView(AppRecyclerAdapter appRecyclerAdapter, Context context, View itemView) {
            super(appRecyclerAdapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_collage_ing;
        }

        /**
         * Chooses one of three layouts from status, then fills the goods image, title, prices and
         * group size that all states share. Every branch sets the visibility of the sections it
         * owns, so a recycled row does not keep sections from a previous item's state.
         */
        @Override
        public void load(final int position, final CollinglItem item) {

            //拼团成功
            if (item.status.equals("2")) {
                // Success swaps the normal title bar for the success title and shows only the
                // success member strip.
                titleBg.setVisibility(View.GONE);
                successtitle.setVisibility(View.VISIBLE);
                state.setImageResource(R.mipmap.my_collage_success);


                ingbg3.setVisibility(View.GONE);
                fail_bg.setVisibility(View.GONE);
                detaiilsuccess_bg.setVisibility(View.VISIBLE);

                GlideLoader.getInstance().get(context, item.avatar, iamgeSuccess1);
                wyctSuccess.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both buttons open the same activity and differ only in the Page value,
                        // posted sticky so that the activity started next gets it.
                        EventBus.getDefault().postSticky(new Page("0"));
                        context.startActivity(new Intent(context, CollageActivity2.class));
                    }
                });
                mycollage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBus.getDefault().postSticky(new Page("1"));
                        context.startActivity(new Intent(context, CollageActivity2.class));
                    }
                });

                // setVisibility runs before get, so with an empty member list the slot is still
                // shown but gets no image. The catch swallows the IndexOutOfBoundsException.
                try {
                    iamgeSuccess2.setVisibility(View.VISIBLE);
                    GlideLoader.getInstance().get(context, item.groupMemberList.get(0).avatar, iamgeSuccess2);
                } catch (Exception e) {

                }

                try {
                    // The third slot appears only for groups of more than two. For example,
                    // require_num 2 shows the owner plus one member, and require_num 3 shows all
                    // three slots.
                    iamgeSuccess3.setVisibility(item.require_num > 2 ? View.VISIBLE : View.GONE);
                    GlideLoader.getInstance().get(context, item.groupMemberList.get(1).avatar, iamgeSuccess3);
                } catch (Exception e) {

                }

            } else {
                detaiilsuccess_bg.setVisibility(View.GONE);
                fail_bg.setVisibility(View.GONE);
                //拼团中
                if (item.status.equals("1")) {

                    state.setImageResource(R.mipmap.my_collage_ing);

                    ingbg3.setVisibility(View.VISIBLE);
                    // Missing members are require_num minus people. With require_num 3 and people
                    // "1", the text says two more people are needed.
                    sytime.setText("还差" + (item.require_num - Integer.parseInt(item.people)) + "人拼购成功,剩余时间");

                    // StartService hands the service back through a callback. The timer, the view
                    // tag and the end-of-time callback all use one key, so the view follows this
                    // group's countdown.
                    CountDownService.StartService(new CountDownService.OnServiceCallBack() {
                        @Override
                        public void onService(CountDownService countDownService) {
                            // The key is group_id followed by the adapter's simple class name, for
                            // example "12CollageingAdapter". Rows with the same group_id therefore
                            // share one timer key.
                            countDownService.countDown(item.group_id + CollageingAdapter.class.getSimpleName(), item.remaining_time);
                            //设置view标记
                            collageDetailView.setTimerTag(item.group_id + CollageingAdapter.class.getSimpleName());

                            countDownService.addDownTimerStateCallBack(item.group_id + CollageingAdapter.class.getSimpleName(), new CountDownService.OnTimerStateCallBack() {
                                @Override
                                public void onTimerState(boolean isTime) throws Exception {
                                    // When the timer reports no time left, the context is cast to
                                    // CollageDetailsActivity and finished, so here the context
                                    // must be that activity.
                                    if (!isTime) {
                                        ((CollageDetailsActivity) context).finish();
                                    }
                                }
                            });
                        }
                    });


                    GlideLoader.getInstance().get(context, item.avatar, iamge1);

                    try {
                        iamge2.setVisibility(View.VISIBLE);
                        GlideLoader.getInstance().get(context, item.groupMemberList.get(0).avatar, iamge2);
                    } catch (Exception e) {

                    }

                    try {
                        iamge3.setVisibility(item.require_num > 2 ? View.VISIBLE : View.GONE);
                        GlideLoader.getInstance().get(context, item.groupMemberList.get(1).avatar, iamge3);
                    } catch (Exception e) {

                    }


                    //是否可以参团
                    if (item.group_self.equals("1")) {
                        wyct.setText("邀请好友参团");
                        wyct.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                EventBus.getDefault().post(new Share());
                            }
                        });
                    } else {
                        wyct.setText("我要参团");
                        wyct.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //不能参加自己的团购
                                if (BaseApplication.BasePreferences.readUid().equals(item.owner_id)) {
                                    UtilToast.show("不能参加自己的团购");
                                    return;
                                }
                                //2表示未参与
                                if (item.group_self.equals("2")) {
                                    // The first tap sends the goods request, and its callback
                                    // builds and shows the dialog. Later taps reuse that dialog
                                    // without a new request. group_id goes on the request, and
                                    // item.id is the extra argument to execute.
                                    if (collageCollageBuyDialog == null) {
                                        collageShopGoodsViewGet.id = item.group_id;
                                        collageShopGoodsViewGet.execute(context, true,item.id);
                                    } else {
                                        collageCollageBuyDialog.show();
                                    }
                                } else {
                                    UtilToast.show("您已参加过此活动");
                                }
                            }
                        });
                    }

                } else {//拼团失败
                    // A failed group offers two buttons. One opens the goods details with group_id
                    // as the goods id; the other returns to CollageActivity2 on its first page.
                    ingbg3.setVisibility(View.GONE);
                    state.setImageResource(R.mipmap.my_collage_fail);
                    fail_bg.setVisibility(View.VISIBLE);

                    zkyt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NormalGoodDetailsActivity.StartActivity(context, "", item.group_id, "");
                        }
                    });

                    qtpt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // This is a plain post, unlike the sticky posts in the success branch,
                            // so only subscribers already registered receive it.
                            EventBus.getDefault().post(new Page("0"));
                            BaseApplication.INSTANCE.retainActivity(CollageActivity2.class);
                        }
                    });

                }
                // Ongoing and failed states share the normal title bar with the starter's avatar,
                // nickname and group size.
                successtitle.setVisibility(View.GONE);
                titleBg.setVisibility(View.VISIBLE);
                GlideLoader.getInstance().get(context, item.avatar, avater);

                name.setText(item.nickname);
                renshu.setText("发起了" + item.require_num + "人团");

                // The failure avatar strip is filled in both non-success states, though fail_bg is
                // visible only for a failed group.
                GlideLoader.getInstance().get(context, item.avatar, iamgeFail1);

                try {
                    iamgeFail2.setVisibility(View.VISIBLE);
                    GlideLoader.getInstance().get(context, item.groupMemberList.get(0).avatar, iamgeFail2);
                } catch (Exception e) {

                }

                try {
                    iamgeFail3.setVisibility(item.require_num > 2 ? View.VISIBLE : View.GONE);
                    GlideLoader.getInstance().get(context, item.groupMemberList.get(1).avatar, iamgeFail3);
                } catch (Exception e) {

                }
            }

            // Shared block filled for every status, after the state-specific sections.
            GlideLoader.getInstance().get(context, item.thumb_img, goodimage);
            gooddes.setText(item.title);
            ptjPrice.setText(MoneyUtils.setMoneyAndSymbol2("\u00a5" + item.price, 0.6f));
            yJPrice.setText(item.old_price);
            MoneyUtils.setLine(yJPrice);
            ren.setText(item.require_num + "人团");
            try {
                // Savings are old_price minus price as exact decimals. For example, "99" and "59.9" give
                // 39.1. If either fails to parse, the catch leaves the text as it was.
                ptls.setText("拼团立省" + new BigDecimal(item.old_price.trim()).subtract(new BigDecimal(item.price.trim())).toPlainString());
            } catch (Exception e) {

            }
        }


        //拼团立即购买dialog 数据
        private ShopGoodsViewGet2 collageShopGoodsViewGet = new ShopGoodsViewGet2(new AsyCallBack<ShopGoodsViewGet2.Info>() {
            // oPage is cast to String and stored as the title item's group_id before the dialog is
            // filled. The only request made here passes item.id as that extra argument.
            @Override
            public void onSuccess(String toast, int what, Object oPage, ShopGoodsViewGet2.Info info) throws Exception {
                collageCollageBuyDialog = new CollageCollageBuyDialog(context);

                info.titleItem.group_id = (String) oPage;

                collageCollageBuyDialog.addData(info, info.attrs, info.imageUrl, 1);
                collageCollageBuyDialog.show();
            }
        });
    }


    /**
     * 更多商品头部 首页拼团item
     */
    public static class CollingTitleItem extends Item {

    }

    //更多商品 头部
    public static class CollingTitleView extends ViewHolder<CollingTitleItem> {

        @BoundView(R.id.collage_title_moregood)
        private TextView rule;

        public CollingTitleView(AppRecyclerAdapter appRecyclerAdapter, Context context, View itemView) {
            super(appRecyclerAdapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_collage_title;
        }

        @Override
        public void load(int i, CollingTitleItem collingRuleItem) {
            rule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }

        @Override
        public boolean reuse() {
            return false;
        }
    }

    /**
     * 拼团规则item
     */
    public static class CollingRuleItem extends Item {

    }

    //拼团规则入口
    public static class CollingRuleView extends ViewHolder<CollingRuleItem> {

        @BoundView(R.id.collage_rule)
        private RelativeLayout rule;

        public CollingRuleView(AppRecyclerAdapter appRecyclerAdapter, Context context, View itemView) {
            super(appRecyclerAdapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_collage_rule;
        }

        @Override
        public void load(int i, CollingRuleItem collingRuleItem) {
            // Opens WebActivity with a fixed rule page address and the title 拼团, both passed as
            // intent extras.
            rule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, WebActivity.class).putExtra("url", "http://api.example/index.php/interfaces/group/rule").putExtra("title", "拼团"));

                }
            });
        }

        @Override
        public boolean reuse() {
            return false;
        }
    }

}
