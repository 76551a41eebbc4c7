/*
 * Shows a shop's intro from a ShopDetailsAdapter.TitleItem passed in the Intent, and lets the user
 * toggle whether the shop is collected. Callers launch it through StartActivity. That method puts
 * a callback in a static field and reuses the caller's own Intent, so extras such as "shop_id"
 * come along. Bound views are filled in onAsyLayoutInit. A click on the collect icon runs a create
 * or delete request chosen by collect_state. On code 200 the handler updates the icon, the count
 * and the item, notifies the static callback and asks CollectShopFragment's callback to refresh.
 * onDestroy clears the static callback.
 */
package com.lc.pjnk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.adapter.ShopDetailsAdapter;
import com.lc.pjnk.conn.MemberCollectCollectCreatePost;
import com.lc.pjnk.conn.ShopCollectDelGet;
import com.lc.pjnk.fragment.CollectShopFragment;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class ShopIntroActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound views are filled in onAsyLayoutInit rather than here.
        setContentViewAsy(R.layout.activity_shop_intro);
    }

    @BoundView(R.id.shop_intro_banner)
    private ImageView banner;
    @BoundView(R.id.shop_intro_logo)
    private ImageView logo;
    @BoundView(R.id.shop_intro_type)
    private ImageView type;
    @BoundView(R.id.shop_intro_title)
    private TextView title;
    @BoundView(R.id.shop_intro_description)
    private TextView description;
    @BoundView(R.id.shop_intro_collect_image)
    private ImageView image;
    @BoundView(R.id.shop_intro_collect_number)
    private TextView number;
    @BoundView(R.id.shop_intro_name)
    private TextView name;
    @BoundView(R.id.shop_intro_phone)
    private TextView phone;
    @BoundView(R.id.shop_intro_create_time)
    private TextView createTime;

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("店铺简介");
        // The "TitleItem" extra must be present, since a missing extra gives null and the next
        // line dereferences it; it is final so the click handlers can read and update it.
        final ShopDetailsAdapter.TitleItem titleItem = (ShopDetailsAdapter.TitleItem) getIntent().getSerializableExtra("TitleItem");
        GlideLoader.getInstance().get(this, titleItem.banner, banner);
        GlideLoader.getInstance().get(this, titleItem.logo, logo);
        // Type "3" shows the zy badge and "2" the qy badge, and any other value hides it.
        if ("2".equals(titleItem.type) || "3".equals(titleItem.type)) {
            type.setVisibility(View.VISIBLE);
            type.setImageResource(titleItem.type.equals("3") ? R.mipmap.zy : R.mipmap.qy);
        } else {
            type.setVisibility(View.GONE);
        }
        // Type "1" shows the title plain, and any other type wraps it, so "Foo" with type "2"
        // shows "- Foo -"; type must not be null here.
        title.setText(titleItem.type.equals("1") ? titleItem.title : "- " + titleItem.title + " -");
        description.setText(titleItem.description);
        number.setText(titleItem.collect_number + "人收藏");
        name.setText(titleItem.name);
        phone.setText(titleItem.phone);
        createTime.setText(titleItem.create_time);
        // An empty collect_state means not collected; any other value, such as "1", shows the "on"
        // icon.
        image.setImageResource(titleItem.collect_state.equals("") ? R.mipmap.shop_details_collect_off : R.mipmap.shop_details_collect_on);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle runs inside the login callback passed to CheckLoginStartActivity.
                LoginRegisterActivity.CheckLoginStartActivity(context, new LoginRegisterActivity.LoginCallBack() {
                    @Override
                    public void login(String login_id) {
                        // collect_state is read at click time and updated by the success handlers,
                        // so repeated successful clicks alternate between create and delete.
                        if (titleItem.collect_state.equals("")) {
                            // shop_id comes from this activity's Intent, which StartActivity
                            // copied from the caller's Intent.
                            new MemberCollectCollectCreatePost(getIntent().getStringExtra("shop_id"), "2", new AsyCallBack<MemberCollectCollectCreatePost.Info>() {
                                @Override
                                public void onSuccess(String toast, int type, MemberCollectCollectCreatePost.Info info) throws Exception {
                                    if (info.code == 200) {
                                        UtilToast.show("收藏成功");
                                        image.setImageResource(R.mipmap.shop_details_collect_on);
                                        // Pre-increment shows the new count, so 5 becomes "6人收藏".
                                        number.setText((++titleItem.collect_number) + "人收藏");
                                        titleItem.collect_state = "1";
                                        // Each notification sits in its own try block, so a null
                                        // static callback or a failing refresh does not stop the
                                        // other one.
                                        try {
                                            OnCollectCallBack.onCollect(titleItem.collect_state);
                                        }catch (Exception e){}
                                        try {
                                            ((CollectShopFragment.CollectShopCallBack) getAppCallBack(CollectShopFragment.class)).refresh();
                                        }catch (Exception e){}
                                    } else {
                                        // On any code other than 200 the server's message is
                                        // shown, and the icon, count and state stay unchanged.
                                        UtilToast.show(toast);
                                    }
                                }
                            }).execute(context);
                        } else {
                            new ShopCollectDelGet(getIntent().getStringExtra("shop_id"), new AsyCallBack<ShopCollectDelGet.Info>() {
                                @Override
                                public void onSuccess(String toast, int type, ShopCollectDelGet.Info info) throws Exception {
                                    if (info.code == 200) {
                                        image.setImageResource(R.mipmap.shop_details_collect_off);
                                        // Pre-decrement shows the new count, so 6 becomes "5人收藏".
                                        number.setText((--titleItem.collect_number) + "人收藏");
                                        titleItem.collect_state = "";
                                        try {
                                            OnCollectCallBack.onCollect(titleItem.collect_state);
                                        }catch (Exception e){}
                                        try {
                                            ((CollectShopFragment.CollectShopCallBack) getAppCallBack(CollectShopFragment.class)).refresh();
                                        }catch (Exception e){}
                                        UtilToast.show("取消收藏");
                                    } else {
                                        UtilToast.show(toast);
                                    }
                                }
                            }).execute(context);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops the caller's callback so the static field no longer holds it after this screen is
        // gone.
        OnCollectCallBack = null;
        super.onDestroy();
    }

    /**
     * Shared by every instance: StartActivity sets it before launch and the success handlers call
     * it.
     */
    private static OnCollectCallBack OnCollectCallBack;

    /**
     * setClass changes the caller's own Intent and returns it, so all of the caller's extras
     * travel here along with "TitleItem".
     */
    public static void StartActivity(Activity activity, ShopDetailsAdapter.TitleItem titleItem, OnCollectCallBack onCollectCallBack) {
        OnCollectCallBack = onCollectCallBack;
        activity.startActivity(activity.getIntent().setClass(activity, ShopIntroActivity.class).putExtra("TitleItem", titleItem));
    }

    /**
     * Receives the new state: "1" after collecting and "" after removing.
     */
    public interface OnCollectCallBack {
        void onCollect(String collect_state);
    }

}
