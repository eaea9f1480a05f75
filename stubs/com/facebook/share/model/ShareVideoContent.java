// Stand-in for the Facebook SDK (facebook-share): a video share.
package com.facebook.share.model;

/**
 * build returns the builder's own instance, unlike the SDK.
 */
public class ShareVideoContent extends ShareContent {
    private ShareVideo video;

    public ShareVideo getVideo() {
        return video;
    }

    public static class Builder {
        private final ShareVideoContent content = new ShareVideoContent();

        public Builder setVideo(ShareVideo video) {
            content.video = video;
            return this;
        }

        public ShareVideoContent build() {
            return content;
        }
    }
}
