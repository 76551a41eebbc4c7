/*
 * Shopping-cart screen: it loads the user's cart into a pull-to-refresh list, appends recommended
 * goods from a second request, and switches between checkout and delete modes. The three request
 * objects are fields built at construction. onActivityCreated wires the adapter callbacks and
 * click listeners, then CarCallBack.onRefresh sets the user id and fires the first load. The
 * bottom button reads the adapter's selection and either deletes those cart lines, which reloads
 * the cart on success, or sends them for order confirmation and opens the confirm screen with the
 * result. The edit label's text doubles as the record of which mode is active.
 */
package com.lc.pjnk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;
import com.lc.pjnk.activity.ConfirmMoreShopOrderActivity;
import com.lc.pjnk.adapter.CarAdapter;
import com.lc.pjnk.conn.CarGuessYouLikeGet;
import com.lc.pjnk.conn.MemberOrderOrderAffirmGet;
import com.lc.pjnk.conn.MemberShoppingCartCartDestroyGet;
import com.lc.pjnk.conn.MemberShoppingCartCartListGet;
import com.lc.pjnk.view.CheckView;
import com.zcx.helper.adapter.AppCarAdapter;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.fragment.AppV4Fragment;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilFormat;
import com.zcx.helper.util.UtilToast;

import java.util.List;

public class CarFragment extends AppV4Fragment implements View.OnClickListener {
    @BoundView(R.id.car_edit)
    private TextView edit;

    @BoundView(R.id.car_recycler_view)
    private XRecyclerView recyclerView;

    @BoundView(R.id.car_check_all)
    private CheckView check;

    @BoundView(R.id.car_total)
    private TextView total;

    @BoundView(R.id.car_settle_delete)
    private TextView settleDelete;
    public double charges;

    /**
     * The whole bottom bar, hidden by the list loader when the merged list handling leaves exactly
     * two items.
     */
    @BoundView(R.id.car_bottom_layout)
    private View bottomLayout;
    /**
     * Only the total-price area. Delete mode makes it invisible rather than gone, so the bar keeps
     * its layout.
     */
    @BoundView(R.id.car_total_layout)
    private View tatalLayout;

