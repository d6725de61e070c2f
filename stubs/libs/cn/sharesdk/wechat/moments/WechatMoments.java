// Stand-in for ShareSDK (MobTech vendor SDK, not served): only the members this app calls.
package cn.sharesdk.wechat.moments;

/** Names the WechatMoments platform for ShareSDK.getPlatform and OnekeyShare.setPlatform. */
public class WechatMoments {
    /**
     * Only a name holder here; in ShareSDK, WechatMoments is itself a Platform.
     */
    public static final String NAME = "WechatMoments";
}
