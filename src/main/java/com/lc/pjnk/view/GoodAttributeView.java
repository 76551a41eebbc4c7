/*
 * One row of selectable attribute chips on RadioLineView; each item becomes a text chip whose
 * colour list and background resource follow the view's state, with sizes worked out in dp.
 */
package com.lc.pjnk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.entity.GoodAttributeEntity;
import com.zcx.helper.view.line.RadioLineView;

/**
 * 一组商品属性值，单选，选中的标红
 */
public class GoodAttributeView extends RadioLineView<GoodAttributeEntity.Attribute> {

    public GoodAttributeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View getItemView(GoodAttributeEntity.Attribute item) {
        // 10dp serves as both the horizontal padding and the right margin, which spaces
        // neighbouring chips; vertical padding is 4dp and vertical margins 5dp.
        int padding = dp(10);
        TextView textView = new TextView(getContext());
        textView.setText(item.attribute);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(getResources().getColorStateList(R.color.views_attribute_text));
        textView.setBackgroundResource(R.drawable.views_attribute);
        textView.setPadding(padding, dp(4), padding, dp(4));
        MarginLayoutParams params = new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
        params.setMargins(0, dp(5), padding, dp(5));
        textView.setLayoutParams(params);
        return textView;
    }

    private int dp(int value) {
        // Converts dp to pixels, truncating: at density 1.5, 10 becomes 15 and 5 becomes 7.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
