/*
 * A MessageListAdapter subclass that only passes its context to the parent.
 */
package com.lc.pjnk.RongYunView;

import android.content.Context;

import io.rong.imkit.widget.adapter.MessageListAdapter;

public class MyConversationAdapter extends MessageListAdapter {

    public MyConversationAdapter(Context context) {
        super(context);
    }
}
