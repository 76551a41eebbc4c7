/*
 * Serves as the abstract base for the camera and album screens built on the helper library's
 * picture activity. It sets up a translucent status bar in onCreate and provides a title helper
 * and a back helper. onCreate chooses window flags by API level. On devices that Rom reports as
 * Oppo or MIUI, it forces the tint flag and then calls setLightStatusBarIcon. onResume and onPause
 * report the begin and end of a page to StatService, each time under the class name of the
 * application's current activity.
 */
package com.lc.pjnk.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;
import com.lc.pjnk.view.Rom;
import com.tencent.stat.StatService;
import com.zcx.helper.activity.AppV4PictureActivity;

//用于相机和相册的Activity
public abstract class BasePictureActivity extends AppV4PictureActivity {

    /**
     * Raw system UI visibility bit that setLightStatusBarIcon toggles below API 23, where
     * View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is not used; the value is applied as given.
     */
    final int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 16;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setFitsSystemWindows(true);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setBackgroundDrawableResource(R.color.e7);
            // From API 23 the layout extends under a transparent status bar that shows dark icons,
            // with the e7 colour filling the window background behind it.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
             getWindow().getDecorView().setFitsSystemWindows(true);
             getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if(Rom.isOppo()||Rom.isMiui()){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // setSystemUiVisibility replaces the whole flag set, so on Oppo or MIUI the flags from
            // the API 23 branch, including LAYOUT_FULLSCREEN, are dropped for this single bit; the
            // next call then ORs the light bit back in on API 23 and up.
            window.getDecorView().setSystemUiVisibility(SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT);
            setLightStatusBarIcon(true);
        }

    }

    /**
     * Reads the current visibility flags and sets or clears one bit, leaving the others as they
     * are. API 23 and up toggle the standard light-status-bar bit; older levels toggle
     * SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT. Example: light=false on API 23 with
     * LAYOUT_FULLSCREEN|LIGHT_STATUS_BAR leaves only LAYOUT_FULLSCREEN.
     */
    public void setLightStatusBarIcon(boolean light) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int decorViewFlags = window.getDecorView().getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= 23) {
            decorViewFlags = light ? decorViewFlags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : decorViewFlags & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decorViewFlags = light ? decorViewFlags | SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT : decorViewFlags & (~SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT);
        }
        window.getDecorView().setSystemUiVisibility(decorViewFlags);
    }

    /**
     * Any failure, such as a layout with no title_name view, is swallowed and the title stays
     * unchanged.
     */
    public void setTitleName(String text) {
        try {
            TextView textView = (TextView) findViewById(R.id.title_name);
            textView.setText(text);
        } catch (Exception e) {
        }
    }

    /**
     * Has the single View parameter that a layout's android:onClick attribute requires; it just
     * finishes this screen.
     */
    public void onBack(View view) {
        finish();
    }

    /**
     * 监听页面的显示，也就是Activity的显示；
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The page is named after whatever BaseApplication reports as the current activity, not
        // from this instance's own name.
        Log.e("onResume: ", BaseApplication.INSTANCE.currentActivity().getLocalClassName());
        StatService.trackBeginPage(this,BaseApplication.INSTANCE.currentActivity().getLocalClassName());
    }

    /**
     * 监听页面的关闭，也就是Activity的关闭；
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Ends tracking under the current activity's name as read now; if that activity changed
        // since onResume, the end name differs from the begin name.
        StatService.trackEndPage(this, BaseApplication.INSTANCE.currentActivity().getLocalClassName());
    }

}
