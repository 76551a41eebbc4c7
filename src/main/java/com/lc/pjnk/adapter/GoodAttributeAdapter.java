/*
 * Lists product attribute groups. Each row shows a group title and hands the group's options to a
 * GoodAttributeView. A tap on any option calls the adapter's onSelected, which does nothing here,
 * so a subclass has to override it to react to a choice. The option the user tapped is not passed
 * to onSelected.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.entity.GoodAttributeEntity;
import com.lc.pjnk.view.GoodAttributeView;
import com.zcx.helper.adapter.AppHolderAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.view.line.RadioLineView;

/**
 * 商品属性适配器
 *
 */
public class GoodAttributeAdapter<T, H extends AppHolderAdapter.ViewHolder<T>> extends AppHolderAdapter<T, H> {

    public GoodAttributeAdapter(Context context) {
        super(context);
    }


    public static class ViewHolder extends AppHolderAdapter.ViewHolder<GoodAttributeEntity> {

        protected ViewHolder(AppHolderAdapter appHolderAdapter) {
            super(appHolderAdapter);
        }

        @BoundView(R.id.good_attribute_title)
        private TextView title;

        @BoundView(R.id.good_attribute_attribute_view)
        private GoodAttributeView goodAttributeView;

        @Override
        protected void load(Context context, int position, View root, GoodAttributeEntity entity) {

            title.setText(entity.title);
            // The whole option list of the group goes to the view, which then draws and handles
            // the individual choices.
            goodAttributeView.setItem(entity.list);
            goodAttributeView.setOnItemClickListener(new RadioLineView.OnItemClickListener<GoodAttributeEntity.Attribute>() {

                @Override
                public <T extends GoodAttributeEntity.Attribute> T onItemClick(View view, T t) {
                    ((GoodAttributeAdapter)appHolderAdapter).onSelected();
                    return null;
                }
            });
        }

        @Override
        protected int resourceId() {
            return R.layout.item_good_attribute;
        }
    }

    /**
     * Empty hook called after every option tap in any row; a subclass overrides it to act on the
     * selection.
     */
    public void onSelected() {

    }
}
