/*
 * Recycler adapter for the shop page that maps eight row types, each by its item class, to view
 * holders that fill one layout each. Rows are plain items placed in the list by the caller.
 * TitleView passes its three button taps on to the holder's shared object when that object is a
 * click listener. TabView fires a tap on the home tab once per TabItem. CouponView builds one cell
 * per coupon and claims a coupon through a login check and then a server call, after which it
 * changes the coupon in place and rebinds the whole list. ImagesView loads four pictures that open
 * a good's details when tapped.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.activity.LoginRegisterActivity;
import com.lc.pjnk.activity.NormalGoodDetailsActivity;
import com.lc.pjnk.conn.CouponGetCouponGet;
import com.lc.pjnk.recycler.BaseArrayList;
import com.lc.pjnk.recycler.item.GoodItem;
import com.lc.pjnk.recycler.item.GoodsItem;
import com.lc.pjnk.recycler.view.GoodView;
import com.lc.pjnk.recycler.view.GoodsView;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A shop's page: its header, the tab bar, then the rows of the chosen tab (coupons, pictures and
 * goods for the home tab; goods, one or two to a row, for the others). Its list is a BaseArrayList
 * so the goods can switch between one and two to a row.
 */
public class ShopDetailsAdapter extends AppRecyclerAdapter {

    public String id;

    /**
     * Each addItemHolder call ties an item class to its holder class. A row whose item class is
     * not registered here has no holder to draw it.
     */
    public ShopDetailsAdapter(Context context) {
        super(context);
        addItemHolder(TitleItem.class, TitleView.class);
        addItemHolder(TabItem.class, TabView.class);
        addItemHolder(CouponItem.class, CouponView.class);
        addItemHolder(ImagesItem.class, ImagesView.class);
        addItemHolder(OverflowItem.class, OverflowView.class);
        addItemHolder(LineItem.class, LineView.class);
        addItemHolder(GoodItem.class, GoodView.class);
        addItemHolder(GoodsItem.class, GoodsView.class);
        setList(new BaseArrayList());
    }

    /**
     * Header data. TitleView.load reads type as "1", "2" or "3" to choose the badge and the name
     * format, and shows collect_number as a count of followers.
     */
    public static class TitleItem extends Item implements Serializable {
        public String title;
        public String name;
        public String type;
        public String logo;
        public String banner;
        public String phone;
        public String description;
        public String create_time;
        public int collect_number;
        public String collect_state;
    }

    /**
     * The opened flag lives on the item, not on the holder. A recycled holder that binds the same
     * TabItem again does not tap the home tab a second time, but a new TabItem placed in the list
     * does.
     */
    public static class TabItem extends Item {
        private boolean opened;
    }

    /**
     * All coupons share one row and are drawn as side-by-side cells. A receive_status of "1" marks
     * a coupon as already claimed.
     */
    public static class CouponItem extends Item {
        public List<Coupon> list = new ArrayList<>();

        public static class Coupon implements Serializable {
            public String id;
            public String receive_status;
            public String number;
            public String actual_price;
            public String virtual_price;
        }
    }

    /**
     * Four pictures, each paired with a good id. A null or empty id leaves its picture unclickable
     * in effect.
     */
    public static class ImagesItem extends Item {
        public String left_img;
        public String left_id;
        public String right_img_one;
        public String right_one_id;
        public String right_img_two;
        public String right_two_id;
        public String right_img_three;
        public String right_three_id;
    }

    /**
     * Carries no data; its row is only the static layout that OverflowView inflates.
     */
    public static class OverflowItem extends Item {
    }

    /**
     * One row of text, set when the item is built and shown as it is by LineView.
     */
    public static class LineItem extends Item {
        public String text;

        public LineItem(String text) {
            this.text = text;
        }
    }

    public static class TitleView extends ViewHolder<TitleItem> implements View.OnClickListener {

        @BoundView(R.id.shop_details_title_banner)
        private ImageView banner;
        @BoundView(R.id.shop_details_title_logo)
        private ImageView logo;
        @BoundView(R.id.shop_details_title_type)
        private ImageView type;
        @BoundView(R.id.shop_details_title_name)
        private TextView name;
        @BoundView(R.id.shop_details_title_collect)
        private TextView collect;
        @BoundView(isClick = true, value = R.id.shop_details_intro)
        private View intro;
        @BoundView(isClick = true, value = R.id.shop_details_classily)
        private View classily;
        @BoundView(isClick = true, value = R.id.shop_details_contact)
        private View contact;

        public TitleView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_shop_details_title;
        }

        @Override
        public void load(int position, TitleItem item) {
            GlideLoader.getInstance().get(object, item.banner, banner);
            GlideLoader.getInstance().get(object, item.logo, logo);
            // A type of "3" shows the zy badge and a type of "2" shows the qy badge. Any other
            // value, null included, hides the badge, because equals is called on the literal.
            // Inside this branch type is known to be non-null, so item.type.equals is safe.
            if ("2".equals(item.type) || "3".equals(item.type)) {
                type.setVisibility(View.VISIBLE);
                type.setImageResource(item.type.equals("3") ? R.mipmap.zy : R.mipmap.qy);
            } else {
                type.setVisibility(View.GONE);
            }
            // When type is "1" the bare title is shown; any other type wraps it, so a title "Tea"
            // with type "2" shows "- Tea -".
            name.setText("1".equals(item.type) ? item.title : "- " + item.title + " -");
            // collect_number is an int, so a value of 12 shows as "12人收藏", and a missing count
            // shows as 0.
            collect.setText(item.collect_number + "人收藏");
        }

