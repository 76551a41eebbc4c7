/*
 * Stand-in for Mob's ShareSDK, which can't be had here: the name of the WechatMoments platform, for
 * ShareSDK.getPlatform.
 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {

    public static final String NAME = "WechatMoments";
}
