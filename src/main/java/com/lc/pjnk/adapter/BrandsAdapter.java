/*
 * Shows brand groups, each row a BrandBrandTypeGet.Brands with a header image and its brands in a
 * four-column grid; the grid is a nested RecyclerView backed by BrandAdapter.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lc.pjnk.R;
import com.lc.pjnk.conn.BrandBrandTypeGet;
import com.zcx.helper.adapter.AppHolderAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.glide.GlideLoader;

public class BrandsAdapter extends AppHolderAdapter<BrandBrandTypeGet.Brands, BrandsAdapter.ViewHolder> {

    public BrandsAdapter(Context context) {
        super(context);
    }

    public static class ViewHolder extends AppHolderAdapter.ViewHolder<BrandBrandTypeGet.Brands> {

        @BoundView(R.id.brands_image)
        private ImageView image;
        @BoundView(R.id.brands_recycler_view)
        private RecyclerView recyclerView;

        private BrandAdapter brandAdapter;

        protected ViewHolder(AppHolderAdapter adapter) {
            super(adapter);
        }

        @Override
        protected int resourceId() {
            return R.layout.item_brands;
        }

        @Override
        protected void load(Context context, int position, View view, BrandBrandTypeGet.Brands brands) {
            GlideLoader.getInstance().get(object, brands.picUrl, image);
            // The inner adapter is built once per holder and reused when the row is recycled;
            // later binds only swap its list.
            if (brandAdapter == null) {
                recyclerView.setAdapter(brandAdapter = new BrandAdapter(context));
                recyclerView.setLayoutManager(brandAdapter.gridLayoutManager(context, 4));
                // With nested scrolling off, the inner grid does not scroll on its own and the
                // outer list takes the drag.
                recyclerView.setNestedScrollingEnabled(false);
            }
            brandAdapter.setList(brands.list);
        }
    }
}
