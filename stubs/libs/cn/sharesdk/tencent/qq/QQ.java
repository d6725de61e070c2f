// Stand-in for ShareSDK (MobTech vendor SDK, not served): only the members this app calls.
package cn.sharesdk.tencent.qq;

/** Names the QQ platform for ShareSDK.getPlatform and OnekeyShare.setPlatform. */
public class QQ {
    /**
     * Only a name holder here; in ShareSDK, QQ is itself a Platform.
     */
    public static final String NAME = "QQ";
}
