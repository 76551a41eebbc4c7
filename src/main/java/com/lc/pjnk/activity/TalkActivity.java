/*
 * Builds the message centre: a RecyclerView of notices filled by MemberMessageMessageListGet, and
 * a MySubConversationListFragment of conversations whose portrait opens that conversation's shop.
 * onAsyLayoutInit sets up both lists and only then starts the notice request, whose callback
 * writes into messageListAdapter.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lc.pjnk.R;
import com.lc.pjnk.RongYunView.MySubConversationListFragment;
import com.lc.pjnk.adapter.MessageListAdapter;
import com.lc.pjnk.adapter.MyConversationListAdapter;
import com.lc.pjnk.conn.MemberMessageMessageListGet;
import com.zcx.helper.adapter.AppRecyclerAdapter;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.view.asy.AsyViewLayout;

import java.util.List;

import io.rong.imkit.model.UIConversation;

/**
 * 消息中心：上面是通知消息，下面是和店铺的聊天列表
 */
public class TalkActivity extends BaseActivity {

    @BoundView(R.id.talk_message_recycler_view)
    private RecyclerView recyclerView;

    private MessageListAdapter messageListAdapter;

    /**
     * Created with the activity but executed only at the end of onAsyLayoutInit, after
     * messageListAdapter exists; a run before that would reach setList with a null adapter.
     */
    private MemberMessageMessageListGet memberMessageMessageListGet = new MemberMessageMessageListGet(new AsyCallBack<List<AppRecyclerAdapter.Item>>() {
        @Override
        public void onSuccess(String toast, int what, List<AppRecyclerAdapter.Item> list) throws Exception {
            if (list.size() > 0) {
                messageListAdapter.setList(list);
            } else {
                // An empty list and a failure end the same way: AsyViewLayout.nothing, keyed by
                // the request class, rather than an empty adapter.
                AsyViewLayout.nothing(context, MemberMessageMessageListGet.class);
            }
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            AsyViewLayout.nothing(context, MemberMessageMessageListGet.class);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_talk);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("消息中心");
        // A vertical LinearLayoutManager puts one notice on each row.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(messageListAdapter = new MessageListAdapter(this));

        // 聊天列表：会话对方都是店铺，点头像进入店铺
        MyConversationListAdapter conversationListAdapter = new MyConversationListAdapter(this);
        conversationListAdapter.setOnPortraitItemClick(new MyConversationListAdapter.OnPortraitItemClick() {
            @Override
            public void onPortraitItemClick(View v, UIConversation data) {
                ShopDetailsActivity.StartActivity(context, data.getConversationTargetId());
            }

            @Override
            public boolean onPortraitItemLongClick(View v, UIConversation data) {
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
        MySubConversationListFragment conversationListFragment = new MySubConversationListFragment();
        // The adapter is given to the fragment before the commit, so the fragment's list is built
        // with the portrait handler already in place.
        conversationListFragment.setAdapter(conversationListAdapter);
        getSupportFragmentManager().beginTransaction().replace(R.id.talk_conversation_list, conversationListFragment).commit();

        memberMessageMessageListGet.execute(context);
    }
}
