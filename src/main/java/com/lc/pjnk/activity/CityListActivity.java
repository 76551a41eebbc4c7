/*
 * Reads the chosen province from the extra and lists its cities in an ExpressAddressAdapter. A
 * tapped row of type "2" is a city: the screen remembers it and loads that city's districts into
 * the same list. A tapped row of type "3" is a district and ends the choice. onArea passes the
 * result to the callback registered for AddAddressLocationActivity, then closes
 * ProvinceListActivity and this screen.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;
import com.lc.pjnk.adapter.ExpressAddressAdapter;
import com.lc.pjnk.conn.AreaAreaExpressListGet;
import com.lc.pjnk.conn.AreaAreaListGet;
import com.lc.pjnk.conn.AreaCityExpressListGet;
import com.lc.pjnk.conn.AreaCityListGet;
import com.lc.pjnk.conn.AreaProvinceListGet;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

import java.util.List;

/**
 * Second step of the area choice started by ProvinceListActivity: lists the province's cities,
 * then the chosen city's districts. Picking a district hands province, city and district to
 * AddAddressLocationActivity.CallBack.onArea and closes both lists.
 */
public class CityListActivity extends BaseActivity {

    @BoundView(R.id.city_list_recycler_view)
    private RecyclerView recyclerView;

    private ExpressAddressAdapter expressAddressAdapter;
    /**
     * Taken from the "AreaProvinceListGet.Info" extra; without it, the read of area_id in
     * onAsyLayoutInit throws.
     */
    private AreaProvinceListGet.Info province;
    /**
     * Stays null until a type "2" row is tapped, so picking a district without first picking a
     * city reports a null city.
     */
    private AreaCityListGet.Info city;

    private AreaCityExpressListGet areaCityExpressListGet = new AreaCityExpressListGet(new AsyCallBack<List<ExpressAddressAdapter.ExpressAddressItem>>() {
        @Override
        public void onSuccess(String toast, int type, List<ExpressAddressAdapter.ExpressAddressItem> list) throws Exception {
            expressAddressAdapter.setList(list);
        }
    });

    private AreaAreaExpressListGet areaAreaExpressListGet = new AreaAreaExpressListGet(new AsyCallBack<List<ExpressAddressAdapter.ExpressAddressItem>>() {
        @Override
        public void onSuccess(String toast, int type, List<ExpressAddressAdapter.ExpressAddressItem> list) throws Exception {
            // For example, a city whose district list comes back empty is reported as its own
            // district, with the same id and name.
            if (list.isEmpty()) {
                // A city without districts is its own district.
                AreaAreaListGet.Info district = new AreaAreaListGet.Info();
                district.area_id = city.area_id;
                district.area_name = city.area_name;
                onArea(district);
                return;
            }
            // The title changes only when there are districts to choose from.
            setTitleName("选择区");
            expressAddressAdapter.setList(list);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_city_list);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("选择市");
        province = (AreaProvinceListGet.Info) getIntent().getSerializableExtra("AreaProvinceListGet.Info");
        recyclerView.setAdapter(expressAddressAdapter = new ExpressAddressAdapter(this, new ExpressAddressAdapter.AddressItemClick() {
            @Override
            public void onItemClick(ExpressAddressAdapter.ExpressAddressItem item) {
                // Rows of any other type are ignored.
                if ("2".equals(item.type)) {
                    city = new AreaCityListGet.Info();
                    city.area_id = item.id;
                    city.area_name = item.name;
                    // The district request object is shared, so picking another city simply resets
                    // area_id and runs it again.
                    areaAreaExpressListGet.area_id = item.id;
                    areaAreaExpressListGet.execute(context);
                } else if ("3".equals(item.type)) {
                    AreaAreaListGet.Info district = new AreaAreaListGet.Info();
                    district.area_id = item.id;
                    district.area_name = item.name;
                    onArea(district);
                }
            }
        }));
        recyclerView.setLayoutManager(expressAddressAdapter.verticalLayoutManager(this));
        areaCityExpressListGet.area_id = province.area_id;
        areaCityExpressListGet.execute(this);
    }

    private void onArea(AreaAreaListGet.Info district) {
        // A missing callback, or one of another type, is ignored, and both screens still close.
        try {
            ((AddAddressLocationActivity.CallBack) getAppCallBack(AddAddressLocationActivity.class)).onArea(province, city, district);
        } catch (Exception e) {
        }
        // Closing ProvinceListActivity as well as this screen ends the whole two-step choice at
        // once.
        BaseApplication.INSTANCE.finishActivity(ProvinceListActivity.class);
        finish();
    }
}
