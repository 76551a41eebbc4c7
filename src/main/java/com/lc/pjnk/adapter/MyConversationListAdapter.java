/*
 * Renders rows of the RongIM conversation list and replaces each row's title and portrait with
 * shop data fetched from the server. newView inflates the row layout and stores its child views in
 * a ViewHolder kept as the view's tag. bindView reads that holder back, records which conversation
 * it now shows, and starts a ShopTopFindGet request keyed by the current user id and the
 * conversation's target id. All row drawing happens in the request's success callback, so a row is
 * not redrawn until its response arrives. Portrait taps go to the listener set through
 * setOnPortraitItemClick.
 */
package com.lc.pjnk.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;
import com.lc.pjnk.conn.ShopTopFindGet;
import com.zcx.helper.http.AsyCallBack;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.ProviderContainerView;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.push.common.RLog;

public class MyConversationListAdapter extends ConversationListAdapter {

    private static final String TAG = "MyConverListAdapter";

    /**
     * Context passed to the constructor, used for inflation, resources and the shop request.
     */
    Context mContext;
    LayoutInflater mInflater;

    /**
     * Optional portrait listener; when it is null, portrait taps do nothing. It is read when a tap
     * happens, not at bind time, so setting it later also affects rows that are already bound.
     */
    private MyConversationListAdapter.OnPortraitItemClick mOnPortraitItemClick;

    public void setOnPortraitItemClick(MyConversationListAdapter.OnPortraitItemClick mOnPortraitItemClick) {
        this.mOnPortraitItemClick = mOnPortraitItemClick;
    }

    /**
     * Keeps the context and an inflater built from it, because newView inflates through mInflater
     * rather than through the context it receives.
     */
    public MyConversationListAdapter(Context context) {
        super(context);
        mContext=context;
        mInflater=LayoutInflater.from(mContext);
    }

    /**
     * Inflates the row with a null parent and stores a ViewHolder holding every child view as the
     * view's tag. bindView casts getTag() back to this holder, so a view not created here would
     * fail that cast.
     */
    @Override
    protected View newView(Context context, int position, ViewGroup group) {


        View view = mInflater.inflate(R.layout.rc_item_conversation, null);

        Log.e(TAG, "newView: " + getCount());


        MyConversationListAdapter.ViewHolder holder = new MyConversationListAdapter.ViewHolder();
        holder.layout = findViewById(view, R.id.rc_item_conversation);
        holder.leftImageLayout = findViewById(view, R.id.rc_item1);
        holder.rightImageLayout = findViewById(view, R.id.rc_item2);
        holder.leftUnReadView = findViewById(view, R.id.rc_unread_view_left);
        holder.rightUnReadView = findViewById(view, R.id.rc_unread_view_right);
        holder.leftImageView = (AsyncImageView) findViewById(view, R.id.rc_left);
        holder.rightImageView = (AsyncImageView) findViewById(view, R.id.rc_right);
        holder.contentView = (ProviderContainerView) findViewById(view, R.id.rc_content);
        holder.unReadMsgCount = (TextView) findViewById(view, R.id.rc_unread_message);
        holder.unReadMsgCountRight = (TextView) findViewById(view, R.id.rc_unread_message_right);
        holder.unReadMsgCountIcon = (ImageView) findViewById(view, R.id.rc_unread_message_icon);
        holder.unReadMsgCountRightIcon = (ImageView) findViewById(view, R.id.rc_unread_message_icon_right);

        view.setTag(holder);
        return view;
    }

