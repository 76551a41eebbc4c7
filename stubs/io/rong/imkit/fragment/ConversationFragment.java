/*
 * Stand-in for RongCloud's IM kit, which can't be had here: the chat screen, a plain support
 * Fragment showing the message list of the adapter from onResolveAdapter. With no IM server the
 * list stays empty and there is no input bar.
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import io.rong.imkit.widget.adapter.MessageListAdapter;

public class ConversationFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(onResolveAdapter(inflater.getContext()));
        return list;
    }

    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapter(context);
    }
}
