/*
 * Custom LinearLayout that shows second-level categories as a horizontal list. initView inflates
 * and scales the layout, binds the RecyclerView field and installs a ClassilyTwoAdapter. That
 * adapter's item callback forwards to the listener set by setOnItemClickCallBack. load clears
 * every category's selection, hands the list to the adapter and hides the list when it is empty.
 */
package com.lc.pjnk.recycler.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lc.pjnk.R;
import com.lc.pjnk.adapter.ClassilyTwoAdapter;
import com.lc.pjnk.recycler.item.ClassilyItem;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.bound.BoundViewHelper;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class ClassilyTwoTabView extends LinearLayout {

    @BoundView(R.id.classily_two_tab_recycler_view)
    private RecyclerView recyclerView;

    private ClassilyTwoAdapter classilyTwoAdapter;
    private OnItemClickCallBack onItemClickCallBack;

    public ClassilyTwoTabView(Context context) {
        super(context);
        initView(context);
    }

    public ClassilyTwoTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Both constructors call this before anything else, and load depends on the adapter it
     * creates. boundView must fill recyclerView before setAdapter runs.
     */
    public void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_classily_two_tab, this);
        ViewGroup viewGroup = (ViewGroup) view;
        viewGroup = ScaleScreenHelperFactory.getInstance().loadViewGroup(viewGroup);
        BoundViewHelper.boundView(this, viewGroup);
        classilyTwoAdapter = new ClassilyTwoAdapter(context) {
            @Override
            public void onItemCallBack(ClassilyItem classilyItem) {
                // A tap before setOnItemClickCallBack throws on the null listener; the catch drops
                // that and any exception the listener throws.
                try {
                   onItemClickCallBack.onItemClick(classilyItem);
                }catch (Exception e){

                }
            }
        };
        recyclerView.setAdapter(classilyTwoAdapter);
        recyclerView.setLayoutManager(classilyTwoAdapter.horizontalLayoutManager(context));
    }

    /**
     * Clears isSelect on the caller's own items, so no chip starts selected. Example: an empty
     * list sets visibility to GONE.
     */
    public void load(List<ClassilyItem> list) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).isSelect = false;
        }
        classilyTwoAdapter.setList((List) list);
        classilyTwoAdapter.notifyDataSetChanged();
        recyclerView.setVisibility(list.size() > 0 ? VISIBLE : GONE);
    }

    public interface OnItemClickCallBack {
        void onItemClick(ClassilyItem classilyItem);
    }

    public void setOnItemClickCallBack(OnItemClickCallBack onItemClickCallBack) {
        this.onItemClickCallBack = onItemClickCallBack;
    }
}
