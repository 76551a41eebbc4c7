/*
 * Stand-in for Mob's ShareSDK, which can't be had here: the stored sign-in of a platform. No
 * platform is ever signed in here, so every field is empty.
 */
package cn.sharesdk.framework;

public class PlatformDb {

    public String getUserId() {
        return "";
    }

    public String getToken() {
        return "";
    }

    public String getUserName() {
        return "";
    }

    public String getUserIcon() {
        return "";
    }
}
