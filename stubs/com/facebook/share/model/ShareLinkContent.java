// Stand-in for the Facebook SDK (facebook-share): a link share.
package com.facebook.share.model;

import android.net.Uri;

/**
 * Link share content; unlike the Facebook SDK, build returns the builder's single instance, so
 * later setters still change it.
 */
public class ShareLinkContent extends ShareContent {
    private Uri contentUrl;
    private String quote;
    private ShareHashtag hashtag;
    private Uri imageUrl;

    public Uri getContentUrl() {
        return contentUrl;
    }

    public String getQuote() {
        return quote;
    }

    public ShareHashtag getShareHashtag() {
        return hashtag;
    }

    public Uri getImageUrl() {
        return imageUrl;
    }

    public static class Builder {
        private final ShareLinkContent content = new ShareLinkContent();

        public Builder setContentUrl(Uri contentUrl) {
            content.contentUrl = contentUrl;
            return this;
        }

        public Builder setQuote(String quote) {
            content.quote = quote;
            return this;
        }

        public Builder setShareHashtag(ShareHashtag hashtag) {
            content.hashtag = hashtag;
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            content.imageUrl = imageUrl;
            return this;
        }

        public ShareLinkContent build() {
            return content;
        }
    }
}
