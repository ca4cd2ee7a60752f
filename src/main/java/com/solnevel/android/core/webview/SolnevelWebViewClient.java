/*
 * Web view client that asks the user before continuing past an SSL certificate error and decides
 * which navigations leave the web view. handleUrlOverride lets http and https load in place and
 * sends nestiamovie links to the deep-link navigator. It resolves intent: URLs to an activity or
 * to their browser fallback, hands any other scheme to DeepLinkNavigator.openUri, and then
 * notifies the optional OnExternalUrlListener.
 */
package com.solnevel.android.core.webview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URISyntaxException;

import deeplink.DeepLinkNavigator;
import app.currency.DialogHelper;

public class SolnevelWebViewClient extends WebViewClient {

    /**
     * Notified after each navigation taken out of the web view, whether or not anything was
     * actually opened.
     */
    public interface OnExternalUrlListener {
        void onExternalUrlHandled();
    }

    private OnExternalUrlListener externalUrlListener;

    private static void onSslProceed(SslErrorHandler handler, DialogInterface d, int w) {
        handler.proceed();
    }

    private static void onSslCancel(SslErrorHandler handler, DialogInterface d, int w) {
        handler.cancel();
    }

    public void setExternalUrlListener(OnExternalUrlListener externalUrlListener) {
        this.externalUrlListener = externalUrlListener;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        String message;

        // Only the primary error picks the message; any code not listed gets the generic text.
        switch (error.getPrimaryError()) {
            case SslError.SSL_NOTYETVALID:
                message = "The certificate is not yet valid.";
                break;
            case SslError.SSL_EXPIRED:
                message = "The certificate has expired.";
                break;
            case SslError.SSL_IDMISMATCH:
                message = "The certificate Hostname mismatch.";
                break;
            case SslError.SSL_UNTRUSTED:
                message = "The certificate authority is not trusted.";
                break;
            default:
                message = "SSL Certificate error.";
                break;
        }
        message += " Do you want to continue anyway?";
        // The load waits on the user's choice: confirming calls proceed() on the handler, and
        // declining calls cancel().
        DialogHelper.showConfirmDialog(
                view.getContext(), "SSL Certificate Error",
                message,
                (dialog, which) -> onSslProceed(handler, dialog, which),
                (dialog, which) -> onSslCancel(handler, dialog, which));
    }

    private boolean handleUrlOverride(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // http(s) stays in the web view; every other scheme is handed off
        if (scheme.equals("http") || scheme.equals("https")) {
            return false;
        } else if (scheme.equals("nestiamovie")) {
            DeepLinkNavigator.openLinkSimple(view.getContext(), url);
        } else if (scheme.equals("intent")) {
            try {
                Context context = view.getContext();
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                if (intent != null) {
                    // Adding BROWSABLE and clearing the component and selector means the URL can
                    // reach only activities that accept browsable implicit intents, not a
                    // component it names.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        // The fallback extra is only consulted when no activity resolves, so it is
                        // stripped before launching.
                        intent.removeExtra("browser_fallback_url");
                        context.startActivity(intent);
                    } else {
                        // With no matching activity, a non-empty browser_fallback_url is loaded in
                        // this web view; an empty or missing one means nothing is opened.
                        String browserFallbackUrl = intent.getStringExtra("browser_fallback_url");
                        if (!TextUtils.isEmpty(browserFallbackUrl)) {
                            view.loadUrl(browserFallbackUrl);
                        }
                    }
                }
            } catch (URISyntaxException e) {
            }
        } else {
            DeepLinkNavigator.openUri(view.getContext(), uri);
        }

        // Reached for every scheme other than http(s), including an intent: URL that failed to
        // parse or resolve.
        if (externalUrlListener != null) {
            externalUrlListener.onExternalUrlHandled();
        }

        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleUrlOverride(view, url);
    }

}
