/*
 * Stand-in for the helper library com.zcx.helper, which can't be had here: loads images by URL
 * into ImageViews through Glide, tied to the lifecycle of the given Activity, Fragment or Context.
 */
package com.zcx.helper.glide;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class GlideLoader {

    private static final GlideLoader INSTANCE = new GlideLoader();

    public static GlideLoader getInstance() {
        return INSTANCE;
    }

    public void get(Object with, String url, ImageView imageView) {
        RequestManager manager;
        if (with instanceof Fragment) {
            manager = Glide.with((Fragment) with);
        } else if (with instanceof android.app.Fragment) {
            manager = Glide.with((android.app.Fragment) with);
        } else if (with instanceof FragmentActivity) {
            manager = Glide.with((FragmentActivity) with);
        } else if (with instanceof Activity) {
            manager = Glide.with((Activity) with);
        } else if (with instanceof Context) {
            manager = Glide.with((Context) with);
        } else {
            manager = Glide.with(imageView.getContext());
        }
        manager.load(url).into(imageView);
    }

    public void get(String url, ImageView imageView) {
        get(imageView.getContext(), url, imageView);
    }
}
