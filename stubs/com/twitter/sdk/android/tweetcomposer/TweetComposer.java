// Stand-in for Twitter Kit (tweet-composer): the intent that hands a tweet to the Twitter app or the web.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class TweetComposer {

    public static class Builder {
        private final Context context;
        private String text;
        private Uri image;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder image(Uri image) {
            this.image = image;
            return this;
        }

        public Intent createIntent() {
            if (image != null) {
                return new Intent(Intent.ACTION_SEND).setType("image/*")
                        .putExtra(Intent.EXTRA_TEXT, text).putExtra(Intent.EXTRA_STREAM, image);
            }
            // Without an image this always gives the web intent, while the kit first tries the
            // installed Twitter app.
            return new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?text=" + Uri.encode(text == null ? "" : text)));
        }
    }
}
