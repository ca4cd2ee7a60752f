/*
 * Handles a deep-link URI and sends its url query parameter one of three ways: a Custom Tabs
 * intent, an external ACTION_VIEW intent, or the in-app web view configured from further query
 * parameters. It shows nothing itself. The finally block finishes it on every path, and any
 * exception, such as a missing URI or url, is caught and dropped.
 */
package com.solnevel.android.core.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.solnevel.android.base.view.NoAdActivity;

import session.SessionManager2;

import account.UserManager;

import app.util.AppUtils;

public class ActivityWebViewSchemeMatcher extends NoAdActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getData returns null when the intent carries no URI; the resulting exception ends in the
        // empty catch.
        var uri = this.getIntent().getData();
        try {
            var url = uri.getQueryParameter("url");
            var shellOpen = uri.getBooleanQueryParameter("shell_open", false);

            // Custom tabs take precedence when both chrome_custom_tabs and shell_open are set.
            if (uri.getBooleanQueryParameter("chrome_custom_tabs", false)) {
                (new androidx.browser.customtabs.CustomTabsIntent.Builder()).build().launchUrl(this, Uri.parse(url));
            } else if (shellOpen) {
                var urlBuilder = Uri.parse(url).buildUpon();
                // user_agent is added only for URLs that isSolnevelUrl accepts; user_id
                // additionally needs a logged-in session.
                if (SolnevelWebView.isSolnevelUrl(url)) {
                    urlBuilder.appendQueryParameter("user_agent", AppUtils.buildUserAgent(this));
                    if (SessionManager2.getInstance().isLoggedIn()) {
                        urlBuilder.appendQueryParameter("user_id", Integer.toString(UserManager.getInstance().getCurrentUser().getId()));
                    }
                }
                startActivity(new Intent(Intent.ACTION_VIEW, urlBuilder.build()));
            } else {
                var title = uri.getQueryParameter("title");
                var orientation = uri.getQueryParameter("orientation");
                var sharing = uri.getBooleanQueryParameter("sharing", false);
                var fullScreenInPortrait = uri.getBooleanQueryParameter("fullScreenInPortrait", false);
                var fullScreenInLandscape = uri.getBooleanQueryParameter("fullScreenInLandscape", false);
                var isDocumentUrl = uri.getBooleanQueryParameter("is_document", false);
                var ignoreAnalytics = uri.getBooleanQueryParameter("ignore_analytics", false);
                var autoClose = uri.getBooleanQueryParameter("autoClose", false);
                // An empty or missing url launches nothing, and the activity still finishes.
                if (!TextUtils.isEmpty(url)) {
                    var options = new ActivityWebView.Options();
                    options.setUrl(url);
                    options.setDocumentUrl(isDocumentUrl);
                    options.setTitle(title);
                    options.setOrientation(orientation);
                    options.setFullScreenInPortrait(fullScreenInPortrait);
                    options.setFullScreenInLandscape(fullScreenInLandscape);
                    options.setIgnoreAnalytics(ignoreAnalytics);
                    options.setAutoClose(autoClose);

                    // sharing forces the whitelist on and opens the sharing variant; otherwise the
                    // whitelist keeps its default of false.
                    if (sharing) {
                        options.setWhiteListEnabled(true);
                        ActivityWebViewWithSharing.start(this, options);
                    } else {
                        ActivityWebView.start(this, options);
                    }
                }
            }
        } catch (Exception ex) {
        } finally {
            this.finish();
        }
    }

}
