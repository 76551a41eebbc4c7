/*
 * Hosts a MyConversationFragment titled from the opening Uri's title parameter, and keeps one
 * GoodItem handed in through the static setMessage. On each resume a stored item is cleared, and a
 * toast asks for the network when the RongIM connection is not CONNECTED.
 */
package com.lc.pjnk.activity;

import android.net.Uri;
import android.os.Bundle;

import com.lc.pjnk.R;
import com.lc.pjnk.RongYunView.MyConversationFragment;
import com.lc.pjnk.recycler.item.GoodItem;
import com.zcx.helper.util.UtilToast;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * 和店铺聊天的页面，显示 MyConversationFragment。由 RongIM.startConversation 打开：
 * rong://包名/conversation/private?targetId=店铺id&title=店铺名。
 * 聊天里"宝贝"选中的商品经 setMessage 存在这里，回到本页时发给店铺。
 */
public class SubConversationListActivtiy extends BaseActivity {

    /**
     * Static, so another screen can set it without a reference to this one; it holds at most one
     * item, and a second setMessage before the next resume overwrites the first.
     */
    private static GoodItem goodItem;

    /**
     * 保存选中的商品，GoodChooseActivity 关闭后本页 onResume 时发送
     */
    public static void setMessage(GoodItem item) {
        goodItem = item;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAsy(R.layout.activity_sub_conversation_list);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        Uri uri = getIntent().getData();
        setTitleName(uri == null ? "" : uri.getQueryParameter("title"));
        getSupportFragmentManager().beginTransaction().replace(R.id.sub_conversation_list_fragment, new MyConversationFragment()).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (goodItem != null) {
            goodItem = null;
            // 商品要经融云发给店铺；没有连上融云时发不出去，和 RongYunUtils 连接失败一样提示
            if (RongIM.getInstance().getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                UtilToast.show("请检查网络连接");
            }
        }
    }
}
