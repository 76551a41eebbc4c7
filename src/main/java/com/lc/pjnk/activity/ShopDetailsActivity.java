/*
 * Shows one shop's page: a header item and a tab row at the top, followed by a list filled by one
 * of three paged requests depending on the chosen tab. The shop id from the launching intent is
 * copied into the adapter and the requests, and the header request runs first; its success resets
 * the list to the title and tab items and caches the shop name, logo and description for sharing
 * and chat. Tab callbacks, installed on a static field of ShopDetailsTabView, pick a request and
 * record `type`, which pull-to-refresh and load-more use to choose which request to repeat. Each
 * list request's success stores its Info in currentInfo, from which load-more computes the next
 * page.
 */
package com.lc.pjnk.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.ShopDetailsAdapter;
import com.lc.pjnk.conn.ShopGoodsListGet;
import com.lc.pjnk.conn.ShopIndexInfoGet;
import com.lc.pjnk.conn.ShopNewListGet;
import com.lc.pjnk.conn.ShopTopFindGet;
import com.lc.pjnk.dialog.ShopShareDialog;
import com.lc.pjnk.recycler.BaseArrayList;
import com.lc.pjnk.utils.RongYunUtils;
import com.lc.pjnk.view.ShopDetailsTabView;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.Http;
import com.zcx.helper.util.UtilApp;
import com.zcx.helper.util.UtilToast;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.List;

import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * 店铺详情
 */
public class ShopDetailsActivity extends BaseActivity implements PlatformActionListener {

