/*
 * Stand-in for RongCloud's IM kit, which can't be had here: the conversation list adapter. Rows
 * come from newView and are filled by bindView; the default row is a text line built in code
 * showing the title or the cached user name. With no IM server the list stays empty.
 */
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.UserInfo;

public class ConversationListAdapter extends BaseAdapter {

    private final Context context;
    private final List<UIConversation> conversations = new ArrayList<>();

    public ConversationListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(context, position, parent);
        bindView(view, position, getItem(position));
        return view;
    }

    /**
     * Unlike the kit's adapter, which inflates its own conversation item layout with a portrait
     * and a provider frame, this stub makes a bare TextView padded 16 dp, so a subclass that
     * overrides bindView but not newView receives that TextView.
     */
    protected View newView(Context context, int position, ViewGroup group) {
        TextView text = new TextView(context);
        int padding = dp(context, 16);
        text.setPadding(padding, padding, padding, padding);
        return text;
    }

    protected void bindView(View v, int position, UIConversation data) {
        String title = data.getUIConversationTitle();
        if (TextUtils.isEmpty(title)) {
            UserInfo userInfo = RongContext.getInstance().getUserInfoFromCache(data.getConversationTargetId());
            title = userInfo != null ? userInfo.getName() : data.getConversationTargetId();
        }
        ((TextView) v).setText(title);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(View view, int id) {
        return (T) view.findViewById(id);
    }

    protected void setUnReadViewLayoutParams(View view, UIConversation.UnreadRemindType type) {
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        Context context = view.getContext();
        if (type == UIConversation.UnreadRemindType.REMIND_WITH_COUNTING) {
            params.width = dp(context, 18);
            params.height = dp(context, 18);
            params.topMargin = dp(context, 4);
        } else {
            params.width = dp(context, 9);
            params.height = dp(context, 9);
            params.topMargin = dp(context, 7);
        }
        view.setLayoutParams(params);
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
