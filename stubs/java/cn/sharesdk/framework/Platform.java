// Stand-in for a sharing service: the share SDK's Platform (cn.sharesdk, not served). The sharing
// clients are not on this machine, so nothing is ever posted.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.util.Log;

/**
 * A share target. share() never posts anything: the target's client app is not installed here, so
 * it only logs that.
 */
public abstract class Platform {
    public abstract String getName();

    public void share(ShareParams params) {
        Log.w("ShareSDK", "The " + getName() + " client is not installed; nothing was shared");
    }

    /** What to share. */
    public static class ShareParams {
        private int shareType;
        private String title;
        private String text;
        private Bitmap imageData;

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public Bitmap getImageData() {
            return imageData;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }
    }
}
