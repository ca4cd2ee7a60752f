/*
 * A WebView that, when created, enables JavaScript, DOM storage and zoom, writes device and
 * session cookies for both Solnevel domains, and installs the Solnevel web view and chrome
 * clients. isSolnevelUri and isSolnevelUrl tell whether a link belongs to one of those domains.
 * Every loadUrl call is routed through the two-argument form, so each request carries an
 * Accept-Language header.
 */
package com.solnevel.android.core.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import session.SessionManager2;
import app.util.AppUtils;
import app.util.LocaleHelper;
import webchrome.NestiaInViewAd;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A special WebView for display content in Solnevel app.
 */

public class SolnevelWebView extends WebView {

    public interface OnScrollChangedListener {
    }

    /**
     * Domains that receive the cookies below and that isSolnevelUri accepts.
     */
    private static final String[] DOMAINS = new String[]{"solnevel.com", "solnevel.app"};

    public SolnevelWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings(Context context) {
        // In the layout editor preview the view renders without touching settings, cookies or the
        // session.
        if (isInEditMode()) {
            return;
        }

        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setTextZoom(100);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        CookieManager cookieManager = CookieManager.getInstance();
        for (String domain: DOMAINS) {
            // A failure while encoding the user agent skips only that domain's cookie; the other
            // domains are still written.
            try {
                cookieManager.setCookie("." + domain, String.format(Locale.US,
                        "x-device-user-agent=%s",
                        URLEncoder.encode(AppUtils.buildUserAgent(context), "UTF-8")));
            } catch (Exception e) {
                // ignored
            }
        }

        // When logged in, the access and refresh tokens are written as cookies that expire after
        // 86400 seconds, one day. When logged out, both are overwritten with max-age=0, which
        // deletes them, so pages see no earlier session.
        if (SessionManager2.getInstance().isLoggedIn()) {
            for (String domain: DOMAINS) {
                cookieManager.setCookie("." + domain, String.format(Locale.US,
                        "token=%s;max-age=86400;", SessionManager2.getInstance().getAccessToken()));
                cookieManager.setCookie("." + domain, String.format(Locale.US,
                        "refresh_token=%s;max-age=86400;", SessionManager2.getInstance().getRefreshToken()));
            }
        } else {
            for (String domain: DOMAINS) {
                cookieManager.setCookie("." + domain, "token=;max-age=0;");
                cookieManager.setCookie("." + domain, "refresh_token=;max-age=0;");
            }
        }

        // flush() writes the cookies to persistent storage right away instead of waiting.
        cookieManager.flush();

        setWebViewClient(new SolnevelWebViewClient());
        setWebChromeClient(new NestiaInViewAd(getContext()));
    }

    public static boolean isSolnevelUri(Uri uri) {
        if (uri == null) {
            return false;
        }

        for (String domain: DOMAINS) {
            if (AppUtils.matchesDomain(uri.getHost(), domain)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isSolnevelUrl(String url) {
        return isSolnevelUri(Uri.parse(url));
    }

    @Override
    public void loadUrl(String url) {
        loadUrl(url, null);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // Null or empty URLs are dropped without loading anything.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // A caller's map is changed in place by the put below; a new map is made only when none is
        // given.
        if (additionalHttpHeaders == null) {
            additionalHttpHeaders = new HashMap<>();
        }

        additionalHttpHeaders.put("Accept-Language", LocaleHelper.getLanguage(getContext()));
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setOnScrollChangeListener(OnScrollChangedListener listener) {
    }
}
