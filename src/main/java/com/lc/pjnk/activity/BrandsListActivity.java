/*
 * Lists brands in a four-column paged grid, filtered by ranges of initial letters. A row of five
 * tabs sets brandBrandIndexGet.letter to a comma-separated letter list and reloads from page 1.
 * Pull-to-refresh reloads page 1 of the current range, and load-more asks for the next page. The
 * shared request object carries letter and page between calls. currentInfo keeps the last
 * response, so load-more knows the current page and total. Responses with type 0 replace the grid
 * and toggle the empty view; other types append.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.BrandAdapter;
import com.lc.pjnk.conn.BrandBrandIndexGet;
import com.lc.pjnk.recycler.item.ClassilyItem;
import com.lc.pjnk.recycler.item.ClassilyTabItem;
import com.lc.pjnk.view.ClassilyTabView;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

//品牌街列表
public class BrandsListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_brands_list);
    }

    @BoundView(R.id.brands_list_classily_tab)
    private ClassilyTabView classilyTabView;
    @BoundView(R.id.brands_list_empty_view)
    private View emptyView;
    @BoundView(R.id.empty_iv)
    private ImageView emptyIv;
    @BoundView(R.id.empty_tv)
    private TextView emptyTv;
    @BoundView(R.id.brands_list_recycler_view)
    private XRecyclerView xRecyclerView;

    private BrandAdapter brandAdapter;

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("品牌街");

        classilyTabView.showPopup(false);
        classilyTabView.load(createTab());

        xRecyclerView.setLayoutManager(new GridLayoutManager(context,4));
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resets paging but keeps the letter range that is currently selected.
                brandBrandIndexGet.page = 1;
                brandBrandIndexGet.execute(context,false);
            }

            @Override
            public void onLoadMore() {
                // Asks for another page only while current_page is below total. Example:
                // current_page 2 and total 3 requests page 3, while 3 of 3 just stops the
                // spinners. Before any response, currentInfo is null and nothing is loaded.
                if(currentInfo!=null&&currentInfo.current_page<currentInfo.total) {
                    brandBrandIndexGet.page = currentInfo.current_page + 1;
                    // Passing type 1 makes onSuccess append instead of replace.
                    brandBrandIndexGet.execute(context, false,1);
                }else{
                    xRecyclerView.refreshComplete();
                    xRecyclerView.loadMoreComplete();
                }
            }
        });

        xRecyclerView.setAdapter(brandAdapter = new BrandAdapter(context));

        // Matches the id of the tab preselected in createTab, so the first load agrees with the
        // highlighted tab.
        brandBrandIndexGet.letter = "A,B,C,D,E";
        brandBrandIndexGet.execute(context);
    }


    /**
     * Builds the five letter-range tabs. Each item's id is the exact letter string put into the
     * request, and A-E starts selected. U-Z holds six letters, the others five.
     */
    private ClassilyTabItem createTab() {
        ClassilyTabItem classilyTabItem = new ClassilyTabItem();

        ClassilyItem classilyItem = new ClassilyItem();
        classilyItem.isSelect = true;
        classilyItem.id = "A,B,C,D,E";
        classilyItem.title = "A-E";
        classilyTabItem.list.add(classilyItem);

        classilyItem = new ClassilyItem();
        classilyItem.id = "F,G,H,I,J";
        classilyItem.title = "F-J";
        classilyTabItem.list.add(classilyItem);

        classilyItem = new ClassilyItem();
        classilyItem.id = "K,L,M,N,O";
        classilyItem.title = "K-O";
        classilyTabItem.list.add(classilyItem);

        classilyItem = new ClassilyItem();
        classilyItem.id = "P,Q,R,S,T";
        classilyItem.title = "P-T";
        classilyTabItem.list.add(classilyItem);

        classilyItem = new ClassilyItem();
        classilyItem.id = "U,V,W,X,Y,Z";
        classilyItem.title = "U-Z";
        classilyTabItem.list.add(classilyItem);

        classilyTabItem.onItemClickCallBack = new ClassilyTabView.OnItemClickCallBack() {
            @Override
            public void onItemClick(ClassilyItem classilyItem) {
                // Switching ranges restarts at page 1 and calls execute without the type argument
                // that load-more passes.
                brandBrandIndexGet.letter = classilyItem.id;
                brandBrandIndexGet.page = 1;
                brandBrandIndexGet.execute(context);
            }
        };
        return classilyTabItem;
    }

    private BrandBrandIndexGet.Info currentInfo;

    private BrandBrandIndexGet brandBrandIndexGet = new BrandBrandIndexGet(new AsyCallBack<BrandBrandIndexGet.Info>() {


        @Override
        public void onSuccess(String toStr, int type, BrandBrandIndexGet.Info info) throws Exception {
            // Stored for every response, including appended pages, so load-more always compares
            // against the latest page number.
            currentInfo = info;

            if(type==0){
                brandAdapter.setList(info.list);
                // The empty view is shown only for a type 0 load with zero items; an empty
                // appended page changes nothing.
                if(info.list.size()==0){
                    emptyView.setVisibility(View.VISIBLE);
                    xRecyclerView.setVisibility(View.GONE);
                    emptyIv.setImageResource(R.mipmap.empty_iv_6);
                    emptyTv.setText("暂无相关品牌");
                }else{
                    emptyView.setVisibility(View.GONE);
                    xRecyclerView.setVisibility(View.VISIBLE);
                }
            }else{
                brandAdapter.addList(info.list);
            }
        }

        @Override
        public void onEnd(String toStr, int type) throws Exception {
            // Stops both the refresh and load-more indicators after any request ends, whichever
            // one started it.
            xRecyclerView.refreshComplete();
            xRecyclerView.loadMoreComplete();
        }
    });

}
