/*
 * Lists goods under a row of category tabs, with pull to refresh and paged loading. A single
 * CollageGoodListGet request is reused: its type_id picks the category and its page picks the
 * page. The last response is kept in currentInfo to decide whether more pages exist. The first
 * response fills both the tab view and the list; tab clicks and refreshes replace the list, and
 * load more appends to it. Views are bound in onActivityCreated and released in onDestroy.
 */
package com.lc.pjnk.fragment;

import android.os.Bundle;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.CollageAdapter;
import com.lc.pjnk.conn.CollageGoodListGet;
import com.lc.pjnk.recycler.item.ClassilyItem;
import com.lc.pjnk.view.ClassilyTabView;
import com.zcx.helper.fragment.AppV4Fragment;
import com.zcx.helper.http.AsyCallBack;

public class CollageShopFragment extends AppV4Fragment {
    @BindView(R.id.collage_classily_tab)
    com.lc.pjnk.view.ClassilyTabView classilyTabView;
    @BindView(R.id.collage_classily_rec)
    XRecyclerView recyclerview;
    public CollageAdapter adapter;
    Unbinder unbinder;
    /**
     * 拼单数据
     */
    private CollageGoodListGet.Info currentInfo;

    private CollageGoodListGet goodsTypeLeftListGet = new CollageGoodListGet(new AsyCallBack<CollageGoodListGet.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object goodsTypeLeftListGetPage, CollageGoodListGet.Info info) throws Exception {
            currentInfo = info;
            // Type 0 is the first load. It wires the tab callback and selects the first category
            // when the category list is not empty. Type 1 appends a page, and type 2
            // replaces the list after a category change or a refresh.
            if (type == 0) {
                // The click handler is attached to the response's tab data before
                // classilyTabView.load receives it. Clicks on any loaded tab then start a page 1
                // request for that category with type 2.
                info.classilyTabItem.onItemClickCallBack = new ClassilyTabView.OnItemClickCallBack() {
                    @Override
                    public void onItemClick(ClassilyItem item) {
                        Log.e("onItemClick: ", "点击");
                        goodsTypeLeftListGet.type_id = item.id;
                        goodsTypeLeftListGet.page = 1;
                        goodsTypeLeftListGet.execute(getContext(), 2);
                    }
                };
                if (!info.classilyTabItem.list.isEmpty()) {
                    classilyTabView.load(info.classilyTabItem, info.classilyTabItem.list.get(0).id);
                }
                adapter.setList(info.goodItems);
            } else if (type == 1) {
                adapter.addList(info.goodItems);
            }
            else if (type == 2) {
                adapter.setList(info.goodItems);
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // The null check covers a request that ends after onDestroy has unbound the view
            // fields.
            if (recyclerview != null) {
                recyclerview.loadMoreComplete();
                recyclerview.refreshComplete();
            }
        }
    });

    @Override
    protected int layoutId() {
        return R.layout.collage_shop;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        unbinder = ButterKnife.bind(this, getView());
        recyclerview.setAdapter(adapter = new CollageAdapter(this));
        recyclerview.setLayoutManager(adapter.verticalLayoutManager(getContext()));
        recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh keeps the selected type_id and reloads page 1 with type 2, which
                // replaces the list.
                goodsTypeLeftListGet.page = 1;
                goodsTypeLeftListGet.execute(getContext(), false, 2);
            }

            @Override
            public void onLoadMore() {
                // This is the same paging rule as the order list. With total 25 and per_page 10,
                // current_page 2 requests page 3, and current_page 3 stops because 25 > 30 is
                // false.
                if (currentInfo != null && currentInfo.total > currentInfo.per_page * currentInfo.current_page) {
                    goodsTypeLeftListGet.page = currentInfo.current_page + 1;
                    goodsTypeLeftListGet.execute(getContext(), false, 1);
                } else {
                    recyclerview.loadMoreComplete();
                    recyclerview.refreshComplete();
                }
            }
        });

        // The first load asks for type_id "0" with type 0, the only type that builds the tab row.
        goodsTypeLeftListGet.type_id = "0";
        goodsTypeLeftListGet.execute(getContext(), 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This clears both view fields, so later callbacks must null-check them as onEnd does.
        unbinder.unbind();
    }
}
