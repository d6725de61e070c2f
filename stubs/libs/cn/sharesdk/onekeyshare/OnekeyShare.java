// Stand-in for ShareSDK (MobTech vendor SDK, not served): only the members this app calls.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * One-call share. show() with a platform set shares straight to it through Platform.share, so the
 * params end up in Platform.getLastShareParams(). No platform picker is shown: with no platform
 * set, the params are not shared.
 */
public class OnekeyShare {

    private String platform;
    private final Platform.ShareParams params = new Platform.ShareParams();

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        params.setTitleUrl(titleUrl);
    }

    public String getText() {
        return params.getText();
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setImagePath(String imagePath) {
        params.setImagePath(imagePath);
    }

    public void setImageUrl(String imageUrl) {
        params.setImageUrl(imageUrl);
    }

    public String getUrl() {
        return params.getUrl();
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    /**
     * The context is unused here; ShareSDK's OnekeyShare shows its share screens with it.
     */
    public void show(Context context) {
        if (platform != null) {
            ShareSDK.getPlatform(platform).share(params);
        }
    }
}
