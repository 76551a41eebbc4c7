/*
 * Lists the goods the user has browsed, page by page, using CollectGoodAdapter rows. A load of
 * page 1 replaces the list, and later pages are appended. The last response, kept in currentInfo,
 * decides whether load-more fetches another page. The edit button toggles the adapter's delete
 * mode, and the adapter's callback switches the button text and shows the bottom bar. Deleting
 * sends the selected ids to MemberBrowseBrowseDelGet; on code 200 the screen leaves delete mode,
 * reloads page 1 and notifies MyFragment's callback.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.CollectGoodAdapter;
import com.lc.pjnk.conn.MemberBrowseBrowseDelGet;
import com.lc.pjnk.conn.MemberBrowseBrowseListGet;
import com.lc.pjnk.fragment.MyFragment;
import com.lc.pjnk.view.CheckView;
import com.zcx.helper.adapter.AppCarAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.List;

/**
 * 浏览历史：浏览过的商品，分页；"编辑"后可勾选、全选、删除（行与收藏的商品相同）
 */
public class BrowsingHistoryActivity extends BaseActivity {

    @BoundView(R.id.collect_edit)
    private TextView edit;
    @BoundView(R.id.collect_recycler_view)
    private XRecyclerView recyclerView;
    @BoundView(R.id.collect_empty)
    private TextView empty;
    @BoundView(R.id.collect_bottom)
    private View bottom;
    @BoundView(R.id.collect_check_all)
    private CheckView check;
    @BoundView(value = R.id.collect_check_all_layout, isClick = true)
    private View checkAllLayout;
    @BoundView(value = R.id.collect_delete, isClick = true)
    private View delete;

    private CollectGoodAdapter adapter;
    /**
     * Holds the last successful response and stays null until the first one arrives, so load-more
     * before then just stops the spinners.
     */
    private MemberBrowseBrowseListGet.Info currentInfo;

    private MemberBrowseBrowseListGet browseListGet = new MemberBrowseBrowseListGet(new AsyCallBack<MemberBrowseBrowseListGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, MemberBrowseBrowseListGet.Info info) throws Exception {
            currentInfo = info;
            // type is the what value passed in load: 0 for page 1, 1 for every later page.
            if (type == 1) {
                adapter.addList(info.list);
            } else {
                adapter.setList(info.list);
            }
            // Checked after merging, so the empty text shows only when no rows remain at all.
            // INVISIBLE keeps the edit button's space in the title bar.
            boolean isEmpty = adapter.getList().isEmpty();
            empty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            edit.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
            // Leaves delete mode once nothing is left to select, which also hides the bottom bar
            // through onDeleteTypeChange.
            if (isEmpty && adapter.isDeleteType()) {
                adapter.deleteType(false);
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Stops both the refresh and the load-more indicators, whichever was running.
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_browsing_history);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("浏览历史");
        empty.setText("还没有浏览过的商品");
        recyclerView.setAdapter(adapter = new CollectGoodAdapter(context));
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(context));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                load(1, false);
            }

            @Override
            public void onLoadMore() {
                // For example, with total 25 and per_page 10, current_page 2 gives 25 > 20 and
                // loads page 3. At page 3, 25 > 30 fails and the spinners stop.
                if (currentInfo != null && currentInfo.total > currentInfo.per_page * currentInfo.current_page) {
                    load(currentInfo.current_page + 1, false);
                } else {
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }
            }
        });
        adapter.setShopCarCallBack(new AppCarAdapter.ShopCarCallBack() {
            @Override
            protected void onDeleteTypeChange(boolean delete) {
                edit.setText(delete ? "完成" : "编辑");
                bottom.setVisibility(delete ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onSelectAllChange(boolean all) {
                // Keeps the select-all box in step when the selection changes row by row.
                check.setCheck(all, false);
            }
        });
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.deleteType(!adapter.isDeleteType());
            }
        });
        // Only the first load shows the dialog; refreshes and later pages load quietly.
        load(1, true);
    }

    /**
     * 第 1 页替换列表，之后的页追加（what 1）
     */
    private void load(int page, boolean dialog) {
        // The user id is read again on every load, then the page is set on the shared request
        // before it runs.
        browseListGet.user_id = BaseApplication.BasePreferences.readUid();
        browseListGet.page = page;
        browseListGet.execute(context, dialog, page == 1 ? 0 : 1);
    }

    @Override
    public void onClick(View v) {
        if (v == checkAllLayout) {
            // Flips the box first, then applies its new state to every row.
            check.setCheck(!check.isCheck(), false);
            adapter.selectAll(check.isCheck());
        } else if (v == delete) {
            adapter.getSelected(new AppCarAdapter.OnSelectedCallBack() {
                @Override
                public void onSelected(List<AppCarAdapter.GoodItem> data, int selected) {
                    // With nothing selected, no request is sent.
                    if (data.isEmpty()) {
                        UtilToast.show("请选择要删除的记录");
                        return;
                    }
                    StringBuilder ids = new StringBuilder();
                    for (AppCarAdapter.GoodItem item : data) {
                        // Builds a comma-separated id list, so rows 3, 7 and 9 give "3,7,9". The
                        // cast assumes every row is a CollectGoodItem.
                        ids.append(ids.length() == 0 ? "" : ",").append(((CollectGoodAdapter.CollectGoodItem) item).id);
                    }
                    new MemberBrowseBrowseDelGet(ids.toString(), new AsyCallBack<MemberBrowseBrowseDelGet.Info>() {
                        @Override
                        public void onSuccess(String toast, int type, MemberBrowseBrowseDelGet.Info info) throws Exception {
                            UtilToast.show(info.message);
                            // The server message is shown whatever the result, but the list only
                            // resets on code 200.
                            if (info.code == 200) {
                                adapter.deleteType(false);
                                load(1, false);
                                // MyFragment may have no callback registered, or one of another
                                // type; either failure is ignored.
                                try {
                                    ((MyFragment.CallBakc) getAppCallBack(MyFragment.class)).onMyCollectionGoods();
                                } catch (Exception e) {
                                }
                            }
                        }
                    }).execute(context);
                }
            });
        }
    }
}
