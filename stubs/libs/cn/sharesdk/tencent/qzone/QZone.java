// Stand-in for ShareSDK (MobTech vendor SDK, not served): only the members this app calls.
package cn.sharesdk.tencent.qzone;

/** Names the QZone platform for ShareSDK.getPlatform and OnekeyShare.setPlatform. */
public class QZone {
    /**
     * Only a name holder here; in ShareSDK, QZone is itself a Platform.
     */
    public static final String NAME = "QZone";
}
