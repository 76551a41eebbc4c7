/*
 * An input-panel plugin titled 宝贝 that opens GoodChooseActivity from the chat fragment and passes
 * the shop id as the "shop_id" extra.
 */
package com.lc.pjnk.RongYunView;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.lc.pjnk.R;
import com.lc.pjnk.activity.GoodChooseActivity;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

public class ShopPlugin implements IPluginModule {
    public Context c;
    public String shop_id;

    public ShopPlugin(String shop_id) {
        this.shop_id=shop_id;
    }

    @Override
    public void onClick(Fragment fragment, RongExtension rongExtension) {
        // c is set only in obtainDrawable, so the panel must have fetched this plugin's icon
        // before a click can build the Intent with a context.
        Intent intent=new Intent(c,GoodChooseActivity.class);
        intent.putExtra("shop_id",shop_id);
        // Request code 0 is used, and this plugin's onActivityResult does nothing with the result.
        fragment.startActivityForResult(intent,0);
    }

    @Override
    public String obtainTitle(Context context) {
        return "宝贝";
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        c=context;
        return context.getResources().getDrawable(R.drawable.actionbar_camera_icon);
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {
    }

}
