/*
 * Plays a sound from res/raw found by file name. Each call creates a fresh MediaPlayer that
 * releases itself when playback ends.
 */
package com.lc.pjnk.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

public class Mp3Utils {

    /**
     * 播放 res/raw 下的提示音，name 如 "add_shopcart.mp3" 对应 R.raw.add_shopcart
     */
    public static void playAddCar(Context context, String name) {
        try {
            int dot = name.lastIndexOf('.');
            // Strips only the last extension: "a.b.mp3" looks up "a.b", and a name with no dot is
            // used as it is.
            String raw = dot < 0 ? name : name.substring(0, dot);
            int id = context.getResources().getIdentifier(raw, "raw", context.getPackageName());
            // getIdentifier returns 0 when nothing matches, so an unknown name plays nothing.
            if (id == 0) {
                return;
            }
            // The application context keeps the player from holding on to the caller's activity.
            MediaPlayer player = MediaPlayer.create(context.getApplicationContext(), id);
            if (player == null) {
                return;
            }
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            player.start();
        } catch (Exception e) {
            Log.e("Mp3Utils", "play " + name, e);
        }
    }
}
