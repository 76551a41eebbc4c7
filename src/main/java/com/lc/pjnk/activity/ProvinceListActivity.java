/*
 * Lists provinces, fetched once when the layout is ready. Each success builds a new adapter over
 * the returned list. Tapping a row opens CityListActivity with the chosen province Info under the
 * extra "AreaProvinceListGet.Info".
 */
package com.lc.pjnk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lc.pjnk.R;
import com.lc.pjnk.adapter.ProvineceListAdapter;
import com.lc.pjnk.conn.AreaProvinceListGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

import java.util.List;

public class ProvinceListActivity extends BaseActivity {
    @BoundView(R.id.province_list_list_view)
    private ListView listView;

    private AreaProvinceListGet areaProvinceListGet = new AreaProvinceListGet(new AsyCallBack<List<AreaProvinceListGet.Info>>() {
        @Override
        public void onSuccess(String toast, int page, final List<AreaProvinceListGet.Info> infos) throws Exception {
            listView.setAdapter(new ProvineceListAdapter(context, infos));
            // The listener is set only after data arrives. It captures the same final list the
            // adapter shows, so position maps to the tapped province.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    startActivity(new Intent(context, CityListActivity.class).putExtra("AreaProvinceListGet.Info", infos.get(position)));
                }
            });
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_province_list);
    }

    @Override
    public void onAsyLayoutInit(Bundle bundle) {
        setTitleName("选择省");
        areaProvinceListGet.execute(this);

    }
}
