/*
 * Gives RongIM's sub-conversation list screen a MyConversationListAdapter and reports that no
 * conversation type is gathered. A caller may inject an adapter through setAdapter before the
 * framework asks for one in onResolveAdapter. If none was injected, a default adapter is built
 * there and kept for later calls.
 */
package com.lc.pjnk.RongYunView;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lc.pjnk.R;
import com.lc.pjnk.adapter.MyConversationListAdapter;

import io.rong.imkit.fragment.SubConversationListFragment;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

public class MySubConversationListFragment extends SubConversationListFragment implements AdapterView.OnItemClickListener {

    private static final String TAG = "MySubConversationListFragment";
    private MyConversationListAdapter mAdapter;

    private ListView mList;

    /**
     * This only has an effect if it is called before onResolveAdapter, because that method returns
     * whatever adapter is already held.
     */
    public void setAdapter(MyConversationListAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        if (mAdapter == null) {
            mAdapter = new MyConversationListAdapter(context);
        }
        return mAdapter;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mList = (ListView) findViewById(view, R.id.rc_list);
        return view;
    }


    @Override
    public boolean getGatherState(Conversation.ConversationType conversationType) {
        // Returns false for every conversation type, so no type is reported as gathered.
        return false;
    }
}