        // The intro, category and contact buttons are handled by the shop screen.
        @Override
        public void onClick(View v) {
            // The intro, classily and contact views are bound with isClick set, so their taps
            // arrive here. If object is not a click listener, the tap does nothing.
            if (object instanceof View.OnClickListener) {
                ((View.OnClickListener) object).onClick(v);
            }
        }
    }

    public static class TabView extends ViewHolder<TabItem> {

        public TabView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_shop_details_tab;
        }

        // A new tab row opens the shop's home tab once, as if it had been tapped.
        @Override
        public void load(int position, TabItem item) {
            // The flag is set before the click is posted. A rebind that happens before the
            // runnable runs therefore cannot queue a second click.
            if (!item.opened) {
                item.opened = true;
                // Posting the click delays it until the row's view has been processed by the
                // message queue, not during the bind itself.
                itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        // performClick runs whatever click listener the home tab view has at that
                        // moment, as a real tap would.
                        itemView.findViewById(R.id.shop_details_tab_home).performClick();
                    }
                });
            }
        }
    }

    public static class CouponView extends ViewHolder<CouponItem> {

        @BoundView(R.id.shop_details_coupon_layout)
        private LinearLayout layout;

        public CouponView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_shop_details_coupon;
        }

        @Override
        public void load(int position, CouponItem item) {
            // Holders are reused across binds, so old cells must be cleared. Without this, each
            // bind would add another set of coupon cells to the row.
            layout.removeAllViews();
            for (final CouponItem.Coupon coupon : item.list) {
                // The cell is inflated against the layout so it gets that parent's layout params.
                // It is not attached here, because attachToRoot is false; addView below adds it.
                View cell = LayoutInflater.from(context).inflate(R.layout.item_shop_details_coupon_cell, layout, false);
                ((TextView) cell.findViewById(R.id.shop_details_coupon_money)).setText("¥" + coupon.virtual_price);
                ((TextView) cell.findViewById(R.id.shop_details_coupon_rule)).setText("满" + coupon.actual_price + "元可用");
                // Only an exact "1" counts as claimed. A null status or any other value shows the
                // claim text and makes the cell tappable.
                final boolean received = "1".equals(coupon.receive_status);
                ((TextView) cell.findViewById(R.id.shop_details_coupon_state)).setText(received ? "已领取" : "立即领取");
                // Cells are freshly inflated on every bind, so a claimed coupon's cell never keeps
                // a listener from an earlier bind.
                if (!received) {
                    cell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            receive(coupon);
                        }
                    });
                }
                layout.addView(cell);
            }
        }

        /**
         * The claim request is built inside the login callback, so it is sent only after that
         * callback provides a user id. The captured coupon is the same object held in the item's
         * list, so changes made on success show in the data.
         */
        private void receive(final CouponItem.Coupon coupon) {
            LoginRegisterActivity.CheckLoginStartActivity(context, new LoginRegisterActivity.LoginCallBack() {
                @Override
                public void login(String user_id) {
                    CouponGetCouponGet couponGetCouponGet = new CouponGetCouponGet(new AsyCallBack<CouponGetCouponGet.Info>() {
                        @Override
                        public void onSuccess(String toast, int what, CouponGetCouponGet.Info info) throws Exception {
                            // The coupon is marked claimed in place, and then the whole list is
                            // rebound. The rebuilt cell then shows 已领取 and has no click listener.
                            coupon.receive_status = "1";
                            adapter.notifyDataSetChanged();
                            UtilToast.show("领取成功");
                        }

                        @Override
                        public void onFail(String toast, int what) throws Exception {
                            // The server's toast is shown when it is present. A null or empty
                            // toast falls back to a generic failure message.
                            UtilToast.show(toast == null || toast.equals("") ? "领取失败" : toast);
                        }
                    });
                    couponGetCouponGet.user_id = user_id;
                    couponGetCouponGet.coupon_id = coupon.id;
                    couponGetCouponGet.execute(context);
                }
            });
        }
    }

    public static class ImagesView extends ViewHolder<ImagesItem> {

        @BoundView(R.id.shop_details_images_left)
        private ImageView left;
        @BoundView(R.id.shop_details_images_right_one)
        private ImageView rightOne;
        @BoundView(R.id.shop_details_images_right_two)
        private ImageView rightTwo;
        @BoundView(R.id.shop_details_images_right_three)
        private ImageView rightThree;

        public ImagesView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_shop_details_images;
        }

        @Override
        public void load(int position, ImagesItem item) {
            // All four pictures go through the same helper, and each gets its own good id for its
            // tap.
            setImage(left, item.left_img, item.left_id);
            setImage(rightOne, item.right_img_one, item.right_one_id);
            setImage(rightTwo, item.right_img_two, item.right_two_id);
            setImage(rightThree, item.right_img_three, item.right_three_id);
        }

        /**
         * The picture and its listener are set again on every bind. The listener captures this
         * bind's id and url, so a reused ImageView never opens a previous item's good.
         */
        private void setImage(ImageView view, final String img, final String goodId) {
            GlideLoader.getInstance().get(object, img, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or empty good id makes the tap do nothing. Otherwise the details
                    // screen opens with an empty first argument, the good id and the picture url.
                    if (goodId != null && !goodId.equals("")) {
                        NormalGoodDetailsActivity.StartActivity(context, "", goodId, img);
                    }
                }
            });
        }
    }

    public static class OverflowView extends ViewHolder<OverflowItem> {

        public OverflowView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_shop_details_overflow;
        }

        /**
         * Nothing to bind; the row's content is fixed in its layout.
         */
        @Override
        public void load(int position, OverflowItem item) {
        }
    }

    public static class LineView extends ViewHolder<LineItem> {

        @BoundView(R.id.shop_details_line_text)
        private TextView text;

        public LineView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_shop_details_line;
        }

        @Override
        public void load(int position, LineItem item) {
            text.setText(item.text);
        }
    }
}