    /**
     * Set in onActivityCreated before any request is executed, which the request callbacks rely on
     * when they fill or query it.
     */
    private CarAdapter carAdapter;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only pull-to-refresh is used; paging is switched off.
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(carAdapter=new CarAdapter(getActivity()));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull reloads the whole cart with the user_id stored earlier by
                // CarCallBack.onRefresh.
                memberShoppingCartCartListGet.execute(getActivity(),false);
            }

            @Override
            public void onLoadMore() {

            }
        });

        carAdapter.setShopCarCallBack(new AppCarAdapter.ShopCarCallBack() {
            @Override
            protected void onAccountingEnd() {
                if (carAdapter.getList().size() == 0) {

                }
            }

            // When b is true the adapter is in delete mode: the edit label becomes "done", the
            // button becomes "delete" and the total hides. Leaving delete mode restores the labels
            // and recounts the selection for the checkout button, so three selected items give
            // "settle ( 3 )".
            @Override
            protected void onDeleteTypeChange(boolean b) {

                if (b) {

                    edit.setText("完成");
                    settleDelete.setText("删除");
                    tatalLayout.setVisibility(View.INVISIBLE);

                } else {
                    edit.setText("编辑");
                    tatalLayout.setVisibility(View.VISIBLE);
                    if (!carAdapter.isDeleteType()) {

                        carAdapter.getSelected(new AppCarAdapter.OnSelectedCallBack() {
                            @Override
                            public void onSelected(List<AppCarAdapter.GoodItem> data, int selected) {
                                settleDelete.setText("结算 ( " + selected + " )");
                            }
                        });

                    }
                }
            }

            @Override
            protected void onTotalChange(float v) {
                // The float total is shown with a yuan sign and the helper's price formatting.
                total.setText("¥" + UtilFormat.getInstance().formatPrice(v));
            }

            @Override
            protected void onSelectAllChange(boolean b) {
                // Mirrors the adapter's all-selected state onto the box, using the same
                // two-argument setCheck as the list loader.
                check.setCheck(b, false);
            }

        });

        getView().findViewById(R.id.car_check_all_layout).setOnClickListener(this);
        edit.setOnClickListener(this);
        settleDelete.setOnClickListener(this);

        // Passes on the saved user id and fires the first cart load; the returned callback is
        // handed to setAppCallBack.
        CarCallBack carCallBack = new CarCallBack();
        setAppCallBack(carCallBack.onRefresh(BaseApplication.BasePreferences.readUid()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.car_settle_delete:
                carAdapter.getSelected(new AppCarAdapter.OnSelectedCallBack() {
                    @Override
                    public void onSelected(List<AppCarAdapter.GoodItem> data, int selected) {
                        // An empty selection only shows a "please select goods" toast and sends no
                        // request.
                        if (data.size() == 0) {
                            UtilToast.show("请选择商品");
                            return;
                        }
                        if (carAdapter.isDeleteType()) {
                            // Joins the cart ids with commas and trims the trailing comma: ids 5
                            // and 9 build "5,9," and then become "5,9".
                            String ids = "";
                            for (int index = 0; index < data.size(); index++) {
                                ids+=((CarAdapter.GoodItem) data.get(index)).cart_id + ",";
                            }
                            if (ids.length() > 0) {
                                ids = ids.substring(0, ids.length() - 1);
                            }

                            memberShoppingCartCartDestroyGet.id=ids;
                            memberShoppingCartCartDestroyGet.execute(getContext(),data);
                            // In delete mode the label reads "done", so the comparison is false
                            // and deleteType(false) leaves delete mode right after the request is
                            // sent.
                            carAdapter.deleteType(edit.getText().toString().equals("编辑"));
                        } else {
                            String goods_id="";
                            String cart_id="";
                            for (int index = 0; index < data.size(); index++) {
                                CarAdapter.GoodItem item=(CarAdapter.GoodItem) data.get(index);
                                goods_id+=item.id+",";
                                cart_id+=item.cart_id+",";
                            }

                            if (goods_id.length() > 0) {
                                goods_id = goods_id.substring(0, goods_id.length() - 1);
                            }
                            if (cart_id.length() > 0) {
                                cart_id = cart_id.substring(0, cart_id.length() - 1);
                            }

                            // Both strings stay on the request object, and its success callback
                            // reads them back to pass to the next screen.
                            memberOrderOrderAffirmGet.goods_id=goods_id;
                            memberOrderOrderAffirmGet.cart_id=cart_id;
                            memberOrderOrderAffirmGet.execute(getActivity());
                        }
                    }
                });

                break;
            case R.id.car_check_all_layout:
                // Flips the box first, then pushes its new state to the adapter's selection.
                check.setCheck(!check.isCheck());
                carAdapter.selectAll(check.isCheck());
                break;
            case R.id.car_edit:
                // The label acts as the mode state: "edit" means delete mode is off, so a click
                // turns it on, and "done" turns it off.
                carAdapter.deleteType(edit.getText().toString().equals("编辑"));
                break;
            default:
                break;

        }

    }
    /**
     * The cart-list request is a field, so pull-to-refresh, CarCallBack and the delete callback
     * all reuse it with its stored user_id.
     */
    public MemberShoppingCartCartListGet memberShoppingCartCartListGet=new MemberShoppingCartCartListGet(new AsyCallBack<List<AppRecyclerAdapter.Item>>() {
        @Override
        public void onSuccess(String toast, int type, List<AppRecyclerAdapter.Item> t) throws Exception {
            // Recommended goods are fetched only after the cart arrives, and both lists are merged
            // in this nested callback.
            new CarGuessYouLikeGet(new AsyCallBack<CarGuessYouLikeGet.Info>() {
                @Override
                public void onSuccess(String toast, int type, Object others, CarGuessYouLikeGet.Info info) throws Exception {
                    // Unless the cart result has exactly two items, its first item is dropped
                    // before the size test. Three items become two and take the hidden-bar branch;
                    // five become four and show the bar.
                    if(t.size()!=2){
                        t.remove(0);
                    }
                    // With two items left, the edit button and bottom bar hide and the list fills
                    // the parent without padding. Otherwise the list wraps its content, with a
                    // scaled bottom padding of 100 units for the bar.
                    if(t.size()==2){
                        edit.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                        recyclerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
                        recyclerView.setPadding(0,0,0,0);
                    }else {
                        edit.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.VISIBLE);
                        recyclerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
                        recyclerView.setPadding(0,0,0, ScaleScreenHelperFactory.getInstance().getWidthHeight(100));
                    }
                    // Recommendations are appended after the cart rows. Select-all is reset
                    // because the adapter now holds a new list.
                    t.addAll(info.list);
                    carAdapter.setList(t);
                    check.setCheck(false, false);
                }
            }).execute(getContext(),false);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Stops the pull-to-refresh indicator once the request ends.
            recyclerView.refreshComplete();
        }
    });
    @Override
    protected int layoutId() {
        return R.layout.fragment_car;
    }

    /**
     * The order-confirmation request; the settle branch sets goods_id and cart_id before calling
     * execute.
     */
    private MemberOrderOrderAffirmGet memberOrderOrderAffirmGet=new MemberOrderOrderAffirmGet(new AsyCallBack<MemberOrderOrderAffirmGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, MemberOrderOrderAffirmGet.Info info) throws Exception {
            // Passes the confirmation data and the same id strings on to the next screen, with
            // shop_id as an empty string.
            startActivity(new Intent(getActivity(), ConfirmMoreShopOrderActivity.class)
                    .putExtra("MemberOrderOrderAffirmGet.Info",info)
                    .putExtra("cart_id",memberOrderOrderAffirmGet.cart_id)
                    .putExtra("goods_id",memberOrderOrderAffirmGet.goods_id)
                    .putExtra("shop_id",""));
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show("请检查网络连接");
        }
    });
    /**
     * The delete request; the delete branch sets its id field just before calling execute.
     */
    public MemberShoppingCartCartDestroyGet memberShoppingCartCartDestroyGet=new MemberShoppingCartCartDestroyGet(new AsyCallBack<MemberShoppingCartCartDestroyGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object others, MemberShoppingCartCartDestroyGet.Info t) throws Exception {
            // Only code 200 counts as success and reloads the cart; any other code shows the
            // returned toast text.
            if(t.code==200){
                UtilToast.show("删除成功");
                memberShoppingCartCartListGet.execute(getContext());
            }else {
                UtilToast.show(toast);
            }
        }
    });
    /**
     * The callback that onRefresh returns, so it can be handed straight to setAppCallBack.
     */
    public class CarCallBack implements AppCallBack {
        public CarCallBack onRefresh(String uid) {
            // Stores the uid, then sets it on the shared list request so later refreshes reuse it.
            BaseApplication.BasePreferences.saveUid(uid);
            memberShoppingCartCartListGet.user_id=uid;
            memberShoppingCartCartListGet.execute(getActivity());
            return this;
        }
    }
}
