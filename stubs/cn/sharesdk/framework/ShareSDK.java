/*
 * Stand-in for Mob's ShareSDK, which can't be had here: no share or sign-in service is behind
 * it. It hands out one Platform per name; sharing and signing in on any of them report, through
 * the listener's onError on the main thread, that the platform is not available.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, Platform> platforms = new HashMap<>();

    public static void initSDK(Context context) {
    }

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }
}
