/*
 * Shows a settings screen with three toggle rows for new-message alerts, ringtone and vibration,
 * each holding an on/off icon as its third child. When the layout is ready it paints each icon
 * from the stored preference and passes the saved sound and vibrate flags to MessageUtils. A tap
 * flips the stored flag, swaps the icon and shows a toast. Only the sound and vibrate toggles push
 * the new pair to MessageUtils again.
 */
package com.lc.pjnk.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lc.pjnk.BaseApplication;
import com.lc.pjnk.R;
import com.lc.pjnk.utils.MessageUtils;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.util.UtilToast;

public class NewMessageSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each row's layout must keep an ImageView at child index 2, because every icon update casts
     * getChildAt(2).
     */
    @BoundView(isClick = true, value = R.id.messagesetting_message)
    private ViewGroup message;
    @BoundView(isClick = true, value = R.id.messagesetting_sound)
    private ViewGroup sound;
    @BoundView(isClick = true, value = R.id.messagesetting_vibrate)
    private ViewGroup vibrate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set asynchronously, so the bound rows are first read in onAsyLayoutInit
        // rather than here.
        setContentViewAsy(R.layout.activity_new_message_setting);
    }

    @Override
    public void onAsyLayoutInit(Bundle savedInstanceState) {
        setTitleName("新消息设置");

        ((ImageView)message.getChildAt(2)).setImageResource(BaseApplication.BasePreferences.readMessageWarn() ? R.mipmap.message_button_on : R.mipmap.message_button_off);
        ((ImageView)sound.getChildAt(2)).setImageResource(BaseApplication.BasePreferences.readSound() ? R.mipmap.message_button_on : R.mipmap.message_button_off);
        ((ImageView)vibrate.getChildAt(2)).setImageResource(BaseApplication.BasePreferences.readVibrate() ? R.mipmap.message_button_on : R.mipmap.message_button_off);

        // Runs on every open, so MessageUtils matches the saved sound and vibrate flags even
        // before any toggle is touched.
        MessageUtils.setSoundAndVibrate(this, BaseApplication.BasePreferences.readSound(), BaseApplication.BasePreferences.readVibrate());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.messagesetting_message: {
                // The icon and toast come from the old value, before the flag is flipped below.
                // For example, stored true gives the off icon and the "closed" toast, and then
                // false is saved.
                if (BaseApplication.BasePreferences.readMessageWarn()) {
                    ((ImageView) message.getChildAt(2)).setImageResource(R.mipmap.message_button_off);
                    UtilToast.show("您已关闭新消息提醒");
                } else {
                    ((ImageView) message.getChildAt(2)).setImageResource(R.mipmap.message_button_on);
                    UtilToast.show("您已打开新消息提醒");
                }
                // The save writes the negation of a fresh read, so the stored flag and the icon
                // chosen above stay in step.
                BaseApplication.BasePreferences.saveMessageWarn(!BaseApplication.BasePreferences.readMessageWarn());
            }
            break;
            case R.id.messagesetting_sound: {
                if (BaseApplication.BasePreferences.readSound()) {
                    ((ImageView) sound.getChildAt(2)).setImageResource(R.mipmap.message_button_off);
                    UtilToast.show("您已关闭铃声提醒");
                } else {
                    ((ImageView) sound.getChildAt(2)).setImageResource(R.mipmap.message_button_on);
                    UtilToast.show("您已打开铃声提醒");
                }
                BaseApplication.BasePreferences.saveSound(!BaseApplication.BasePreferences.readSound());
                // Reads again after the save, so MessageUtils gets the new sound value together
                // with the unchanged vibrate value.
                MessageUtils.setSoundAndVibrate(context, BaseApplication.BasePreferences.readSound(), BaseApplication.BasePreferences.readVibrate());
            }
            break;

            case R.id.messagesetting_vibrate: {
                if (BaseApplication.BasePreferences.readVibrate()) {
                    ((ImageView) vibrate.getChildAt(2)).setImageResource(R.mipmap.message_button_off);
                    UtilToast.show("您已关闭震动提醒");
                } else {
                    ((ImageView) vibrate.getChildAt(2)).setImageResource(R.mipmap.message_button_on);
                    UtilToast.show("您已打开震动提醒");
                }
                BaseApplication.BasePreferences.saveVibrate(!BaseApplication.BasePreferences.readVibrate());
                // Mirrors the sound case: the just-saved vibrate value is sent along with the
                // current sound value.
                MessageUtils.setSoundAndVibrate(context, BaseApplication.BasePreferences.readSound(), BaseApplication.BasePreferences.readVibrate());
            }
            break;
        }
    }

}
