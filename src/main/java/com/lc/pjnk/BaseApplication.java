/*
 * Holds the running application in the static INSTANCE and creates the shared WXPayAction when the
 * app starts. BasePreferences keeps the user's id, name, token, avatar and address, three on/off
 * settings and a search history in one private SharedPreferences file named "pjnk". Every
 * preference call goes through INSTANCE, so none of them works before onCreate has run. A key that
 * was never saved reads as an empty string, and each switch reads as true.
 */
package com.lc.pjnk;

import android.content.Context;
import android.content.SharedPreferences;

import com.lc.pjnk.action.WXPayAction;
import com.zcx.helper.app.AppApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BaseApplication extends AppApplication {

    /**
     * Null until onCreate assigns it; the preference helpers and BaseActivity reach the
     * application through it.
     */
    public static BaseApplication INSTANCE;

    public static WXPayAction WXPayAction;

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        WXPayAction = new WXPayAction(this);
    }

    public static class BasePreferences {

        /**
         * Fetched again on every call instead of being cached; writes use apply, so they are
         * queued rather than written at once.
         */
        private static SharedPreferences preferences() {
            return INSTANCE.getSharedPreferences("pjnk", Context.MODE_PRIVATE);
        }

        private static String read(String key) {
            return preferences().getString(key, "");
        }

        private static void save(String key, String value) {
            preferences().edit().putString(key, value).apply();
        }

        public static String readUid() {
            return read("uid");
        }

        public static void saveUid(String uid) {
            save("uid", uid);
        }

        public static String readUsername() {
            return read("username");
        }

        public static void saveUsername(String username) {
            save("username", username);
        }

        public static String getToken() {
            return read("token");
        }

        public static void saveToken(String token) {
            save("token", token);
        }

        public static String readAvatar() {
            return read("avatar");
        }

        public static void saveAvatar(String avatar) {
            save("avatar", avatar);
        }

        public static String readAddress() {
            return read("address");
        }

        public static String readCity() {
            return read("city");
        }

        /**
         * Reads true until saveSound has stored a value; readVibrate and readMessageWarn follow
         * the same rule.
         */
        public static boolean readSound() {
            return preferences().getBoolean("sound", true);
        }

        public static void saveSound(boolean sound) {
            preferences().edit().putBoolean("sound", sound).apply();
        }

        public static boolean readVibrate() {
            return preferences().getBoolean("vibrate", true);
        }

        public static void saveVibrate(boolean vibrate) {
            preferences().edit().putBoolean("vibrate", vibrate).apply();
        }

        public static boolean readMessageWarn() {
            return preferences().getBoolean("message_warn", true);
        }

        public static void saveMessageWarn(boolean warn) {
            preferences().edit().putBoolean("message_warn", warn).apply();
        }

        /**
         * 搜索历史，最近的在前
         */
        public static List<String> getHistory() {
            String history = read("history");
            // The empty check is needed because splitting an empty string gives one empty entry.
            // The copy into an ArrayList makes the list growable, since putHistory removes and
            // inserts items and the list from Arrays.asList has a fixed size.
            return history.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(history.split("\n")));
        }

        /**
         * Moves key to the front without duplicates, then trims to max. For example, [a, b, c]
         * with putHistory("b", 3) becomes [b, a, c], and putHistory("d", 3) then gives [d, b, a].
         * A max of 0 empties the history.
         */
        public static void putHistory(String key, int max) {
            List<String> history = getHistory();
            history.remove(key);
            history.add(0, key);
            while (history.size() > max) {
                history.remove(history.size() - 1);
            }
            save("history", android.text.TextUtils.join("\n", history));
        }

        public static void clearHistory() {
            save("history", "");
        }
    }
}
