/*
 * Offers a keyword search with two sources of ready-made terms: a grid of hot words loaded from
 * SearchHotGet and a list of past searches kept in BaseApplication.BasePreferences. Tapping a
 * term, or entering a keyword and pressing the right title button, runs search. A sort dialog sets
 * sortType, which decides whether search opens the goods list or the shop search. Every search is
 * written back to the stored history, and the list and its clear button are refreshed.
 */
package com.lc.pjnk.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.SearchHistoryAdapter;
import com.lc.pjnk.adapter.SearchHotAdapter;
import com.lc.pjnk.conn.SearchHotGet;
import com.lc.pjnk.dialog.SearchSortDialog;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.List;

public class SearchActivity extends BaseActivity {

    @BoundView(R.id.search_clear)
    private View clear;
    @BoundView(R.id.search_sort_name)
    private TextView sortName;
    @BoundView(R.id.search_sort_arrows)
    private ImageView arrows;
    private SearchHotAdapter searchHotAdapter;
    private SearchHistoryAdapter searchHistoryAdapter;
    @BoundView(R.id.search_grid_view)
    private GridView gridView;
    @BoundView(R.id.search_list_view)
    private ListView listView;
    @BoundView(R.id.search_sort_keyword)
    private EditText keyword;
    @BoundView(R.id.search_sort)
    private View sort;
    /**
     * Holds the position picked in the sort dialog. The default 0 routes to the goods list; any
     * other value routes to the shop search.
     */
    private int sortType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_search);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setRightName("搜索");
        setEditText(keyword);
        // Grid and list items are the search words themselves. A tap searches with that word
        // directly, without the empty check that onRightClick applies.
        gridView.setAdapter(searchHotAdapter = new SearchHotAdapter(this));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                search((String) searchHotAdapter.getItem(position));
            }
        });
        listView.setAdapter(searchHistoryAdapter = new SearchHistoryAdapter(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                search((String) searchHistoryAdapter.getItem(position));
            }
        });
        // Empties the stored history, reloads the now-empty list into the adapter and hides the
        // button.
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilToast.show("清空搜索历史");
                BaseApplication.BasePreferences.clearHistory();
                searchHistoryAdapter.setList(BaseApplication.BasePreferences.getHistory());
                clear.setVisibility(View.GONE);
            }
        });
        sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow points up while the dialog is open and turns back down on dismiss.
                // onSort only records the choice and its label; it does not run a search.
                arrows.setImageResource(R.mipmap.search_arrows_top);
                new SearchSortDialog(context) {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        arrows.setImageResource(R.mipmap.search_arrows_down);
                    }

                    @Override
                    protected void onSort(String name, int position) {
                        sortType = position;
                        sortName.setText(name);
                    }
                }.show();
            }
        });
        searchHotGet.execute(this);
    }

    private SearchHotGet searchHotGet = new SearchHotGet(new AsyCallBack<List<String>>() {
        @Override
        public void onSuccess(String toast, int type, List<String> stringList) throws Exception {
            // The history list and the clear button's visibility are first set here, so both
            // appear once the hot words have loaded. The button is hidden when the stored history
            // is empty.
            searchHotAdapter.setList(stringList);
            searchHistoryAdapter.setList(BaseApplication.BasePreferences.getHistory());
            clear.setVisibility(BaseApplication.BasePreferences.getHistory().size() == 0 ? View.GONE : View.VISIBLE);
        }
    });

    @Override
    public void onRightClick(View v) {
        // The input is trimmed, so a keyword made only of spaces counts as empty.
        String key = keyword.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            UtilToast.show("请输入搜索关键字");
        } else {
            search(key);
        }
    }

    /**
     * Routes by sortType, then stores the key through putHistory with 10 as its second argument.
     * The list is refreshed and the clear button shown, since the history now holds at least this
     * entry.
     */
    private void search(String key) {
        if (sortType == 0) {
            GoodListActivity.StartActivity(context, "", key, "");
        } else {
            startActivity(new Intent(context, SearchShopActivity.class).putExtra("keyword", key));
        }
        BaseApplication.BasePreferences.putHistory(key, 10);
        searchHistoryAdapter.setList(BaseApplication.BasePreferences.getHistory());
        clear.setVisibility(View.VISIBLE);
    }
}
