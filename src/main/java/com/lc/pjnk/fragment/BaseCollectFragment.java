/*
 * Shared list screen for collected items: loads pages into an AppCarAdapter, appends on load-more
 * and replaces on refresh, and shows an empty message. Edit mode shows a bottom bar for select-all
 * and delete. A successful delete leaves edit mode, reloads page 1 and tells MyFragment.
 * Subclasses choose the collect type, adapter, empty text and the record id to delete.
 */
package com.lc.pjnk.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;
import com.lc.pjnk.conn.MemberCollectCollectDelGet;
import com.lc.pjnk.conn.MemberCollectCollectListGet;
import com.lc.pjnk.view.BaseFragment;
import com.lc.pjnk.view.CheckView;
import com.zcx.helper.adapter.AppCarAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.List;

/**
 * 我的收藏（商品、店铺）共用：分页列表、下拉刷新；"编辑"后可勾选、全选、删除
 */
public abstract class BaseCollectFragment extends BaseFragment implements View.OnClickListener {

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

    private AppCarAdapter adapter;
    /**
     * Last page reply, used only to decide whether load-more has another page.
     */
    private MemberCollectCollectListGet.Info currentInfo;

    private final MemberCollectCollectListGet collectListGet = new MemberCollectCollectListGet(null, new AsyCallBack<MemberCollectCollectListGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, MemberCollectCollectListGet.Info info) throws Exception {
            currentInfo = info;
            // Type 1 marks a load-more call, which appends; any other type replaces the list.
            if (type == 1) {
                adapter.addList(info.list);
            } else {
                adapter.setList(info.list);
            }
            boolean isEmpty = adapter.getList().isEmpty();
            empty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            // INVISIBLE rather than GONE keeps the edit button's space in the layout.
            edit.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
            // If deletes empty the list while in edit mode, edit mode is turned off so the bottom
            // bar hides.
            if (isEmpty && adapter.isDeleteType()) {
                adapter.deleteType(false);
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Both spinners are stopped whichever action started the request.
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    });

    @Override
    protected int layoutId() {
        return R.layout.fragment_views_collect;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        empty.setText(emptyText());
        // Adapter is created before the listeners below use it.
        recyclerView.setAdapter(adapter = createAdapter());
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(getActivity()));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                collectListGet.page = 1;
                collectListGet.execute(getActivity(), false);
            }

            @Override
            public void onLoadMore() {
                // Example: total 25, per_page 10, current_page 2 gives 25 > 20, so page 3 is
                // loaded; on page 3, 25 > 30 fails and the spinners just stop.
                if (currentInfo != null && currentInfo.total > currentInfo.per_page * currentInfo.current_page) {
                    collectListGet.page = currentInfo.current_page + 1;
                    collectListGet.execute(getActivity(), false, 1);
                } else {
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }
            }
        });
        adapter.setShopCarCallBack(new AppCarAdapter.ShopCarCallBack() {
            @Override
            protected void onDeleteTypeChange(boolean delete) {
                // Button label and bottom bar follow the adapter's edit state, so they change only
                // through deleteType.
                edit.setText(delete ? "完成" : "编辑");
                bottom.setVisibility(delete ? View.VISIBLE : View.GONE);
            }

            @Override
            protected void onSelectAllChange(boolean all) {
                // Keeps the select-all box in step when items are ticked one by one.
                check.setCheck(all, false);
            }
        });
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.deleteType(!adapter.isDeleteType());
            }
        });
    }

    @Override
    protected void onFragmentFirstVisible() {
        load();
    }

    /**
     * Package-visible so it can run again after a delete; always starts from page 1 with the
     * current type and user id.
     */
    void load() {
        collectListGet.type = type();
        collectListGet.user_id = BaseApplication.BasePreferences.readUid();
        collectListGet.page = 1;
        collectListGet.execute(getActivity());
    }

    @Override
    public void onClick(View v) {
        if (v == checkAllLayout) {
            // Flips the box first, then applies its new state to every item.
            check.setCheck(!check.isCheck(), false);
            adapter.selectAll(check.isCheck());
        } else if (v == delete) {
            adapter.getSelected(new AppCarAdapter.OnSelectedCallBack() {
                @Override
                public void onSelected(List<AppCarAdapter.GoodItem> data, int selected) {
                    // Nothing selected shows a toast and sends no request.
                    if (data.isEmpty()) {
                        UtilToast.show("请选择要删除的收藏");
                        return;
                    }
                    StringBuilder ids = new StringBuilder();
                    for (AppCarAdapter.GoodItem item : data) {
                        // Joins the selected record ids with commas, for example "12,15".
                        ids.append(ids.length() == 0 ? "" : ",").append(recordId(item));
                    }
                    new MemberCollectCollectDelGet(ids.toString(), new AsyCallBack<MemberCollectCollectDelGet.Info>() {
                        @Override
                        public void onSuccess(String toast, int type, MemberCollectCollectDelGet.Info info) throws Exception {
                            onDeleted(info.code, toast);
                        }
                    }).execute(getActivity());
                }
            });
        }
    }

    /**
     * 删除请求结束后：成功则退出编辑、重新加载并刷新"我的"里的收藏数
     */
    private void onDeleted(int code, String toast) {
        // The server toast shows whether or not the delete worked.
        UtilToast.show(toast);
        if (code == 200) {
            adapter.deleteType(false);
            load();
            // Reloading from page 1 picks up the removed items before MyFragment's collection
            // count is refreshed.
            try {
                ((MyFragment.CallBakc) getAppCallBack(MyFragment.class)).onMyCollectionGoods();
            } catch (Exception e) {
            }
        }
    }

    /** 1 商品，2 店铺 */
    protected abstract String type();

    protected abstract AppCarAdapter createAdapter();

    protected abstract String emptyText();

    /** 收藏记录的 id，删除时提交 */
    protected abstract String recordId(AppCarAdapter.GoodItem item);
}
