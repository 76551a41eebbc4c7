/*
 * Stand-in for RongCloud's IM kit, which can't be had here: a provider that makes and fills the
 * content view of a list row.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface IContainerItemProvider<T> {

    View newView(Context context, ViewGroup group);

    void bindView(View v, int position, T data);

    interface ConversationProvider<T> extends IContainerItemProvider<T> {
    }
}
