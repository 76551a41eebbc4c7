/*
 * Shows a list of messages in a RecyclerView. The adapter registers one holder type, and each
 * holder fills a row from a message item. Tapping a row opens a detail screen for that message's
 * id.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.pjnk.R;
import com.lc.pjnk.activity.MessageDetailActivity;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;

import java.io.Serializable;

public class MessageListAdapter extends AppRecyclerAdapter {
    public MessageListAdapter(Context context) {
        super(context);
        addItemHolder(MessageBeanItem.class, MessageBeanView.class);
    }

    /**
     * Serializable holder for one message's id, title, content and creation time, all kept as
     * strings.
     */
    public static class MessageBeanItem extends Item implements Serializable {
        public String id;
        public String title;
        public String content;
        public String create_time;

    }

    public static class MessageBeanView extends AppRecyclerAdapter.ViewHolder<MessageBeanItem> {
        @BoundView(isClick = true, value = R.id.item_message_title)
        private ViewGroup title;

        public MessageBeanView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        /**
         * Reads its views by index inside the clickable group: children 1, 2 and 3 take title,
         * content and time, so reordering the layout's children breaks the binding.
         */
        @Override
        public void load(final int position, final MessageBeanItem item) {
            ((TextView) title.getChildAt(1)).setText(item.title);
            ((TextView) title.getChildAt(2)).setText(item.content);
            ((TextView) title.getChildAt(3)).setText(item.create_time);
            // The fifth child is hidden only on the last row. For a list of 3 items, position 2
            // gives GONE, while positions 0 and 1 give VISIBLE.
            title.getChildAt(4).setVisibility(position==adapter.getList().size()-1?View.GONE:View.VISIBLE);
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view){
                    // The detail URL ends with the item's id, so each row opens its own message;
                    // the title extra is a fixed string.
                    context.startActivity(new Intent(context, MessageDetailActivity.class).putExtra("url", "http://api.example/index.php/interfaces/member_message/detail?message_id="+item.id).putExtra("title","通知消息"));
                }
            });
        }

        @Override
        public int resourceId() {
            return R.layout.item_message_list;
        }
    }
}