    @BoundView(R.id.shop_details_recycler_view)
    private XRecyclerView recyclerView;
    @BoundView(R.id.title_keyword)
    private EditText search;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Created in onAsyLayoutInit; every request callback below writes to it, so no request may run
     * before that method.
     */
    private ShopDetailsAdapter shopDetailsAdapter;
    //获取商家信息
    private ShopTopFindGet shopTopFindGet = new ShopTopFindGet(new AsyCallBack<ShopDetailsAdapter.TitleItem>() {
        @Override
        public void onStart(int page) throws Exception {
            // Only the header request shows the Http progress display; onEnd below closes it.
            Http.getInstance().show(context);
        }

        @Override
        public void onSuccess(String toast, int page, ShopDetailsAdapter.TitleItem back) throws Exception {
            // Clearing before adding leaves the list as exactly one title item and one fresh tab
            // item, dropping any goods shown before.
            shopDetailsAdapter.clear();
            shopDetailsAdapter.addItem(back, new ShopDetailsAdapter.TabItem());
            // These cached values feed the share dialog and the chat check in onClick; they stay
            // null until this callback runs.
            shop_name = back.title;
            shoplogo = back.logo;
            shop_description = back.description;
            // Any exception from refreshing the chat user cache is swallowed, so the header still
            // shows if the name, id or logo cannot be used.
            try {
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(shopTopFindGet.shop_id, shop_name, Uri.parse(shoplogo)));
            } catch (Exception e) {
            }
        }

        @Override
        public void onEnd(String toast, int page) throws Exception {
            super.onEnd(toast, page);
            Http.getInstance().dismiss();
        }
    });
    //当服为商品的时候的回调数据
    private ShopGoodsListGet shopGoodsListGet = new ShopGoodsListGet(new AsyCallBack<ShopGoodsListGet.Info>() {
        @Override
        public void onSuccess(String toast, int page, final ShopGoodsListGet.Info info) throws Exception {

            try {
                // The call goes through the static tab callback field, which onDestroy sets to
                // null; the try keeps a failure there from skipping the list update below.
                ShopDetailsTabView.OnTabCallBack.handler(context);
            } catch (Exception e) {
            }

            currentInfo = info;
            ((BaseArrayList) shopDetailsAdapter.getList()).form(false);
            // page is the last argument given to execute: refresh passes 0, so the list below the
            // header is replaced, and load-more passes 1, so items are appended.
            if (page == 0) {
                // The callback names TitleItem and TabItem as the classes to keep at the top and
                // supplies info.list for the rest, so the header survives every refresh.
                shopDetailsAdapter.keepItem(new AppRecyclerAdapter.KeepItemCallBack() {
                    @Override
                    public Class<? extends AppRecyclerAdapter.Item>[] getKeepItem() {
                        return new Class[]{ShopDetailsAdapter.TitleItem.class, ShopDetailsAdapter.TabItem.class};
                    }

                    @Override
                    public List<AppRecyclerAdapter.Item> getNewList() {
                        return info.list;
                    }
                });

            } else {
                // Unlike the index and new-item callbacks, this append does not compare
                // current_page with the requested page.
                shopDetailsAdapter.addList(info.list);
            }
        }

        @Override
        public void onEnd(String toast, int page) throws Exception {
            // Stops both loading indicators, whichever gesture started the request.
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }
    });

    //商家信息(我，全部宝贝，销量，新品，等回调数据)
    private Object currentInfo;
    private ShopIndexInfoGet shopIndexInfoGet = new ShopIndexInfoGet(new AsyCallBack<ShopIndexInfoGet.Info>() {
        @Override
        public void onSuccess(String toast, int page, final ShopIndexInfoGet.Info info) throws Exception {
            try {
                ShopDetailsTabView.OnTabCallBack.handler(context);
            } catch (Exception e) {
            }
            currentInfo = info;
            if (page == 0) {
                shopDetailsAdapter.keepItem(new AppRecyclerAdapter.KeepItemCallBack() {
                    @Override
                    public Class<? extends AppRecyclerAdapter.Item>[] getKeepItem() {
                        return new Class[]{ShopDetailsAdapter.TitleItem.class, ShopDetailsAdapter.TabItem.class};
                    }

                    @Override
                    public List<AppRecyclerAdapter.Item> getNewList() {
                        return info.list;
                    }
                });

            } else {
                // Appends only when the reply's page matches the page last requested. For example,
                // if a refresh has reset page to 1, a late page-3 reply has current_page 3, not 1,
                // and is dropped.
                if (info.current_page == shopIndexInfoGet.page)
                    shopDetailsAdapter.addList(info.list);
            }
        }

        @Override
        public void onEnd(String toast, int page) throws Exception {
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }
    });
    //新品回调
    private ShopNewListGet shopNewListGet = new ShopNewListGet(new AsyCallBack<ShopNewListGet.Info>() {
        @Override
        public void onSuccess(String toast, int page, final ShopNewListGet.Info info) throws Exception {
            try {
                ShopDetailsTabView.OnTabCallBack.handler(context);
            } catch (Exception e) {
            }
            ((BaseArrayList) shopDetailsAdapter.getList()).form(false);
            currentInfo = info;
            if (page == 0) {
                shopDetailsAdapter.keepItem(new AppRecyclerAdapter.KeepItemCallBack() {
                    @Override
                    public Class<? extends AppRecyclerAdapter.Item>[] getKeepItem() {
                        return new Class[]{ShopDetailsAdapter.TitleItem.class, ShopDetailsAdapter.TabItem.class};
                    }

                    @Override
                    public List<AppRecyclerAdapter.Item> getNewList() {
                        return info.list;
                    }
                });

            } else {
                // Same stale-page guard as the index request above.
                if (info.current_page == shopNewListGet.page)
                    shopDetailsAdapter.addList(info.list);
            }
        }

        @Override
        public void onEnd(String toast, int page) throws Exception {
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_shop_details);
    }

    /**
     * Stays -1 until a tab is chosen; refresh and load-more have no case for -1 and do nothing
     * then. state is read only by onMultiple.
     */
    private int type = -1;//类型记录 0 店铺首页, 1 商品列表, 2 新品
    private String state = "0";//请求方式标记 0 店铺首页, 1 商品列表

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setRightName("搜索");
        setAppCallBack(new ShopDetailsCallBack());
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A non-empty keyword opens the goods activity with this activity's intent, so its
                // extras, including shop_id, go along with the keyword and an empty id.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (getKeyword().length() > 0)
                        context.startActivity(getIntent()
                                .setClass(context, ShopClassilyGoodActivity.class)
                                .putExtra("keyword", getKeyword())
                                .putExtra("id", "")
                        );
                    else
                        UtilToast.show("请输入搜索关键字");
                }
                // Returning false leaves the editor action unconsumed.
                return false;
            }
        });
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(shopDetailsAdapter = new ShopDetailsAdapter(this));

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts the current tab's request at page 1 with page argument 0, so
                // its success replaces the list under the header; the home request also rereads
                // the stored uid.
                switch (type) {
                    case 0: {
                        shopIndexInfoGet.user_id = BaseApplication.BasePreferences.readUid();
                        shopIndexInfoGet.page = 1;
                        shopIndexInfoGet.execute(context, false, 0);
                        break;
                    }
                    case 1: {
                        shopGoodsListGet.page = 1;
                        shopGoodsListGet.execute(context, false, 0);
                        break;
                    }
                    case 2: {
                        shopNewListGet.page = 1;
                        shopNewListGet.execute(context, false, 0);
                        break;
                    }
                }
            }

            @Override
            public void onLoadMore() {
                switch (type) {
                    case 0: {
                        try {
                            ShopIndexInfoGet.Info info = (ShopIndexInfoGet.Info) currentInfo;
                            // Another page exists while total exceeds the rows already loaded.
                            // With total 25 and per_page 10, current_page 2 gives 25 > 20 and asks
                            // for page 3; at page 3, 25 > 30 fails and the indicators stop.
                            if (info.total > info.current_page * info.per_page) {
                                shopIndexInfoGet.user_id = BaseApplication.BasePreferences.readUid();
                                shopIndexInfoGet.page = info.current_page + 1;
                                shopIndexInfoGet.execute(context, false, 1);
                            } else {
                                recyclerView.loadMoreComplete();
                                recyclerView.refreshComplete();
                            }
                        } catch (Exception e) {
                            recyclerView.loadMoreComplete();
                            recyclerView.refreshComplete();
                        }
                        break;
                    }
                    case 1: {
                        try {
                            ShopGoodsListGet.Info info = (ShopGoodsListGet.Info) currentInfo;
                            if (info.total > info.current_page * info.per_page) {
                                shopGoodsListGet.page = info.current_page + 1;
                                shopGoodsListGet.execute(context, false, 1);
                            } else {
                                recyclerView.loadMoreComplete();
                                recyclerView.refreshComplete();
                            }
                        } catch (Exception e) {
                            recyclerView.loadMoreComplete();
                            recyclerView.refreshComplete();
                        }
                        break;
                    }
                    case 2: {
                        try {
                            ShopNewListGet.Info info = (ShopNewListGet.Info) currentInfo;
                            if (info.total > info.current_page * info.per_page) {
                                shopNewListGet.page = info.current_page + 1;
                                shopNewListGet.execute(context, false, 1);
                            } else {
                                recyclerView.loadMoreComplete();
                                recyclerView.refreshComplete();
                            }
                        } catch (Exception e) {
                            recyclerView.loadMoreComplete();
                            recyclerView.refreshComplete();
                        }
                        break;
                    }
                }
            }
        });

        // A static field, so the tab view reaches whichever activity set it last; it must be set
        // before the header request runs and is cleared in onDestroy.
        ShopDetailsTabView.OnTabCallBack = new ShopDetailsTabView.OnTabCallBack() {

            @Override
            public void onHome() {
                state = "0";
                shopIndexInfoGet.page = 1;
                shopIndexInfoGet.user_id = BaseApplication.BasePreferences.readUid();
                // The flag is false only on the first Home tap, while type is still -1; type is
                // updated after execute so this check sees the previous tab.
                shopIndexInfoGet.execute(context, type != -1);
                type = 0;
            }

            @Override
            public void onAll() {
                state = "1";
                // All and Sales differ only in promotion ("" or "1"); both clear isForm but keep
                // whatever rank and order an earlier sort left.
                shopGoodsListGet.isForm = false;
                shopGoodsListGet.page = 1;
                shopGoodsListGet.promotion = "";
                shopGoodsListGet.execute(context);
                type = 1;
            }

            @Override
            public void onSales() {
                state = "1";
                shopGoodsListGet.isForm = false;
                shopGoodsListGet.page = 1;
                shopGoodsListGet.promotion = "1";
                shopGoodsListGet.execute(context);
                type = 1;
            }

            @Override
            public void onNew() {
                state = "1";
                shopNewListGet.page = 1;
                // The new-items request is keyed by the shop id, placed in its user_id field.
                shopNewListGet.user_id = shopTopFindGet.shop_id;
                shopNewListGet.execute(context);
                type = 2;
            }

            @Override
            public void onMultiple() {
                // Clears the sort and refetches goods only when state is "1", which every tab
                // except Home sets.
                if (state.equals("1")) {
                    shopGoodsListGet.page = 1;
                    shopGoodsListGet.rank = "";
                    shopGoodsListGet.order = "";
                    shopGoodsListGet.execute(context);
                }
            }

            @Override
            public void onVolume() {
                // Sort tabs reuse the goods request and set state but leave type unchanged, so
                // refresh and load-more follow the tab chosen before.
                state = "1";
                shopGoodsListGet.page = 1;
                shopGoodsListGet.rank = "desc";
                shopGoodsListGet.order = "sale_number";
                shopGoodsListGet.execute(context);
            }

            @Override
            public void onBoutique() {
                state = "1";
                shopGoodsListGet.page = 1;
                shopGoodsListGet.rank = "desc";
                shopGoodsListGet.order = "create_time";
                shopGoodsListGet.execute(context);
            }

            @Override
            public void onPrice(int type) {
                state = "1";
                shopGoodsListGet.page = 1;
                shopGoodsListGet.order = "price";
                // The parameter shadows the type field; 1 sorts price ascending, anything else
                // descending.
                shopGoodsListGet.rank = type == 1 ? "asc" : "desc";
                shopGoodsListGet.execute(context);
            }

            @Override
            public void onForm(boolean isForm) {
                // Stores the flag on the goods request and switches the list's form mode; the
                // adapter redraws only when the list reports finish.
                BaseArrayList baseArrayList = (BaseArrayList) shopDetailsAdapter.getList();
                shopGoodsListGet.isForm = isForm;
                baseArrayList.form(isForm, new BaseArrayList.OnForm() {
                    @Override
                    public void finish() {
                        shopDetailsAdapter.notifyDataSetChanged();
                    }
                });
            }
        };


        // One chained assignment gives the adapter and three requests the same id. It must run
        // before shopTopFindGet.execute below, or the first request goes out with the old id.
        shopDetailsAdapter.id = shopIndexInfoGet.shop_id = shopGoodsListGet.user_id = shopTopFindGet.shop_id = getIntent().getStringExtra("shop_id");
        //获取数据通过第一个接口

        shopTopFindGet.execute(context, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Disconnects the RongIM client each time this activity comes to the front.
        RongIM.getInstance().disconnect();
    }

    public ShopShareDialog shopShareDialog;
    /**
     * Set by the header request's success and null before it; the share dialog takes them as they
     * are at click time.
     */
    public String shoplogo, shop_name, shop_description;

    @Override
    public void onRightMoreClick(View v) {
        // Builds a new dialog on every click from the cached shop fields and the shop id.
        shopShareDialog = new ShopShareDialog(this, "http://shop.example/index.php/mobile/user_category/shop_index.html?shop_id=" + shopTopFindGet.shop_id, shoplogo, shop_name, shop_description, shopTopFindGet.shop_id);
        shopShareDialog.show();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shop_details_classily://店铺分类
            {
                startActivity(getIntent().setClass(ShopDetailsActivity.this.context, ShopClassilyActivity.class));
                break;
            }
            case R.id.shop_details_contact: {//联系售主
                // Runs after the login check; nothing happens until the header has supplied a shop
                // name and id, and a user whose uid equals the shop id is refused chat with their
                // own shop.
                LoginRegisterActivity.CheckLoginStartActivity(this, new LoginRegisterActivity.LoginCallBack2() {
                    @Override
                    public void login2(String uid, String userName, String headimg) {
                        if (!TextUtils.isEmpty(shop_name) && !TextUtils.isEmpty(shopTopFindGet.shop_id)) {
                            if (shopTopFindGet.shop_id.equals(uid)) {
                                UtilToast.show("无法和自己聊天,请切换账号");
                                return;
                            } else {
                                RongYunUtils.connect(ShopDetailsActivity.this, shop_name, shopTopFindGet.shop_id, 1, null);
                            }
                        }
                    }
                });
                break;
            }
            case R.id.shop_details_intro: {//查询商家信息
                // Position 0 holds the TitleItem placed by the header request.
                shopDetailsAdapter.getItem(new AppRecyclerAdapter.GetItemCallBack<ShopDetailsAdapter.TitleItem>(0) {
                    @Override
                    public void onItem(final ShopDetailsAdapter.TitleItem data) {
                        ShopIntroActivity.StartActivity(ShopDetailsActivity.this, data, new ShopIntroActivity.OnCollectCallBack() {
                            @Override
                            public void onCollect(String collect_state) {
                                // The collect count is adjusted locally: state "1" adds one,
                                // anything else removes one, and the list is redrawn without
                                // another request.
                                data.collect_state = collect_state;
                                if (collect_state.equals("1"))
                                    data.collect_number++;
                                else data.collect_number--;
                                shopDetailsAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
                break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to PermissionGen, which calls the method annotated with the matching
        // request code when permission is granted.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Runs only after PermissionGen reports request 89 granted; it dials the phone number from the
     * header item at position 0.
     */
    @PermissionSuccess(requestCode = 89)
    public void callPhone() {
        shopDetailsAdapter.getItem(new AppRecyclerAdapter.GetItemCallBack<ShopDetailsAdapter.TitleItem>(0) {
            @Override
            public void onItem(ShopDetailsAdapter.TitleItem data) {
                UtilApp.call(data.phone);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cleared before super so the tab view no longer calls into this finished activity.
        ShopDetailsTabView.OnTabCallBack = null;
        super.onDestroy();
    }

    /**
     * The id becomes the shop_id extra that onAsyLayoutInit copies into the adapter and requests.
     */
    public static void StartActivity(Context context, String id) {
        context.startActivity(new Intent(context, ShopDetailsActivity.class).putExtra("shop_id", id));
    }

    public class ShopDetailsCallBack implements AppCallBack {

        /**
         * Reloads the home list with the given user id, but only while the home tab is active;
         * other tabs ignore the refresh.
         */
        public void onRefresh(String user_id) {
            if (type == 0) {
                shopIndexInfoGet.page = 1;
                shopIndexInfoGet.user_id = user_id;
                shopIndexInfoGet.execute(context);
            }
        }
    }

    /**
     * ShareSDK listener methods: each only shows a toast for success, failure or cancel.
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
