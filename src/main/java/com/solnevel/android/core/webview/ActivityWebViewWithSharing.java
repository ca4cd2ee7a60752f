/*
 * Hosts a web page inside the base web view activity and lets the page drive the toolbar and
 * native sharing. onCreate registers the activity itself as the JavaScript object "android". After
 * each page load, onPageFinishedHook asks the page's SOLNEVEL object for share availability,
 * toolbar style and title. The page answers through the three @JavascriptInterface methods, which
 * post the matching apply method to the handler. overrideUrlHook intercepts navigations to the
 * nestiaappinternal scheme to open the share screen, store login tokens or close the activity, and
 * it posts a recognized job sign-in deep link on the EventBus before finishing.
 */
package com.solnevel.android.core.webview;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.solnevel.android.core.R;
import com.solnevel.android.core.share.ActivityShare;
import com.solnevel.android.core.share.ShareOption;
import com.solnevel.android.restfulapi.common.model.Token;
import com.solnevel.android.restfulapi.job.model.LinkedInAuthUrl;
import com.solnevel.android.restfulapi.social.model.ShareContent;

import deeplink.DeepLinkNavigator;
import org.greenrobot.eventbus.EventBus;
import session.SessionManager2;

public class ActivityWebViewWithSharing extends ActivityWebView {

    public static void start(@NonNull Context context, @NonNull ActivityWebView.Options options) {
        Intent intent = new Intent(context, ActivityWebViewWithSharing.class);
        startWithIntent(intent, context, options);
    }

