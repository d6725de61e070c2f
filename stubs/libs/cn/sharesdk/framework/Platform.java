// Stand-in for ShareSDK (MobTech vendor SDK, not served): only the members this app calls.
package cn.sharesdk.framework;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * A share target. Sharing is an outside service: share() keeps what it was handed (readable
 * through getLastShareParams / getLastSharePlatformName) and then, on the main thread, ends in
 * the registered listener's onComplete, as the SDK does after a share.
 */
public class Platform {

    /** Action code passed to the listener for a share. */
    public static final int ACTION_SHARE = 9;

    private static volatile ShareParams lastShareParams;
    private static volatile String lastSharePlatformName;

    private final String name;
    private PlatformActionListener platformActionListener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformActionListener getPlatformActionListener() {
        return platformActionListener;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.platformActionListener = listener;
    }

    /**
     * Nothing reaches any service here: with a listener set, onComplete always follows, never
     * onError or onCancel, which ShareSDK calls when a share fails or is cancelled.
     */
    public void share(ShareParams params) {
        lastShareParams = params;
        lastSharePlatformName = name;
        final PlatformActionListener listener = platformActionListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            });
        }
    }

    /** The params of the last share() call in this process, or null. */
    public static ShareParams getLastShareParams() {
        return lastShareParams;
    }

    /** The platform name of the last share() call in this process, or null. */
    public static String getLastSharePlatformName() {
        return lastSharePlatformName;
    }

    /** What is shared. Getters are here so a test can read what the app handed over. */
    public static class ShareParams {
        private String title;
        private String titleUrl;
        private String text;
        private Activity activity;
        private String imagePath;
        private String imageUrl;
        private String url;
        private int shareType;
        private String filePath;

        public ShareParams() {
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public Activity getActivity() {
            return activity;
        }

        public void setActivity(Activity activity) {
            this.activity = activity;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }
    }
}
