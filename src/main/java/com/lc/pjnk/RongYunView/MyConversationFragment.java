/*
 * Replaces the chat screen's message list adapter with MyConversationAdapter by overriding the
 * adapter factory of RongIM's ConversationFragment.
 */
package com.lc.pjnk.RongYunView;

import android.content.Context;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.widget.adapter.MessageListAdapter;

public class MyConversationFragment extends ConversationFragment {

    @Override
    public MessageListAdapter onResolveAdapter(Context context) {
        return new MyConversationAdapter(context);
    }
}
