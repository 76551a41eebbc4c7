/*
 * Shows the brand street list. onAsyLayoutInit attaches an empty BrandsAdapter to the list and
 * then starts brandBrandTypeGet. The request's success callback fills that adapter with the
 * returned brand groups. The adapter is assigned before the request starts, so the callback always
 * has a target.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.lc.pjnk.R;
import com.lc.pjnk.adapter.BrandsAdapter;
import com.lc.pjnk.conn.BrandBrandTypeGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

import java.util.List;

//品牌街
public class BrandsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_brands);
    }

    @BoundView(R.id.brands_list_view)
    private ListView listView;

    private BrandsAdapter brandsAdapter;

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("品牌街");
        listView.setAdapter(brandsAdapter = new BrandsAdapter(this));

        brandBrandTypeGet.execute(this);
    }

    private BrandBrandTypeGet brandBrandTypeGet = new BrandBrandTypeGet(new AsyCallBack<List<BrandBrandTypeGet.Brands>>() {
        @Override
        public void onSuccess(String toStr, int type, List<BrandBrandTypeGet.Brands> brands) throws Exception {
            // Each successful load replaces the adapter's whole list.
            brandsAdapter.setList(brands);
        }
    });
}
