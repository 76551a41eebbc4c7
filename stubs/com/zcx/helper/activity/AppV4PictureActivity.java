/*
 * Stand-in for the helper library com.zcx.helper, which can't be had here: the base activity of
 * the screens that pick pictures from the camera or the album.
 */
package com.zcx.helper.activity;

import android.support.v4.app.FragmentActivity;

public abstract class AppV4PictureActivity extends FragmentActivity {
}
