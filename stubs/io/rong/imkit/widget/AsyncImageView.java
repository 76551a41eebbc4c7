/*
 * Stand-in for RongCloud's IM kit, which can't be had here: the portrait view, which shows the
 * default picture and loads the avatar URL over it with Glide.
 */
package io.rong.imkit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class AsyncImageView extends ImageView {

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAvatar(String url, int defaultResId) {
        if (TextUtils.isEmpty(url)) {
            Glide.clear(this);
            setImageResource(defaultResId);
        } else {
            Glide.with(getContext()).load(url).placeholder(defaultResId).error(defaultResId).into(this);
        }
    }
}