    /**
     * The share item runs SOLNEVEL.share() in the page instead of sharing natively; other items
     * return false, so they are not consumed here.
     */
    private boolean onShareMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            webView.loadUrl("javascript:SOLNEVEL.share()");
            return true;
        }

        return false;
    }

    /**
     * Any value other than "black", null included, restores the light toolbar. The share icon is
     * tinted only if that item exists at this moment, and mutate() keeps the tint off other users
     * of the same drawable.
     */
    private void applyToolbarStyle(String style) {
        if ("black".equals(style)) {
            toolbar.setBackgroundColor(Color.BLACK);
            toolbar.setNavigationIconTint(Color.WHITE);
            backButton.setImageTintList(ColorStateList.valueOf(Color.WHITE));
            titleView.setTextColor(Color.WHITE);
            MenuItem shareItem = toolbar.getMenu().findItem(R.id.action_share);
            if (shareItem != null) {
                DrawableCompat.setTint(shareItem.getIcon().mutate(), Color.WHITE);
            }
        } else {
            toolbar.setBackgroundColor(Color.WHITE);
            toolbar.setNavigationIconTint(ContextCompat.getColor(this, R.color.toolbar_content));
            backButton.setImageTintList(null);
            titleView.setTextColor(ContextCompat.getColor(this, R.color.toolbar_content));
            MenuItem shareItem = toolbar.getMenu().findItem(R.id.action_share);
            if (shareItem != null) {
                shareItem.getIcon().mutate().setTintList(null);
            }
        }
    }

    private void applyTitleText(String titleText) {
        // "-!-" is sent when the page defines no title of its own
        if ("-!-".equals(titleText)) {
            titleView.setText(title);
        } else {
            titleView.setText(titleText);
        }
    }

    /**
     * "1" adds the share menu unless it is already present, so repeated page loads don't inflate a
     * second copy; any other value, null included, clears every toolbar menu item, not only share.
     */
    private void applyShareVisibility(String string) {
        if ("1".equals(string)) {
            if (toolbar.getMenu().findItem(R.id.action_share) == null) {
                getMenuInflater().inflate(R.menu.menu_share, toolbar.getMenu());
            }
        } else {
            toolbar.getMenu().clear();
        }
    }

    @Override
    protected void onPageFinishedHook(WebView webView, String url) {
        super.onPageFinishedHook(webView, url);

        // Defaults apply when the page has no SOLNEVEL object: '0' hides sharing, 'white' gives
        // the light toolbar and '-!-' keeps the activity's own title. Share visibility is
        // requested first because applyToolbarStyle can tint the share icon only after it has been
        // inflated.
        webView.loadUrl("javascript:android.shareEnabled(window.SOLNEVEL?SOLNEVEL.canShare():'0')");
        webView.loadUrl("javascript:android.setNavigationBarStyle(window.SOLNEVEL?SOLNEVEL.titleStyle():'white')");
        webView.loadUrl("javascript:android.setTitleText(window.SOLNEVEL?SOLNEVEL.titleText():'-!-')");
    }

    @Override
    protected boolean overrideUrlHook(WebView webView, String uriStr) {
        if (uriStr == null) {
            return false;
        }
        final Uri baseUri = Uri.parse(uriStr);
        // Other hosts of this scheme, and links that match nothing below, go to the base
        // implementation.
        if ("nestiaappinternal".equals(baseUri.getScheme())) {
            if ("share".equals(baseUri.getHost())) {
                ShareContent shareContent = new ShareContent();
                shareContent.setTitle(baseUri.getQueryParameter("title"));
                shareContent.setDescription(baseUri.getQueryParameter("description"));
                shareContent.setUrl(baseUri.getQueryParameter("url"));
                shareContent.setThumbnail(baseUri.getQueryParameter("thumbnail"));
                ShareOption shareOption = new ShareOption.ShareOptionBuilder()
                        .setShareContent(shareContent)
                        .build();
                ActivityShare.start(this, shareOption);
                return true;
            } else if ("logininfo".equals(baseUri.getHost())) {
                String pageUrl = webView.getUrl();
                // Login info is accepted only while the current page is on a Solnevel domain;
                // otherwise the URL is still consumed but ignored.
                if (pageUrl == null || !SolnevelWebView.isSolnevelUrl(pageUrl)) {
                    return true;
                }
                String accessToken = baseUri.getQueryParameter("token");
                String refreshToken = baseUri.getQueryParameter("refresh_token");
                // Tokens are stored only when both are non-empty and either no one is logged in or
                // the refresh token equals the session's. This way the link can start a session or
                // renew its access token, but it cannot replace a different session.
                if (!TextUtils.isEmpty(refreshToken) && !TextUtils.isEmpty(accessToken)
                        && (!SessionManager2.getInstance().isLoggedIn()
                        || refreshToken.equals(SessionManager2.getInstance().getRefreshToken()))) {
                    Token token = new Token(refreshToken, accessToken);
                    SessionManager2.getInstance().setToken(token);
                }
                return true;
            } else if ("close".equals(baseUri.getHost())) {
                this.finish();
                return true;
            }
        } else if (DeepLinkNavigator.isSolnevelUri(baseUri)) {
            // A converted link starting with the job sign-in prefix is posted as a LinkedInAuthUrl
            // event and closes this screen; other links go to the base implementation.
            String solnevelString = DeepLinkNavigator.toSolnevelScheme(baseUri.toString());
            if (solnevelString != null) {
                if (solnevelString.startsWith("nestiamovie://job/signin")) {
                    EventBus.getDefault().post(new LinkedInAuthUrl(solnevelString));
                    finish();
                    return true;
                }
            }
        }

        return super.overrideUrlHook(webView, uriStr);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolbar(this::onShareMenuItemClick);
        webView.addJavascriptInterface(this, "android");
    }

    @JavascriptInterface
    public void setNavigationBarStyle(String style) {
        // JavaScript interface methods are called off the UI thread, so each one only posts its
        // apply method to the handler, which runs them in the order the page called them.
        handler.post(() -> applyToolbarStyle(style));
    }

    @JavascriptInterface
    public void setTitleText(String titleText) {
        handler.post(() -> applyTitleText(titleText));
    }

    @JavascriptInterface
    public void shareEnabled(String string) {
        handler.post(() -> applyShareVisibility(string));
    }
}
