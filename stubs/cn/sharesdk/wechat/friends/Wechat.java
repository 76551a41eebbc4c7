/*
 * Stand-in for Mob's ShareSDK, which can't be had here: the name of the Wechat platform, for
 * ShareSDK.getPlatform.
 */
package cn.sharesdk.wechat.friends;

public class Wechat {

    public static final String NAME = "Wechat";
}