    /**
     * Points the holder at the new conversation and requests that shop's title and logo. The row's
     * content, background, portrait and unread badge are set only in the success callback. Each
     * call starts a new request, so a row that scrolls back into view fetches its shop again.
     */
    @Override
    protected void bindView(View v, final int position, final UIConversation data) {
        Log.e(TAG, "bindView" + position);
        final MyConversationListAdapter.ViewHolder holder = (MyConversationListAdapter.ViewHolder) v.getTag();
        holder.boundData = data;
        // The provider is looked up once per bind from the conversation type's name and captured
        // for the callback; when none is registered, the callback logs and skips all drawing.
        final IContainerItemProvider.ConversationProvider provider = RongContext.getInstance().getConversationTemplate(data.getConversationType().getName());

        final ShopTopFindGet get = new ShopTopFindGet(new AsyCallBack<ShopDetailsAdapter.TitleItem>() {
            @Override
            public void onSuccess(String toast, int type, Object o, final ShopDetailsAdapter.TitleItem titleItem) throws Exception {

                // The fetched title and logo are written into the conversation model itself, so
                // the portrait code below reads the logo back through getIconUrl.
                data.setUIConversationTitle(titleItem.title);
                data.setIconUrl(Uri.parse(titleItem.logo));

                // The user info provider is replaced on every successful response. It answers
                // with this row's shop title and logo only for this conversation's target id.
                RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                    @Override
                    public UserInfo getUserInfo(String s) {
                        if (s == null || !s.equals(data.getConversationTargetId())) {
                            return null;
                        }
                        return new UserInfo(data.getConversationTargetId(), titleItem.title, Uri.parse(titleItem.logo));
                    }
                }, true);

                // While the request ran, the holder may have been rebound to another conversation.
                // Comparing by reference drops this late response so it cannot draw over the newer
                // row. The model and user info provider above are still updated.
                if (holder.boundData != data) {
                    return;
                }


                if (provider == null) {
                    RLog.e("MyConversationListAdapter", "provider is null");
                } else {
                    // The content area is inflated for the provider, which then fills it with this
                    // position and conversation.
                    View view = holder.contentView.inflate(provider);
                    provider.bindView(view, position, data);


                    // Pinned conversations get the top-list selector background; all others get
                    // the normal one.
                    if (data.isTop()) {
                        holder.layout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.rc_item_top_list_selector));
                    } else {
                        holder.layout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.rc_item_list_selector));
                    }


                    // The provider tag tells which side the portrait sits on; the layout below
                    // runs only when that value is 1.
                    ConversationProviderTag tag = RongContext.getInstance().getConversationProviderTag(data.getConversationType().getName());
                    Log.e(TAG, "bindView: " + tag.portraitPosition() + "data.getUnReadMessageCount()" + data.getUnReadMessageCount());

                    // Fallback portrait by type: GROUP and DISCUSSION have their own drawables,
                    // and every other type uses the generic one.
                    int defaultId;
                    if (data.getConversationType().equals(Conversation.ConversationType.GROUP)) {
                        defaultId = R.drawable.rc_default_group_portrait;
                    } else if (data.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
                        defaultId = R.drawable.rc_default_discussion_portrait;
                    } else {
                        defaultId = R.drawable.rc_default_portrait;
                    }
                    // only the left-hand portrait layout is handled
                    if (tag.portraitPosition() == 1) {

                        holder.leftImageLayout.setVisibility(View.VISIBLE);
                        holder.leftImageLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mOnPortraitItemClick != null)
                                    mOnPortraitItemClick.onPortraitItemClick(v, data);
                            }
                        });
                        holder.leftImageLayout.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                if (mOnPortraitItemClick != null)
                                    mOnPortraitItemClick.onPortraitItemLongClick(v, data);
                                return true;
                            }
                        });

                        // A gathered conversation, or one with no icon URL, shows only the default
                        // portrait; otherwise the shop logo set above is loaded.
                        if (data.getConversationGatherState()) {
                            holder.leftImageView.setAvatar((String) null, defaultId);
                        } else {
                            if (data.getIconUrl() != null) {
                                holder.leftImageView.setAvatar(data.getIconUrl().toString(), defaultId);
                            } else {
                                holder.leftImageView.setAvatar((String) null, defaultId);
                            }
                        }

                        // Unread badge: with REMIND_WITH_COUNTING the number is shown, so 7 shows
                        // "7" while 150 (over 99) shows the rc_message_unread_count string. Other
                        // remind types show the remind icon with no number. Zero unread hides both
                        // the icon and the text.
                        if (data.getUnReadMessageCount() > 0) {
                            holder.unReadMsgCountIcon.setVisibility(View.VISIBLE);
                            setUnReadViewLayoutParams(holder.leftUnReadView, data.getUnReadType());
                            if (data.getUnReadType().equals(UIConversation.UnreadRemindType.REMIND_WITH_COUNTING)) {
                                if (data.getUnReadMessageCount() > 99) {
                                    holder.unReadMsgCount.setText(mContext.getResources().getString(R.string.rc_message_unread_count));
                                } else {
                                    holder.unReadMsgCount.setText(Integer.toString(data.getUnReadMessageCount()));
                                }
                                holder.unReadMsgCount.setVisibility(View.VISIBLE);
                                holder.unReadMsgCountIcon.setImageResource(R.drawable.rc_unread_count_bg);

                            } else {
                                holder.unReadMsgCount.setVisibility(View.GONE);
                                holder.unReadMsgCountIcon.setImageResource(R.drawable.rc_unread_remind_list_count);
                            }

                        } else {
                            holder.unReadMsgCountIcon.setVisibility(View.GONE);
                            holder.unReadMsgCount.setVisibility(View.GONE);
                        }
                        // The right-hand portrait is hidden whenever the left-hand layout is used.
                        holder.rightImageLayout.setVisibility(View.GONE);

                    }
                }

            }
        });

        // The logged-in user id comes from preferences, and the conversation's target id is sent
        // as the shop id.
        get.user_id = BaseApplication.BasePreferences.readUid();
        get.shop_id = data.getConversationTargetId();
        get.execute(mContext, false);

    }

    /**
     * Holds the row views cached by newView plus boundData, the conversation last bound, which the
     * async callback compares against to detect a recycled row.
     */
    protected class ViewHolder {
        public UIConversation boundData;
        public View layout;
        public ProviderContainerView contentView;
        public View leftImageLayout;
        public View rightImageLayout;
        public View leftUnReadView;
        public View rightUnReadView;
        public AsyncImageView leftImageView;
        public AsyncImageView rightImageView;
        public TextView unReadMsgCount;
        public TextView unReadMsgCountRight;
        public ImageView unReadMsgCountIcon;
        public ImageView unReadMsgCountRightIcon;
    }

    /**
     * Portrait tap callback. The long-click result is not used, because the row's long-click
     * listener always returns true and so consumes the event.
     */
    public interface OnPortraitItemClick {
        void onPortraitItemClick(View v, UIConversation data);

        boolean onPortraitItemLongClick(View v, UIConversation data);
    }

}
