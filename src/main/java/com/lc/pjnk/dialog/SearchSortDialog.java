/*
 * Small drop-down anchored at the top-left that offers two search types. A tap passes the tapped
 * label and its position to onSort and then closes the dialog. Subclasses can override the empty
 * onDismiss to react to every close, including a tap outside.
 */
package com.lc.pjnk.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.zcx.helper.bound.BoundView;

/**
 * 搜索页左上角的搜索类型：0 宝贝，1 店铺；关闭时调 onDismiss
 */
public abstract class SearchSortDialog extends BaseDialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    @BoundView(R.id.search_sort_good)
    private TextView good;
    @BoundView(R.id.search_sort_shop)
    private TextView shop;

    public SearchSortDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_views_search_sort);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setGravity(Gravity.TOP | Gravity.LEFT);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Offsets of 10dp from the left and 48dp from the top, converted to pixels, measured from
        // the top-left gravity set above.
        params.x = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        params.y = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
        // A dim amount of 0 leaves the screen behind undimmed.
        params.dimAmount = 0;
        getWindow().setAttributes(params);
        good.setOnClickListener(this);
        shop.setOnClickListener(this);
        setOnDismissListener(this);
    }

    @Override
    public void onClick(View v) {
        TextView textView = (TextView) v;
        // Only good and shop have listeners, so anything that is not good is position 1; onSort
        // runs before dismiss, so the subclass sees the choice before onDismiss.
        onSort(textView.getText().toString(), v == good ? 0 : 1);
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    protected abstract void onSort(String name, int position);
}
