// Stand-in for ShareSDK (MobTech vendor SDK, not served): only the members this app calls.
package cn.sharesdk.wechat.friends;

/** Names the Wechat platform for ShareSDK.getPlatform and OnekeyShare.setPlatform. */
public class Wechat {
    /**
     * Only a name holder here; in ShareSDK, Wechat is itself a Platform.
     */
    public static final String NAME = "Wechat";
}
