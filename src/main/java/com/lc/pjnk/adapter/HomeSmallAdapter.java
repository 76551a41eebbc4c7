/*
 * Draws a strip of home-screen shortcuts, two to a row, and sends each tap to the screen that the
 * shortcut's name selects. Load fills the left slot from entry 0 of a NewHomeSmallBean's list and
 * the right slot from entry 1. Each slot gets an image, a name, and a marker that appears for two
 * particular names. A slot whose entry is missing or can't be shown is hidden. Tapping a slot
 * calls onclick, which switches on the entry's name. Some targets start directly, some go through
 * LoginRegisterActivity's login check with a callback that starts the target, and some open
 * WebActivity3 with a title and a page address.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.pjnk.R;
import com.lc.pjnk.activity.CollageActivity2;
import com.lc.pjnk.activity.FindShopActivity;
import com.lc.pjnk.activity.HotSaleActivity;
import com.lc.pjnk.activity.IntegraActivity;
import com.lc.pjnk.activity.LoginRegisterActivity;
import com.lc.pjnk.activity.MyDistuborActivity;
import com.lc.pjnk.activity.RedPacketActivity;
import com.lc.pjnk.activity.SalePriceActivity;
import com.lc.pjnk.activity.ShopDetailsActivity;
import com.lc.pjnk.activity.ShopRuZhuActivity;
import com.lc.pjnk.activity.SignInActivity;
import com.lc.pjnk.activity.TogooActivity;
import com.lc.pjnk.activity.WebActivity3;
import com.lc.pjnk.entity.NewHomeBannerBean;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeSmallAdapter extends AppRecyclerAdapter {

    public HomeSmallAdapter(Context context) {
        super(context);
        addItemHolder(NewHomeSmallBean.class, RushView.class);
    }

    public static class NewHomeSmallBean extends Item {
        /**
         * Declared as List<Item>; load casts entries 0 and 1 to NewHomeBannerBean and never reads
         * any later entries.
         */
        public List<Item> list = new ArrayList<>();
    }


    public static class RushView extends ViewHolder<NewHomeSmallBean> {

        @BoundView(R.id.home_smallbanner_iv_pic1)
        private ImageView pic1;
        @BoundView(R.id.home_smallbanner_tv_name1)
        private TextView name1;
        @BoundView(R.id.home_smallbanner_iv_new1)
        private ImageView new1;
        @BoundView(R.id.home_smallbanner_iv_pic2)
        private ImageView pic2;
        @BoundView(R.id.home_smallbanner_tv_name2)
        private TextView name2;
        @BoundView(R.id.home_smallbanner_iv_new2)
        private ImageView new2;

        @BoundView(R.id.home_smallbanner_rl1)
        private RelativeLayout rl1;
        @BoundView(R.id.home_smallbanner_rl2)
        private RelativeLayout rl2;

        public RushView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);

        }

        @Override
        public int resourceId() {
            return R.layout.item_new_home_small_banner;
        }

        @Override
        public void load(int position, final NewHomeSmallBean rushItem) {
            // Each slot is built in its own try block, so a failure in the left slot still lets
            // the right slot render, and the other way round.
            try {
                final NewHomeBannerBean newHomeBannerBean = (NewHomeBannerBean) rushItem.list.get(0);
                // Integer.valueOf turns picurl into an Integer, and Glide's load(Integer) treats
                // it as an Android resource id; a picurl that isn't a whole number makes
                // Integer.valueOf throw, and the slot is hidden.
                Glide.with(context).load(Integer.valueOf(newHomeBannerBean.picurl)).into(pic1);
                name1.setText(newHomeBannerBean.name);
                // The marker shows only for the names "拼团" and "砍价"; the else branch clears it, so
                // a recycled row doesn't keep a marker from an earlier bind.
                if (newHomeBannerBean.name.equals("拼团") || newHomeBannerBean.name.equals("砍价")) {
                    new1.setVisibility(View.VISIBLE);
                } else {
                    new1.setVisibility(View.GONE);
                }

                // Set back to visible on every successful bind, because an earlier bind of this
                // recycled holder may have hidden it in the catch below.
                rl1.setVisibility(View.VISIBLE);
                // The listener captures this bind's entry, and setting it again on each bind
                // replaces the one from any earlier item.
                rl1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onclick(newHomeBannerBean);
                    }
                });
            } catch (Exception e) {
                // Reached when the list is empty, the entry isn't a NewHomeBannerBean, its picurl
                // isn't numeric or its name is null; the slot is hidden instead of showing stale
                // content.
                rl1.setVisibility(View.GONE);
            }
            try {
                // With a one-entry list, get(1) throws IndexOutOfBoundsException and the catch
                // hides the right slot, so a final odd shortcut sits alone on the left.
                final NewHomeBannerBean newHomeBannerBean = (NewHomeBannerBean) rushItem.list.get(1);
                Glide.with(context).load(Integer.valueOf(newHomeBannerBean.picurl)).into(pic2);
                name2.setText(newHomeBannerBean.name);
                if (newHomeBannerBean.name.equals("拼团") || newHomeBannerBean.name.equals("砍价")) {
                    new2.setVisibility(View.VISIBLE);
                } else {
                    new2.setVisibility(View.GONE);
                }

                rl2.setVisibility(View.VISIBLE);

                rl2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onclick(newHomeBannerBean);
                    }
                });
            } catch (Exception e) {
                rl2.setVisibility(View.GONE);
            }


        }

        /**
         * Matches the exact display name against the case labels; a name that matches no case does
         * nothing, so the names in the data must equal these strings character for character.
         */
        private void onclick(final NewHomeBannerBean newHomeBannerBean) {
            switch (newHomeBannerBean.name) {
                case "拼团":
                    context.startActivity(new Intent(context, CollageActivity2.class));
                    break;
                case "领券中心":
                    // For login-gated targets, a callback is passed to CheckLoginStartActivity,
                    // and the target activity is started only from inside that callback's login
                    // method.
                    LoginRegisterActivity.CheckLoginStartActivity(context, new LoginRegisterActivity.LoginCallBack() {
                        @Override
                        public void login(String user_id) {
                            context.startActivity(new Intent(context, TogooActivity.class));
                        }
                    });
                    break;
                case "精准扶贫":
                    context.startActivity(new Intent(context, SalePriceActivity.class));
                    break;
                case "签到":
                    LoginRegisterActivity.CheckLoginStartActivity(context, new LoginRegisterActivity.LoginCallBack() {
                        @Override
                        public void login(String user_id) {
                            context.startActivity(new Intent(context, SignInActivity.class));
                        }
                    });
                    break;
                case "商家入驻":
                    LoginRegisterActivity.CheckLoginStartActivity(context, new LoginRegisterActivity.LoginCallBack() {
                        @Override
                        public void login(String user_id) {
                            context.startActivity(new Intent(context, ShopRuZhuActivity.class));
                        }
                    });

                    break;
                case "分销代理":
                    // Web targets reuse WebActivity3 and pass the page title and a fixed address
                    // in the "title" and "url" extras.
                    context.startActivity(new Intent(context, WebActivity3.class)
                            .putExtra("title", "分销代理")
                            .putExtra("url", "http://mall.example/index.php/shop/web_add/distribution.html"));
                    break;
                case "分销商":
                    LoginRegisterActivity.CheckLoginStartActivity(context, new LoginRegisterActivity.LoginCallBack() {
                        @Override
                        public void login(String user_id) {
                            context.startActivity(new Intent(context, MyDistuborActivity.class));
                        }
                    });
                    break;
                case "企业文化":
                    context.startActivity(new Intent(context, WebActivity3.class)
                            .putExtra("title", "企业文化")
                            .putExtra("url", "http://mall.example/index.php/shop/message/information/id/32/order/qingyewenhua.html"));
                    break;
                case "新品推荐":
                    context.startActivity(new Intent(context, HotSaleActivity.class));
                    break;
                case "预订购":
                    // ShopDetailsActivity gets a fixed string argument here, "2", and "1" for
                    // 农资供求, rather than one taken from the entry.
                    ShopDetailsActivity.StartActivity(context, "2");
                    GlideLoader.getInstance().get("",new ImageView(context));
                    break;
                case "农资供求":
                    ShopDetailsActivity.StartActivity(context, "1");
                    break;
                case "线下门店":
                    LoginRegisterActivity.CheckLoginStartActivity(context, new LoginRegisterActivity.LoginCallBack() {
                        @Override
                        public void login(String user_id) {
                            context.startActivity(new Intent(context, FindShopActivity.class));
                        }
                    });
                    break;
                case "米粒商城":
                    LoginRegisterActivity.CheckLoginStartActivity(context, new LoginRegisterActivity.LoginCallBack() {
                        @Override
                        public void login(String user_id) {
                            context.startActivity(new Intent(context, IntegraActivity.class));
                        }
                    });

                    break;
                case "红包":
                    LoginRegisterActivity.CheckLoginStartActivity(context, new LoginRegisterActivity.LoginCallBack() {
                        @Override
                        public void login(String user_id) {
                            context.startActivity(new Intent(context, RedPacketActivity.class));
                        }
                    });
                    break;
                case "基地展示":
                    context.startActivity(new Intent(context, WebActivity3.class)
                            .putExtra("title", "基地展示")
                            .putExtra("url", "http://mall.example/index.php/shop/message/information/id/51/order/jidizhanshi.html"));
                    break;
            }
        }
    }
}
