// Stand-in for Twitter Kit's tweet composer (com.twitter.sdk.android:tweet-composer), not rebuilt
// here: shows the Twitter app's composer when installed, otherwise the web tweet intent.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.net.URL;

/**
 * show() hands an ACTION_SEND to the Twitter app with the text and url joined by one space; when
 * no activity resolves it, the web tweet link opens instead and carries no image.
 */
public class TweetComposer {
    private TweetComposer() {
    }

    public static class Builder {
        private final Context context;
        private URL url;
        private String text;
        private Uri imageUri;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder image(Uri imageUri) {
            this.imageUri = imageUri;
            return this;
        }

        public void show() {
            String content = text == null ? "" : text;
            if (url != null) {
                content = content.isEmpty() ? url.toString() : content + " " + url;
            }
            Intent intent = new Intent(Intent.ACTION_SEND).setPackage("com.twitter.android")
                    .putExtra(Intent.EXTRA_TEXT, content);
            if (imageUri != null) {
                intent.setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, imageUri);
            } else {
                intent.setType("text/plain");
            }
            if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
                Uri.Builder web = Uri.parse("https://twitter.com/intent/tweet").buildUpon();
                if (text != null) {
                    web.appendQueryParameter("text", text);
                }
                if (url != null) {
                    web.appendQueryParameter("url", url.toString());
                }
                intent = new Intent(Intent.ACTION_VIEW, web.build());
            }
            context.startActivity(intent);
        }
    }
}
