/*
 * Binds one first-level category row. It shows the title and colours the row by the item's
 * isSelect flag. A tap clears isSelect on every row, sets it on this one, reports the choice
 * through ClassilyOneAdapter.onItemCallBack and then redraws the list. The selection lives in the
 * items, not in the holder, so a recycled holder shows the right state.
 */
package com.lc.pjnk.recycler.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.adapter.ClassilyOneAdapter;
import com.lc.pjnk.recycler.item.ClassilyItem;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.util.UtilAsyHandler;

public class ClassilyOneView extends AppRecyclerAdapter.ViewHolder<ClassilyItem> {

    @BoundView(R.id.classily_one_title)
    private TextView title;

    public ClassilyOneView(AppRecyclerAdapter adapter, Context context, View view) {
        super(adapter, context, view);
    }

    @Override
    public void load(int position, ClassilyItem classilyItem) {
        title.setText(classilyItem.title);
        // Both branches set the colour and the background, so a recycled holder never keeps the
        // other row's look.
        if (classilyItem.isSelect){
            title.setTextColor(context.getResources().getColor(R.color.e7));
            title.setBackgroundResource(R.drawable.layer_yellow_solid_gray_bottom);
        } else {
            title.setTextColor(context.getResources().getColor(R.color.s72));
            title.setBackgroundResource(R.drawable.layer_white_solid_e9_bottom);
        }

        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new UtilAsyHandler(){
                    @Override
                    protected Object doHandler() {
                        // Assumes every adapter entry is a ClassilyItem; any other type makes the
                        // cast throw.
                        for (int i = 0; i < adapter.getItemCount(); i++){
                            ((ClassilyItem)adapter.getList().get(i)).isSelect = false;
                        }
                        classilyItem.isSelect = true;
                        return null;
                    }

                    @Override
                    protected void doComplete(Object o) {
                        ((ClassilyOneAdapter)adapter).onItemCallBack(classilyItem);
                        adapter.notifyDataSetChanged();
                    }
                };
            }
        });
    }

    @Override
    public int resourceId() {
        return R.layout.item_classily_one;
    }
}
