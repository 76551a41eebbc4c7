/*
 * Lists rule text lines, one CutRulelItem per string. CutRuleView draws each one into the message
 * view of item_cut_rule.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

import java.io.Serializable;

public class CutRuleAdapter extends AppRecyclerAdapter {

    public CutRuleAdapter(Context context) {
        super(context);
        addItemHolder(CutRulelItem.class, CutRuleView.class);
    }

    /**
     * 砍价规则
     */
    public static class CutRulelItem extends Item implements Serializable {
        public String mesage;

        /**
         * The only constructor takes the line, so every item carries its text from the moment it
         * is created.
         */
        public CutRulelItem(String s) {
            this.mesage = s;
        }
    }

    public static class CutRuleView extends  ViewHolder<CutRulelItem>{


        public CutRuleView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_cut_rule;
        }

        @BoundView(R.id.cut_rule_message)
        private TextView message;

        @Override
        public void load(int i, CutRulelItem cutRulelItem) {
            // The stored string goes into the TextView unchanged, with no prefix or formatting.
            message.setText(cutRulelItem.mesage);
        }
    }
}
