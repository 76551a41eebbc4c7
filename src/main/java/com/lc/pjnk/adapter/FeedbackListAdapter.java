/*
 * Lists feedback topics as a single-choice list and reports the chosen title to a
 * FeedbackListItemClick. A tap goes through UtilAsyHandler: doHandler clears isSelect on every
 * item and sets it on the tapped one, then doComplete redraws the list and notifies the listener.
 * The listener therefore fires after the selection flags have changed. Only the text colour marks
 * the selected row.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.util.UtilAsyHandler;

import java.io.Serializable;

public class FeedbackListAdapter extends AppRecyclerAdapter {
    public FeedbackListItemClick feedbackListItemClick;

    public FeedbackListAdapter(Context context, FeedbackListItemClick feedbackListItemClick) {
        super(context);

        this.feedbackListItemClick = feedbackListItemClick;

        addItemHolder(FeedbackBeanItem.class, FeedbackBeanView.class);
    }

    public static class FeedbackBeanItem extends Item implements Serializable {


        /**
         * Selection flag kept on the item itself; after a tap only the tapped item has it set.
         */
        public boolean isSelect;
        public String title;

    }

    public interface FeedbackListItemClick{
        void onItemClick(String title);
    }

    public static class FeedbackBeanView extends ViewHolder<FeedbackBeanItem> {
        @BoundView(R.id.item_feedback_title)
        private ViewGroup title;

        public FeedbackBeanView(AppRecyclerAdapter adapter, final Context context, View itemView) {
            super(adapter, context, itemView);
        }


        @Override
        public int resourceId() {
            return R.layout.item_feedback_list;
        }

        /**
         * Selected titles use colour e7 and others s99; the colour is recomputed on every bind, so
         * recycled rows lose old highlights.
         */
        @Override
        public void load(int position, final FeedbackBeanItem promotionItem) {
            ((TextView)title.getChildAt(0)).setText(promotionItem.title);
            ((TextView)title.getChildAt(0)).setTextColor(promotionItem.isSelect ? context.getResources().getColor(R.color.e7) :
                    context.getResources().getColor(R.color.s99));

            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new UtilAsyHandler(){

                        @Override
                        protected Object doHandler() {

                            // Clearing every flag first keeps the selection single; tapping the
                            // item that is already selected just sets it again.
                            for (int i = 0; i < adapter.getList().size(); i++) {
                                ((FeedbackBeanItem)adapter.getList().get(i)).isSelect = false;
                            }

                            promotionItem.isSelect = true;

                            return null;
                        }

                        @Override
                        protected void doComplete(Object o) {
                            // A full refresh is needed because the previously selected row,
                            // wherever it is, must be redrawn too.
                            adapter.notifyDataSetChanged();

                            if (((FeedbackListAdapter)adapter).feedbackListItemClick != null) {
                                ((FeedbackListAdapter)adapter).feedbackListItemClick.onItemClick(promotionItem.title);
                            }

                        }
                    };
                }
            });


        }
    }
}
