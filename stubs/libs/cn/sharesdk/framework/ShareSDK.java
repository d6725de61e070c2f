// Stand-in for ShareSDK (MobTech vendor SDK, not served): only the members this app calls.
package cn.sharesdk.framework;

/** Hands out a Platform by name. A new instance each call, so no listener carries over. */
public class ShareSDK {

    private ShareSDK() {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
